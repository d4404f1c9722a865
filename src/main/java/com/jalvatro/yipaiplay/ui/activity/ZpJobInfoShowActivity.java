/*
 * Shows one job posting in a swipeable pager and lets the user share it. onCreate builds the
 * views, shows a blocking loading dialog, reads the job id from the intent and asks the parameter
 * service for lookup lists. parameterHandler then asks the job service for the job, and jobHandler
 * stores it in job and either builds the pages or closes the screen. share and ShareCustomizer
 * both read job and the Salary_Section list, and share can only be reached once job is set. The
 * page listener and tab listener keep the highlighted tab in step with the visible page.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.JobApi;
import com.jalvatro.yipaiplay.api.SysParameterApi;
import com.jalvatro.yipaiplay.dao.entity.ZpJob;
import com.jalvatro.yipaiplay.ui.fragments.ZpJobDetailFragment;
import com.jalvatro.yipaiplay.ui.fragments.CompanyInfoFragment;
import com.jalvatro.yipaiplay.ui.utils.DisallowParentTouchViewPager;
import com.jalvatro.yipaiplay.ui.utils.LoadingDialog;
import com.jalvatro.yipaiplay.ui.utils.FragmentListPagerAdapter;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.ArrayList;
import java.util.List;

public class ZpJobInfoShowActivity extends BaseActivity {

	private ImageView backButton;
	private ImageView share_button;
	private RelativeLayout tab_business;
	private TextView businessAllText;
	private TextView businessYouhuiText;
	private TextView tab_Text;
	private DisallowParentTouchViewPager viewPager;

	private JobApi zpJobService;
	private LoadingDialog loadingDialog;
	private SysParameterApi sysParameterService;

	/**
	 * Stays null until setupPages fills it. Once it is non-null the pages count as built, so any
	 * later call to setupPages does nothing.
	 */
	private List<Fragment> fragments = null;
	/**
	 * Set only by jobHandler. While it is null the share button does nothing, because share and
	 * ShareCustomizer use it and its company without null checks.
	 */
	private ZpJob job = null;
	private String jobId = null;

	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View source) {
			switch (source.getId()) {
			case R.id.back: {
				finish();
			}
				break;
			}
		}
	};

	/**
	 * Code 1 means the lookup lists are ready, so the job load starts. Any other code requests the
	 * lists again, this time without Language_Classes, and sends the reply back to this same
	 * handler.
	 */
	private Handler parameterHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				// 加载信息
				zpJobService.loadJob(jobHandler, jobId);
			}
				break;
			default: {
				sysParameterService.loadParameterList(new String[] { "Salary_Section", "Company_Type", "Company_Size", "Degree_From",
						"Master_Degree", "Zp_Work_Time", "Industry_Type", "Company_Type", "Company_Size" }, parameterHandler);
			}
				break;
			}
		}
	};

	/**
	 * Only code 1 is handled. It closes the loading dialog and takes the job from the bundle under
	 * Constants.applyAction. A null job shows a toast and finishes the screen; a non-null job gets
	 * its pages built.
	 */
	private Handler jobHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				loadingDialog.dismiss();
				Bundle bundle = msg.getData();
				ZpJobInfoShowActivity.this.job = (ZpJob) bundle.getSerializable(Constants.applyAction);
				if (ZpJobInfoShowActivity.this.job == null) {
					try {
						MessageUtils2.showToast(getString(R.string.gaijianliyixiao), ZpJobInfoShowActivity.this);
					} catch (Exception e) {
						e.printStackTrace();
					}
					finish();
				} else {
					setupPages();
				}
			}
				break;
			}

		}
	};

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		// Page 0 shows the left background with the first label white. Any other page shows the
		// right background with the second label white.
		@Override
		public void onPageSelected(int arg0) {
			if (arg0 == 0) {
				tab_business.setBackgroundResource(R.drawable.zuo);
				businessAllText.setTextColor(Color.WHITE);
				businessYouhuiText.setTextColor(Color.BLACK);

			} else {
				tab_business.setBackgroundResource(R.drawable.you);
				businessAllText.setTextColor(Color.BLACK);
				businessYouhuiText.setTextColor(Color.WHITE);
			}
		}

	};

	private View.OnClickListener tabClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View source) {
			if (source.getId() == R.id.business_all) {
				viewPager.setCurrentItem(0);
			} else if (source.getId() == R.id.business_youhui) {
				viewPager.setCurrentItem(1);
			} else if (source.getId() == R.id.share) {
				// Share is skipped until the job has loaded, because share needs the job.
				if(job != null){
					share();
				}
			}
		}
	};
	
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.back);
		share_button = (ImageView) findViewById(R.id.share);
		tab_business = (RelativeLayout) findViewById(R.id.tab_business);
		businessAllText = (TextView) findViewById(R.id.business_all);
		businessYouhuiText = (TextView) findViewById(R.id.business_youhui);
		tab_Text = (TextView) findViewById(R.id.tab_Text);
		viewPager = (DisallowParentTouchViewPager) findViewById(R.id.viewpager);

		// Both services must exist before onCreate starts the parameter load, since the handlers
		// call them.
		zpJobService = (JobApi) DaoFactory.selectModel("Zpjob", this);
		sysParameterService = (SysParameterApi) DaoFactory.selectModel("SysParameter", this);

		// Stays hidden until setupPages finds a company. Without a company the pager has a single
		// page, and tab_Text is shown instead.
		tab_business.setVisibility(View.GONE);

		backButton.setOnClickListener(backClickListener);
		viewPager.setOnPageChangeListener(pageChangeListener);
		businessAllText.setOnClickListener(tabClickListener);
		businessYouhuiText.setOnClickListener(tabClickListener);
		share_button.setOnClickListener(tabClickListener);
		// The dialog is non-cancelable, yet the key listener below makes any key event while it is
		// showing dismiss it and close the screen. Returning false leaves the event unconsumed.
		this.loadingDialog = LoadingDialog.show(this);
		this.loadingDialog.setCancelable(false);
		this.loadingDialog.show();
		this.loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				loadingDialog.dismiss();
				finish();
				return false;
			}
		});
	}

	/**
	 * Builds the detail page, adds a company page when the job has a company id, and attaches both
	 * to the pager only once.
	 */
	private void setupPages() {
		if (fragments == null && job != null) {
			fragments = new ArrayList<Fragment>();

			fragments.add(new ZpJobDetailFragment(job));
			if (job.getZpCampanyId() != null) {
				fragments.add(new CompanyInfoFragment(job));
				tab_business.setVisibility(View.VISIBLE);
			} else {
				tab_Text.setVisibility(View.VISIBLE);
			}
			FragmentListPagerAdapter pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
			viewPager.setAdapter(pagerAdapter);
		}
	}
	
	public void share() {
		String campanyName = "";
		String  position = "";
		// Salary falls back to the unlimited string when the job has no salary section. Otherwise
		// the section value, as a string, is looked up in the Salary_Section list.
		String salary = getString(R.string.unlimited);
		if (job.getSalarySection() != null) {
			salary = sysParameterService.getParameter("Salary_Section", job.getSalarySection().toString());
		}
		
		String str_url = "";
		// zh and en pick the matching position and company names; any other value uses the Bd
		// fields. The company name stays empty when the chosen name is null. str_url gets only the
		// locale part, so a job id of 42 under en gives a link ending in zpJobId=42&locale=en_US.
		switch (Constants.appParam) {
		case "zh":
			position = job.getPositionName();
			str_url += "&locale=zh_CN";
			if(job.getZpCampany().getCampanyName() != null){
				campanyName = job.getZpCampany().getCampanyName();
			}
			break;
		case "en":
			position = job.getEnPositionName();
			str_url += "&locale=en_US";
			if(job.getZpCampany().getEnCampanyName() != null){
				campanyName = job.getZpCampany().getEnCampanyName();
			}
			break;
		default:
			position = job.getBdPositionName();
			str_url += "&locale=my_MM";
			if(job.getZpCampany().getBdCampanyName() != null){
				campanyName = job.getZpCampany().getBdCampanyName();
			}
			break;			
	    }
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle("【"+this.getResources().getString(R.string.recruit)+"】"+position);

		oks.setText(campanyName +" "+ this.getResources().getString(R.string.salary2) + " : " + salary );
		// A relative logo path is appended to the host. Without one, a default logo is used.
		if (job.getZpCampany().getLogoUrl() != null) {
			oks.setImageUrl("http://mmm.jobshare.example" + job.getZpCampany().getLogoUrl());
		} else {
			oks.setImageUrl("http://mmm.jobshare.example/upload/logo.jpg");
		}
		oks.setUrl("http://mm.jobshare.example/phonePages/zhaopin?reqFrom=2&app=1&zpJobId=" + job.getZpJobId() + str_url);

		oks.disableSSOWhenAuthorize();
		// These values are only defaults. The customizer rewrites them for whichever platform the
		// user picks.
		oks.setShareContentCustomizeCallback(new ShareCustomizer());
		// 启动分享GUI
		oks.show(this);

	}
	

	/**
	 * Recomputes the same salary, names and link as share for the chosen platform. Facebook
	 * content is shown through a Facebook ShareDialog built here rather than through
	 * paramsToShare, and it gets an image only when a logo path exists. For other platforms, the
	 * title, text, image and link are overwritten in paramsToShare.
	 */
	public class ShareCustomizer implements ShareContentCustomizeCallback {
		@Override
		public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
			String salary;
			if (job.getSalarySection() != null) {
				salary = sysParameterService.getParameter("Salary_Section", job.getSalarySection().toString());
			} else {
				salary = getString(R.string.unlimited);
			}
			String position = "";
			String campanyName = "";
			String str_url = "";
			
			switch (Constants.appParam) {
			case "zh":
				position = job.getPositionName();
				str_url += "&locale=zh_CN";
				if(job.getZpCampany().getCampanyName() != null){
					campanyName = job.getZpCampany().getCampanyName();
				}
				break;
			case "en":
				position = job.getEnPositionName();
				str_url += "&locale=en_US";
				if(job.getZpCampany().getEnCampanyName() != null){
					campanyName = job.getZpCampany().getEnCampanyName();
				}
				break;
			default:
				position = job.getBdPositionName();
				str_url += "&locale=my_MM";
				if(job.getZpCampany().getBdCampanyName() != null){
					campanyName = job.getZpCampany().getBdCampanyName();
				}
				break;
			}
			
			if (Facebook.NAME.equals(platform.getName())) {
				ShareDialog shareDialog = new ShareDialog(ZpJobInfoShowActivity.this);
				ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
				
				builder.setContentTitle("【"+getResources().getString(R.string.recruit)+"】"+position);
				builder.setContentDescription(campanyName +" "+ getResources().getString(R.string.salary2) + " : " + salary );

				builder.setContentUrl(Uri.parse(
						"http://mm.jobshare.example/phonePages/zhaopin?reqFrom=2&app=1&zpJobId=" + job.getZpJobId() + str_url));
				if (job.getZpCampany().getLogoUrl() != null) {
					builder.setImageUrl(Uri.parse("http://mmm.jobshare.example" + job.getZpCampany().getLogoUrl()));
				}
				shareDialog.show(builder.build());
			} else {
				paramsToShare.setText(campanyName +" " + getResources().getString(R.string.salary2) + " : " + salary);
				if (job.getZpCampany().getLogoUrl() != null) {
					paramsToShare.setImageUrl("http://mmm.jobshare.example" + job.getZpCampany().getLogoUrl());
				}
				paramsToShare.setTitle("【"+getResources().getString(R.string.recruit)+"】"+position);
				paramsToShare.setUrl(
						"http://mm.jobshare.example/phonePages/zhaopin?reqFrom=2&app=1&zpJobId=" + job.getZpJobId() + str_url);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_recrutment_show);

		// initViews creates the services and dialog that the handlers use, so it must run before
		// the load starts. jobId is set before the request so the handler's job load can read it.
		initViews();

		this.jobId = super.getIntent().getStringExtra("zpJobId");
		sysParameterService.loadParameterList(new String[] { "Salary_Section", "Language_Classes", "Company_Type", "Company_Size",
				"Degree_From", "Master_Degree", "Zp_Work_Time", "Industry_Type", "Company_Type", "Company_Size" }, parameterHandler);
	}


}
