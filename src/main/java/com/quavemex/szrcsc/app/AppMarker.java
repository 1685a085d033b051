/*
 * Empty interface; QXTApp holds an instance in its appCallback field.
 */
package com.quavemex.szrcsc.app;

public interface AppMarker
{
}
