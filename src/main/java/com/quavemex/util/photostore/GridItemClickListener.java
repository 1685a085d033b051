/*
 * Handles taps on grid cells in one of two ways, chosen by the activity's minSelect. With a value
 * of 1, a tap toggles the selection and refreshes the count on the confirm button; with any other
 * value, it opens a full-screen preview of the tapped image.
 */
package com.quavemex.util.photostore;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点击事件回调类
 */
final class GridItemClickListener implements AdapterView.OnItemClickListener {
    final GridImageViewActivity activity;

    GridItemClickListener(GridImageViewActivity activity){
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        if (activity.minSelect == 1) {
            // view must be a cell from GridAdapter.getView, whose tag is the check mark view.
            activity.adapter.toggleSelection(position, view);
            // The count shown is the merged selection, which includes earlier result paths, not
            // only this grid's flags.
            activity.sureButton.setText("确定（"
                    + activity.adapter.getSelectedPaths().size()
                    + "）");
        } else {
            // The preview receives the whole path list, the tapped index, and maxSelect as its
            // display style.
            Intent previewIntent = new Intent(activity,
                    ImageSwitcher.class);
            previewIntent.putStringArrayListExtra("pathes",
                    activity.data);
            previewIntent.putExtra("index", position);
            previewIntent.putExtra("reviewStyle",
                    activity.maxSelect);
            activity.startActivity(previewIntent);
        }
    }
}
