/*
 * Pages through job details one job at a time. onCreate reads the job list and the start index
 * from the intent, and setupPager builds one ZpJobDetailFragment per job, in list order, and opens
 * the pager on that index.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.dao.entity.ZpJob;
import com.jalvatro.yipaiplay.ui.fragments.ZpJobDetailFragment;
import com.jalvatro.yipaiplay.ui.utils.DisallowParentTouchViewPager;
import com.jalvatro.yipaiplay.ui.utils.FragmentListPagerAdapter;
import com.jalvatro.yipaiplay.utils.Constants;

import java.util.ArrayList;

/**
 * @类名 ： CompanyAllPositionInfoActivity.java
 * 
 * @描述 ： 招聘职位
 * 
 */
public class CompanyAllPositionInfoActivity extends BaseActivity {

	private ImageView backIcon;
	private DisallowParentTouchViewPager viewPager;
	private ArrayList<ZpJob> jobs;
	private int position;
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	// 返回按钮监听事件
	private View.OnClickListener backClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				CompanyAllPositionInfoActivity.this.finish();
				break;
			}
		}
	};
	// 绑定控件
	private void initViews() {
		backIcon = (ImageView) this.findViewById(R.id.back);
		viewPager = (DisallowParentTouchViewPager) this.findViewById(R.id.viewpager);
		backIcon.setOnClickListener(backClickListener);
	}
	
	/**
	 * 初始化fragmentpager
	 */
	private void setupPager() {
		// Fragment index matches job index, so the row position from the list screen maps straight
		// to a page.
		for (int i = 0; i < jobs.size(); i++) {
			fragments.add(new ZpJobDetailFragment(jobs.get(i)));
		}
		
		FragmentListPagerAdapter myadapter = new FragmentListPagerAdapter(
				getSupportFragmentManager(), fragments);
		viewPager.setAdapter(myadapter);
		// This is called after setAdapter, because the pager has no pages to select until it has
		// an adapter.
		viewPager.setCurrentItem(position);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_company_all_position_info);
		// initViews runs before setupPager so that viewPager is bound when the adapter is
		// attached.
		initViews();
		// 获取所有数据
		Bundle bundle = super.getIntent().getExtras();
		this.jobs = (ArrayList<ZpJob>) bundle.getSerializable(Constants.applyAction);
		// getInt returns 0 when the key is absent, which opens the first page.
		this.position = bundle.getInt("position");
		// 添加到fragements
		
		setupPager();
	}

}
