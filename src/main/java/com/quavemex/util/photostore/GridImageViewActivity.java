/*
 * Shows image paths from the launching intent's "data" list in a grid where GridAdapter and
 * GridItemClickListener handle picking. The picked paths are returned under "selectedpath": with
 * RESULT_OK from the confirm button, and with result code 2 from the back button and the back key.
 * columnCount and multiSelect are static, so a value set for one launch stays for later ones in
 * the same process.
 */
package com.quavemex.util.photostore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.quavemex.szrcsc.R;

import java.util.ArrayList;

public class GridImageViewActivity extends Activity {
    ArrayList<String> data;
    public static int columnCount = 2;
    public static boolean multiSelect = true;
    int minSelect = 1;
    int maxSelect = 5;
    private ArrayList<String> resultPaths;
    GridAdapter adapter;
    private GridView gridView;
    Button sureButton;

    public final ArrayList<String> getResultPaths() {
        return resultPaths;
    }

    public void handleBack(View view) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("selectedpath", adapter.getSelectedPaths());
        setResult(2, intent);
        finish();
    }

    public void handleSure(View view) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("selectedpath", adapter.getSelectedPaths());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagelistdetail);
        Intent intent = getIntent();
        this.data = intent.getStringArrayListExtra("data");
        // Null when the intent has no "result" extra; exposed only through getResultPaths.
        this.resultPaths = intent.getStringArrayListExtra("result");
        this.adapter = new GridAdapter(this.data, this, columnCount);
        this.gridView = (GridView) findViewById(R.id.gridview);
        this.sureButton = (Button) findViewById(R.id.btnResult);
        // The label shows the selection count at creation time.
        this.sureButton.setText("确定（" + adapter.getSelectedPaths().size() + "）");
        this.gridView.setNumColumns(columnCount);
        this.gridView.setAdapter(this.adapter);
        this.gridView.setOnItemClickListener(new GridItemClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handled the same way as handleBack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key sends the same list and result code 2, then returns false, so the key
            // is not marked as consumed.
            Intent intent = new Intent();
            intent.putStringArrayListExtra("selectedpath", adapter.getSelectedPaths());
            setResult(2, intent);
            finish();
        }
        return false;
    }
}
