/*
 * Declares an empty public class with no fields or methods.
 */
package com.quavemex.util;

public class TimeUtil {
}
