/*
 * Hosts the message list screen. It sets a title-less layout and wires the back arrow to finish
 * the activity. On a fresh start it adds a MessageListFragment into R.id.layoutBody. When the
 * activity is recreated from saved state, the fragment manager restores the earlier fragment
 * instead.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.ui.fragments.MessageListFragment;

public class MyMessageMainActivity extends BaseActivity {
	private TextView titleText;
	private ImageView backButton;

	private MessageListFragment fragment;
	private FragmentManager fragmentManager = getSupportFragmentManager();
	private FragmentTransaction transaction;
	private String fragmentTag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_message_main);
		initViews();
		// Skipping this on recreation keeps a second MessageListFragment from being stacked on the
		// restored one.
		if (savedInstanceState == null) {
			initFragment();
		}
	}

	private void initFragment() {
		fragmentTag = "messageListViewFargment";
		transaction = fragmentManager.beginTransaction();
		fragment = new MessageListFragment();
		transaction.add(R.id.layoutBody, fragment);
		transaction.commit();
	}

	void initViews(){

		titleText = (TextView)findViewById(R.id.title);
		backButton = (ImageView)findViewById(R.id.back);

		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MyMessageMainActivity.this.finish();
			}
		});

	}

}
