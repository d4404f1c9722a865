package com.jalvatro.yipaiplay.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.ui.fragments.LuckyDrawListFragment;

/***
 * 我的奖品: the user's lucky draw wins, the list MyCouponsActivity shows under its prize tab, on a
 * screen of its own.
 */
public class MyLotteryListViewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_lottery_list_view);

		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.body, new LuckyDrawListFragment()).commit();
		}
	}
}
