/*
 * Edits one work-experience entry of a résumé in one of three language variants chosen by the
 * "langpos" extra: 1 maps to the plain fields, 2 to the En fields, and any other value to the Bd
 * fields. onCreate reads the entry and snapshots its toString() as a baseline. initViews wires the
 * controls and fills them through refreshFields. The description is edited in a separate activity
 * whose reply lands in onActivityResult. Save and delete go through ResumeApi with a Handler
 * callback; each shows a non-cancellable progress dialog that the handler dismisses before
 * reporting and, on success, finishing with result 102.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.ResumeApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.bean.ZpUserWork;

import java.util.Calendar;
import java.util.Locale;

/**
 * 编辑简历 - 工作经验信息
 * 
 */
public class SelectUpdateResumeWorkExpInfoActivity extends BaseActivity {
	private ImageView backButton; // 返回按钮
	private TextView saveText; // 保存按钮
	private TextView title; // 标题
	private TextView deleteText; // 删除...
	private Button saveButton; // 保存简历

	private TextView camnameText; // 公司名称
	private TextView posnameText; // 职位名称
	private TextView desc_Text; // 工作内容

	private EditText camname; // 公司名称
	private EditText posname; // 职位名称
	private TextView desc; // 工作内容
	private RelativeLayout descLay; // 工作内容

	/**
	 * The entry being edited, taken from the "userWork" extra. The text fields, the description
	 * reply and save all write into it, and its toString() is compared with originalJson to detect
	 * edits.
	 */
	private ZpUserWork userWork;

	/**
	 * In every switch below, 1, 2 or any other value selects the plain, En or Bd field set; the
	 * initial 1 is overwritten in onCreate.
	 */
	private int languagePos = 1; // 语言版本

	private Calendar calendar = Calendar.getInstance(Locale.CHINA); // 日历
	private ResumeApi resumeManager;
	private SysConfigApi sysConfig;

	/**
	 * Created in save() and in the delete confirmation, and dismissed at the start of both
	 * handlers.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Snapshot of userWork.toString() taken in onCreate before any edit; handleBack compares
	 * against it to tell whether anything changed.
	 */
	private String originalJson;

	/**
	 * 初始化控件
	 */
	private void initViews() {
		// 控件实例通过findViewById()获得
		backButton = (ImageView) findViewById(R.id.back);
		saveText = (TextView) findViewById(R.id.save);
		descLay = (RelativeLayout) findViewById(R.id.descLay);

		title = (TextView) findViewById(R.id.title);
		camnameText = (TextView) findViewById(R.id.camnameText);
		posnameText = (TextView) findViewById(R.id.posnameText);
		desc_Text = (TextView) findViewById(R.id.desc_Text);
		desc = (TextView) findViewById(R.id.desc);

		deleteText = (TextView) findViewById(R.id.del);
		camname = (EditText) findViewById(R.id.camname);
		posname = (EditText) findViewById(R.id.posname);
		saveButton = (Button) findViewById(R.id.button);

		backButton.setOnClickListener(clickListener);

		deleteText.setOnClickListener(clickListener);
		saveText.setOnClickListener(clickListener);
		saveButton.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		descLay.setOnClickListener(clickListener);

		// Both APIs are looked up by model name; resumeManager performs the save and delete
		// requests, and sysConfig holds the résumé id as a String.
		resumeManager = (ResumeApi) DaoFactory.selectModel("ZpResume", this);
		sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);

		// Language 1 keeps the layout's own labels, and 2 and 3 overwrite them; any other value
		// keeps the layout labels but still uses the Bd fields elsewhere.
		switch (languagePos) {
		case 1:

			break;
		case 2:
			this.setEnglishLabels();
			break;
		case 3:
			this.setBurmeseLabels();
			break;
		}

		// Runs after the labels are set, so the filled values and the delete link follow the
		// chosen language.
		this.refreshFields();
	};

	/**
	 * Company and position must be non-blank after trimming, and the description for the current
	 * language must have been set (non-null) through the description screen. Otherwise a "must
	 * fill" toast is shown and nothing is sent.
	 */
	private void save() {
		if (!TextUtils.isEmpty(camname.getText().toString().trim())
				&& !TextUtils.isEmpty(posname.getText().toString().trim())) {

			switch (languagePos) {
			case 1: {
				if (userWork.getWorkDesc() == null) {
					MessageUtils2.showToast(this.getString(R.string.bixu_tian),
							this);
					return;
				}
			}
				break;
			case 2: {
				if (userWork.getEnWorkDesc() == null) {
					MessageUtils2.showToast(this.getString(R.string.bixu_tian),
							this);
					return;
				}
			}
				break;
			default: {
				if (userWork.getBdWorkDesc() == null) {
					MessageUtils2.showToast(this.getString(R.string.bixu_tian),
							this);
					return;
				}

			}
				break;
			}

			// The id is kept as text in sysConfig and converted here. When sysConfig has none, the
			// entry stays without one, and saveHandler later fills sysConfig from the server
			// reply.
			if (sysConfig.getZpResumeId() != null) {
				userWork.setZpResumeId(Integer.parseInt(sysConfig.getZpResumeId()));
			}

			switch (languagePos) {
			case 1:
				// The untrimmed text is stored; trimming was used only for the emptiness check.
				userWork.setCampanyName(camname.getText().toString());
				userWork.setPositionName(posname.getText().toString());
				break;
			case 2:
				userWork.setEnCampanyName(camname.getText().toString());
				userWork.setEnPositionName(posname.getText().toString());
				break;

			default:
				userWork.setBdCampanyName(camname.getText().toString());
				userWork.setBdPositionName(posname.getText().toString());
				break;
			}

			// The request starts before the dialog is built; the dialog is non-cancellable, so the
			// user waits for saveHandler to dismiss it.
			resumeManager.saveWork(userWork, saveHandler);

			progressDialog = new ProgressDialog(this);
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog
					.setMessage(getResources().getString(R.string.czz));
			progressDialog.show();

		} else {
			MessageUtils2.showToast(this.getString(R.string.bixu_tian), this);
			return;
		}
	}

	/**
	 * Asks for confirmation in the current language and, on OK, sends a delete request for this
	 * entry's id. The cancel button has no listener, so it only closes the dialog.
	 */
	private void confirmDelete() {
		String title;
		String message;
		String okText;
		String cancelText;

		switch (languagePos) {
		case 1:
			title = "删除";
			message = "确定要删除吗？";
			okText = "确定";
			cancelText = "取消";
			break;
		case 2:
			title = "Delete";
			message = "You sure you want to delete it?";
			okText = "Enter";
			cancelText = "Cancel";
			break;
		default:
			title = "\u1015\u101a\u1039\u1016\u103a\u1000\u1039\u101e\u100a\u1039";
			message = "\u1015\u101a\u1039\u1016\u103a\u1000\u1039\u101b\u1014\u1039\u1031\u101e\u103b\u1001\u102c\u1015\u102b\u101e\u101c\u102c\u1038?";
			okText = "\u1031\u101e\u1001\u103a\u102c";
			cancelText = "\u1015\u101a\u1039\u1016\u103a\u1000\u1039";
			break;
		}

		new AlertDialog.Builder(this)
				.setTitle(title)
				.setMessage(message)
				.setNegativeButton(cancelText, null)
				.setPositiveButton(
						okText,

						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

								// deleteHandler reports the outcome and dismisses the progress
								// dialog created just below.
								resumeManager.deleteWork(
										userWork.getZpUserWorkId(),
										deleteHandler);

								progressDialog = new ProgressDialog(
										SelectUpdateResumeWorkExpInfoActivity.this);
								progressDialog.setIndeterminate(false);
								progressDialog.setCancelable(false);
								progressDialog.setMessage(getResources()
										.getString(R.string.czz));
								progressDialog.show();

							}
						}).show();
	}

	/**
	 * 打开工作内容输入页面
	 */
	private void openDescInput() {
		// Passes the language and, when present, the existing description for that language so the
		// input screen can prefill.
		Intent intent = new Intent(this, InputContextSimpleActivity.class);
		intent.putExtra("langpos", languagePos);

		switch (languagePos) {
		case 1:

			if (userWork.getWorkDesc() != null)
				intent.putExtra("desc", userWork.getWorkDesc());
			break;
		case 2:
			if (userWork.getEnWorkDesc() != null)
				intent.putExtra("desc", userWork.getEnWorkDesc());
			break;

		default:
			if (userWork.getBdWorkDesc() != null)
				intent.putExtra("desc", userWork.getBdWorkDesc());

			break;
		}
		// onActivityResult matches 0x65 against the result code, so the input screen must reply
		// with that code for the description to be taken.
		this.startActivityForResult(intent, 0x65);
	}

	/**
	 * Replaces the layout's labels and hints with English text for language 2.
	 */
	private void setEnglishLabels() {
		title.setText("Modify Work experience");
		saveText.setText("Save");
		saveButton.setText("Save");
		deleteText.setText("Remove modification work experience");
		camnameText.setText("Company name");
		posnameText.setText("Position name");
		desc_Text.setText("Work description");
		desc.setHint("Please enter");
		camname.setHint("Please enter");
		posname.setHint("Please enter");

	}

	/**
	 * Same set of labels and hints for language 3, written as escaped Unicode.
	 */
	private void setBurmeseLabels() {
		title.setText("\u103b\u1015\u1033\u103b\u1015\u1004\u1039\u101b\u1014\u1039");
		saveText.setText("\u101e\u102d\u1019\u1039\u1038\u1006\u100a\u1039\u1038");
		saveButton.setText("\u101e\u102d\u1019\u1039\u1038\u1006\u100a\u1039\u1038");
		deleteText.setText("\u1015\u101a\u1039\u1016\u103a\u1000\u1039\u101b\u1014\u1039");
		camnameText.setText("\u1000\u102f\u1019\u1078\u100f\u102e\u1021\u1019\u100a\u1039");
		posnameText.setText("\u101c\u102f\u1015\u1039\u1000\u102d\u102f\u1004\u1039\u101e\u100a\u1039\u1037\u101b\u102c\u1011\u1030\u1038");
		desc_Text.setText("\u1021\u101c\u102f\u1015\u1039\u1021\u1000\u102d\u102f\u1004\u1039\u1021\u1031\u101e\u1038\u1005\u102d\u1010\u1039");
		desc.setHint("\u103b\u1016\u100a\u1039\u1037\u1005\u103c\u1000\u1039\u1015\u102b");
		camname.setHint("\u103b\u1016\u100a\u1039\u1037\u1005\u103c\u1000\u1039\u1015\u102b");
		posname.setHint("\u103b\u1016\u100a\u1039\u1037\u1005\u103c\u1000\u1039\u1015\u102b");
	}

	/**
	 * Shows the delete link and fills the fields only when the entry already has a résumé id;
	 * otherwise the link is hidden and the fields stay empty. The description row shows only the
	 * stored text's length, e.g. a 12-character English description gives "Entered12".
	 */
	private void refreshFields() {
		if (userWork.getZpResumeId() != null) {
			deleteText.setVisibility(View.VISIBLE);
			// setFlags replaces all paint flags with the underline flag alone, so anti-aliasing
			// has to be switched back on on the next line.
			deleteText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			deleteText.getPaint().setAntiAlias(true);

			switch (languagePos) {
			case 1:
				camname.setText(userWork.getCampanyName());
				posname.setText(userWork.getPositionName());

				// 工作描述
				if (userWork.getWorkDesc() != null)
					desc.setText("已输入" + userWork.getWorkDesc().length());
				break;
			case 2:
				camname.setText(userWork.getEnCampanyName());
				posname.setText(userWork.getEnPositionName());

				// 工作描述
				if (userWork.getEnWorkDesc() != null)
					desc.setText("Entered" + userWork.getEnWorkDesc().length());
				break;

			default:
				camname.setText(userWork.getBdCampanyName());
				posname.setText(userWork.getBdPositionName());

				// 工作描述
				if (userWork.getBdWorkDesc() != null)
					desc.setText(userWork.getBdWorkDesc().length()
							+ " \u1031\u101b\u1038\u103b\u1016\u100a\u1039\u1037\u103b\u1015\u102e\u1038 ");
				break;
			}

		} else {
			deleteText.setVisibility(View.GONE);
		}
	}

	/**
	 * 点击事件监听器
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 返回
			case R.id.back: {
				handleBack();
				break;
			}
			case R.id.del: {
				confirmDelete();
				break;
			}
			case R.id.descLay: {
				openDescInput();
				break;
			}
			// 保存简历
			case R.id.save:
			// The header save link and the bottom button share save(), including its validation.
			case R.id.button: {
				save();
				break;
			}
			}
		}
	};

	/**
	 * what == 1 means the request completed, and only a value of exactly "1" under
	 * Constants.applyAction counts as deleted. Any other what shows the network-error toast.
	 */
	private Handler deleteHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			progressDialog.dismiss();

			switch (msg.what) {

			// 成功
			case 1: {
				// 删除是否成功
				String s = msg.getData().getString(Constants.applyAction);

				// On success it sets result 102 for the caller and finishes; the toast is still
				// shown with this activity as context.
				if (s != null && s.equals("1")) {
					SelectUpdateResumeWorkExpInfoActivity.this
							.setResult(102);
					finish();

					try {
						MessageUtils2.showToast(
								getString(R.string.del_ress),
								SelectUpdateResumeWorkExpInfoActivity.this);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					try {
						MessageUtils2.showToast(
								getString(R.string.del_err),
								SelectUpdateResumeWorkExpInfoActivity.this);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				break;

			}

			// 失败.
			default: {
				try {
					MessageUtils2.showToast(getString(R.string.network_err),
							SelectUpdateResumeWorkExpInfoActivity.this);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			}
		}
	};

	/**
	 * what == 1 means the request completed. The reply under Constants.applyAction is parsed as a
	 * number, and any positive value counts as saved, e.g. "57" succeeds while "0" or "-1" show
	 * the save-error toast.
	 */
	private Handler saveHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			progressDialog.dismiss();

			switch (msg.what) {

			// 成功
			case 1: {
				// 保存是否成功
				String s = msg.getData().getString(Constants.applyAction);

				if (s != null && Integer.parseInt(s) > 0) {
					// When the résumé has no id yet, the returned value is stored as its id so
					// later saves attach to it; an existing id is kept.
					if (sysConfig.getZpResumeId() == null) {
						sysConfig.setZpResumeId(s);
					}

					try {
						MessageUtils2.showToast(
								getString(R.string.save_ress),
								SelectUpdateResumeWorkExpInfoActivity.this);
					} catch (Exception e) {
						e.printStackTrace();
					}

					SelectUpdateResumeWorkExpInfoActivity.this
							.setResult(102);
					finish();
				} else {
					try {
						MessageUtils2.showToast(
								getString(R.string.save_err),
								SelectUpdateResumeWorkExpInfoActivity.this);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				break;

			}

			// 失败.
			default: {
				try {
					MessageUtils2.showToast(getString(R.string.network_err),
							SelectUpdateResumeWorkExpInfoActivity.this);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			}
		}
	};

	/**
	 * 时间选择监听器
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// monthOfYear from the picker is zero-based, so one is added before storing, e.g.
			// picking March gives monthOfYear 2 and a start month of 3.
			calendar.set(year, monthOfYear, dayOfMonth);

			userWork.setStartYear((short) year);
			userWork.setStartMonth((short) (monthOfYear + 1));

			String dateS = year + "-" + (monthOfYear + 1);

		}

	};

	@Override
	/**
	 * 创建Activity时执行
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置无标题样式
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_select_update_resume_woekexp_info);

		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		// The extras must hold "langpos" and a serializable "userWork".
		languagePos = bundle.getInt("langpos");

		userWork = (ZpUserWork) bundle.getSerializable("userWork");
		// Taken before initViews touches any field, so handleBack sees only the changes made on
		// this screen.
		originalJson = userWork.toString();

		initViews();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a non-null "desc" reply updates the description for the current language and
		// refreshes the length shown in the row; a reply without one leaves the old description.
		switch (resultCode) {
		case 0x65:
			if (data.getStringExtra("desc") != null) {
				switch (languagePos) {
				case 1:
					userWork.setWorkDesc(data.getStringExtra("desc"));
					desc.setText("已输入" + data.getStringExtra("desc").length());
					break;
				case 2:
					userWork.setEnWorkDesc(data.getStringExtra("desc"));
					desc.setText("Entered"
							+ data.getStringExtra("desc").length());
					break;
				default:
					userWork.setBdWorkDesc(data.getStringExtra("desc"));
					desc.setText(data.getStringExtra("desc").length()
							+ " \u1031\u101b\u1038\u103b\u1016\u100a\u1039\u1037\u103b\u1015\u102e\u1038 ");
					break;
				}
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Copies non-empty field text into the entry before comparing it with the baseline, so typed
	 * changes count as edits; empty fields leave the stored value unchanged.
	 */
	private void handleBack() {
		if (!TextUtils.isEmpty(camname.getText().toString())) {
			switch (languagePos) {
			case 1:
				userWork.setCampanyName(camname.getText().toString());
				break;
			case 2:
				userWork.setEnCampanyName(camname.getText().toString());
				break;
			default:
				userWork.setBdCampanyName(camname.getText().toString());
				break;
			}
		}

		if (!TextUtils.isEmpty(posname.getText().toString())) {
			switch (languagePos) {
			case 1:
				userWork.setPositionName(posname.getText().toString());
				break;
			case 2:
				userWork.setEnPositionName(posname.getText().toString());
				break;
			default:
				userWork.setBdPositionName(posname.getText().toString());
				break;
			}
		}

		// 是否发生改动
		if (!originalJson.equals(userWork.toString())) {
			// 弹出退出提醒框
			String message;
			String okText;
			String cancelText;

			switch (languagePos) {
			case 1:
				message = "需要保存编辑并返回吗？";
				okText = "保存";
				cancelText = "取消";
				break;
			case 2:
				message = "Are you sure quit to edit and back?";
				okText = "Save";
				cancelText = "Cancel";
				break;
			default:
				message = "\u1010\u100a\u1039\u1038\u103b\u1016\u1010\u1039\u1019\u101c\u102f\u1015\u1039\u1031\u1010\u102c\u1037\u1018\u1032\u1031\u1014\u102c\u1000\u1039\u103b\u1015\u1014\u1039\u101c\u103d\u100a\u1039\u1037\u1019\u100a\u1039\u1031\u101e\u1001\u103a\u102c\u101c\u102c\u1038?";
				okText = "\u101e\u102d\u1019\u1039\u1038\u1019\u100a\u1039";
				cancelText = "\u1015\u101a\u1039\u1016\u103a\u1000\u1039";
				break;
			}

			new AlertDialog.Builder(this).setMessage(message)
					.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Cancel finishes without saving; the edits lived only in this
							// activity's copy of the entry.
							dialog.dismiss();
							SelectUpdateResumeWorkExpInfoActivity.this.finish();

						}
					}).setPositiveButton(okText, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Goes through save(), so failed validation keeps the user on this
							// screen with a toast.
							save();

						}
					}).show();

		} else {
			finish();
		}
	}

	/**
	 * 重写返回按键逻辑
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a press is handled, so holding the key does not open the dialog
		// repeatedly; returning true stops the default finish.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			handleBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
