/*
 * Lists recommended apps with icon, name, description, size and star rating, and starts a download
 * when a row's progress bar is tapped. getView binds each ApplicationInfos to a recycled row and
 * attaches a click listener. If the app is available and any network is up, the listener hands the
 * download to DownloadService along with a handler. The handler feeds progress back into the
 * tapped row's bar and updates the downloading flag. All rows share that flag, so only one
 * download can be started at a time from this adapter.
 */
package com.quavemex.szrcsc.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quavemex.szrcsc.R;
import com.quavemex.szrcsc.table.ApplicationInfos;
import com.quavemex.util.device.DeviceState;
import com.quavemex.util.device.NetType;
import com.quavemex.util.gatewaybase.submitservice.DownloadService;
import com.quavemex.util.media.ListImageLoader;
import com.quavemex.util.view.TextProgressBar;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RecommendAdapter extends BaseAdapter {
	DeviceState networkChecker;
	private List<ApplicationInfos> apps;
	Context context;
	private ListImageLoader imageLoader;
	private LayoutInflater inflater;
	/**
	 * Set when a download starts and cleared by the handler on completion or reset; every tap on
	 * any row checks it.
	 */
	boolean downloading = false;

	private DecimalFormat sizeFormat;

	public RecommendAdapter(Context context, List<ApplicationInfos> apps) {
		this.context = context;
		this.apps = apps;
		inflater = LayoutInflater.from(context);
		imageLoader = new ListImageLoader();
		// Two fixed decimals, so a size of 3.5 shows as 3.50.
		sizeFormat = new DecimalFormat("0.00");
		networkChecker = DeviceState.getInstance(context.getApplicationContext());
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final RecommendViewHolder viewHolder;

		if ((apps.size() > 0) && (!apps.isEmpty()) && (apps != null)) {

			if (convertView == null) {
				viewHolder = new RecommendViewHolder(this);
				convertView = inflater.inflate(R.layout.recomend_cell, null);
				viewHolder.icon = (ImageView) convertView
						.findViewById(R.id.local_app_recomend_icon);
				viewHolder.nameView = (TextView) convertView
						.findViewById(R.id.local_app_recomend_name);
				viewHolder.descView = (TextView) convertView
						.findViewById(R.id.local_app_recomend_desc);
				viewHolder.dateView = (TextView) convertView
						.findViewById(R.id.local_app_recomend_date);
				viewHolder.sizeView = (TextView) convertView
						.findViewById(R.id.local_app_recomend_size);
				viewHolder.ratingBar = (RatingBar) convertView
						.findViewById(R.id.local_app_recomend_score);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (RecommendViewHolder) convertView.getTag();
			}

			// Looked up on each call rather than held in the view holder; a recycled row gets a
			// new click listener bound to its current app below.
			TextProgressBar textProgressBar = (TextProgressBar) convertView
					.findViewById(R.id.local_app_recomend_pro);

			final ApplicationInfos app = apps.get(position);

			imageLoader.DisplayImage(R.drawable.ic_launcher, app.getImgUrl(),
					viewHolder.icon);
			viewHolder.nameView.setText(app.getApplicationName());
			viewHolder.descView.setText(app.getAppDescribe());

			// The date label shows today's date in yyyy-MM-dd form each time the row is bound, not
			// a value taken from the app record.
			Date now = new Date();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			String time = dateFormat.format(now);

			viewHolder.dateView.setText("更新时间:" + time);
			// Size is printed as getAppSize returns it with an M suffix, so 12.3 becomes 12.30M.
			viewHolder.sizeView.setText("大小:" + sizeFormat.format(app.getAppSize())
					+ "M ");
			viewHolder.ratingBar.setRating(app.getAppStars());

			// Bar color follows availability, light blue when available and gray otherwise; the
			// click listener checks the same flag.
			if (app.getIsAvailable() == true) {

				textProgressBar.setBackgroundColor(context.getResources()
						.getColor(R.color.base_blue_light));
			} else {

				textProgressBar.setBackgroundColor(Color.GRAY);
			}

			textProgressBar.setOnClickListener(new DownloadClickListener(app,
					textProgressBar));

		} else {
			convertView = inflater.inflate(R.layout.download_nodata, null);
		}
		return convertView;
	}

	private final class DownloadClickListener implements OnClickListener {

		private final ApplicationInfos infos;

		private final TextProgressBar progressBar;

		DownloadClickListener(ApplicationInfos app, TextProgressBar progressBar) {

			this.infos = app;
			this.progressBar = progressBar;

		}

		@Override
		public final void onClick(View v) {

			// A tap starts a download only when the app is available and a network of any type is
			// connected; otherwise a short toast is shown.
			if (infos.getIsAvailable()
					&& networkChecker.isNetworkConnected(NetType.AllNet)) {
				// Ignores taps while another download from this adapter is in progress.
				if (downloading) {
					return;
				} else {
					downloading = true;
					DownloadService.downNewFile(infos.getDownloadPath(),
							infos.getApplicationID(), infos.getApplicationName(),
							new DownloadHandler(progressBar));
				}
			} else {
				Toast.makeText(context, "网络不稳定，请稍后重试", Toast.LENGTH_SHORT).show();
			}

		}
	}

	private final class DownloadHandler extends Handler {

		private final TextProgressBar progressBar;

		DownloadHandler(TextProgressBar progressBar) {
			super();
			this.progressBar = progressBar;

		}

		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);

			// The what field carries either a status code or a progress value. -11 zeroes the bar
			// and clears the flag, and -2 only keeps the flag set. Any other value is drawn as
			// progress, and 100 ends the download.
			switch (msg.what) {
			case -11:
				progressBar.setProgress(0);
				downloading = false;
				break;
			case -2:
				downloading = true;
				break;

			default:
				progressBar.setProgress(msg.what);
				if (msg.what == 100) {
					downloading = false;
				} else {
					downloading = true;
				}
				break;
			}

		}

	}

}
