/*
 * Applies the language saved in the "data" preferences to each subclass activity and fills static
 * request settings in Constants. onCreate reads the language, country and region, picks a language
 * id, locale and parameter strings, then updates the resource configuration. onDestroy sets the
 * flag that the promotion callback checks, and onPause and onResume forward to StatService.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;

import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.baidu.mobstat.StatService;

import java.util.Locale;

/**
 * Activity基类,按保存的语言设置统一设置Locale,并记录该Activity是否已被销毁
 */
public class BaseActivity extends FragmentActivity {

	/**
	 * Saved language code, "en" by default; only "zh", "en" and "mm" are handled, so any other
	 * value keeps the current locale and leaves languageId at 0.
	 */
	public String language;
	public int languageId;
	public boolean isDestroyed;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Continues only for result code 101 whose data carries "type" equal to 1; missing data
		// counts as type 0 and returns.
		if (resultCode == 101) {
			int type = 0;
			if (data != null)
				type = data.getIntExtra("type", 0);
			if (type != 1) {
				return;
			}
			final SysConfigApi sysConfigService = (SysConfigApi) DaoFactory.selectModel("SysConfig", BaseActivity.this);
			// The Handler has no explicit looper, so it runs on the thread calling
			// onActivityResult; it acts only while isDestroyed is false, so nothing is started
			// after onDestroy.
			sysConfigService.getMyNoUsePromotion(new Handler() {
				@Override
				public void dispatchMessage(Message msg) {
					super.dispatchMessage(msg);
					if (!isDestroyed) {
						switch (msg.what) {
						case 1:

							String imageUrl = msg.getData().getString(Constants.applyAction);
							if (imageUrl != null) {
								Intent intent = new Intent(BaseActivity.this, MyNoUsePromotionActivity.class);
								intent.putExtra("imageUrl", imageUrl);
								startActivity(intent);
							}
							break;
						}
					}

				}
			});
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Resources resources = getResources(); // 资源获取类
		Configuration config = resources.getConfiguration(); // 当前配置,用于设置语言
		DisplayMetrics dm = resources.getDisplayMetrics(); // getDisplayMetrics():获取设置的分辨率
		SharedPreferences sPreferences = getSharedPreferences("data", MODE_PRIVATE);
		language = sPreferences.getString("localLanguage", "en");
		Constants.countryId = sPreferences.getString("countryId", "2");
		// Region path and city name come from preferences only while the path is still empty,
		// keeping any value set earlier in this process; countryId is reloaded every time.
		if (Constants.cityRegionPath.equals("")) {
			Constants.cityRegionPath = sPreferences.getString("regionPath", "2.3622.3636.");
			Constants.cityName = sPreferences.getString("regionName", "仰光");
		}
		if (language.equals("zh")) {// 判断当前语言是否为中文,若是
			languageId = 1;
			config.locale = Locale.SIMPLIFIED_CHINESE;// 设置语言为简体中文,Locale
														// 简体中文类型
			if (Constants.cityName.equals("")) {
				Constants.cityName = Constants.cityNames.split("#")[0];
			}
			Constants.appParam = "zh";
			Constants.languageParam = "&language=zh";

		} else if (language.equals("en")) {// 英文
			languageId = 2;
			config.locale = Locale.ENGLISH;
			if (Constants.cityName.equals("")) {
				Constants.cityName = Constants.cityNames.split("#")[1];
			}

			Constants.appParam = "en";
			Constants.languageParam = "&language=en";

		} else if (language.equals("mm")) {// 缅甸语
			languageId = 3;
			config.locale = new Locale("mm");
			if (Constants.cityName.equals("")) {
				Constants.cityName = Constants.cityNames.split("#")[2];
			}
			Constants.appParam = "mm";
			Constants.languageParam = "&language=mm";

		}

		isDestroyed = false;
		resources.updateConfiguration(config, dm);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isDestroyed = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}
