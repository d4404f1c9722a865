/*
 * Edits a comma-separated list of job title words in an EditText, next to a grid of suggested
 * words loaded asynchronously for "FuncTypeWords". Each text edit pushes the split words into the
 * grid adapter's selection, and each grid tap posts to selectHandler, which rewrites the text from
 * the adapter's selection, so the two stay in step. The starting text comes from the "fun" extra.
 * Saving returns the text under "fun" with result code 101, and leaving with text that differs
 * from the start asks whether to save first.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.jalvatro.yipaiplay.api.SysParameterApi;
import com.jalvatro.yipaiplay.ui.utils.MultiSelectGridAdapter;
import com.jalvatro.yipaiplay.ui.utils.MyGridView;
import com.jalvatro.yipaiplay.utils.DaoFactory;

import java.util.ArrayList;
import java.util.List;

public class SelectFunctionInputActivity extends  BaseActivity{

	private ImageView backButton;
	private TextView saveButton;
	private TextView titleView;
	private EditText nameInput;
	private MyGridView gridView;
	private TextView resumeNameInfoView;
	private TextView hotPosView;
	private TextView confirmButton;

	/**
	 * Set from the "fun" extra when that extra is present, and empty otherwise; handleBack
	 * compares the current text against it.
	 */
	private String initialValue = "";

	/**
	 * Language code from the "language" extra, default 0. initViews relabels only for codes 2 and
	 * 3, while handleBack and wordHandler give codes 1 and 2 their own branches and every other
	 * code the default.
	 */
	private int language7 = 0;

	/**
	 * Created in wordHandler after the word list loads; it stays null until then.
	 */
	private MultiSelectGridAdapter adapter;

	private SysParameterApi sysParameterDao;

	private void initViews(){
		backButton = (ImageView) findViewById(R.id.back);
		saveButton = (TextView) findViewById(R.id.save);
		titleView = (TextView) findViewById(R.id.title);
		nameInput = (EditText) findViewById(R.id.name);
		gridView = (MyGridView) findViewById(R.id.gridView);
		resumeNameInfoView = (TextView) findViewById(R.id.resumeName_info);
		hotPosView = (TextView) findViewById(R.id.hot_pos);
		titleView = (TextView) findViewById(R.id.title);
		confirmButton = (TextView) findViewById(R.id.button);

		backButton.setOnClickListener(onClickListener);
		saveButton.setOnClickListener(onClickListener);
		confirmButton.setOnClickListener(onClickListener);

		// The trailing comma lets the next typed word follow a separator; "Driver" is shown as
		// "Driver,".
		if(initialValue != null && !initialValue.equals("")){
			nameInput.setText(initialValue + ",");
		}

		switch (this.language7) {
			case 3:
				saveButton.setText("\u101e\u102d\u1019\u1039\u1038\u1006\u100a\u1039\u1038");
				nameInput.setHint("\u103b\u1016\u100a\u1039\u1037\u1005\u103c\u1000\u1039\u1015\u102b");
				resumeNameInfoView.setText("\u101b\u102c\u1011\u1030\u1038\u1021\u1019\u100a\u1039\u1000\u102d\u102f\u103b\u1016\u100a\u1039\u1037\u103b\u1015\u102e\u1038spacebar\u103b\u1016\u1004\u1039\u1037\u103b\u1001\u102c\u1038\u1015\u102b");
				hotPosView.setText("\u1031\u101b\u103c\u1038\u1001\u103a\u101a\u1039\u101b\u101e\u100a\u1039\u1037\u101b\u102c\u1011\u1030\u1038\u1021\u1019\u100a\u1039");
				titleView.setText("\u1005\u103c\u1019\u1039\u1038\u1031\u1006\u102c\u1004\u1039\u108f\u102f\u102d\u1004\u1039\u1019\u103d\u1030");
				confirmButton.setText("\u101e\u102d\u1019\u1039\u1038\u1006\u100a\u1039\u1038");
				break;
			case 2:
				saveButton.setText("Save");
				nameInput.setHint("Please enter");
				resumeNameInfoView.setText("Please enter a job title,Separated by commas");
				hotPosView.setText("Select the job title");
				titleView.setText("Job Title");
				confirmButton.setText("Save");
				break;

		}
		sysParameterDao = (SysParameterApi) DaoFactory.selectModel("SysParameter", SelectFunctionInputActivity.this);
		// Loading is asynchronous; the grid is built when wordHandler receives message 1, not
		// here.
		sysParameterDao.loadParameterList(new String[] { "FuncTypeWords" }, wordHandler);

		nameInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() != 0) {
					String[] values = s.toString().split(",");
					List<String> selected = new ArrayList<String>();
					for (String value : values) {
						selected.add(value);
					}
					SelectFunctionInputActivity.this.adapter.setSelected(selected);
				} else {
					SelectFunctionInputActivity.this.adapter.setSelected(new ArrayList<String>());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});


	}

	private void handleBack() {
		// Empty text, or text equal to initialValue, closes the activity without setting a result;
		// any other text raises the save prompt.
		if (!TextUtils.isEmpty(nameInput.getText().toString())) {
			if (!initialValue.equals(nameInput.getText().toString())) {
				String title;
				String positive;
				String negative;
				switch (this.language7) {
					case 1:
						title = "需要保存编辑并返回吗？";
						positive = "保存";
						negative = "取消";
						break;
					case 2:
						title = "Are you sure quit to edit and back?";
						positive = "Save";
						negative = "Cancel";
						break;
					default:
						title = "\u1010\u100a\u1039\u1038\u103b\u1016\u1010\u1039\u1019\u101c\u102f\u1015\u1039\u1031\u1010\u102c\u1037\u1018\u1032\u1031\u1014\u102c\u1000\u1039\u103b\u1015\u1014\u1039\u101c\u103d\u100a\u1039\u1037\u1019\u100a\u1039\u1031\u101e\u1001\u103a\u102c\u101c\u102c\u1038?";
						positive = "\u101e\u102d\u1019\u1039\u1038\u1019\u100a\u1039";
						negative = "\u1015\u101a\u1039\u1016\u103a\u1000\u1039";
						break;
				}
				// The negative button finishes with no result, so the caller keeps its old value;
				// the positive button returns the text under "fun" with code 101.
				new AlertDialog.Builder(SelectFunctionInputActivity.this)
						.setMessage(title)
						.setNegativeButton(negative,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										SelectFunctionInputActivity.this.finish();
									}
								}
						).setPositiveButton(positive,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent();
								intent.putExtra("fun", nameInput.getText().toString());
								setResult(101, intent);
								SelectFunctionInputActivity.this.finish();
							}
						}).show();
			}else{
				finish();
			}
		}else{
			finish();
		}
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.back:
					handleBack();
					break;
				case R.id.button:
				case R.id.save:
					// Empty text is ignored and the activity stays open.
					if (!TextUtils.isEmpty(nameInput.getText().toString())) {
						Intent intent = new Intent();
						intent.putExtra("fun", nameInput.getText().toString());
						setResult(101, intent);
						SelectFunctionInputActivity.this.finish();
					}
					break;
			}
		}
	};

	/**
	 * Message 1 means the "FuncTypeWords" list has loaded. The language code picks the "zh", "en"
	 * or "bd" values, and those become the grid's items.
	 */
	private Handler wordHandler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
				case 1:


					String[] items;
					switch (SelectFunctionInputActivity.this.language7) {
						case 1:
							items = sysParameterDao.getParameterValues("FuncTypeWords", "zh");
							break;
						case 2:
							items = sysParameterDao.getParameterValues("FuncTypeWords", "en");
							break;
						default:
							items = sysParameterDao.getParameterValues("FuncTypeWords", "bd");
							break;
					}

					// The adapter gets selectHandler so that grid taps can rewrite the text field.
					adapter = new MultiSelectGridAdapter(SelectFunctionInputActivity.this, items, selectHandler);
					gridView.setAdapter(adapter);

					// The watcher was added after the starting text was set and before this
					// adapter existed, so the starting words are selected here.
					if (initialValue != null && !initialValue.equals("")) {
						List<String> selected = new ArrayList<String>();
						String[] values = initialValue.split(",");
						for (String value : values) {
							selected.add(value);
						}
						adapter.setSelected(selected);
					}

					break;
				default:
					break;
			}
		}
	};

	private Handler selectHandler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
				case 1:
					// Builds the text with a comma after each word, so [Driver, Cook] becomes
					// "Driver,Cook,". setText fires the text watcher, which sets the same words
					// back into the adapter.
					List<String> selectedValues = adapter.getSelected();
					String value = "";
					for (int i = 0; i < selectedValues.size(); i++) {
						value += selectedValues.get(i) + ",";
					}
					nameInput.setText(value);
					break;
				default:
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_update_fumction_input);

		// The extra is read twice, and it replaces the empty default only when it is present.
		if(super.getIntent().getStringExtra("fun") != null){
			initialValue = super.getIntent().getStringExtra("fun");
		}

		language7 = super.getIntent().getIntExtra("language", 0);

		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {


		// The hardware back key follows the same path as the back button, including the save
		// prompt.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			handleBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
