/*
 * Lazily builds one shared list of upper-case image extensions. Callers must upper-case an
 * extension before calling contains, since the list holds only upper-case entries.
 */
package com.quavemex.util.photostore;

import java.util.LinkedList;

public final class ImageFormats {
    private static LinkedList<String> formats = null;

    public static LinkedList<String> getFormats() {
        if (formats == null) {
            formats = new LinkedList<>();
            formats.add("JPEG");
            formats.add("JPG");
            formats.add("PNG");
            formats.add("GIF");
            formats.add("BMP");
        }

        return formats;
    }

}
