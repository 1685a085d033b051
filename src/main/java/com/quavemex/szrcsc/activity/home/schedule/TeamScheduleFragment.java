/*
 * Shows the team schedule screen by inflating a fixed layout, with no further logic.
 */
package com.quavemex.szrcsc.activity.home.schedule;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavemex.szrcsc.R;

/**
 * 团队日程
 */
public class TeamScheduleFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.schedule_team_layout,container, false);
	}

}
