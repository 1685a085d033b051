/*
 * Holder for one scanned folder: its path, its image file paths, and their count, which the
 * scanner sets from the list size.
 */
package com.quavemex.util.photostore;

import java.util.ArrayList;

public final class ImageFolder {
    public String path;

    public int imageCount = 0;

    public ArrayList<String> imagePaths = new ArrayList();
}
