/*
 * Declares an empty class with no fields or methods.
 */
package com.quavemex.util;

public class Portal_related {
}
