/*
 * Declares an empty public interface with no methods or constants.
 */
package com.quavemex.util;

public interface TabItemInterface {
}
