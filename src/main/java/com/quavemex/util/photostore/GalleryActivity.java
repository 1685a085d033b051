/*
 * Lists the image folders found on storage. onCreate attaches an empty ImageListAdapter and starts
 * StorageScanThread. scanDirectory walks a directory tree recursively and hands each folder that
 * directly holds images to GalleryHandler as message 0. When a launched activity returns request
 * code 241 with OK and a path list, that list is passed back as this activity's own result and the
 * activity finishes. The static activity field is overwritten by each onCreate.
 */
package com.quavemex.util.photostore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.ListView;

import com.quavemex.szrcsc.R;

import java.io.File;
import java.util.ArrayList;

public class GalleryActivity extends Activity implements CharSequence {

    public static Activity activity;
    private ListView listView;
    ImageListAdapter adapter;
    private Handler handler = new GalleryHandler(GalleryActivity.this);
    private ArrayList<String> selectedPaths;

    /**
     * Depth-first walk. Each directory gets its own ImageFolder with only its direct image files,
     * and subfolders are reported separately. Because recursion happens mid-loop, a subfolder's
     * message is sent before its parent's. A null listFiles result (unreadable path or not a
     * directory) yields no entries.
     */
    final void scanDirectory(String directoryPath) {
        System.out.println("===具体路径：" + directoryPath);
        File directory = new File(directoryPath);
        File[] files = directory.listFiles();
        ImageFolder folder = new ImageFolder();
        folder.path = directoryPath;
        if (files != null) {
            for (int index = 0; index < files.length; index++) {
                File file = files[index];
                if (file.isDirectory()) {
                    scanDirectory(file.getPath());
                } else {
                    String fileName = file.getName();
                    if (fileName.indexOf(".") >= 0) {
                        // Extension after the last dot, upper-cased before matching. Example:
                        // "a.tar.png" gives "PNG", which is listed.
                        String extension = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
                        extension = extension.toUpperCase();
                        if (ImageFormats.getFormats().contains(extension)) {
                            folder.imagePaths.add(file.getPath());
                        }
                    }
                }
            }
        }
        // Folders with no images send nothing; messages go through the handler, so adapter changes
        // happen on its thread.
        if (!folder.imagePaths.isEmpty()) {
            folder.imageCount = folder.imagePaths.size();
            Message message = new Message();
            message.what = 0;
            message.obj = folder;
            handler.sendMessage(message);
        }
    }

    public final ArrayList<String> getSelectedPaths() {
        return selectedPaths;
    }

    @Override
    public char charAt(int index) {
        return '\0';
    }

    @Override
    public int length() {
        return 0;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 241 && data != null) {
            Bundle bundle = data.getExtras();
            // Stored for getSelectedPaths whatever the result code; forwarding and finishing only
            // follow for RESULT_OK with a non-null list.
            selectedPaths = bundle.getStringArrayList("selectedpath");
            if (resultCode == RESULT_OK && selectedPaths != null) {
                for (String path : selectedPaths
                ) {
                    System.out.println("选中的地址" + path);
                }
                Intent setData = new Intent();
                // Forwarded under the same key it arrived with, so callers of this activity read
                // "selectedpath" as well.
                setData.putStringArrayListExtra("selectedpath", selectedPaths);
                for (String imagePath : selectedPaths
                ) {
                    System.out.println(imagePath);
                }
                setResult(RESULT_OK, setData);
                finish();
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.main);
        listView = (ListView) findViewById(R.id.list);
        ArrayList<ImageFolder> directoryInfos = new ArrayList<>();
        adapter = new ImageListAdapter(activity, directoryInfos);
        listView.setAdapter(adapter);
        new StorageScanThread(this).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key, including back after finishing, so the key is not marked as
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return null;
    }
}
