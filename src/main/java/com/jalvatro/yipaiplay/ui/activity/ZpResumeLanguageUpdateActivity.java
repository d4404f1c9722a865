/*
 * Shows three language slots of a resume, each labelled with its language class name, and opens
 * the entry editor for a chosen slot with the slot index 0–2. The list arrives in the intent
 * extras, and initViews pads it to three entries so that the slot indexes can be looked up. A
 * child result with code 101 replaces the list and refreshes the names. Back and save both return
 * the current list with result 103.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysParameterApi;
import com.jalvatro.yipaiplay.dao.entity.ZpResumeLanguage;
import com.jalvatro.yipaiplay.utils.DaoFactory;

import java.util.ArrayList;

public class ZpResumeLanguageUpdateActivity extends BaseActivity {
	private ImageView backImage;
	private TextView saveText;
	private TextView name1Text;
	private TextView name2Text;
	private TextView name3Text;
	private RelativeLayout language1Layout;
	private RelativeLayout language2Layout;
	private RelativeLayout language3Layout;
	/**
	 * The display-language selector read from the "language" extra. refreshNames maps 1 to "zh", 2
	 * to "en" and anything else to "bd".
	 */
	private int languageType;
	private String languageCode;
	private SysParameterApi sysParameter;

	/**
	 * The resume's language entries, one per slot. The serialized extra in onCreate replaces the
	 * empty list assigned here.
	 */
	private ArrayList<ZpResumeLanguage> resumeLanguages = new ArrayList<ZpResumeLanguage>();

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
			// Back and save behave the same way: the list goes back unchanged in the result intent
			// with code 103.
			case R.id.save: {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("zpResumeLanguages", resumeLanguages);
				intent.putExtras(bundle);
				setResult(103, intent);
				finish();
				break;
			}
			// Each slot passes the display language, its own index as "num" and the whole list, so
			// the editor receives the full set of entries.
			case R.id.language1Lay: {
				Intent intent = new Intent(
						ZpResumeLanguageUpdateActivity.this,
						ZpResumeLanguageInfoUpdateActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("language", languageType);
				bundle.putInt("num", 0);
				bundle.putSerializable("zpResumeLanguages", resumeLanguages);
				intent.putExtras(bundle);
				startActivityForResult(intent, 101);
				break;
			}
			case R.id.language2Lay: {
				Intent intent = new Intent(
						ZpResumeLanguageUpdateActivity.this,
						ZpResumeLanguageInfoUpdateActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("num", 1);
				bundle.putInt("language", languageType);
				bundle.putSerializable("zpResumeLanguages", resumeLanguages);
				intent.putExtras(bundle);
				startActivityForResult(intent, 101);
				break;
			}
			case R.id.language3Lay: {
				Intent intent = new Intent(
						ZpResumeLanguageUpdateActivity.this,
						ZpResumeLanguageInfoUpdateActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("language", languageType);
				bundle.putInt("num", 2);
				bundle.putSerializable("zpResumeLanguages", resumeLanguages);
				intent.putExtras(bundle);
				startActivityForResult(intent, 101);
				break;
			}
			default:
				break;
			}
		}
	};

	private void initViews() {
		backImage = (ImageView) findViewById(R.id.back);
		saveText = (TextView) findViewById(R.id.save);
		name1Text = (TextView) findViewById(R.id.name1);
		name2Text = (TextView) findViewById(R.id.name2);
		name3Text = (TextView) findViewById(R.id.name3);
		language1Layout = (RelativeLayout) findViewById(R.id.language1Lay);
		language2Layout = (RelativeLayout) findViewById(R.id.language2Lay);
		language3Layout = (RelativeLayout) findViewById(R.id.language3Lay);

		backImage.setOnClickListener(clickListener);
		language1Layout.setOnClickListener(clickListener);
		language2Layout.setOnClickListener(clickListener);
		language3Layout.setOnClickListener(clickListener);
		saveText.setOnClickListener(clickListener);
	
		sysParameter = (SysParameterApi) DaoFactory.selectModel("SysParameter", this);

		// pad the list so that it always holds three entries
		for (int i = 0; i < 3; i++)
			try {
				resumeLanguages.get(i);
			} catch (Exception e) {
				if (resumeLanguages == null)
					resumeLanguages = new ArrayList<ZpResumeLanguage>();
				resumeLanguages.add(new ZpResumeLanguage());
			}
	}

	private void refreshNames() {
		// Writes the placeholder slot names and chooses the locale code that the lookups below
		// use.
		switch (languageType) {
		case 1:
			name1Text.setText("语言1");
			name2Text.setText("语言2");
			name3Text.setText("语言3");
			languageCode = "zh";
			break;
		case 2:
			name1Text.setText("Language 1");
			name2Text.setText("Language 2");
			name3Text.setText("Language 3");
			languageCode = "en";
			break;
		default:
			name1Text.setText(" \u1018\u102c\u101e\u102c\u1005\u1000\u102c\u1038(\u1041)");
			name2Text.setText(" \u1018\u102c\u101e\u102c\u1005\u1000\u102c\u1038(\u1042)");
			name3Text.setText(" \u1018\u102c\u101e\u102c\u1005\u1000\u102c\u1038(\u1043)");
			languageCode = "bd";
			break;
		}

		// A slot whose language class is null throws on toString(). The exception is caught, so
		// that slot keeps its placeholder name.
		try {
			name1Text.setText(sysParameter.getParameterValue(
					"Language_Classes", resumeLanguages.get(0)
							.getLanguageClasses().toString(), languageCode));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			name2Text.setText(sysParameter.getParameterValue(
					"Language_Classes", resumeLanguages.get(1)
							.getLanguageClasses().toString(), languageCode));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			name3Text.setText(sysParameter.getParameterValue(
					"Language_Classes", resumeLanguages.get(2)
							.getLanguageClasses().toString(), languageCode));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on resultCode, not requestCode, so only a result of 101 replaces the list.
		switch (resultCode) {
		case 101:
			resumeLanguages = (ArrayList<ZpResumeLanguage>) data.getExtras()
					.getSerializable("zpResumeLanguages");
			refreshNames();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_zpresume_language_update);
		Bundle bundle = super.getIntent().getExtras();
		languageType = bundle.getInt("language");
		// The list from the extras is used directly. initViews pads it, and then refreshNames
		// reads slots 0–2.
		resumeLanguages = (ArrayList<ZpResumeLanguage>) bundle
				.getSerializable("zpResumeLanguages");
		initViews();
		refreshNames();
	}
}
