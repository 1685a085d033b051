/*
 * Empty class declaring no fields or methods, only the default constructor.
 */
package com.quavemex.util;

public class PartList {
}
