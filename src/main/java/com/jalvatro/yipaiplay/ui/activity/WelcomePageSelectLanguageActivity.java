/*
 * First screen of the welcome flow: it picks the app language and then opens the country screen.
 * On start it closes at once when the intent only brought the task to front. It goes to
 * MainActivity when the "data" preferences say the first run is over and no setting flag is set.
 * Otherwise three check boxes act as a single choice; Next saves the language code, applies the
 * locale to the current resources and starts WelcomePageSelectCountryActivity for result 101.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.MainActivity;
import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.utils.Constants;

import java.util.Locale;

public class WelcomePageSelectLanguageActivity extends BaseActivity {

    /** true:是设置界面跳转 */
    private boolean isSetting = false;

    private CheckBox burmeseCheckBox;
    private CheckBox englishCheckBox;
    private CheckBox chineseCheckBox;

    private TextView nextButton;
    private LinearLayout mainLayout;

    /**
     * With no box checked, Next returns early and nothing is saved or opened. The locale is set on
     * the resources' Configuration and applied with updateConfiguration, so strings loaded after
     * this, including those of the next screens, use the chosen language. The code saved under
     * localLanguage is the same one given to the Locale.
     */
    private View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            Resources resources = getResources();
            Configuration configuration = resources.getConfiguration();
            DisplayMetrics dm = resources.getDisplayMetrics();
            if (burmeseCheckBox.isChecked()) {
                configuration.locale = new Locale("mm");
                editor.putString("localLanguage", "mm");
            } else if (englishCheckBox.isChecked()) {
                configuration.locale = Locale.ENGLISH;
                editor.putString("localLanguage", "en");
            }else if (chineseCheckBox.isChecked()) {
                configuration.locale = Locale.SIMPLIFIED_CHINESE;
                editor.putString("localLanguage", "zh");
            }else {
                return;
            }
            editor.commit();
            resources.updateConfiguration(configuration, dm);

            startActivityForResult(new Intent(WelcomePageSelectLanguageActivity.this, WelcomePageSelectCountryActivity.class).putExtra("setting", isSetting), 101);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_welcome_page_language);

        // A launch that only brings an existing task to front closes this new instance, so the
        // welcome flow does not start again over a running app.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0){
            finish();
        }else {

        SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);

        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            // isFirst defaults to true, so on a fresh install the language screen shows. The city
            // screen writes false after a city is picked in the first-run flow.
            boolean isFirst = sp.getBoolean("isFirst", true);
            isSetting = getIntent().getBooleanExtra("setting", false);
            if (isFirst == false && isSetting == false) {
                Intent intent = new Intent(this, MainActivity.class);
                // MainActivity is started and this screen finishes right away, so it never shows.
                startActivityForResult(intent, 101);
                finish();
            } else {
                initViews();
            }
        }}
    }

    private void initViews() {
        mainLayout = (LinearLayout) findViewById(R.id.mianLay);
        burmeseCheckBox = (CheckBox) findViewById(R.id.checkBox1);
        englishCheckBox = (CheckBox) findViewById(R.id.checkBox2);
        chineseCheckBox = (CheckBox) findViewById(R.id.checkBox3);
        nextButton = (TextView) findViewById(R.id.next);
        nextButton.setOnClickListener(nextClickListener);
        // Checking one box unchecks the other two, so at most one stays checked. Unchecking clears
        // the choice, and Next then does nothing until a box is checked again.
        burmeseCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    englishCheckBox.setChecked(false);
                    chineseCheckBox.setChecked(false);
                }
            }
        });
        englishCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    burmeseCheckBox.setChecked(false);
                    chineseCheckBox.setChecked(false);
                }
            }
        });
        chineseCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    englishCheckBox.setChecked(false);
                    burmeseCheckBox.setChecked(false);
                }
            }
        });
        // Unless Constants.countryId is "2", the language choice is hidden and English is
        // preselected, so Next continues in English.
        if (!Constants.countryId.equals("2")){
            mainLayout.setVisibility(View.GONE);
            englishCheckBox.setChecked(true);
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 101 comes back from the country screen once a city has been saved, so the language
        // screen closes as the last step of the welcome chain.
        if (resultCode == 101) {
            finish();
        }
    }

}
