/*
 * Shows a form for creating or editing a job posting: on start it calls SysConfigApi.editZpJob and
 * loadHandler fills the fields from the returned ZpJobBean, then reveals the form. The salary,
 * language and function-type dialogs and the city picker activity write their choices straight
 * into the shared jobBean, and the two radio groups set its company/personal flag and job type.
 * Free-text fields are copied into the bean only when saveJob runs, which validates them and sends
 * the bean through saveZpJob. Deleting goes through deleteZpJob in the same way, and both result
 * handlers finish with result 101 on success. The scroll view and save button stay hidden until
 * the bean has loaded, because the listeners and dialogs all read jobBean.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.ui.utils.CheckBoxListAdapter;
import com.jalvatro.yipaiplay.ui.utils.LoadingDialog;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.bean.CheckableItem;
import com.jalvatro.yipaiplay.utils.bean.ZpJobBean;

import java.util.ArrayList;
import java.util.List;

public class PublishJobsActivity extends BaseActivity {

	private ImageView backView;
	private RadioGroup jobTypeGroup;
	private RadioGroup companyTypeGroup;
	private RadioButton fullTimeButton;
	private RadioButton partTimeButton;
	private RadioButton personalButton;
	private RadioButton companyButton;
	private RelativeLayout salaryLayout;
	private RelativeLayout languageLayout;
	private RelativeLayout jobTypeLayout;
	private RelativeLayout regionLayout;
	private TextView salaryText;
	private TextView languageText;
	private TextView jobTypeText;
	private TextView regionText;
	private TextView tipText;
	private TextView buyText;
	private EditText jobNameEdit;
	private EditText jobDescEdit;
	private EditText addressEdit;
	private EditText companyNameEdit;
	private EditText contactNameEdit;
	private EditText contactPhoneEdit;
	private RelativeLayout companyDescLayout;
	private RelativeLayout companyLayout;
	private EditText companyDescEdit;
	private TextView deleteText;
	private Button saveButton;
	private ScrollView scrollView;
	/**
	 * Display labels for the salary dialog, filled in parallel with salaryValues, so the same
	 * index refers to the same option in both arrays.
	 */
	private String[] salaryLabels;
	private String[] salaryValues;
	/**
	 * Language options for the multi-choice dialog. They are built once and kept, so check marks
	 * survive between openings of the dialog.
	 */
	private List<CheckableItem> checkItems;
	/**
	 * The job being edited. It is set only by loadHandler and holds both the entered values and
	 * the per-locale option arrays the dialogs read.
	 */
	private ZpJobBean jobBean;
	private LoadingDialog loadingDialog;
	/**
	 * Taken from the "zpJobId" intent extra and passed unchanged to the load and delete calls, so
	 * it is null when the extra is absent.
	 */
	private String jobId;
	/**
	 * Shared by the save and delete flows; each flow creates a new dialog before its request and
	 * the matching handler dismisses it.
	 */
	private ProgressDialog progressDialog;
	private SysConfigApi sysConfigApi;

	/**
	 * Receives the result of editZpJob. what == 1 carries the bean under Constants.applyAction,
	 * and any other value is treated as a network error.
	 */
	private Handler loadHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			// Once the activity is destroyed, results are dropped so that no dialog or view is
			// touched.
			if (!isDestroyed) {
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				switch (msg.what) {
				case 1:
					jobBean = (ZpJobBean) msg.getData().getSerializable(
							Constants.applyAction);
					// The id is written back only when editing an existing job. Integer.parseInt
					// throws if jobId is not numeric. The delete link is shown only in this case.
					if (jobId != null && jobBean != null) {
						jobBean.setZpJobId(Integer.parseInt(jobId));
						deleteText.setVisibility(View.VISIBLE);
					}
					if (jobBean != null) {
						if (jobBean.getZwZs() != null
								&& jobBean.getZwQx() != null) {
							tipText.setText(Html.fromHtml(getResources()
									.getString(
											R.string.faubjianlic,
											jobBean.getZwZs(),
											jobBean.getZwQx())));
							buyText.setText(Html.fromHtml(getResources()
									.getString(R.string.rugxuyaoquanx)));
						}
						// jobBean is assigned before these setChecked calls, so the radio-group
						// listeners that fire here can write into it. A missing value defaults to
						// "1" (company), which saveJob later relies on when it calls
						// getGs_gr().equals.
						if (jobBean.getGs_gr() != null) {
							if (jobBean.getGs_gr().equals("1")) {
								companyButton.setChecked(true);
							} else {
								personalButton.setChecked(true);
							}
						} else {
							jobBean.setGs_gr("1");
						}
						// A missing job type defaults to 1, matching the full-time button that the
						// listener maps to 1.
						if (jobBean.getJobType() != null) {
							if (jobBean.getJobType() == 1) {
								fullTimeButton.setChecked(true);
							} else {
								partTimeButton.setChecked(true);
							}
						} else {
							jobBean.setJobType((short) 1);
						}
						if (jobBean.getPositionName() != null
								&& !jobBean.getPositionName().equals("")) {
							jobNameEdit.setText(jobBean.getPositionName());
						}
						// The stored salary code is turned back into its label with
						// findKeyByValue. languageId 1 reads the Zh array, 2 reads the En array,
						// and any other value reads the Bd array.
						if (jobBean.getSalarySection() != null) {
							switch (languageId) {
							case 1:
								salaryText
										.setText(findKeyByValue(jobBean
												.getSalarySection().toString(),
												jobBean.getSalarySectionZh()));
								break;
							case 2:
								salaryText
										.setText(findKeyByValue(jobBean
												.getSalarySection().toString(),
												jobBean.getSalarySectionEn()));
								break;
							default:
								salaryText.setText(findKeyByValue(jobBean
										.getSalarySection().toString(),
										jobBean.getSalarySectionBd()));
								break;
							}
						}
						// The three language slots are rebuilt as a comma-separated label list.
						// For example, codes 4 and 7 become "Label4,Label7", and a null slot is
						// skipped.
						if (jobBean.getLanguage1() != null) {
							switch (languageId) {
							case 1:
								languageText
										.setText(findKeyByValue(jobBean
												.getLanguage1().toString(),
												jobBean.getLanguagesZh()));
								if (jobBean.getLanguage2() != null) {
									languageText.append(","
											+ findKeyByValue(jobBean
													.getLanguage2().toString(),
													jobBean.getLanguagesZh()));
								}
								if (jobBean.getLanguage3() != null) {
									languageText.append(","
											+ findKeyByValue(jobBean
													.getLanguage3().toString(),
													jobBean.getLanguagesZh()));
								}

								break;
							case 2:
								languageText
										.setText(findKeyByValue(jobBean
												.getLanguage1().toString(),
												jobBean.getLanguagesEn()));
								if (jobBean.getLanguage2() != null) {
									languageText.append(","
											+ findKeyByValue(jobBean
													.getLanguage2().toString(),
													jobBean.getLanguagesEn()));
								}
								if (jobBean.getLanguage3() != null) {
									languageText.append(","
											+ findKeyByValue(jobBean
													.getLanguage3().toString(),
													jobBean.getLanguagesEn()));
								}
								break;
							default:
								languageText
										.setText(findKeyByValue(jobBean
												.getLanguage1().toString(),
												jobBean.getLanguagesBd()));
								if (jobBean.getLanguage2() != null) {
									languageText.append(","
											+ findKeyByValue(jobBean
													.getLanguage2().toString(),
													jobBean.getLanguagesBd()));
								}
								if (jobBean.getLanguage3() != null) {
									languageText.append(","
											+ findKeyByValue(jobBean
													.getLanguage3().toString(),
													jobBean.getLanguagesBd()));
								}
								break;
							}
						}
						if (jobBean.getFuncType() != null) {
							jobTypeText.setText(jobBean.getFuncType());
						}
						if (jobBean.getJobDesc() != null
								&& !jobBean.getJobDesc().equals("")) {
							jobDescEdit.setText(jobBean.getJobDesc());
						}

						if (jobBean.getCampanyDesc() != null) {
							companyDescEdit.setText(jobBean.getCampanyDesc());
						}
						if (jobBean.getCampanyNames() != null
								&& !jobBean.getCampanyNames().equals("")) {
							companyNameEdit.setText(jobBean.getCampanyNames());
						}
						// regionPath is matched as a string against the locale's region array to
						// get its display name.
						if (jobBean.getRegionPath() != null) {
							switch (languageId) {
							case 1:
								regionText.setText(findKeyByValue(
										jobBean.getRegionPath(),
										jobBean.getRegionPathsZh()));
								break;
							case 2:
								regionText.setText(findKeyByValue(
										jobBean.getRegionPath(),
										jobBean.getRegionPathsEn()));
								break;
							default:
								regionText.setText(findKeyByValue(
										jobBean.getRegionPath(),
										jobBean.getRegionPathsBd()));
								break;
							}
						}
						if (jobBean.getWorkAddress() != null
								&& !jobBean.getWorkAddress().equals("")) {
							addressEdit.setText(jobBean.getWorkAddress());
						}
						if (jobBean.getLinkUname() != null
								&& !jobBean.getLinkUname().equals("")) {
							contactNameEdit.setText(jobBean.getLinkUname());
						}
						if (jobBean.getLinkTel() != null
								&& !jobBean.getLinkTel().equals("")) {
							contactPhoneEdit.setText(jobBean.getLinkTel());
						}
						// The form becomes usable only after a bean is present; the null-bean
						// branch leaves it hidden and only shows a toast.
						scrollView.setVisibility(View.VISIBLE);
						saveButton.setVisibility(View.VISIBLE);
					} else {
						com.jalvatro.yipaiplay.utils.MessageUtils2.showToast(
								getString(R.string.network_err),
								PublishJobsActivity.this);
					}
					break;

				default:
					com.jalvatro.yipaiplay.utils.MessageUtils2.showToast(
							getString(R.string.network_err),
							PublishJobsActivity.this);
					break;
				}
			}

		}
	};

	/**
	 * One listener handles every clickable view set up in initViews, dispatching on the view id.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.chengshiLay:
				Intent intent = new Intent(PublishJobsActivity.this,
						SelectCityActivity.class).putExtra("language",
						languageId);
				// Request code 101 opens the city picker; onActivityResult accepts its reply by
				// result code 1002 only.
				startActivityForResult(intent, 101);
				break;
			case R.id.back:
				finish();
				break;
			case R.id.save:
				saveJob();
				break;
			case R.id.salaryLay:
				showSalaryDialog();
				break;
			case R.id.languageLay:
				showLanguageDialog();
				break;
			case R.id.jobTypeLay:
				showJobTypeDialog();
				break;
			case R.id.del:
				// The positive button, labeled with R.string.cancel, does nothing. The negative
				// button, labeled with R.string.enter, shows a non-cancelable progress dialog and
				// then requests the delete.
				new AlertDialog.Builder(PublishJobsActivity.this)
						.setTitle(
								getResources().getString(R.string.del_qued))
						.setPositiveButton(
								getResources().getString(R.string.cancel),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
									}
								})
						.setNegativeButton(
								getResources().getString(R.string.enter),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										progressDialog = new ProgressDialog(
												PublishJobsActivity.this);
										progressDialog.setIndeterminate(false);
										progressDialog.setCancelable(false);
										progressDialog
												.setMessage(getResources()
														.getString(R.string.czz));
										progressDialog.show();
										sysConfigApi.deleteZpJob(deleteHandler,
												jobId);
									}
								}).show();

				break;
			case R.id.goumai:
				Intent in2 = new Intent(PublishJobsActivity.this,
						WebViewActivity.class);
				in2.putExtra("isTitle", true);
				String params = "";
				// The locale query parameter follows Constants.appParam: "zh" and "en" map to
				// their own locales, and anything else falls to the default locale.
				switch (Constants.appParam) {
				case "zh":
					params = "&locale="
							+ "zh_CN";
					break;
				case "en":
					params = "&locale="
							+ "en_US";
					break;
				default:
					params = "&locale="
							+ "my_MM";
					break;
				}
				// The page address carries the logged-in user id, the locale parameter, and the
				// device info and IMEI joined by "#".
				in2.putExtra("webUrl",
						"http://app.example/phoneZpCampany/zpCampanyRightsList?reqFrom=2&auisdfo="
						+ sysConfigApi.getLoginUserId() + params + "&vsid="
						+ Constants.deviceInfo + "#" + Constants.imei);
				startActivity(in2);
			default:
				break;
			}
		}
	};
	
	/**
	 * 根据Value查找Key
	 */
	private String findKeyByValue(String value, String[] arrays) {
		for (String item : arrays) {
			if (value.equals(item.split("=")[1])) {
				return item.split("=")[0];
			}
		}
		return null;
	}

	/**
	 * Binds the views and wires the listeners, then starts the load. The form is hidden first so
	 * no field can be edited before jobBean exists.
	 */
	private void initViews() {
		backView = (ImageView) findViewById(R.id.back);
		jobTypeGroup = (RadioGroup) findViewById(R.id.radio2);
		companyTypeGroup = (RadioGroup) findViewById(R.id.radio3);
		fullTimeButton = (RadioButton) findViewById(R.id.quan);
		partTimeButton = (RadioButton) findViewById(R.id.jian);
		personalButton = (RadioButton) findViewById(R.id.jian2);
		companyButton = (RadioButton) findViewById(R.id.quan1);
		companyDescLayout = (RelativeLayout) findViewById(R.id.gongsDescLay);
		companyLayout = (RelativeLayout) findViewById(R.id.gongsLay);
		salaryLayout = (RelativeLayout) findViewById(R.id.salaryLay);
		languageLayout = (RelativeLayout) findViewById(R.id.languageLay);
		jobTypeLayout = (RelativeLayout) findViewById(R.id.jobTypeLay);
		regionLayout = (RelativeLayout) findViewById(R.id.chengshiLay);
		tipText = (TextView) findViewById(R.id.zhishu);
		buyText = (TextView) findViewById(R.id.goumai);
		salaryText = (TextView) findViewById(R.id.salary);
		languageText = (TextView) findViewById(R.id.language);
		deleteText = (TextView) findViewById(R.id.del);
		jobTypeText = (TextView) findViewById(R.id.jobType);
		regionText = (TextView) findViewById(R.id.chengshi);
		jobNameEdit = (EditText) findViewById(R.id.jobName);
		jobDescEdit = (EditText) findViewById(R.id.jobDesc);
		addressEdit = (EditText) findViewById(R.id.address);
		companyNameEdit = (EditText) findViewById(R.id.gongs);
		contactNameEdit = (EditText) findViewById(R.id.contacts);
		contactPhoneEdit = (EditText) findViewById(R.id.contacts_phone);
		companyDescEdit = (EditText) findViewById(R.id.gongsDesc);
		saveButton = (Button) findViewById(R.id.save);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		salaryLayout.setOnClickListener(clickListener);
		languageLayout.setOnClickListener(clickListener);
		jobTypeLayout.setOnClickListener(clickListener);
		regionLayout.setOnClickListener(clickListener);
		saveButton.setOnClickListener(clickListener);
		backView.setOnClickListener(clickListener);
		buyText.setOnClickListener(clickListener);
		deleteText.setOnClickListener(clickListener);
		scrollView.setVisibility(View.GONE);
		saveButton.setVisibility(View.GONE);
		jobId = getIntent().getStringExtra("zpJobId");
		sysConfigApi = (SysConfigApi) DaoFactory.selectModel("SysConfig",
				PublishJobsActivity.this);
		// Company mode ("1") shows the company name and description rows, and personal mode ("2")
		// hides them. saveJob checks this flag to decide whether those fields are required and
		// copied.
		companyTypeGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId == R.id.quan1) {
							companyDescLayout.setVisibility(View.VISIBLE);
							companyLayout.setVisibility(View.VISIBLE);
							jobBean.setGs_gr("1");
						} else {
							companyDescLayout.setVisibility(View.GONE);
							companyLayout.setVisibility(View.GONE);
							jobBean.setGs_gr("2");
						}
					}
				});
		jobTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.quan) {
					jobBean.setJobType((short) 1);
				} else {
					jobBean.setJobType((short) 2);
				}
			}
		});
		// The loading dialog cannot be cancelled normally, but any key event on it, including
		// back, finishes the activity, so the user can leave a load that hangs.
		loadingDialog = LoadingDialog.show(this);
		loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				PublishJobsActivity.this.finish();
				return false;
			}
		});
		loadingDialog.setCancelable(false);
		loadingDialog.show();
		// Starts the asynchronous load; everything after this depends on loadHandler setting
		// jobBean.
		sysConfigApi.editZpJob(loadHandler, jobId);
	}

	/**
	 * Company-mode posts with an empty company name are rejected first. Otherwise the post needs a
	 * job name, a salary, at least one language, a function type, a description, a region, an
	 * address and contact details; any gap shows the same please_enter_wangz toast.
	 */
	private void saveJob() {
		if (jobBean.getGs_gr().equals("1")
				&& TextUtils
						.isEmpty(companyNameEdit.getText().toString().trim())) {
			com.jalvatro.yipaiplay.utils.MessageUtils2.showToast(getString(R.string.please_enter_wangz),
										PublishJobsActivity.this);
		}else if (!TextUtils.isEmpty(jobNameEdit.getText().toString().trim())
				&& jobBean.getSalarySection() != null
				&& (jobBean.getLanguage1() != null
						|| jobBean.getLanguage2() != null || jobBean
						.getLanguage3() != null)
				&& jobBean.getFuncType() != null
				&& !TextUtils.isEmpty(jobDescEdit.getText().toString().trim())
				&& jobBean.getRegionPath() != null
				&& !TextUtils.isEmpty(addressEdit.getText().toString().trim())
				&& !TextUtils.isEmpty(contactNameEdit.getText().toString()
						.trim())
				&& !TextUtils.isEmpty(contactPhoneEdit.getText().toString())) {
			jobBean.setPositionName(jobNameEdit.getText().toString().trim());
			jobBean.setJobDesc(jobDescEdit.getText().toString().trim());
			// Company fields are copied only in company mode, and an empty description is stored
			// as "". In personal mode the bean keeps whatever company values it had loaded.
			if (jobBean.getGs_gr().equals("1")) {
				jobBean.setCampanyNames(companyNameEdit.getText().toString()
						.trim());
				if (!TextUtils.isEmpty(companyDescEdit.getText().toString()
						.trim())) {
					jobBean.setCampanyDesc(companyDescEdit.getText().toString()
							.trim());
				} else {
					jobBean.setCampanyDesc("");
				}
			}
			jobBean.setWorkAddress(addressEdit.getText().toString().trim());
			jobBean.setLinkUname(contactNameEdit.getText().toString().trim());
			jobBean.setLinkTel(contactPhoneEdit.getText().toString().trim());
			progressDialog = new ProgressDialog(PublishJobsActivity.this);
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.setMessage(getResources().getString(R.string.czz));
			progressDialog.show();
			// The request runs asynchronously; saveHandler dismisses progressDialog and reports
			// the outcome.
			sysConfigApi.saveZpJob(saveHandler, jobBean);
		} else {
			com.jalvatro.yipaiplay.utils.MessageUtils2.showToast(getString(R.string.please_enter_wangz),
					PublishJobsActivity.this);
		}
	}
	
	/**
	 * Handles the deleteZpJob result. Flag "1" means success, so it sets result 101 and finishes.
	 * Any other flag, including null, shows del_err, and a what other than 1 shows a network
	 * error.
	 */
	private Handler deleteHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			if (!isDestroyed) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				switch (msg.what) {
				case 1:
					String flag = msg.getData().getString(
							Constants.applyAction);
					if (flag != null && flag.equals("1")) {
						com.jalvatro.yipaiplay.utils.MessageUtils2.showToast(getString(R.string.del_ress),
									PublishJobsActivity.this);
						PublishJobsActivity.this.setResult(101);
						PublishJobsActivity.this.finish();
					} else {
						com.jalvatro.yipaiplay.utils.MessageUtils2.showToast(getString(R.string.del_err),
									PublishJobsActivity.this);
					}
					break;

				default:
					com.jalvatro.yipaiplay.utils.MessageUtils2.showToast(getString(R.string.network_err),
										PublishJobsActivity.this);
					break;
				}
			}
		}

	};

	/**
	 * Handles the saveZpJob result. Flag "-1" shows the qingkoumaiqx toast and keeps the form
	 * open, flag "1" sets result 101 and finishes, and null, "0" or any other flag shows save_err.
	 */
	private Handler saveHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			if (!isDestroyed) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				switch (msg.what) {
				case 1:
					String flag = msg.getData().getString(
							Constants.applyAction);
					if (flag != null && !flag.equals("0")) {
						if (flag.equals("-1")) {
							com.jalvatro.yipaiplay.utils.MessageUtils2.showToast(getString(R.string.qingkoumaiqx),
										PublishJobsActivity.this);
						} else if (flag.equals("1")) {
							com.jalvatro.yipaiplay.utils.MessageUtils2.showToast(getString(R.string.save_ress),
										PublishJobsActivity.this);
							PublishJobsActivity.this.setResult(101);
							PublishJobsActivity.this.finish();
						} else {
							com.jalvatro.yipaiplay.utils.MessageUtils2.showToast(getString(R.string.save_err),
										PublishJobsActivity.this);
						}
					} else {
						com.jalvatro.yipaiplay.utils.MessageUtils2.showToast(getString(R.string.save_err),
										PublishJobsActivity.this);
					}
					break;

				default:
					com.jalvatro.yipaiplay.utils.MessageUtils2.showToast(getString(R.string.network_err),
										PublishJobsActivity.this);
					break;
				}
			}
		}

	};


	/**
	 * The arrays are sized from the Zh salary list whatever the locale, so the En and Bd lists are
	 * read with the same length. Each "label=code" entry is split into a label and a code. The
	 * chosen code is parsed as a short, so each code must fit in a short.
	 */
	private void showSalaryDialog() {
		salaryLabels = new String[jobBean.getSalarySectionZh().length];
		salaryValues = new String[jobBean.getSalarySectionZh().length];
		switch (Constants.appParam) {
		case "zh":
			for (int i = 0; i < salaryLabels.length; i++) {
				salaryLabels[i] = jobBean.getSalarySectionZh()[i].split("=")[0];
				salaryValues[i] = jobBean.getSalarySectionZh()[i].split("=")[1];
			}
			break;
		case "en":
			for (int i = 0; i < salaryLabels.length; i++) {
				salaryLabels[i] = jobBean.getSalarySectionEn()[i].split("=")[0];
				salaryValues[i] = jobBean.getSalarySectionEn()[i].split("=")[1];
			}
			break;
		default:
			for (int i = 0; i < salaryLabels.length; i++) {
				salaryLabels[i] = jobBean.getSalarySectionBd()[i].split("=")[0];
				salaryValues[i] = jobBean.getSalarySectionBd()[i].split("=")[1];
			}
			break;
		}
		// Nothing is pre-selected (-1). Tapping a row stores the code, shows the label and closes
		// the dialog, while Cancel leaves the bean unchanged.
		new AlertDialog.Builder(PublishJobsActivity.this)
				.setTitle(getString(R.string.please_select))
				.setSingleChoiceItems(salaryLabels, -1,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								jobBean.setSalarySection(Short
										.parseShort(salaryValues[which]));
								salaryText.setText(salaryLabels[which]);
								dialog.dismiss();
							}
						})
				.setNegativeButton(getString(R.string.cancel), null).show();

	}

	/**
	 * The option list comes from Constants.appParam here, while loadHandler picks labels by
	 * languageId. Because checkItems is cached, the locale at the first opening decides the labels
	 * for later openings.
	 */
	private void showLanguageDialog() {
		if (checkItems == null) {
			checkItems = new ArrayList<CheckableItem>();
			switch (Constants.appParam) {
			case "zh":
				for (String languageItem : jobBean.getLanguagesZh()) {
					checkItems.add(new CheckableItem(false, languageItem
							.split("=")[0], languageItem.split("=")[1]));
				}
				break;
			case "en":
				for (String languageItem : jobBean.getLanguagesEn()) {
					checkItems.add(new CheckableItem(false, languageItem
							.split("=")[0], languageItem.split("=")[1]));
				}
				break;
			default:
				for (String languageItem : jobBean.getLanguagesBd()) {
					checkItems.add(new CheckableItem(false, languageItem
							.split("=")[0], languageItem.split("=")[1]));
				}
				break;
			}
		}
		View view = LayoutInflater.from(this).inflate(
				R.layout.fragment_listview, null);
		ListView listView = (ListView) view.findViewById(R.id.listView);
		CheckBoxListAdapter adapter = new CheckBoxListAdapter(checkItems, this);
		listView.setAdapter(adapter);
		new AlertDialog.Builder(this)
				.setTitle(getString(R.string.please_select))
				.setView(view)
				.setNegativeButton(getString(R.string.enter),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Checked items fill language1 to language3 in list order, and any
								// checked items after the third are counted but not stored. For
								// example, checking items 2 and 5 sets language1 to item 2 and
								// language2 to item 5, and the switch below clears language3.
								int checkedIndex = 0;
								// 最多取前三个选中的语言
								for (CheckableItem item : checkItems) {
									if (item.getChecked()) {
										checkedIndex++;
										if (checkedIndex == 1) {
											jobBean.setLanguage1(Short
													.parseShort(item.getValue()));
											languageText.setText(item.getText());
										} else{
											if (checkedIndex == 2) {
												jobBean.setLanguage2(Short
														.parseShort(item.getValue()));
												languageText.append(","
														+ item.getText());
											} else{
												if (checkedIndex == 3) {
													jobBean.setLanguage3(Short
															.parseShort(item
																	.getValue()));
													languageText.append(","
															+ item.getText());
												}
											}
										}
									}
								}
								// Slots left over from an earlier, larger selection are cleared
								// here. With nothing checked, all three slots are cleared and the
								// text resets to the prompt. With more than three checked, no case
								// applies because all slots were just written.
								switch (checkedIndex) {
								case 0:
									jobBean.setLanguage1(null);
									jobBean.setLanguage2(null);
									jobBean.setLanguage3(null);
									languageText.setText(getString(R.string.please_select));
									break;
								case 1:
									jobBean.setLanguage2(null);
									jobBean.setLanguage3(null);
									break;
								case 2:
									jobBean.setLanguage3(null);
									break;
								}

							}
						}).setPositiveButton(getString(R.string.cancel), null).show();

	}

	/**
	 * The chosen display string itself is stored as FuncType, not a code, so the value sent on
	 * save depends on the locale list shown.
	 */
	private void showJobTypeDialog() {
		final String[] items;
		switch (Constants.appParam) {
		case "zh":
			items = jobBean.getFuncTypeZh();
			break;
		case "en":
			items = jobBean.getFuncTypeEn();
			break;
		default:
			items = jobBean.getFuncTypeBd();
			break;
		}
		new AlertDialog.Builder(PublishJobsActivity.this)
				.setTitle(getString(R.string.please_select))
				.setSingleChoiceItems(items, -1,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								jobBean.setFuncType(items[which]);
								jobTypeText.setText(items[which]);
								dialog.dismiss();
							}
						})
				.setNegativeButton(getString(R.string.cancel), null).show();

	}

	/**
	 * Only result code 1002 is handled, whatever the request code. It copies the region's display
	 * name to the view and its path into the bean.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 1002) {
			regionText.setText(data
					.getStringExtra("regionName"));
			jobBean.setRegionPath(data
					.getStringExtra("regionPath"));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_publish_jobs);
		initViews();
	}

}
