/*
 * Shows the user's saved companies, products and positions as pages of a ViewPager, each with its
 * own tab. initViews wires the tabs and the pager. initFragments then builds the page list, with a
 * position page only when Constants.countryId is not "4", and attaches the adapter and the page
 * listener. initFragments reads positionTab and indicator3, so it must run after initViews. The
 * page listener colours the active tab and indicator and reloads that page's data.
 * onActivityResult reloads one page, chosen by the result code a child screen returns.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.ui.fragments.BusinessCollectionFragment;
import com.jalvatro.yipaiplay.ui.fragments.CollectionListFragment;
import com.jalvatro.yipaiplay.ui.fragments.PositionCollectionFragment;
import com.jalvatro.yipaiplay.ui.utils.FragmentListPagerAdapter;
import com.jalvatro.yipaiplay.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏页面
 */
public class MyCollectionActivity extends BaseActivity {
	/*返回按钮*/
	private ImageView backButton;
	/**企业标签*/
	private TextView businessTab;
	/**产品标签*/
	private TextView productTab;
	/**职位标签*/
	private TextView positionTab;
	/**第一个indicator*/
	private LinearLayout indicator1;
	/**第二个indicator*/
	private LinearLayout indicator2;
	/**第三个indicator*/
	private LinearLayout indicator3;
	/**viewPager视图*/
	private ViewPager viewPager;
	/**fragment集合*/
	private List<Fragment> fragments=null;
	/*企业收藏列表*/
	private BusinessCollectionFragment businessFragment;
	/*产品收藏列表*/
	private CollectionListFragment productFragment;
	/*职位收藏列表*/
	private PositionCollectionFragment positionFragment;
	/**来源*/
	private String fromSource;
	
	/**
	 * 标签点击事件
	 */
	private OnClickListener tabClickListener=new OnClickListener() {
		// The three tabs map to pages 0, 1 and 2. The back view shares this listener and closes
		// the screen.
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.business:
				viewPager.setCurrentItem(0);
				break;
			case R.id.prodoct:
				viewPager.setCurrentItem(1);
				break;
			case R.id.position:
				viewPager.setCurrentItem(2);
				break;
			case R.id.back:
				MyCollectionActivity.this.finish();
				break;
			}
		}
	};
	
	/**
	 * viewPager事件处理
	 */
	private OnPageChangeListener pageChangeListener=new OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}
		
		@Override
		public void onPageSelected(int arg0) {
			// The selected tab's text and its indicator strip get the zhushe colour, and the other
			// tabs get gray2 and white. Every selection also reloads that page's list, so
			// switching tabs always brings fresh data.
			if (arg0==0) {
				businessTab.setTextColor(getResources().getColor(R.color.zhushe));
				productTab.setTextColor(getResources().getColor(R.color.gray2));
				positionTab.setTextColor(getResources().getColor(R.color.gray2));
				indicator1.setBackgroundColor(getResources().getColor(R.color.zhushe));
				indicator2.setBackgroundColor(getResources().getColor(R.color.white));
				indicator3.setBackgroundColor(getResources().getColor(R.color.white));
				if (businessFragment!=null) {
					businessFragment.loadCollections();//加载第一页数据
				}
			}else if (arg0==1) {
				businessTab.setTextColor(getResources().getColor(R.color.gray2));
				productTab.setTextColor(getResources().getColor(R.color.zhushe));
				positionTab.setTextColor(getResources().getColor(R.color.gray2));
				indicator1.setBackgroundColor(getResources().getColor(R.color.white));
				indicator2.setBackgroundColor(getResources().getColor(R.color.zhushe));
				indicator3.setBackgroundColor(getResources().getColor(R.color.white));
				if (productFragment!=null) {
					productFragment.loadFirstPage();//加载第一页数据
				}
			}else {
				businessTab.setTextColor(getResources().getColor(R.color.gray2));
				productTab.setTextColor(getResources().getColor(R.color.gray2));
				positionTab.setTextColor(getResources().getColor(R.color.zhushe));
				indicator1.setBackgroundColor(getResources().getColor(R.color.white));
				indicator2.setBackgroundColor(getResources().getColor(R.color.white));
				indicator3.setBackgroundColor(getResources().getColor(R.color.zhushe));
				// positionFragment is null when the country has no position page, so the reload is
				// skipped in that case.
				if (positionFragment!=null) {
					positionFragment.loadJobs();
				}
			}
		}
	};
	
	/**
	 * 初始化视图
	 */
	private void initViews() {
		backButton=(ImageView)findViewById(R.id.back);
		businessTab=(TextView)findViewById(R.id.business);
		productTab=(TextView)findViewById(R.id.prodoct);
		positionTab=(TextView)findViewById(R.id.position);
		indicator1=(LinearLayout)findViewById(R.id.color_1);
		indicator2=(LinearLayout)findViewById(R.id.color_2);
		indicator3=(LinearLayout)findViewById(R.id.color_3);
		viewPager=(ViewPager)findViewById(R.id.viewpager);
		
		positionTab.setOnClickListener(tabClickListener);
		productTab.setOnClickListener(tabClickListener);
		businessTab.setOnClickListener(tabClickListener);
		backButton.setOnClickListener(tabClickListener);
		
		// A limit of 3 keeps all pages alive as the user swipes, so each fragment keeps its state
		// between tab changes.
		viewPager.setOffscreenPageLimit(3);
	}
	
	/**
	 * 初始化Fragment
	 */
	private void initFragments() {
		businessFragment=new BusinessCollectionFragment();
		productFragment=new CollectionListFragment();
		fragments=new ArrayList<Fragment>();
		fragments.add(businessFragment);
		fragments.add(productFragment);
		
		// For countryId "4" there are only two pages, and the position tab and its indicator are
		// hidden.
		if (!Constants.countryId.equals("4")) {
			positionFragment=new PositionCollectionFragment();
			fragments.add(positionFragment);
		}else {
			positionTab.setVisibility(View.GONE);
			indicator3.setVisibility(View.GONE);
		}
		
		FragmentListPagerAdapter adapter=new FragmentListPagerAdapter(
				this.getSupportFragmentManager(),fragments);
		viewPager.setAdapter(adapter);
		// The listener is attached before setCurrentItem(2), so that selection goes through
		// onPageSelected and colours the position tab and loads its jobs.
		viewPager.setOnPageChangeListener(pageChangeListener);
		// An "isform" extra of "1" opens on the position page. Any other value stays on the first
		// page.
		if (fromSource.equals("1")) {
			//默认显示职位收藏
			viewPager.setCurrentItem(2);
		}
	}

	
	@Override
	protected void onActivityResult(int requestCode, int code, Intent intent) {
		super.onActivityResult(requestCode, code, intent);
		switch (code) {
		case 101:
			businessFragment.loadCollections();
			break;
		case 102:
			productFragment.loadFirstPage();
			break;
		case 103:
			positionFragment.loadJobs();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_collection);
		Intent intent=super.getIntent();
		fromSource=intent.getStringExtra("isform");
		
		initViews();
		initFragments();
		
	}
}
