package com.quavemex.util.photostore;

import android.os.Environment;

import java.io.File;

    /**
     * Scans each entry beside the external storage (under /mnt/ on older devices) for image
     * folders, off the UI thread.
     */
    final class StorageScanThread extends Thread {
        final GalleryActivity activity;

        StorageScanThread(GalleryActivity activity){
            this.activity=activity;
        }

        @Override
        public final void run() {
            File[] storages = Environment.getExternalStorageDirectory().getParentFile().listFiles();
            // listFiles returns null when the folder cannot be listed; then nothing is scanned.
            if (storages != null && storages.length != 0) {
                for (int i = 0; i < storages.length; i++) {
                    // Every entry is handed on, whether or not it is a directory.
                    activity.scanDirectory(storages[i].getPath());
                }
            }
        }
    }
