/*
 * Feeds a list view with one row per resolved activity, showing its icon, label, package name and
 * a checkbox. getView builds each row, reusing recycled views through a holder stored in the
 * view's tag. The check state comes from a map keyed by row position that the caller passes in and
 * keeps. The adapter only reads that map, so toggling a row means updating the map and then
 * refreshing the list.
 */
package com.quavemex.szrcsc.activity.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavemex.szrcsc.R;

import java.util.HashMap;
import java.util.List;

public class LocalAppSelectAdapter extends BaseAdapter {

    private List<ResolveInfo> resolveInfos;
    private HashMap<Integer, Boolean> checkedStates;

    private PackageManager packageManager;
    private LayoutInflater inflater;
    /**
     * Scratch slot for the item being bound in getView; it is overwritten on every call and
     * carries no state between rows.
     */
    private ResolveInfo currentInfo;

    public LocalAppSelectAdapter(Context context, List<ResolveInfo> resolveInfos, HashMap<Integer, Boolean> checkedStates) {
        this.resolveInfos = resolveInfos;
        this.checkedStates = checkedStates;
        packageManager = context.getPackageManager();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return resolveInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return resolveInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AppViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new AppViewHolder();
            convertView = inflater.inflate(R.layout.app_select_cell_old, null);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.local_app_icon);
            viewHolder.label = (TextView) convertView.findViewById(R.id.local_app_label);
            viewHolder.packageNameView = (TextView) convertView.findViewById(R.id.local_app_package);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.local_app_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AppViewHolder) convertView.getTag();
        }
        if (resolveInfos != null) {
            currentInfo = resolveInfos.get(position);
            viewHolder.icon.setImageDrawable(currentInfo.loadIcon(packageManager));
            viewHolder.label.setText(currentInfo.loadLabel(packageManager).toString());
            viewHolder.packageNameView.setText(currentInfo.activityInfo.packageName);
            // Unboxes the map entry for this position, so every position from zero to getCount()
            // minus one needs a Boolean entry or the call throws.
            viewHolder.checkBox.setChecked(checkedStates.get(position));
        }
        return convertView;
    }

    private final class AppViewHolder {
        ImageView icon;
        TextView label;
        TextView packageNameView;
        CheckBox checkBox;
    }

}
