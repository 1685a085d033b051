/*
 * Base screen with a title bar (back and collect buttons) and a floating pin button in a system
 * overlay window; the pin switches on swipe navigation between screens. onCreate reads the
 * launching Intent's extras, where "base" holds a parcelled MyActivityInfo list and "position"
 * this screen's index in it. With the pin on, dispatchTouchEvent turns horizontal swipes into
 * doTouchAction, which relaunches the nearest entry whose collection flag is 1 and finishes this
 * one. The collect button flips that flag for the current entry, so un-collected screens are
 * skipped while swiping.
 */
package com.quavemex.dlibrary;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * 带标题栏、收藏和滑动切换的基础Activity
 */

public class BaseActivity extends Activity {
	private LayoutInflater inflater = null;
	protected Bundle bundle = null;

	protected ImageView titleBackImg;
	protected TextView titleBackText;
	protected ImageView titleCollect;
	/**
	 * When true, swipes navigate and taps on the collect button and back text are ignored; set by
	 * comeType 2 in initState or by the pin button.
	 */
	protected boolean pinState = false;
	protected boolean isCollect = false;
	/**
	 * Filled only when the extras contain "base"; otherwise it stays null and the collect button
	 * leaves it untouched.
	 */
	ArrayList<MyActivityInfo> activityInfo = null;
	MyActivityInfo myActivityInfo = null;
	/**
	 * Index of this screen in activityInfo, read from the "position" extra with -1 as the default.
	 */
	int position = -1;

	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;

	private float xstart = 0;
	private float xend = 0;
	private float x;

	/**
	 * Minimum horizontal travel, in touch-event pixels, between down and up for a release to count
	 * as a swipe.
	 */
	private static final int mFlingDistance = 50;
	private static final String TAG = "BaseActivity";
	ImageView titlePin;
	private View view;

	/**
	 * LEFT looks forward from position + 1 and RIGHT backward from position - 1; getUsefulActivity
	 * has already written the found index into bundle, so the next screen starts at that entry.
	 */
	private void doTouchAction(TouchOrientation orientation) {
		switch (orientation) {
		case LEFT:
			MyActivityInfo myActivityInfo1 = getUsefulActivity(position + 1,
					TouchOrientation.LEFT);
			if (myActivityInfo1 != null) {
				ComponentName comp;
				comp = new ComponentName(myActivityInfo1.getPkgName(),
						myActivityInfo1.getClassName());
				startActivity(new Intent().setComponent(comp).putExtras(bundle));
				finish();
				overridePendingTransition(2130968578, 2130968577);
			} else {
				Toast.makeText(getApplicationContext(), "没有更多了", Toast.LENGTH_SHORT)
						.show();
			}
			break;

		case RIGHT:
			MyActivityInfo myActivityInfo = null;
			int index = position - 1;
			myActivityInfo = getUsefulActivity(index, TouchOrientation.RIGHT);

			// At position 0 the index is -1, so this falls through to the "already first" toast.
			if (index >= 0 && myActivityInfo != null) {
				ComponentName comp;
				comp = new ComponentName(myActivityInfo.getPkgName(),
						myActivityInfo.getClassName());
				startActivity(new Intent().setComponent(comp).putExtras(bundle));
				finish();
				overridePendingTransition(2130968576, 2130968579);
			} else {
				Toast.makeText(getApplicationContext(), "已经是最前了",
						Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}

	}

	// 返回有用的activity
	private MyActivityInfo getUsefulActivity(int index, TouchOrientation direct) {
		// Scans from index in the given direction for the first entry with collection 1 and
		// returns null when the scan runs off either end (for example, index equal to the size, or
		// -1).
		switch (direct) {
		case LEFT:
			int len = activityInfo.size();
			for (int i = index; i < len; i++) {
				if (activityInfo.get(i).getCollection() == 1) {
					Log.d(TAG, "向上找可用的Activity");
					MyActivityInfo activityinfo = activityInfo.get(i);
					// Example: position 2 with entries 3 and 4 flagged 0 and 1 returns entry 4 and
					// stores 4, which the next screen reads as its position.
					bundle.putInt("position", i);
					return activityinfo;
				}
			}
			break;
		case RIGHT:
			for (int i = index; i >= 0; i--) {
				if (activityInfo.get(i).getCollection() == 1) {
					Log.d(TAG, "向下找可用的Activity");
					MyActivityInfo activityinfo = activityInfo.get(i);
					bundle.putInt("position", i);
					return activityinfo;
				}
			}
			break;
		default:
			break;
		}
		return null;
	}

	/**
	 * Adds the pin view as a non-focusable overlay pinned to the top right; this must run before
	 * initView, because titlePin belongs to this view and initView wires and configures it.
	 */
	private void initDeskFloat() {
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		view = LayoutInflater.from(this).inflate(2130903040,
				null);
		titlePin = (ImageView) view.findViewById(2131034112);

		layoutParams = new WindowManager.LayoutParams();
		layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
		layoutParams.alpha = 1.0f;
		layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
		layoutParams.width = android.widget.FrameLayout.LayoutParams.WRAP_CONTENT;
		layoutParams.height = android.widget.FrameLayout.LayoutParams.WRAP_CONTENT;

		windowManager.addView(view, layoutParams);
		windowManager.updateViewLayout(view, layoutParams);

	}

	private void initState() {
		// Without the "base" extra there is no list to swipe through, so the pin is hidden and
		// swiping stays off.
		if (bundle != null && bundle.containsKey("base")) {
			position = bundle.getInt("position", -1);
			activityInfo = bundle.getParcelableArrayList("base");
			setCollect();
			// This lookup needs position to be a valid index into the list passed in the extras.
			myActivityInfo = activityInfo.get(position);
			if (myActivityInfo == null) {
				titleCollect.setImageResource(2130837508);
				isCollect = false;
				pinState = false;
			} else {
				// Only comeType 2 starts with the pin shown and swiping on; types 1 and 3 hide the
				// pin.
				switch (myActivityInfo.getComeType()) {
				case 1:
					titlePin.setVisibility(View.GONE);
					pinState = false;
					break;
				case 2:
					pinState = true;
					titlePin.setVisibility(View.VISIBLE);
					titlePin.setImageResource(2130837506);
					break;
				case 3:
					titlePin.setVisibility(View.GONE);
					pinState = false;
					break;

				default:
					break;
				}

			}

		} else {
			titlePin.setVisibility(View.GONE);
			pinState = false;
		}

	}

	/**
	 * Listeners are attached before initState, which can hide titlePin or change its image.
	 */
	private void initView() {
		titleBackImg = (ImageView) findViewById(2131034114);
		titleBackText = (TextView) findViewById(2131034115);
		titleCollect = (ImageView) findViewById(2131034116);

		setOnClickListener();

		initState();

	}

	/**
	 * Marks the screen as collected if its class name appears anywhere in the list; with an empty
	 * list, isCollect and the icon are left as they were.
	 */
	private void setCollect() {
		int len = activityInfo.size();
		for (int i = 0; i < len; i++) {
			MyActivityInfo info = activityInfo.get(i);
			if (getComponentName().getClassName().equals(info.getClassName())) {
				isCollect = true;
				titleCollect.setImageResource(2130837509);
				break;
			} else {
				isCollect = false;
				titleCollect.setImageResource(2130837508);
			}
		}
	}

	private void setOnClickListener() {

		titleBackImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onTitleBackImgClick();

			}
		});
		// Toggles swipe mode; the two branches also swap the pin's image.
		titlePin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (pinState == true) {
					Log.d(TAG, "事件不由baseactivity处理");
					pinState = false;
					titlePin.setImageResource(2130837505);
				} else {
					Log.d(TAG, "事件由baseActivity处理");
					pinState = true;
					titlePin.setImageResource(2130837506);
				}
			}
		});
		titleCollect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Calls the subclass hook first, then flips isCollect and the current entry's
				// collection flag, which getUsefulActivity checks when swiping.
				if (pinState == false) {
					onTitleCollectClick();
					Log.d(TAG, "大头针解锁");
					if (isCollect) {
						isCollect = false;
						if (bundle != null && bundle.containsKey("base")) {
							activityInfo.get(position).setCollection(0);
						}
						titleCollect.setImageResource(2130837508);
						Toast.makeText(getApplicationContext(), "取消收藏",
								Toast.LENGTH_SHORT).show();
					} else {
						isCollect = true;
						if (bundle != null && bundle.containsKey("base")) {
							activityInfo.get(position).setCollection(1);
						}
						titleCollect.setImageResource(2130837509);
						Toast.makeText(getApplicationContext(), "收藏成功",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		titleBackText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (pinState == false) {

					if (myActivityInfo != null) {
						switch (myActivityInfo.getComeType()) {
						// For comeType 3, when this screen is the class recorded in its entry,
						// back opens the list's first entry instead of only closing.
						case 3:
							if (getComponentName()
									.getClassName()
									.equalsIgnoreCase(
											myActivityInfo.getClassName())) {
								MyActivityInfo info = activityInfo.get(0);
								ComponentName comp = new ComponentName(
										info.getPkgName(), info.getClassName());
								// This Intent carries no extras, so the screen it opens starts
								// without the "base" list.
								startActivity(new Intent().setComponent(comp));
								finish();
							} else {
								onTitleBackClick();
								finish();
							}

							break;
						default:
							onTitleBackClick();
							finish();
							break;
						}
					} else {
						onTitleBackClick();
						finish();
					}

				}
			}
		});
	}

	protected void onTitleCollectClick() {

	}

	protected void onTitleBackClick() {

	}

	protected void onTitleBackImgClick() {

	}

	/**
	 * Subclasses call this after onCreate to inflate their layout into the base content frame.
	 */
	protected void addToBaseContentView(int layoutId) {
		// 在这个位置加进去
		inflater = getLayoutInflater();
		FrameLayout baseContent = (FrameLayout) this
				.findViewById(2131034117);
		baseContent.addView(inflater.inflate(layoutId, null));
	}

	// 手势系统的使用

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		try {
			// Swipes are tracked only in pin mode; every other event goes to the normal dispatch.
			if (pinState == true) {
				switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					System.err.println("ACTION_DOWN");
					xstart = ev.getX();
					break;

				case MotionEvent.ACTION_MOVE:
					System.err.println("ACTION_MOVE");
					break;

				case MotionEvent.ACTION_UP:
					xend = ev.getX();
					// Example: down at 300 and up at 200 gives 100, which is above 50, so LEFT;
					// down at 100 and up at 200 gives -100, so RIGHT.
					x = xstart - xend;
					System.err.println("ACTION_UP起点" + xstart + "    终点" + xend
							+ "distance  " + x + "mFlingDistance "
							+ mFlingDistance);
					if (x < -mFlingDistance) {// 右滑
						System.err.println("右滑");
						doTouchAction(TouchOrientation.RIGHT);
						return true;
					} else if (x > mFlingDistance) {// 左滑
						System.err.println("左滑");
						doTouchAction(TouchOrientation.LEFT);
						return true;
					}
					break;
				}
				return super.dispatchTouchEvent(ev);
			}
			return super.dispatchTouchEvent(ev);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage() + "");
			e.printStackTrace();
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		bundle = intent.getExtras();
		setContentView(2130903041);
		// Must come after setContentView and before initView, which depends on titlePin.
		initDeskFloat();
		initView();
	}

	@Override
	protected void onDestroy() {
		if (windowManager != null && view != null) {
			// Removes the overlay window so it does not outlive this screen.
			windowManager.removeViewImmediate(view);
		}
		super.onDestroy();
	}

}
