/*
 * Opens a screen that shows SelectLocationFragment, passing the intent extras "language" and
 * "type" (0 when absent) as the fragment's arguments; the back button finishes it.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.ui.fragments.SelectLocationFragment;

/**
 * 选择城市Activity
 * 
 */
public class SelectCityActivity extends BaseActivity {

	private int language = 0;
	private int type = 0;
	
	private ImageView backButton;
	private SelectLocationFragment cityFragment;
	private FragmentManager fragmentManager;
	
	View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {

			if (v.getId() == R.id.back) {
				finish();
			}
		}
	};
	
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.back);
		
		backButton.setOnClickListener(clickListener);
	}
	
	private void addCityFragment() {
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction transcation = fragmentManager.beginTransaction();
		cityFragment = new SelectLocationFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("language", language);
		bundle.putInt("type", type);
		cityFragment.setArguments(bundle);
		// The fragment goes into layoutBody, which exists only after setContentView, so
		// addCityFragment must run after it.
		transcation.add(R.id.layoutBody, cityFragment);
		transcation.commit();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// A window feature has to be requested before setContentView, or the call fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_location);
		
		language = super.getIntent().getIntExtra("language", 0);
		type = super.getIntent().getIntExtra("type", 0);
		initViews();
		addCityFragment();
	}
	
}
