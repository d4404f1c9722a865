/*
 * Shows order lists as a swipeable pager under a row of five text tabs. onCreateView reads the
 * "langint" argument, and initViews binds the tabs and sizes them by that value. Six
 * OrderListFragment pages, each given its index as "position", are then set on the ViewPager
 * through the child fragment manager. Tapping a tab moves the pager, and every page selection, by
 * tap or by swipe, restyles the tabs in pageChangeListener.
 */
package com.jalvatro.yipaiplay.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.utils.ScreenUtils;
import com.jalvatro.yipaiplay.ui.utils.FragmentListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrderTabFragment  extends BaseFragment{
  
	private View rootView;
	
	private TextView allTab;
	private TextView payTab;
	private TextView shipTab;
	private TextView receiveTab;
	private TextView reviewTab;
	
	private ViewPager viewPager; // tab列表控制器

	/**
	 * Filled once in onCreateView with six pages, at indexes 0 to 5.
	 */
	private List<Fragment> pages = null; // 展示page列表
	
	/**
	 * A value of 1 gives five equal-width tabs. Any other value, including 0 from a missing
	 * argument, gives the uneven weights in initViews.
	 */
	private int langIndex;
	
	private ViewPager.OnPageChangeListener pageChangeListener=new ViewPager.OnPageChangeListener(){

		// Only onPageSelected does any work.
		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int pos) {
			// Each branch gives one tab the button_selector_zhu background and white text, and
			// resets the other four to no background and gray666 text. Index 0 maps to allTab, 1
			// to payTab, 2 to shipTab, 3 to receiveTab and 4 to reviewTab. Index 5 matches no
			// branch, so the styling from the previously selected page stays.
			if (pos == 0) {
				
				allTab.setBackground(getResources().getDrawable(R.drawable.button_selector_zhu));
				allTab.setTextColor(getResources().getColor(R.color.white));
				
				payTab.setBackground(null);
				payTab.setTextColor(getResources().getColor(R.color.gray666));
				shipTab.setBackground(null);
				shipTab.setTextColor(getResources().getColor(R.color.gray666));
				receiveTab.setBackground(null);
				receiveTab.setTextColor(getResources().getColor(R.color.gray666));
				reviewTab.setBackground(null);
				reviewTab.setTextColor(getResources().getColor(R.color.gray666));
			} else if (pos == 1) {
				
				payTab.setBackground(getResources().getDrawable(R.drawable.button_selector_zhu));
				payTab.setTextColor(getResources().getColor(R.color.white));
				
				allTab.setBackground(null);
				allTab.setTextColor(getResources().getColor(R.color.gray666));
				shipTab.setBackground(null);
				shipTab.setTextColor(getResources().getColor(R.color.gray666));
				receiveTab.setBackground(null);
				receiveTab.setTextColor(getResources().getColor(R.color.gray666));
				reviewTab.setBackground(null);
				reviewTab.setTextColor(getResources().getColor(R.color.gray666));
			} else if (pos == 2) {
				
				shipTab.setBackground(getResources().getDrawable(R.drawable.button_selector_zhu));
				shipTab.setTextColor(getResources().getColor(R.color.white));
				
				payTab.setBackground(null);
				payTab.setTextColor(getResources().getColor(R.color.gray666));
				allTab.setBackground(null);
				allTab.setTextColor(getResources().getColor(R.color.gray666));
				receiveTab.setBackground(null);
				receiveTab.setTextColor(getResources().getColor(R.color.gray666));
				reviewTab.setBackground(null);
				reviewTab.setTextColor(getResources().getColor(R.color.gray666));
			} else if(pos==3){
				
				receiveTab.setBackground(getResources().getDrawable(R.drawable.button_selector_zhu));
				receiveTab.setTextColor(getResources().getColor(R.color.white));
				
				payTab.setBackground(null);
				payTab.setTextColor(getResources().getColor(R.color.gray666));
				shipTab.setBackground(null);
				shipTab.setTextColor(getResources().getColor(R.color.gray666));
				
				allTab.setBackground(null);
				allTab.setTextColor(getResources().getColor(R.color.gray666));
				reviewTab.setBackground(null);
				reviewTab.setTextColor(getResources().getColor(R.color.gray666));
			} else if(pos==4){
				
				reviewTab.setBackground(getResources().getDrawable(R.drawable.button_selector_zhu));
				reviewTab.setTextColor(getResources().getColor(R.color.white));
				
				payTab.setBackground(null);
				payTab.setTextColor(getResources().getColor(R.color.gray666));
				shipTab.setBackground(null);
				shipTab.setTextColor(getResources().getColor(R.color.gray666));
				receiveTab.setBackground(null);
				receiveTab.setTextColor(getResources().getColor(R.color.gray666));
				
				allTab.setBackground(null);
				allTab.setTextColor(getResources().getColor(R.color.gray666));
			}

		}
		
	};
	
	/**
	 * tab监听器
	 */
	View.OnClickListener tabClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// setCurrentItem fires onPageSelected when the item changes, so a tap reuses the same
			// restyling as a swipe. The sixth page has no tab and can only be reached by swiping.
			switch (view.getId()) {
			case R.id.all:
				viewPager.setCurrentItem(0);
				break;
			case R.id.fukuai:
				viewPager.setCurrentItem(1);
				break;
			case R.id.fahuo:
				viewPager.setCurrentItem(2);
				break;
			case R.id.shouhuo:
				viewPager.setCurrentItem(3);
				break;
			case R.id.pingjia:
				viewPager.setCurrentItem(4);
				break;

			default:
				break;
			}
		}

	};
	
	void  initViews(){
		allTab = (TextView) rootView.findViewById(R.id.all);
		payTab = (TextView) rootView.findViewById(R.id.fukuai);
		shipTab = (TextView) rootView.findViewById(R.id.fahuo);
		receiveTab = (TextView) rootView.findViewById(R.id.shouhuo);
		reviewTab = (TextView) rootView.findViewById(R.id.pingjia);

		allTab.setOnClickListener(tabClickListener);
		payTab.setOnClickListener(tabClickListener);
		shipTab.setOnClickListener(tabClickListener);
		receiveTab.setOnClickListener(tabClickListener);
		reviewTab.setOnClickListener(tabClickListener);
		viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
		
		
		// 8 dp converted to pixels, used as the top and bottom margin of every tab.
		int margeDp = ScreenUtils.dpToPx(8.0f,getActivity());
		
		switch (langIndex) {
		case 1:
			// One params object with weight 1 is shared by all five tabs, so they split the width
			// equally.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
			params.setMargins(0, margeDp, 0,margeDp); // 调整顶部和底部间隙.
			allTab.setLayoutParams(params);
			payTab.setLayoutParams(params);
			shipTab.setLayoutParams(params);
			receiveTab.setLayoutParams(params);
			reviewTab.setLayoutParams(params);
			break;

		default:
			// Relative weights are allTab 0.4, payTab 0.7, shipTab 0.7, receiveTab 1 and reviewTab
			// 0.7. So receiveTab is 2.5 times as wide as allTab, and each 0.7 tab is 1.75 times as
			// wide.
			LinearLayout.LayoutParams allTabParams = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT, 1f);
			LinearLayout.LayoutParams otherTab = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT, 0.4f);
			LinearLayout.LayoutParams pingjiaTab = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT, 0.7f);
			allTabParams.setMargins(0, margeDp, 0,margeDp); // 调整顶部和底部间隙.
			otherTab.setMargins(0, margeDp, 0,margeDp); // 调整顶部和底部间隙.
			pingjiaTab.setMargins(0, margeDp, 0,margeDp); // 调整顶部和底部间隙.
			allTab.setLayoutParams(otherTab);
			payTab.setLayoutParams(pingjiaTab);
			shipTab.setLayoutParams(pingjiaTab);
			receiveTab.setLayoutParams(allTabParams);
			reviewTab.setLayoutParams(pingjiaTab);
			break;
		}
		
		
	}	
	   
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.my_order_shopping_fargment, null);
		// getArguments must be non-null, or this throws NullPointerException. A missing "langint"
		// key reads as 0.
		langIndex =  super.getArguments().getInt("langint");
		// initViews reads langIndex, so it must run after the argument is read.
		initViews();
		
		pages = new ArrayList<Fragment>();
		for (int i = 0; i < 6; i++) {
			OrderListFragment fragment = new OrderListFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("position", i);
			fragment.setArguments(bundle);
			pages.add(fragment);
		}
		// The child fragment manager is used because the pages live inside this fragment.
		FragmentListPagerAdapter fragmentListPagerAdapter = new FragmentListPagerAdapter(
				this.getChildFragmentManager(), pages);
		viewPager.setAdapter(fragmentListPagerAdapter);
		// The listener is added after the adapter, so no callback runs for the initial item. The
		// first page's tab look comes from the layout.
		viewPager.addOnPageChangeListener(pageChangeListener);
		
		
		return rootView;
	}
	
	
	
}
