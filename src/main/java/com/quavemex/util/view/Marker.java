/*
 * Declares an empty interface with no methods, usable purely as a type.
 */
package com.quavemex.util.view;

public interface Marker {

}
