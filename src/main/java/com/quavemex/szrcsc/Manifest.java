/*
 * Holds the app's permission constants; the nested permission class here declares none.
 */
package com.quavemex.szrcsc;

public final class Manifest {
    public static final class permission {
    }
}
