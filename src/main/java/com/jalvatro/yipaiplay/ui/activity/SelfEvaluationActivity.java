/*
 * Lets the user edit a free-text self-evaluation and returns it to the caller as the "self" extra
 * with result code 104. onCreate prefills the text from the incoming "self" extra and picks labels
 * by the "language" extra. Save always returns a result, using an empty string when the text is
 * blank. The back button and the back key return one only when there is text.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;

/**
 * 编辑简历 - 自我评估
 * 
 */
public class SelfEvaluationActivity extends BaseActivity {
	private ImageView backButton; // 返回按钮
	private TextView saveText; // 保存按钮
	private TextView title; // 标题
	private EditText selfText; // 评论内容
	/**
	 * Read from the "language" extra, default 0; 1 and 2 pick Chinese and English labels, and any
	 * other value the third set.
	 */
	private int language10;

	/**
	 * 初始化控件
	 */
	private void initViews() {
		// 控件实例通过findViewById()获得
		backButton = (ImageView) findViewById(R.id.back);
		saveText = (TextView) findViewById(R.id.save);
		selfText = (EditText) findViewById(R.id.selfText);
		title = (TextView) findViewById(R.id.company_name);// 更改内容
		

		backButton.setOnClickListener(clickListener);
		saveText.setOnClickListener(clickListener);
	};

	/**
	 * 点击事件监听器
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 返回
			case R.id.back: {
				// Blank or whitespace-only text sets no result, so the caller gets the default
				// result code instead of 104.
				if (!TextUtils.isEmpty(selfText.getText().toString().trim())) {
					Intent intent = new Intent();
					intent.putExtra("self", selfText.getText().toString());
					SelfEvaluationActivity.this.setResult(104,
							intent);

				}
				finish();
				break;
			}

			// 保存
			case R.id.save: {
				// Unlike back, save always replies with 104, sending an empty string for blank
				// text.
				if (!TextUtils.isEmpty(selfText.getText().toString().trim())) {
					Intent intent = new Intent();
					intent.putExtra("self", selfText.getText().toString());
					SelfEvaluationActivity.this.setResult(104,
							intent);

					finish();
				} else {

					Intent intent = new Intent();
					intent.putExtra("self", "");
					SelfEvaluationActivity.this.setResult(104,
							intent);

					finish();
				}
				break;
			}
			}
		}
	};

	/**
	 * 创建Activity时执行
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置无标题样式
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_self_evaluation);

		// Views are bound before the extras are read, because the prefill and the labels below
		// write to them.
		initViews();
		String self = super.getIntent().getStringExtra("self");

		// 获取语言格式
		language10 = super.getIntent().getIntExtra("language", 0);
		if (self != null && self.length() > 0) {
			selfText.setText(self);
		}

		switch (language10) {
		case 1:
			selfText.setHint("请输入您的自我介绍");
			saveText.setText("保存");
			title.setText("自我介绍");
			break;
		case 2:
			selfText.setHint("Please enter a self-introduction");
			saveText.setText("Save");
			title.setText("Self-assessment");
			break;
		default:
			selfText.setHint("\u1031\u101b\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b");
			saveText.setText("\u101e\u102d\u1019\u1039\u1038\u1006\u100a\u1039\u1038 ");
			title.setText("\u1019\u102d\u1019\u102d\u1000\u102d\u102f\u101a\u1039\u1000\u102d\u102f\u1019\u102d\u1010\u1039\u1006\u1000\u1039\u1015\u102b");
			break;
		}
	}

	/**
	 * 重写返回按键逻辑
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {

			// This check does not trim, so text made only of spaces is still returned here, unlike
			// with the on-screen back button.
			if (!TextUtils.isEmpty(selfText.getText().toString())) {
				Intent intent = new Intent();
				intent.putExtra("self", selfText.getText().toString());
				SelfEvaluationActivity.this.setResult(104,
						intent);

			}
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
