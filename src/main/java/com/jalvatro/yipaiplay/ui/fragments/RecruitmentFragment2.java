/*
 * Hosts two recruitment pages in a ViewPager: a RecruitmentFragment at index 0 and a
 * RecruitmentFragment3 at index 1, with two tab labels and a back button above them. onCreateView
 * inflates the layout, wires the views through initViews, reads the "rencai", "jobType" and
 * "keyWord" arguments and builds the pages. The tab listener switches pages or finishes the
 * activity, and the page-change listener restyles the tab bar for the selected index. Only the
 * first page receives the jobType and keyWord arguments.
 */
package com.jalvatro.yipaiplay.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.ui.utils.FragmentListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecruitmentFragment2 extends BaseFragment {

	private View rootView;

	private TextView gzTab, peopleTab;
	private ImageView backButton;

	private LinearLayout topTagLayout;
	private RecruitmentFragment jobFragment;
	private RecruitmentFragment3 talentFragment;


	private ViewPager viewPager;
	private FragmentManager fragmentManager;
	private List<Fragment> pages = null;

	private boolean isTalent;	// true为人才招聘页， false为职位招聘页面
	private String jobType;		//招聘类型
	private String keyWord;		// 关键字

	/**
	 * Must run after rootView is inflated and before either page setup, since the setup methods
	 * use viewPager and the page listener restyles these tab views.
	 */
	private void initViews(){
		fragmentManager = getChildFragmentManager();
		topTagLayout = (LinearLayout) rootView.findViewById(R.id.top_tag);
		gzTab = (TextView) rootView.findViewById(R.id.find_gz);
		peopleTab = (TextView) rootView.findViewById(R.id.find_prople);
		backButton = (ImageView) rootView.findViewById(R.id.back);
		viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
		gzTab.setOnClickListener(tabClickListener);
		peopleTab.setOnClickListener(tabClickListener);
		backButton.setOnClickListener(tabClickListener);

	}

	/**
	 * Builds the two-page adapter and leaves the pager on its default first page, the job list.
	 */
	private void setupJobPages(){
		Bundle bundle = new Bundle();
		bundle.putString("jobType", jobType);
		bundle.putString("keyWord", keyWord);
		jobFragment = new RecruitmentFragment();
		talentFragment = new RecruitmentFragment3();
		jobFragment.setArguments(bundle);
		pages = new ArrayList<Fragment>();
		pages.add(jobFragment);
		pages.add(talentFragment);
		FragmentListPagerAdapter pagerAdapter = new FragmentListPagerAdapter(
				getChildFragmentManager(), pages);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);
	}

	/**
	 * Same pages and arguments as setupJobPages; the only difference is the final
	 * setCurrentItem(1), which opens on the talent page.
	 */
	private void setupTalentPages(){
		Bundle bundle = new Bundle();
		bundle.putString("jobType", jobType);
		bundle.putString("keyWord", keyWord);
		jobFragment = new RecruitmentFragment();
		talentFragment = new RecruitmentFragment3();
		jobFragment.setArguments(bundle);
		pages = new ArrayList<Fragment>();
		pages.add(jobFragment);
		pages.add(talentFragment);
		FragmentListPagerAdapter pagerAdapter = new FragmentListPagerAdapter(
				getChildFragmentManager(), pages);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);
		// Called after the page listener is attached, so the move from index 0 to 1 reaches
		// onPageSelected and restyles the tabs.
		viewPager.setCurrentItem(1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.recruitment_fatgment, null);
		initViews();

		// getBoolean returns false when "rencai" is absent, so the job page is the default.
		isTalent = getArguments().getBoolean("rencai");
		jobType = getArguments().getString("jobType");
		keyWord = getArguments().getString("keyWord");

		if(isTalent){
			setupTalentPages();
		}else{
			setupJobPages();
		}
		return rootView;
	}

	View.OnClickListener tabClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Index 0 is the job page and 1 the talent page, matching the order in which the pages
			// were added during setup.
			switch (v.getId()) {
				case R.id.find_gz:
					viewPager.setCurrentItem(0);
					break;
				case R.id.find_prople:
					viewPager.setCurrentItem(1);
					break;
				case R.id.back:
					// Back finishes the whole host activity rather than just removing this
					// fragment.
					getActivity().finish();
					break;
				default:
					break;
			}
		}
	};

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int arg0) {
			// Any index other than 0 gets the talent styling; with two pages that can only be
			// index 1.
			if (arg0 == 0) {
				topTagLayout.setBackgroundResource(R.drawable.zgz_zp);
				gzTab.setTextColor(getResources().getColor(R.color.white));
				peopleTab.setTextColor(getResources().getColor(R.color.gray_1));
			} else {
				topTagLayout.setBackgroundResource(R.drawable.zrc_zp);
				gzTab.setTextColor(getResources().getColor(R.color.gray_1));
				peopleTab.setTextColor(getResources().getColor(R.color.white));
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	};

}
