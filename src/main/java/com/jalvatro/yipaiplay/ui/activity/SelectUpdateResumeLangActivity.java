/*
 * Lists the language entries of the current resume and opens an editor for one of them or for a
 * new one. onCreate reads langPos and then initViews hides the list, shows a loading dialog and
 * requests four parameter groups. paramLoadHandler then asks for the resume's languages when a
 * resume id exists. langListHandler turns each entry's class code into a display name in the
 * chosen language and fills the ListView. Tapping a row or the add button starts
 * ZpResumeLanguageInfoUpdateActivity with request code 101, and a result code of 102 from it
 * reloads the list into the same resumeLanguages list.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.ResumeApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.api.SysParameterApi;
import com.jalvatro.yipaiplay.dao.entity.ZpResumeLanguage;
import com.jalvatro.yipaiplay.ui.utils.LoadingDialog;
import com.jalvatro.yipaiplay.ui.utils.StringListAdapter;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;

import java.util.ArrayList;
import java.util.List;

public class SelectUpdateResumeLangActivity extends BaseActivity {
	private Button addButton;
	private ImageView backButton;
	private ResumeApi resumeManager;
	private LoadingDialog loadingDialog;
	private SysConfigApi configManager;
	private ListView listView;
	/**
	 * Shared between the list request and the item click. Row positions in the ListView only line
	 * up with its entries that have a non-null language class.
	 */
	private List<ZpResumeLanguage> resumeLanguages = new ArrayList<ZpResumeLanguage>();
	private SysParameterApi parameterManager;
	// 1 = Chinese, 2 = English, 3 = Burmese
	private int langPos = 1;
	private TextView titleView;

	private void initViews() {
		titleView = (TextView) this.findViewById(R.id.title);
		listView = (ListView) this.findViewById(R.id.listView);
		addButton = (Button) this.findViewById(R.id.button);
		backButton = (ImageView) findViewById(R.id.back);
		parameterManager = (SysParameterApi) DaoFactory.selectModel("SysParameter",
				this);
		resumeManager = (ResumeApi) DaoFactory.selectModel("ZpResume", this);
		configManager = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);

		backButton.setOnClickListener(buttonClickListener);
		addButton.setOnClickListener(buttonClickListener);
		listView.setOnItemClickListener(itemClickListener);
		// Chinese (1) and any unlisted value keep the texts from the layout; only 2 and 3 replace
		// them.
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
		// The list and add button stay hidden until a load finishes, so nothing can be tapped
		// against stale or empty data.
		listView.setVisibility(View.GONE);
		addButton.setVisibility(View.GONE);
		loadingDialog = LoadingDialog.show(SelectUpdateResumeLangActivity.this);
		// Not cancelable, so the back key does not just close the dialog; the key listener below
		// handles any key instead.
		loadingDialog.setCancelable(false);
		loadingDialog.show();
		// Any key while loading closes the screen
		loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				loadingDialog.dismiss();
				finish();
				return false;
			}
		});
		// The names in Language_Classes are needed before the rows can be labelled, so the
		// language list is requested only after these parameters arrive.
		parameterManager.loadParameterList(new String[] { "Language_Classes",
				"Ability_Read_Write", "Listening_Speaking_Skills",
				"Master_Degree" }, paramLoadHandler);
	}

	private void setEnglishTexts() {
		titleView.setText("Language");
		addButton.setText("Add Language");
	}

	private void setBurmeseTexts() {
		titleView.setText("\u1018\u102c\u101e\u102c\u1005\u1000\u102c\u1038");
		addButton.setText("\u1018\u102c\u101e\u102c\u1005\u1000\u102c\u1038\u103b\u1016\u100a\u1039\u1037\u1031\u1015\u102b\u1004\u1039\u1038\u101b\u1014\u1039");
	}

	/**
	 * With no Looper argument, this Handler binds to the thread that builds the activity, the main
	 * thread, so these callbacks may touch views.
	 */
	private Handler paramLoadHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// With no resume id there is nothing to list, so the empty list and the add button
				// are shown at once. On failure (default branch) the loading dialog stays up and
				// only a key press leaves the screen.
				if (configManager.getZpResumeId() != null)
					resumeManager.listLanguages(configManager.getZpResumeId(),
							resumeLanguages, langListHandler);
				else {
					loadingDialog.dismiss();
					listView.setVisibility(View.VISIBLE);
					addButton.setVisibility(View.VISIBLE);
				}
				break;
			default:
				try {
					MessageUtils2.showToast(
							getString(R.string.network_err),
							SelectUpdateResumeLangActivity.this);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};
	private Handler langListHandler = new Handler() {
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// After a reload from onActivityResult, no dialog is showing, so it is dismissed
				// only when present.
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				listView.setVisibility(View.VISIBLE);
				addButton.setVisibility(View.VISIBLE);
				// Rows follow the order of resumeLanguages and skip entries whose class is null.
				// For example, entries [A(class 3), B(null), C(class 5)] give two rows, and row 1
				// is C.
				List<String> _langList = new ArrayList<String>();
				for (ZpResumeLanguage item : resumeLanguages) {
					// langPos 1 looks names up with "zh", 2 with "en", and every other value, 3
					// included, with "bd".
					switch (langPos) {
					case 1:
						if (item.getLanguageClasses() != null)
							_langList.add(parameterManager
									.getParameterWithDefault(
											"Language_Classes",
											item.getLanguageClasses().toString(),
											"zh"));
						break;
					case 2:
						if (item.getLanguageClasses() != null)
							_langList.add(parameterManager
									.getParameterWithDefault(
											"Language_Classes",
											item.getLanguageClasses().toString(),
											"en"));
						break;
					default:
						if (item.getLanguageClasses() != null)
							_langList.add(parameterManager
									.getParameterWithDefault(
											"Language_Classes",
											item.getLanguageClasses().toString(),
											"bd"));
						break;
					}
				}
				// A new adapter on each load replaces the previous rows outright.
				listView.setAdapter(new StringListAdapter(SelectUpdateResumeLangActivity.this, _langList));

				break;
			default:
				try {
					MessageUtils2.showToast(
							getString(R.string.network_err),
							SelectUpdateResumeLangActivity.this);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};
	private View.OnClickListener buttonClickListener = new Button.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button:
				Intent intent = new Intent(
						SelectUpdateResumeLangActivity.this,
						ZpResumeLanguageInfoUpdateActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("langpos", langPos);
				// An empty entry tells the editor to create a new language rather than change one.
				bundle.putSerializable("zpResumeLanguage",
						new ZpResumeLanguage());
				intent.putExtras(bundle);
				SelectUpdateResumeLangActivity.this.startActivityForResult(
						intent, 101);
				break;
			case R.id.back:
				finish();
				break;
			}
		}
	};
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(SelectUpdateResumeLangActivity.this,
					ZpResumeLanguageInfoUpdateActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("langpos", langPos);
			// Rows exist only for entries with a class, so count those to find the tapped one.
			ZpResumeLanguage selected = null;
			for (ZpResumeLanguage item : resumeLanguages) {
				// Post-decrement compares first and then counts down, only for entries with a
				// class. Tapping position 1 on [A(3), B(null), C(5)]: A gives 1==0 false and
				// position becomes 0, B is skipped, C gives 0==0 true, so C is chosen.
				if (item.getLanguageClasses() != null && position-- == 0) {
					selected = item;
					break;
				}
			}
			bundle.putSerializable("zpResumeLanguage",
					selected);
			intent.putExtras(bundle);
			SelectUpdateResumeLangActivity.this.startActivityForResult(intent,
					101);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on the child's result code, not the request code, so any child that returns 102
		// triggers a reload.
		switch (resultCode) {
		// A language entry was saved: reload the list
		case 102:
			resumeManager.listLanguages(configManager.getZpResumeId(),
					resumeLanguages, langListHandler);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which Android requires for window features.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_update_resume_lang);
		// Read before initViews, which uses it to pick texts and dialog choices.
		langPos = super.getIntent().getIntExtra("langpos", 1);
		// Set up front so the caller always receives 103 when this screen closes; nothing here
		// sets a different code.
		setResult(103);
		initViews();
	}

}
