/*
 * Hosts two tabs, personal and team schedules, in the R.id.content area. Clicks on the tab layouts
 * call setTabSelection, which hides whichever tab fragments exist and then shows, or first adds,
 * the chosen one in a single transaction. Both fragments are created lazily with tags, and
 * onCreateView looks them up by tag before selecting the personal tab.
 */
package com.quavemex.szrcsc.activity.home.schedule;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavemex.szrcsc.R;

/**
 * 日程
 */
public class FragmentSchedule extends Fragment implements View.OnClickListener {
	
	private TextView personalText;
	private TextView teamText;
	private View personalLayout;
	private View teamLayout;
	/**
	 * Null until first added or found by tag; setTabSelection takes null to mean "not added yet".
	 */
	private PersonalScheduleFragment personalFragment;
	private TeamScheduleFragment teamFragment;
	private View contentLayout;
	private FragmentManager fragmentManager;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_layout:
			setTabSelection(0);
			break;
		case R.id.team_layout:
			setTabSelection(1);
			break;
		default:
			break;
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentLayout = inflater.inflate(R.layout.fragment_home_schedule, container, false);
		findViewsSetListeners();
		personalText.setTextColor(getResources().getColorStateList(R.color.bill));
		teamText.setTextColor(getResources().getColorStateList(R.color.bill));
		// The tabs live in this fragment's view, so they belong to its child manager; after a
		// recreation the restored tabs are taken up again, not added twice.
		fragmentManager = getChildFragmentManager();
		// A tag that is not found leaves the field null, so the first selection adds a new
		// fragment.
		personalFragment = (PersonalScheduleFragment) fragmentManager.findFragmentByTag("personal");
		teamFragment = (TeamScheduleFragment) fragmentManager.findFragmentByTag("team");
		// Always opens on the personal tab, even after recreation.
		setTabSelection(0);
		return contentLayout;
	}
	
	/**
	 * 定义点击
	 */
	private void findViewsSetListeners() {
		
		personalLayout = contentLayout.findViewById(R.id.personal_layout);
		teamLayout = contentLayout.findViewById(R.id.team_layout);
		
		personalText = (TextView)contentLayout.findViewById(R.id.personal_text);
		teamText = (TextView)contentLayout.findViewById(R.id.team_text);
		
		personalLayout.setOnClickListener(this);
		teamLayout.setOnClickListener(this);
	}
	
	/**
	 * 设置 点击后的选择 选择哪一个
	 */
	private void setTabSelection(int index) {
		clearSelection();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Hiding both first leaves only the chosen tab visible; for example, switching to team
		// hides personal and adds team on its first visit. Any other index leaves both hidden.
		hideFragments(transaction);
		switch (index) {
		
		case 0:
			personalLayout.setSelected(true);
			teamLayout.setSelected(false);
			if (personalFragment == null) {
				// Receives the activity here; the fragment also reads it again in its own
				// onCreateView.
				personalFragment = new PersonalScheduleFragment(getActivity());
				transaction.add(R.id.content, personalFragment, "personal");
			} else {
				transaction.show(personalFragment);
			}
			break;
		case 1:
			personalLayout.setSelected(false);
			teamLayout.setSelected(true);
			if (teamFragment== null) {
				teamFragment= new TeamScheduleFragment();
				transaction.add(R.id.content, teamFragment, "team");
			} else {
				transaction.show(teamFragment);
			}
			break;

		default:
			break;

		}
		// commit is asynchronous, so the tab change shows after this method returns.
		transaction.commit();
	}
	
	/**
	 * 隐藏fragment可用showfragment来显示它们 保存起来，提高效率
	 */
	private void hideFragments(FragmentTransaction transaction) {
		// Hiding keeps each tab's view and state, so switching back only shows it again.
		if(personalFragment!=null)
			transaction.hide(personalFragment);
		if(teamFragment!=null)
			transaction.hide(teamFragment);

	}

	private void clearSelection() {
		
	}
}
