/*
 * Shows a SellersIndexFragment in layoutBody and passes on an optional "categorypath" extra as the
 * fragment's argument.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.ui.fragments.SellersIndexFragment;

public class LocalServiceActivity extends BaseActivity {

	/**
	 * The empty body skips the superclass save, so after recreation onCreate gets no saved
	 * fragment state and initFragment simply adds a new fragment.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		
	}
	private String categoryPath;
	private SellersIndexFragment fragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_load_fargment);
		categoryPath = getIntent().getStringExtra("categorypath");
		initFragment();
	}

	private void initFragment() {

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		fragment = new SellersIndexFragment();
		// Arguments are attached only when the extra is present. Otherwise the fragment gets none,
		// so its getArguments() returns null.
		if(null != categoryPath){
			Bundle bundle = new Bundle();
			bundle.putString("categorypath", categoryPath);
			
			fragment.setArguments(bundle);
		}
		
		transaction.add(R.id.layoutBody, fragment);
		transaction.commit();
	}

}
