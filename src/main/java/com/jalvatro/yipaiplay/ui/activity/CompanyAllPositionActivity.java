/*
 * Lists the open jobs of one company. onCreate binds the views, shows the company name from the
 * intent and asks JobApi for the company's jobs, passing the shared jobs list and the handler. On
 * message 1, showJobs reads jobs directly, so results reach the screen only through the list given
 * to listJobs. Tapping a row sends the whole list and the tapped index to
 * CompanyAllPositionInfoActivity.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.JobApi;
import com.jalvatro.yipaiplay.dao.entity.ZpCampany;
import com.jalvatro.yipaiplay.dao.entity.ZpJob;
import com.jalvatro.yipaiplay.ui.utils.ZpJobSimpleAdapter;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;

import java.util.ArrayList;

/**
 * @类名 ： CompanyAllPositionActivity.java
 * 
 * @描述 ： 招聘职位
 * 
 */
public class CompanyAllPositionActivity extends BaseActivity {

	private JobApi zpJobService;
	private ImageView backIcon;
	private ListView listView;
	private TextView sizeText;
	private TextView companyNameText;
	private ArrayList<ZpJob> jobs = new ArrayList<ZpJob>();
	private ZpCampany company;

	// 返回按钮监听事件
	private View.OnClickListener backClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				CompanyAllPositionActivity.this.finish();
				break;
			}
		}
	};

	// 职位列表点击事件
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// The full list goes along with the index, so the detail screen can page through every
			// job and start at the tapped one.
			bundle.putSerializable(Constants.applyAction, jobs);
			bundle.putInt("position", position);
			intent.putExtras(bundle);
			intent.setClass(CompanyAllPositionActivity.this,
					CompanyAllPositionInfoActivity.class);
			startActivity(intent);
		}
	};
	
	private Handler handler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			// Only code 1 is handled; other codes are ignored without a message, leaving the list
			// empty.
			switch (msg.what) {
			case 1:
				showJobs();
				break;
			}
		}
	};
	
	// 绑定控件
	private void initViews() {
		backIcon = (ImageView) this.findViewById(R.id.back);
		sizeText = (TextView) this.findViewById(R.id.size);
		companyNameText = (TextView) this.findViewById(R.id.company_name);
		listView = (ListView) this.findViewById(R.id.listview);
		zpJobService = (JobApi) DaoFactory.selectModel("Zpjob", this);
		backIcon.setOnClickListener(backClickListener);
		listView.setOnItemClickListener(itemClickListener);
	}

	// 展示招聘职位
	private void showJobs() {
		// With no jobs, nothing is set, so the count text and list stay as the layout left them.
		if (jobs != null && jobs.size() > 0) {
			// For example, three jobs show "3" followed by the tiao_pos string.
			sizeText.setText(jobs.size() + getResources().getString(R.string.tiao_pos));
			listView.setAdapter(new ZpJobSimpleAdapter(jobs, this));
			// Each job gets the company object after the adapter is set; these are the same
			// objects later sent to the detail screen, so they carry the company there.
			for (int i = 0; i < jobs.size(); i++) {
				jobs.get(i).setZpCampany(company);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_company_all_position);
		// initViews must run first, because the name text view and zpJobService used below are
		// assigned there.
		initViews();
		Intent intent = super.getIntent();
		String campanyName = intent.getStringExtra("campanyName");
		companyNameText.setText(campanyName);
		String zpCampanyId = intent.getStringExtra("zpCampanyId");
		company  = (ZpCampany) intent.getExtras().getSerializable("zpCampany");
		zpJobService.listJobs(handler, zpCampanyId, jobs);
	}

}
