/*
 * Declares an empty public class holding no constants, fields or methods.
 */
package com.quavemex.szrcsc.activity.jpush;

public class PushConstants {

}
