package com.jalvatro.yipaiplay.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the app's fragments: like BaseActivity, it keeps whether the fragment (and its view)
 * is gone, so that replies arriving late can be dropped.
 */
public class BaseFragment extends Fragment {

	public boolean isDestroyed;
	public boolean isViewDestroyed;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isDestroyed = false;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		isViewDestroyed = false;
	}

	@Override
	public void onDestroyView() {
		isViewDestroyed = true;
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		isDestroyed = true;
		super.onDestroy();
	}
}
