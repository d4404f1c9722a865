/*
 * Edits the name of the current resume, offering a grid of common job titles to copy into the
 * field. The name passed in as "resumeName" is put in the field, and the HotJobNames parameter is
 * loaded in the language chosen by langPos. The grid adapter is handed the same hotJobHandler,
 * whose case 101 copies a picked title into the field. The confirm button, the save text and the
 * positive choice of the exit dialog all call saveResumeName the same way. On success saveHandler
 * returns result 102 with the new name under "name". The back icon and the back key both go
 * through showExitDialog, which closes at once when the field is empty or unchanged and otherwise
 * asks whether to save.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.ResumeApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.api.SysParameterApi;
import com.jalvatro.yipaiplay.ui.utils.CityButtonAdapter;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;

public class SelectUpdateResumeNameActivity extends BaseActivity {
	private ImageView backButton;
	private TextView titleView;
	private TextView saveView;
	private TextView nameEdit;
	private TextView nameInfoView;
	private TextView hotPosView;
	private GridView hotJobGrid;
	private Button confirmButton;
	private SysParameterApi parameterManager;
	private ResumeApi resumeManager;
	private SysConfigApi configManager;
	private ProgressDialog progressDialog;
	/**
	 * resumeName is null when the intent has no extra; equals(resumeName) is then false for any
	 * text.
	 */
	private String resumeName, hotJobNames[];
	// 1 = Chinese, 2 = English, 3 = Burmese
	private int langPos;

	private void initViews() {
		this.backButton = (ImageView) findViewById(R.id.back);
		this.titleView = (TextView) findViewById(R.id.title);
		this.saveView = (TextView) findViewById(R.id.save);
		this.nameEdit = (TextView) findViewById(R.id.name);
		this.nameInfoView = (TextView) findViewById(R.id.resumeName_info);
		this.hotPosView = (TextView) findViewById(R.id.hot_pos);
		this.hotJobGrid = (GridView) findViewById(R.id.gridView);
		this.confirmButton = (Button) findViewById(R.id.button);

		this.backButton.setOnClickListener(clickListener);
		this.confirmButton.setOnClickListener(clickListener);
		this.saveView.setOnClickListener(clickListener);

		configManager = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);
		resumeManager = (ResumeApi) DaoFactory.selectModel("ZpResume", this);
		parameterManager = (SysParameterApi) DaoFactory.selectModel(
				"SysParameter", this);
		// Leaves the layout's empty field, and so its hint, when no name was passed.
		if (resumeName != null && !resumeName.equals(""))
			this.nameEdit.setText(resumeName);
		// The reply arrives later on hotJobHandler, so the grid fills after the texts below are
		// set.
		parameterManager.loadParameterList(new String[] { "HotJobNames" },
				hotJobHandler);
		switch (langPos) {
		case 1:
			break;
		case 2:
			setEnglishTexts();
			break;
		case 3:
			setBurmeseTexts();
			break;
		default:
			break;
		}
	}

	private void setEnglishTexts() {
		this.titleView.setText("Modify the job post");
		this.saveView.setText("Save");
		this.nameEdit.setHint("Please Entered");
		this.nameInfoView
				.setText("Use name posts do your resume, such as: sales staff, waiters, salesmen,"
						+ " translation, guided tours, clerks, accountants, general workers / technicians,"
						+ " drivers, java programmers, cashiers, etc;Good resume name, recruiters will find you the first time!");
		this.hotPosView.setText("Select the job post");
		this.confirmButton.setText("Save");
	}

	private void setBurmeseTexts() {
		this.titleView.setText("\u1031\u101c\u103d\u103a\u102c\u1000\u1039\u1011\u102c\u1038\u101e\u100a\u1039\u1037\u101b\u102c\u1011\u1030\u1038\u103b\u1015\u1033\u103b\u1015\u1004\u1039\u101b\u1014\u1039");
		this.saveView.setText("\u101e\u102d\u1019\u1039\u1038\u1019\u100a\u1039");
		this.confirmButton.setText("\u101e\u102d\u1019\u1039\u1038\u1019\u100a\u1039");
		this.nameEdit.setHint("\u103b\u1016\u100a\u1039\u1037\u1005\u103c\u1000\u1039\u1015\u102b");
		this.nameInfoView
				.setText("\u101b\u102c\u1011\u1030\u1038\u103b\u1016\u1004\u1039\u1037\u101e\u1004\u1039\u1037\u1000\u102d\u102f\u101a\u1039\u1031\u101b\u1038\u101b\u102c\u1007\u101d\u1004\u1039\u1021\u1019\u100a\u1039\u103b\u1015\u1033\u101c\u102f\u102f\u1015\u1039\u1015\u102b(\u1025\u1015\u1019\u102c) \u1021\u1031\u101b\u102c\u1004\u1039\u1038\u101d\u1014\u1039\u1011\u1019\u1039\u1038,  Waiter, Marketing ,\u1005\u1000\u102c\u1038\u103b\u1015\u1014\u1039,Tourist guide, \u1005\u102c\u1031\u101b\u1038, \u1005\u102c\u1031\u101b\u1038\u1000\u102d\u102f\u1004\u1039,\u1021\u1031\u1011\u103c\u1031\u1011\u103c\u101c\u102f\u1015\u1039\u101e\u102c\u1038 /\u1005\u1000\u1039\u1019\u1088\u101c\u102f\u1015\u1039\u101e\u102c\u1038,\u101a\u102c\u1025\u1039\u1031\u1019\u102c\u1004\u1039\u1038 ,programmer , \u1031\u1004\u103c\u101b\u103d\u1004\u1039\u1038\u1005\u102c\u101b\u1004\u1039\u1038 \u1005\u101e\u100a\u1039\u1037 ;\u1021\u1019\u100a\u1039\u1031\u1000\u102c\u1004\u1039\u1038\u103b\u1016\u1004\u1039\u1037 \u101e\u1004\u1039\u1037\u1000\u102d\u102f\u1021\u103b\u1019\u1014\u1039\u1006\u1036\u102f\u1038\u101b\u103d\u102c\u1031\u1010\u103c\u1095\u108f\u102d\u102f\u1004\u1039\u101c\u102d\u1019\u1039\u1037\u1019\u100a\u1039\u104b ");
		this.hotPosView.setText("\u1031\u101c\u103d\u103a\u102c\u1000\u1039\u101c\u102d\u102f\u101e\u100a\u1039\u1037\u101b\u102c\u1011\u1030\u1038\u1031\u101b\u103c\u1015\u102b");
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button:
			case R.id.save:
				if (!TextUtils.isEmpty(nameEdit.getText().toString())) {
					// The comparison is case-sensitive, so "Driver" against "Driver" closes
					// without saving or setting a result, while "driver" is saved.
					if (nameEdit.getText().toString().equals(resumeName)) {
						finish();
					} else {
						resumeManager.saveResumeName(configManager.getZpResumeId(),
								nameEdit.getText().toString(), saveHandler);
						// A non-cancelable dialog blocks further taps until saveHandler dismisses
						// it, so one save is in flight at a time from this screen.
						progressDialog = new ProgressDialog(
								SelectUpdateResumeNameActivity.this);
						progressDialog.setIndeterminate(false);
						progressDialog.setCancelable(false);
						progressDialog.setMessage(getResources().getString(
								R.string.czz));
						progressDialog.show();
					}
				} else {
					// Only langPos 2 gets English. Every other value, 3 included, gets the Chinese
					// message.
					switch (langPos) {
					case 1:
						MessageUtils2.showToast("您的简历名不能为空", SelectUpdateResumeNameActivity.this);
						break;
					case 2:
						MessageUtils2.showToast("Your resume name can not be empty",
								SelectUpdateResumeNameActivity.this);
						break;
					default:
						MessageUtils2.showToast("您的简历名不能为空", SelectUpdateResumeNameActivity.this);
						break;
					}

				}
				break;
			case R.id.back:
				showExitDialog();
				break;
			}
		}
	};
	private Handler saveHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			// Dismissed first so the dialog closes on every outcome, success or not.
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			switch (msg.what) {
			case 1:
				// Success needs both what == 1 and an applyAction value of "1". Any other reply
				// shows the network error and keeps the screen open for a retry.
				if (msg.getData().getString(Constants.applyAction)
						.equals("1")) {
					try {
						MessageUtils2.showToast(
								getString(R.string.save_ress),
								SelectUpdateResumeNameActivity.this);
					} catch (Exception e) {
						e.printStackTrace();
					}
					Intent i = new Intent();
					// The caller can show the new name from this extra without reloading the
					// resume.
					i.putExtra("name", nameEdit.getText().toString());
					setResult(102, i);
					finish();
				} else
					try {
						MessageUtils2.showToast(
								getString(R.string.network_err),
								SelectUpdateResumeNameActivity.this);
					} catch (Exception e) {
						e.printStackTrace();
					}
				break;
			default:
				try {
					MessageUtils2.showToast(
							getString(R.string.network_err),
							SelectUpdateResumeNameActivity.this);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};
	private Handler hotJobHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String lang;
				// langPos 1 maps to "zh", 2 to "en", and any other value to "bd", the same mapping
				// as the language list screen.
				switch (langPos) {
				case 1:
					lang = "zh";
					break;
				case 2:
					lang = "en";
					break;
				default:
					lang = "bd";
				}
				hotJobNames = parameterManager.getParameterArray(
						"HotJobNames", lang);
				// hotJobNames is replaced on each load, and the adapter shows the array for the
				// current language.
				hotJobGrid.setAdapter(new CityButtonAdapter(
						SelectUpdateResumeNameActivity.this, hotJobNames,
						hotJobHandler));
				break;
			// A hot job name was picked in the grid
			case 101:
				nameEdit.setText(msg.getData().getString("name"));
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_update_resume_name);
		langPos = super.getIntent().getIntExtra("langpos", 1);
		this.resumeName = super.getIntent().getStringExtra("resumeName");
		initViews();
	}

	private void showExitDialog() {
		String msg, yesStr, noStr;
		// Here, unlike the empty-name toast, every value other than 1 and 2 gets the
		// Burmese-script set.
		switch (langPos) {
		case 1:
			msg = "需要保存编辑并返回吗？";
			yesStr = "保存";
			noStr = "取消";
			break;
		case 2:
			msg = "Are you sure quit to edit and back?";
			yesStr = "Save";
			noStr = "Cancel";
			break;
		default:
			msg = "\u1010\u100a\u1039\u1038\u103b\u1016\u1010\u1039\u1019\u101c\u102f\u1015\u1039\u1031\u1010\u102c\u1037\u1018\u1032\u1031\u1014\u102c\u1000\u1039\u103b\u1015\u1014\u1039\u101c\u103d\u100a\u1039\u1037\u1019\u100a\u1039\u1031\u101e\u1001\u103a\u102c\u101c\u102c\u1038?";
			yesStr = "\u101e\u102d\u1019\u1039\u1038\u1019\u100a\u1039";
			noStr = "\u1015\u101a\u1039\u1016\u103a\u1000\u1039";
			break;
		}
		// An empty field or an unchanged name closes without asking, so the dialog only appears
		// when there is a real edit to keep or drop.
		if (!TextUtils.isEmpty(nameEdit.getText().toString())) {
			if (nameEdit.getText().toString().equals(resumeName)) {
				finish();
			} else {
				new AlertDialog.Builder(this)
						.setMessage(msg)
						.setNegativeButton(noStr,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										// The negative choice discards the edit; the screen closes
										// with no result set by this class.
										dialog.dismiss();
										finish();
									}
								})
						.setPositiveButton(yesStr,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										// Same save path as the confirm button: closing and result
										// 102 happen in saveHandler, not here.
										resumeManager.saveResumeName(configManager
												.getZpResumeId(), nameEdit
												.getText().toString(),
												saveHandler);
										progressDialog = new ProgressDialog(
												SelectUpdateResumeNameActivity.this);
										progressDialog.setIndeterminate(false);
										progressDialog.setCancelable(false);
										progressDialog
												.setMessage(getResources()
														.getString(R.string.czz));
										progressDialog.show();
									}
								}).show();
			}
		} else
			finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handled; repeat events from a held key go to super.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			showExitDialog();
			// Returning true consumes the key, so the default back handling does not close the
			// screen before the dialog decides.
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}
}
