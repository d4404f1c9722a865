/*
 * Loads the region list and lets the user switch region. initViews requests regions through
 * sysConfig.getRegionSel and covers the list with loadingView; the handler either fills a
 * single-choice list or shows an error whose retry repeats the request. A tap first calls
 * cleanUpShoppingcart. Only on a reply code of "1" does it persist the region, clear the value
 * saved under ShoppingIndexBean and restart MainActivity. The regions field is the state shared
 * between the handler and the tap listener.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.jalvatro.yipaiplay.ui.utils.view.LoadingController;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.bean.RegionBean;

import java.util.List;

/**
 * Lists the regions from sysConfig.getRegionSel and pre-checks the one whose id equals
 * Constants.countryId. Tapping a row saves that region, stores it locally and restarts MainActivity.
 */
public class AppCountrySelectActivity extends BaseActivity {

	private ImageView backButton;
	private SysConfigApi sysConfig;
	private ListView listView;
	private ProgressDialog progressDialog;
	private LoadingController loadingView;
	
	/**
	 * Filled by the handler, then indexed by list row in the tap listener. regionArray is built in
	 * the same order, so row i is regions.get(i).
	 */
	private List<RegionBean> regions;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@SuppressWarnings("unchecked")
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 1:
				// The list comes as a Serializable under Constants.applyAction; null or empty
				// falls through to the error-with-retry branch.
				regions = (List<RegionBean>) msg.getData().getSerializable(
						Constants.applyAction);
				if (regions != null && regions.size() > 0) {
					String[] regionArray = new String[regions.size()];
					// Stays at row 0 when no region id matches Constants.countryId.
					int selectCountry = 0;
					for (int i = 0; i < regions.size(); i++) {
						regionArray[i] = regions.get(i).getBdRegionName();
						// Compared as strings, so a region id of 2 matches a countryId of "2". If
						// several ids match, the loop leaves the last one checked.
						if(regions.get(i).getRegionId().toString().equals(Constants.countryId)){
							selectCountry = i;
						}
					}
					listView.setAdapter(new ArrayAdapter<String>(
							AppCountrySelectActivity.this,
							android.R.layout.simple_list_item_single_choice,
							regionArray));
					listView.setItemChecked(selectCountry, true);
					// The listener is attached only once the adapter and regions are set, so a tap
					// always finds regions filled.
					listView.setOnItemClickListener(itemClickListener);
					loadingView.hideLoading();
				} else {
					loadingView.showError(
							getString(R.string.network_err),
							getString(R.string.cxjz),
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									// Retry puts the loading view back before asking again.
									loadingView.showLoading("");
									sysConfig.getRegionSel(handler);
								}
							});
				}
				break;
			default:
				loadingView.showError(getString(R.string.network_err),
						getString(R.string.cxjz), new OnClickListener() {
							@Override
							public void onClick(View v) {
								loadingView.showLoading("");
								sysConfig.getRegionSel(handler);
							}
						});
				break;
			}
		}

	};
	
	private OnItemClickListener itemClickListener = new OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position,
				long id) {
			// Not cancelable, so no second row can be tapped while cleanUpShoppingcart is pending. It is
			// dismissed first in the callback, whatever the outcome.
			progressDialog = new ProgressDialog(AppCountrySelectActivity.this);
			progressDialog.setMessage(getResources().getString(R.string.czz));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.show();
			// This reply decides whether the region is saved: what 1 with code "1" proceeds, and
			// every other reply only shows a toast, leaving the stored region unchanged.
			sysConfig.cleanUpShoppingcart(new Handler(){
				
				public void dispatchMessage(Message msg) {
					super.dispatchMessage(msg);
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					switch (msg.what) {
					case 1:
						String code = msg.getData().getString(Constants.applyAction);
						if (code.equals("1")) {
							SharedPreferences.Editor editor = getSharedPreferences("data",Context.MODE_PRIVATE).edit();
							Resources resources = getResources();
							Configuration configuration = resources.getConfiguration();
							DisplayMetrics metrics = resources.getDisplayMetrics();
							editor.putString("countryId", regions.get(position).getRegionId().toString());
							// With languageId 3 and any region other than "2", the stored language
							// falls back to "en". This mirrors AppLanguageSelectActivity, which
							// offers its third entry only when countryId is "2".
							if (languageId == 3 && !regions.get(position).getRegionId().toString().equals("2")) {
								editor.putString("localLanguage", "en");
								resources.updateConfiguration(configuration, metrics);
							}
							// commit writes synchronously, so the values are stored before
							// MainActivity is started.
							editor.commit();
							// Replaces whatever was saved under ShoppingIndexBean with null once
							// the region changes.
							sysConfig.saveSysConfig("ShoppingIndexBean", null);
							Intent intent = new Intent(AppCountrySelectActivity.this,MainActivity.class);
							// This is the same extra the language screen sends, and setResult(101)
							// is the same result code it returns.
							intent.putExtra("AppLanguageSelectActivity", true);
							startActivity(intent);
							setResult(101);
							AppCountrySelectActivity.this.finish();
						} else {
							MessageUtils2
									.showToast(
											getString(R.string.network_err),
											AppCountrySelectActivity.this);
						}
						break;
					default:
						MessageUtils2
								.showToast(getString(R.string.network_err),
										AppCountrySelectActivity.this);
						break;
					}
				}
			});
		}
	};

	private OnClickListener backClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				AppCountrySelectActivity.this.finish();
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
		sysConfig.getRegionSel(handler);
		loadingView = new LoadingController(listView);
		loadingView.showLoading("");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.activity_app_language_select);
		initViews();
	}

}
