/*
 * Lets the user type a single free text and hands it back to the caller as the "desc" extra with
 * result code 101. The caller chooses the label language through "langpos" and may prefill the
 * text through "desc". A watcher keeps a character-count label in step with each edit, and the
 * back key, back button and save control each close the screen.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;

public class InputContextSimpleActivity extends BaseActivity {

	private ImageView backView;// 返回
	private TextView saveView;// 保存
	private TextView countView;// 字数统计
	private EditText inputEdit;// 内容
	private TextView titleView;
	/**
	 * 1 keeps the layout's texts and 2 switches to English. 3 uses the third set of strings, and
	 * any other value leaves the layout texts while the counter uses the third format.
	 */
	private int languagePos = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_input_context_simple);

		languagePos = super.getIntent().getIntExtra("langpos", 1);

		initViews();

		String desc = super.getIntent().getStringExtra("desc");
		if (desc != null) {
			inputEdit.setText(desc);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 limits this to the first key event, so holding back does not act
		// again. Returning true consumes the key after this code has set the result and finished.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (!TextUtils.isEmpty(inputEdit.getText().toString())) {
				Intent data = new Intent();
				data.putExtra("desc", inputEdit.getText().toString());
				InputContextSimpleActivity.this.setResult(101, data);
				InputContextSimpleActivity.this.finish();
			} else {
				// Empty text finishes with the result set in initViews, which carries no "desc".
				InputContextSimpleActivity.this.finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initViews() {
		backView = (ImageView) findViewById(R.id.back);
		saveView = (TextView) findViewById(R.id.save);
		countView = (TextView) findViewById(R.id.shurru);
		inputEdit = (EditText) findViewById(R.id.editText);
		titleView = (TextView) findViewById(R.id.title);
		saveView.setText("保存");

		switch (languagePos) {
		case 1:
			break;
		case 2:
			saveView.setText("Save");
			inputEdit.setHint("Please Enter");
			countView.setText("Entered 0");
			titleView.setText("Input");
			break;
		case 3:
			titleView.setText(" \u1021\u1031\u107e\u1000\u102c\u1004\u1039\u1038\u1021\u101b\u102c\u1031\u101b\u1038\u1015\u102b  ");
			saveView.setText("\u101e\u102d\u1019\u1039\u1038\u1006\u100a\u1039\u1038");
			inputEdit.setHint("\u1031\u101b\u1038\u103b\u1016\u100a\u1039\u1037\u1015\u102b ");
			countView.setText("0 \u1031\u101b\u1038\u103b\u1016\u100a\u1039\u1037\u103b\u1015\u102e\u1038");
			break;
		}

		inputEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// s.length() counts characters, e.g. typing "abc" in English mode shows "Entered
				// 3".
				switch (languagePos) {
				case 1:
					countView.setText("已输入  " + s.length());
					break;
				case 2:
					countView.setText("Entered  " + s.length());
					break;
				default:
					countView.setText(s.length() + " \u1031\u101b\u1038\u103b\u1016\u100a\u1039\u1037\u103b\u1015\u102e\u1038");
					break;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		backView.setOnClickListener(clickListener);
		saveView.setOnClickListener(clickListener);

		// Sets a default result of 101 with no extras, so a finish without text still reports 101
		// rather than RESULT_CANCELED.
		Intent data = new Intent();
		InputContextSimpleActivity.this.setResult(101, data);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				if (!TextUtils.isEmpty(inputEdit.getText().toString())) {
					Intent data = new Intent();
					data.putExtra("desc", inputEdit.getText().toString());
					InputContextSimpleActivity.this.setResult(101, data);
					InputContextSimpleActivity.this.finish();
				} else {
					InputContextSimpleActivity.this.finish();
				}
				break;
			case R.id.save:
				// Save with empty text does nothing, and the screen stays open.
				if (!TextUtils.isEmpty(inputEdit.getText().toString())) {
					Intent data = new Intent();
					data.putExtra("desc", inputEdit.getText().toString());
					InputContextSimpleActivity.this.setResult(101, data);
					InputContextSimpleActivity.this.finish();
				}
				break;
			}
		}
	};

}
