/*
 * Lets the user edit one language entry of a resume by picking a language class and a mastery
 * degree from parameter lists, then saves or deletes that entry through the resume API. Replies
 * arrive on two Handlers, which dismiss the progress dialog, show a toast and finish with result
 * 102 on success. onCreate reads the entry and a display-language position from the intent extras
 * and keeps the entry's toString() as a baseline, so confirmExit can tell whether anything
 * changed. initViews has to run before refreshValues, because refreshValues uses the views and the
 * parameter API that initViews sets up.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.ResumeApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.api.SysParameterApi;
import com.jalvatro.yipaiplay.dao.entity.ZpResumeLanguage;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;

import java.util.Map;

public class ZpResumeLanguageInfoUpdateActivity extends BaseActivity {
	private ImageView backImage;
	private TextView saveText;
	private TextView deleteText;
	private TextView masteringLabel;
	private TextView languageTypeLabel;
	private TextView companyNameText;
	private TextView languageTypeValue;
	private TextView masteringValue;
	private RelativeLayout languageTypeLayout;
	private RelativeLayout masteringLayout;
	private Button saveButton;

	/**
	 * The entry being edited. onCreate replaces it with the serialized extra, the pickers write
	 * codes into it, and save and delete send it or its id.
	 */
	private ZpResumeLanguage zpResumeLanguage = new ZpResumeLanguage();

	private SysConfigApi sysConfig;
	private ResumeApi zpResumeApi;
	private SysParameterApi sysParameter;

	/**
	 * Picks the UI language: 1 gives Chinese strings and lookup code "zh", 2 gives English and
	 * "en", and any other value falls to the default branches that use "bd".
	 */
	private int languagePosition;
	/**
	 * The entry's toString() taken in onCreate before any edit. confirmExit compares the current
	 * toString() with it to detect unsaved changes.
	 */
	private String originalState;

	/**
	 * Created right after each save or delete request is sent, and dismissed by the matching
	 * handler when the reply arrives.
	 */
	private ProgressDialog progressDialog;

	/**
	 * Both the bottom button and the save text lead to save(). Back goes through confirmExit so
	 * that unsaved edits are not dropped silently.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				confirmExit();
				break;
			case R.id.languageTypeLay:
				showLanguageTypePicker();
				break;
			case R.id.masteringLay:
				showMasteringPicker();
				break;
			case R.id.button:
			case R.id.save:
				save();
				break;
			case R.id.del:
				showDeleteDialog();
				break;
			default:
				break;
			}
		}
	};

	private Handler deleteHandler = new Handler() {

		// msg.what 1 means the request came back. The result string under Constants.applyAction
		// must equal "1" for the delete to count as done. Any other what value is reported as a
		// network error.
		@Override
		public void dispatchMessage(Message msg) {
			if (progressDialog != null)
				progressDialog.dismiss();
			switch (msg.what) {
			case 1:
				String returnedValues = msg.getData().getString(
						Constants.applyAction);
				if (returnedValues != null
						&& returnedValues.equals("1")) {
					// Result 102 tells the calling activity that the entry changed. The toast is
					// still shown after finish() because it uses the activity as context.
					setResult(102);
					finish();
					try {
						MessageUtils2.showToast(
								getString(R.string.del_ress),
								ZpResumeLanguageInfoUpdateActivity.this);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					try {
						MessageUtils2
								.showToast(
										getString(R.string.del_err),
										ZpResumeLanguageInfoUpdateActivity.this);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				try {
					MessageUtils2.showToast(
							getString(R.string.network_err),
							ZpResumeLanguageInfoUpdateActivity.this);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};

	private Handler saveHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			// Dismissed before the reply is examined, so the dialog closes on success, failure and
			// network error alike.
			progressDialog.dismiss();
			switch (msg.what) {
			case 1:
				String returnedValue = msg.getData().getString(
						Constants.applyAction);
				// A save counts as successful only when the returned string parses to a positive
				// integer.
				if (returnedValue != null && Integer.parseInt(returnedValue) > 0) {
					if (sysConfig.getZpResumeId() != null) {
						try {
							MessageUtils2.showToast(
									getString(R.string.save_ress),
									ZpResumeLanguageInfoUpdateActivity.this);
						} catch (Exception e) {
							e.printStackTrace();
						}
						setResult(102);
						finish();
					} else {
						// With no resume id stored yet, the returned value is kept as the resume
						// id. For example, a reply of "57" with no stored id leads to
						// setZpResumeId("57"), so later saves in save() attach entries to resume
						// 57.
						sysConfig.setZpResumeId(returnedValue);
						try {
							MessageUtils2.showToast(
									getString(R.string.save_ress),
									ZpResumeLanguageInfoUpdateActivity.this);
						} catch (Exception e) {
							e.printStackTrace();
						}
						setResult(102);
						finish();
					}
				} else {
					try {
						MessageUtils2.showToast(
								getString(R.string.save_err),
								ZpResumeLanguageInfoUpdateActivity.this);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				try {
					MessageUtils2.showToast(
							getString(R.string.network_err),
							ZpResumeLanguageInfoUpdateActivity.this);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};

	private void initViews() {
		backImage = (ImageView) findViewById(R.id.back);
		saveButton = (Button) findViewById(R.id.button);
		saveText = (TextView) findViewById(R.id.save);
		deleteText = (TextView) findViewById(R.id.del);
		languageTypeLabel = (TextView) findViewById(R.id.languageTypeText);
		masteringLabel = (TextView) findViewById(R.id.masteringText);
		masteringValue = (TextView) findViewById(R.id.mastering);
		languageTypeValue = (TextView) findViewById(R.id.languageType);
		languageTypeLayout = (RelativeLayout) findViewById(R.id.languageTypeLay);
		masteringLayout = (RelativeLayout) findViewById(R.id.masteringLay);
		companyNameText = (TextView) findViewById(R.id.company_name);

		backImage.setOnClickListener(clickListener);
		languageTypeLayout.setOnClickListener(clickListener);
		masteringLayout.setOnClickListener(clickListener);
		saveButton.setOnClickListener(clickListener);
		saveText.setOnClickListener(clickListener);
		deleteText.setOnClickListener(clickListener);
		// setFlags replaces every paint flag with the underline flag, so anti-aliasing has to be
		// switched back on in the next line.
		deleteText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		deleteText.getPaint().setAntiAlias(true);

		// Each API object is looked up by a string key from DaoFactory and cast to its interface.
		// refreshValues and the pickers need sysParameter, and save and delete need zpResumeApi.
		sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);
		zpResumeApi = (ResumeApi) DaoFactory.selectModel("ZpResume", this);
		sysParameter = (SysParameterApi) DaoFactory.selectModel("SysParameter", this);
	}

	/**
	 * Writes the labels and "please select" placeholders for the current UI language. Case 1
	 * leaves the title and save texts as the layout defines them, and positions other than 1, 2
	 * and 3 change nothing.
	 */
	private void applyLabels() {
		switch (languagePosition) {
			case 1:
				languageTypeLabel.setText("语言类别");
				masteringLabel.setText("掌握程度");
				languageTypeValue.setText("请选择语言类别");
				masteringValue.setText("请选择掌握程度");
				deleteText.setText("删除该语言能力");
				break;
			case 2:
				languageTypeLabel.setText("Language Type");
				masteringLabel.setText("Mastery");
				languageTypeValue.setText("Please select");
				masteringValue.setText("Please select");
				companyNameText.setText("Modify language");
				saveText.setText("Save");
				saveButton.setText("Save");
				deleteText.setText("Remove language");
				break;
			case 3:
				languageTypeLabel.setText("\u1018\u102c\u101e\u102c\u1005\u1000\u102c\u1038\u1021\u1019\u103a\u102d\u1033\u1038\u1021\u1005\u102c\u1038");
				masteringLabel.setText("\u1018\u102c\u101e\u102c\u1005\u1000\u102c\u1038\u1000\u107d\u103c\u1019\u1039\u1038\u1000\u103a\u1004\u1039\u1019\u1088");
				languageTypeValue.setText("\u1031\u101b\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b");
				masteringValue.setText("\u1031\u101b\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b");
				saveText.setText("\u101e\u102d\u1019\u1039\u1038\u1019\u100a\u1039");
				saveButton.setText("\u101e\u102d\u1019\u1039\u1038\u1019\u100a\u1039");
				companyNameText.setText("\u1031\u103b\u1015\u102c\u1006\u102d\u102f\u108f\u102d\u102f\u1004\u1039\u101e\u100a\u1039\u1037\u1018\u102c\u101e\u102c\u1005\u1000\u102c\u1038\u103b\u1015\u1033\u103b\u1015\u1004\u1039\u101b\u1014\u1039");
				deleteText.setText("\u1015\u101a\u1039\u1016\u103a\u1000\u1039\u1019\u100a\u1039");
				break;
			default:
				break;
		}
	}

	private void refreshValues() {
		// The delete link is shown only for an entry that already has an id, that is, one that was
		// stored before.
		if (zpResumeLanguage.getZpResumeLanguageId() != null)
			deleteText.setVisibility(View.VISIBLE);
		else {
			deleteText.setVisibility(View.GONE);
			deleteText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			deleteText.getPaint().setAntiAlias(true);
		}

		// The placeholders are written first so that the lookups below can overwrite them. When a
		// code is null or its lookup fails, the placeholder stays on screen.
		applyLabels();

		// Each stored short code is turned into its display name through the parameter tables
		// "Master_Degree" and "Language_Classes" for the matching locale code. Exceptions are
		// caught, so a failed lookup only leaves the placeholder.
		try {
			switch (languagePosition) {
			case 1:
				if (zpResumeLanguage.getMasterDegree() != null)
					masteringValue.setText(sysParameter.getParameterValue(
							"Master_Degree", zpResumeLanguage.getMasterDegree()
									.toString(), "zh"));
				if (zpResumeLanguage.getLanguageClasses() != null)
					languageTypeValue.setText(sysParameter
							.getParameterValue("Language_Classes",
									zpResumeLanguage.getLanguageClasses()
											.toString(), "zh"));
				break;
			case 2:
				if (zpResumeLanguage.getMasterDegree() != null)
					masteringValue.setText(sysParameter.getParameterValue(
							"Master_Degree", zpResumeLanguage.getMasterDegree()
									.toString(), "en"));
				if (zpResumeLanguage.getLanguageClasses() != null)
					languageTypeValue.setText(sysParameter
							.getParameterValue("Language_Classes",
									zpResumeLanguage.getLanguageClasses()
											.toString(), "en"));
				break;
			default:
				if (zpResumeLanguage.getMasterDegree() != null)
					masteringValue.setText(sysParameter.getParameterValue(
							"Master_Degree", zpResumeLanguage.getMasterDegree()
									.toString(), "bd"));
				if (zpResumeLanguage.getLanguageClasses() != null)
					languageTypeValue.setText(sysParameter
							.getParameterValue("Language_Classes",
									zpResumeLanguage.getLanguageClasses()
											.toString(), "bd"));
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks for confirmation in the current UI language. The negative button has no listener and
	 * just closes the dialog.
	 */
	private void showDeleteDialog() {
		String title;
		String message;
		String btn_positive;
		String btn_negative;

		switch (languagePosition) {
		case 1:
			title = "删除";
			message = "确定要删除吗？";
			btn_positive = "确定";
			btn_negative = "取消";
			break;
		case 2:
			title = "Delete";
			message = "You sure you want to delete it?";
			btn_positive = "Enter";
			btn_negative = "Cancel";
			break;
		default:
			title = "\u1015\u101a\u1039\u1016\u103a\u1000\u1039\u101e\u100a\u1039";
			message = "\u1010\u100a\u1039\u1038\u103b\u1016\u1010\u1039\u1019\u101c\u102f\u1015\u1039\u1031\u1010\u102c\u1037\u1018\u1032\u1031\u1014\u102c\u1000\u1039\u103b\u1015\u1014\u1039\u101c\u103d\u100a\u1039\u1037\u1019\u100a\u1039\u1031\u101e\u1001\u103a\u102c\u101c\u102c\u1038?";
			btn_positive = "\u101e\u102d\u1019\u1039\u1038\u1019\u100a\u1039";
			btn_negative = "\u1015\u101a\u1039\u1016\u103a\u1000\u1039";
		break;
		}

		AlertDialog.Builder deleteDialog = new AlertDialog.Builder(this);
		deleteDialog.setTitle(title);
		deleteDialog.setMessage(message);
		deleteDialog.setNegativeButton(btn_negative, null);
		deleteDialog.setPositiveButton(btn_positive,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The delete request is sent with the entry's id, and deleteHandler
						// receives the reply. The progress dialog is shown afterwards and cannot
						// be cancelled, so it stays until the handler dismisses it.
						zpResumeApi.deleteLanguage(zpResumeLanguage
								.getZpResumeLanguageId(), deleteHandler);
						progressDialog = new ProgressDialog(
								ZpResumeLanguageInfoUpdateActivity.this);
						progressDialog.setIndeterminate(false);
						progressDialog.setCancelable(false);
						progressDialog.setMessage(getResources().getString(
								R.string.czz));
						progressDialog.show();
					}
				});
		deleteDialog.show();
	}

	private void save() {
		// Both a language class and a mastery degree are required. If either one is missing, a
		// toast is shown and nothing is sent.
		if (zpResumeLanguage.getLanguageClasses() != null
				&& zpResumeLanguage.getMasterDegree() != null) {
			// When a resume id is already known, the entry is linked to it before sending.
			// Otherwise the entry is sent without it, and saveHandler stores the id that comes
			// back.
			if (sysConfig.getZpResumeId() != null)
				zpResumeLanguage.setZpResumeId(Integer.parseInt(sysConfig
						.getZpResumeId()));
			zpResumeApi.saveLanguage(zpResumeLanguage, saveHandler);
			progressDialog = new ProgressDialog(this);
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.setMessage(getResources().getString(R.string.czz));
			progressDialog.show();
		} else
			MessageUtils2.showToast(getResources().getString(R.string.please_enter_wangz),
					this);
	}

	/**
	 * Lists the language classes for the current locale in a single-choice dialog. Choosing one
	 * stores its code in the entry and shows its name at once.
	 */
	private void showLanguageTypePicker() {
		Map<Integer, String[]> languageTypes = null;
		String title = null;
		String btn_negative = null;
		
		switch (languagePosition) {
		case 1:
			languageTypes = sysParameter.getParameterMap("Language_Classes",
					"zh");
			title = "请选择";
			btn_negative = "取消";
			break;
		case 2:
			languageTypes = sysParameter.getParameterMap("Language_Classes",
					"en");
			title = "Please select";
			btn_negative = "Cancel";
			break;
		default:
			languageTypes = sysParameter.getParameterMap("Language_Classes",
					"bd");
			title = "\u1031\u101b\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b";
			btn_negative = "\u1015\u101a\u1039\u1016\u103a\u1000\u1039";
			break;
		}

		// entry 1 holds the display names, entry 2 the matching codes
		final String[] languageTypeNames = languageTypes.get(1);
		final String[] languageTypeIndexs = languageTypes.get(2);

		AlertDialog.Builder languageTypeDialog = new AlertDialog.Builder(this);
		languageTypeDialog.setTitle(title);
		// -1 means that no item is preselected, even when the entry already has a class.
		languageTypeDialog.setSingleChoiceItems(languageTypeNames, -1,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						zpResumeLanguage
								.setLanguageClasses(Short
										.parseShort(languageTypeIndexs[which]));
						languageTypeValue.setText(languageTypeNames[which]);
						dialog.dismiss();
					}
				});
		languageTypeDialog.setNegativeButton(btn_negative, null);
		languageTypeDialog.show();
	}

	/**
	 * Works the same way as the language-type picker, but uses the "Master_Degree" tables and
	 * writes the mastery degree.
	 */
	private void showMasteringPicker() {
		Map<Integer, String[]> masteringTypes = null;
		String title = null;
		String btn_negative = null;
		
		switch (languagePosition) {
		case 1:
			masteringTypes = sysParameter.getParameterMap("Master_Degree",
					"zh");
			title = "请选择";
			btn_negative = "取消";
			break;
		case 2:
			masteringTypes = sysParameter.getParameterMap("Master_Degree",
					"en");
			title = "Please select";
			btn_negative = "Cancel";
			break;
		default:
			masteringTypes = sysParameter.getParameterMap("Master_Degree", "bd");
			title = "\u1031\u101b\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b";
			btn_negative = "\u1015\u101a\u1039\u1016\u103a\u1000\u1039";
			break;
		}
		// Entry 1 of the map holds the display names and entry 2 the codes at the same positions.
		final String[] masteringTypeNames = masteringTypes.get(1);
		final String[] masteringTypeIndexs = masteringTypes.get(2);

		AlertDialog.Builder masteringTypeDialog = new AlertDialog.Builder(this);
		masteringTypeDialog.setTitle(title);
		masteringTypeDialog.setSingleChoiceItems(masteringTypeNames, -1,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						zpResumeLanguage
								.setMasterDegree(Short
										.parseShort(masteringTypeIndexs[which]));
						masteringValue.setText(masteringTypeNames[which]);
						dialog.dismiss();
					}
				});
		masteringTypeDialog.setNegativeButton(btn_negative, null);
		masteringTypeDialog.show();
	}

	private void confirmExit() {
		// Any edit that changes the entry's toString() triggers the prompt. With no changes, the
		// activity simply finishes.
		if (!originalState.equals(zpResumeLanguage.toString())) {
			String message;
			String btn_positive;
			String btn_negative;

			switch (languagePosition) {
			case 1:
				message = "需要保存编辑并返回吗？";
				btn_positive = "保存";
				btn_negative = "取消";
				break;
			case 2:
				message = "Are you sure quit to edit and back?";
				btn_positive = "Save";
				btn_negative = "Cancel";
				break;
			default:
				message = "\u1010\u100a\u1039\u1038\u103b\u1016\u1010\u1039\u1019\u101c\u102f\u1015\u1039\u1031\u1010\u102c\u1037\u1018\u1032\u1031\u1014\u102c\u1000\u1039\u103b\u1015\u1014\u1039\u101c\u103d\u100a\u1039\u1037\u1019\u100a\u1039\u1031\u101e\u1001\u103a\u102c\u101c\u102c\u1038?";
				btn_positive = "\u101e\u102d\u1019\u1039\u1038\u1019\u100a\u1039";
				btn_negative = "\u1015\u101a\u1039\u1016\u103a\u1000\u1039";
			break;
			}
			AlertDialog.Builder exitAlert = new AlertDialog.Builder(this);
			exitAlert.setMessage(message);
			exitAlert.setNegativeButton(btn_negative,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							finish();
						}
					});
			exitAlert.setPositiveButton(btn_positive,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The positive choice only calls save(). The activity closes later,
							// when saveHandler reports success, and stays open if validation or
							// the save fails.
							save();
						}
					});
			exitAlert.show();
		} else
			finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires the window feature to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_zpresume_language_info_update);
		Bundle bundle = super.getIntent().getExtras();
		languagePosition = bundle.getInt("langpos");
		zpResumeLanguage = (ZpResumeLanguage) bundle
				.getSerializable("zpResumeLanguage");
		// The snapshot is taken before the views are filled, so it reflects the entry as it was
		// received.
		originalState = zpResumeLanguage.toString();
		initViews();
		refreshValues();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 limits the prompt to the first key event, so holding back does not
		// open several dialogs. Returning true consumes the event and stops the default finish.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			confirmExit();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}
}
