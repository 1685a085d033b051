/*
 * Declares an empty class with no fields or methods.
 */
package com.quavemex.szrcsc.entity;

public class _Customs {
}
