package com.jalvatro.yipaiplay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.ui.fragments.OrderTabFragment;

/**
 * My orders: hosts one OrderTabFragment (all, to pay, to ship, to receive, to review) in
 * R.id.layoutBody, told the app language through "langint", with a back button that closes the
 * screen and a search bar (R.id.shousLay) into the order search.
 */
public class MyOrderBuyActivity extends BaseActivity {
	private ImageView backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_order_buy);
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MyOrderBuyActivity.this.finish();
			}
		});
		// The search bar opens the order search (type 6), whose results screen searches my orders.
		findViewById(R.id.shousLay).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(MyOrderBuyActivity.this, JobsWorkSearchActivity.class).putExtra("type", 6));
			}
		});
		// A restored activity gets its fragment back from the saved state.
		if (savedInstanceState == null) {
			OrderTabFragment fragment = new OrderTabFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("langint", languageId);
			fragment.setArguments(bundle);
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.layoutBody, fragment);
			transaction.commit();
		}
	}

}
