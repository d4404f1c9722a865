/*
 * Language picker over a single-choice list. initLanguageList builds the rows and pre-checks the
 * one matching the inherited language value. A tap maps the checked row to a locale and a stored
 * code, commits the preference, updates the resource configuration, then starts MainActivity and
 * finishes with result 101.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalvatro.yipaiplay.MainActivity;
import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;

import java.util.Locale;

/**
 * Offers Chinese, English and, only when Constants.countryId is "2", a third entry. The choice is
 * stored as "localLanguage" in the "data" preferences, applied to the resources, and MainActivity
 * is restarted.
 */
public class AppLanguageSelectActivity extends BaseActivity {

	private ImageView backButton;
	private SysConfigApi sysConfig;
	private ListView listView;
	
	private OnItemClickListener itemClickListener = new OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			SharedPreferences.Editor editor = getSharedPreferences("data",Context.MODE_PRIVATE).edit();
			Resources resources = getResources();
			Configuration configuration = resources.getConfiguration();
			DisplayMetrics metrics = resources.getDisplayMetrics();
			// Reads the checked row rather than position. In single-choice mode the tapped row is
			// already checked when the listener runs, so both agree. Row 0 gives "zh", row 1 gives
			// "en" and row 2 gives "mm".
			switch (listView.getCheckedItemPosition()) {
			case 0:
				configuration.locale = Locale.SIMPLIFIED_CHINESE;
				editor.putString("localLanguage", "zh");
				break;

			case 1:
				configuration.locale = Locale.ENGLISH;
				editor.putString("localLanguage", "en");
				break;
				
			case 2:
				configuration.locale = new Locale("mm");
				editor.putString("localLanguage", "mm");
				break;
			// With nothing checked (position -1), locale and preference stay as they were, but the
			// restart below still happens.
			default:
				break;
			}
			// Persisted before the configuration update and the restart, so the restarted
			// MainActivity can read the new value.
			editor.commit();
			resources.updateConfiguration(configuration, metrics);
			Intent intent = new Intent(AppLanguageSelectActivity.this,MainActivity.class);
			intent.putExtra("AppLanguageSelectActivity", true);
			startActivity(intent);
			setResult(101);
			AppLanguageSelectActivity.this.finish();
		}
	};

	private OnClickListener backClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				AppLanguageSelectActivity.this.finish();
				break;

			default:
				break;
			}
		}
	};

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.back);
		listView = (ListView) findViewById(R.id.listView1);
		backButton.setOnClickListener(backClickListener);
		sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);
	}
	
	private void initLanguageList(){
		String[] languages;
		// The third entry exists only when Constants.countryId is "2"; otherwise the list has two
		// rows.
		if(Constants.countryId.equals("2")){
			languages = new String[] { "中文", "English", "\u103b\u1019\u1014\u1039\u1019\u102c\u1018\u102c\u101e\u102c" };
		}else{
			languages = new String[] { "中文", "English" };
		}
		listView.setAdapter(new ArrayAdapter<String>(this,android.R.layout.simple_list_item_single_choice, languages));
		// Maps the current language code to its row: "zh" is 0, "en" is 1 and "mm" is 2. Any other
		// code leaves no row checked.
		switch (language) {
		case "zh":
			listView.setItemChecked(0, true);
			break;

		case "en":
			listView.setItemChecked(1, true);
			break;
			
		case "mm":
			listView.setItemChecked(2, true);
		default:
			break;
		}
		listView.setOnItemClickListener(itemClickListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.activity_app_language_select);
		initViews();
		initLanguageList();
	}

}
