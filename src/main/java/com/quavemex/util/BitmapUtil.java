package com.quavemex.util;

/**
 * Declares no members, so there is nothing here to call.
 */
public class BitmapUtil {
}
