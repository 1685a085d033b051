/*
 * Declares an empty public class with no fields or methods of its own.
 */
package com.quavemex.szrcsc.activity.jpush;

public class PushReceiveEntity {

}
