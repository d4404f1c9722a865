/*
 * Shows how many times the user's resume has been viewed and offers three language versions of it
 * to open. initView binds the buttons and asks the SysConfig manager for the view count, which
 * resumeHandler formats into the info text. Each language button sets langPos and then opens
 * SelectUpdateResumeInfoActivity with it.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.ResumeApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;

public class SelectUpdateResumeActivity extends BaseActivity {

	private RelativeLayout enResButton;
	private RelativeLayout zhResButton;
	private RelativeLayout bdResButton;

	private TextView resumeInfoText;

	private SysConfigApi sysConfigManager;
	private ResumeApi zpResumeManager;

	/**
	 * 1 for zh, 2 for en, 3 for bd; each button sets it just before openResumeInfo reads it.
	 */
	private int langPos = 1;

	private ScrollView scrollView;

	private ImageView backButton;

	private void initView() {

		backButton=(ImageView)findViewById(R.id.back);

		enResButton = (RelativeLayout) findViewById(R.id.en_res);
		zhResButton = (RelativeLayout) findViewById(R.id.zh_res);
		bdResButton = (RelativeLayout) findViewById(R.id.bd_res);

		scrollView = (ScrollView) findViewById(R.id.scrollView);
		resumeInfoText = (TextView) findViewById(R.id.llcs);

		scrollView.setVisibility(View.VISIBLE);

		backButton.setOnClickListener(clickListener);
		enResButton.setOnClickListener(clickListener);
		zhResButton.setOnClickListener(clickListener);
		bdResButton.setOnClickListener(clickListener);

		zpResumeManager = (ResumeApi) DaoFactory.selectModel("ZpResume", SelectUpdateResumeActivity.this);
		sysConfigManager = (SysConfigApi) DaoFactory.selectModel("SysConfig", SelectUpdateResumeActivity.this);
		// The reply arrives in resumeHandler; until then the info text stays as the layout defines
		// it.
		sysConfigManager.getMyLookCount(resumeHandler);
	}

	private Handler resumeHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			// Stops view updates for a reply arriving after the screen is destroyed.
			if (SelectUpdateResumeActivity.this.isDestroyed) {
				return;
			}
			switch (msg.what) {
			case 1:

				Bundle data = msg.getData();
				String info = data.getString(Constants.applyAction);

				// The count string is placed into the jianlizuijll format and parsed as HTML, so
				// markup in the resource is rendered rather than shown. Any what other than 1
				// leaves the text unchanged.
				String infoText = getResources().getString(R.string.jianlizuijll, info);
				resumeInfoText.setText(Html.fromHtml(infoText));

				break;
			default:
				break;
			}
		}
	};

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
				case R.id.back:
					finish();
					break;
				case R.id.en_res:

					langPos = 2;
					openResumeInfo();
					break;
				case R.id.zh_res:

					langPos = 1;
					openResumeInfo();
					break;
				case R.id.bd_res:

					langPos = 3;
					openResumeInfo();
					break;
			}

		}
	};

	private void openResumeInfo() {
		Intent intent = new Intent(SelectUpdateResumeActivity.this, SelectUpdateResumeInfoActivity.class);
		// The info screen gets "langpos" as the int 1, 2 or 3 and is started with request code
		// 101.
		intent.putExtra("langpos", langPos);

		startActivityForResult(intent, 101);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_update_resume);

		initView();
	}
}
