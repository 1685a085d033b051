/*
 * Renders the settings rows. Each row shows its title. Row 0 also shows the installed version
 * name, or the up-to-date text when built with the flag set. Row 1 shows the cache size followed
 * by " M". The size and the flag are fixed at construction, so callers create a new adapter to
 * change them. Row views are recycled through a ViewHolder stored as the view's tag.
 */
package com.quavemex.szrcsc.activity.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavemex.szrcsc.R;
import com.quavemex.util.PackageManagerInfo;

import java.util.List;

public class SettingAdapter extends BaseAdapter {

	private Context context = null;
	private LayoutInflater inflater = null;
	private List<String> items = null;
	private String cacheSizeText = "0";
	private boolean latestVersion;

	public SettingAdapter(Context context, List<String> items,
			String cacheSize, boolean vertionChecked) {
		this.context = context;
		// The list is kept by reference, so titles SettingActivity adds after constructing the
		// adapter still show up.
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);

		this.cacheSizeText = cacheSize;
		this.latestVersion = vertionChecked;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// A new row inflates the layout once and caches its two text views in the tag; a recycled
		// row reads them back.
		if (convertView == null) {

			holder = new ViewHolder(this);

			convertView = inflater.inflate(2130903086,
					null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.title_txt);
			holder.valueView = (TextView) convertView
					.findViewById(R.id.value_txt);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (items != null) {

			holder.titleView.setText(items.get(position).toString());
			if (position == 0) {
				holder.valueView.setVisibility(View.VISIBLE);
				holder.valueView.setText(PackageManagerInfo.getVersionName(context));
				if (latestVersion) {
					holder.valueView.setText("已是最新版本");
				}

			}
			if (position == 1) {
				holder.valueView.setVisibility(View.VISIBLE);
				holder.valueView.setText(cacheSizeText + " M");

			}

		}

		return convertView;
	}

}
