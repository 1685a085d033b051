/*
 * Turns the preview's path list into pages, building a new SwitcherPageView for every position and
 * ignoring convertView.
 */
package com.quavemex.util.photostore;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

//适配器类,这里主要是设置各个页面内容的View
final class SwitcherAdapter extends ArrayAdapter<String> {
    final ImageSwitcher switcher;

    SwitcherAdapter(ImageSwitcher switcher,Context context, List<String> paths){
        // The list item layout is passed only to the superclass; getView never inflates it.
        super(context, android.R.layout.simple_list_item_1, paths);
        this.switcher=switcher;
    }

	//获取每一页的页面属性内容
    public final View getView(int position, View convertView,
            ViewGroup parent) {
        // The switcher is passed both as owner and as Context, so it must be an Activity, because
        // SwitcherPageView casts the context to one.
        return new SwitcherPageView(switcher,switcher, position);
    }
}
