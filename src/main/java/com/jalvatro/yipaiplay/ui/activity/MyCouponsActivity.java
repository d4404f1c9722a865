/*
 * Switches between cash coupons, gift vouchers and prize records, which live as three fragments in
 * one container. addFragments adds all three at once and hides all but the coupon list. Each tab
 * click then runs a new transaction that hides the other two and shows the chosen one, and
 * recolours the tabs. onCreate calls initViews before addFragments, and the fragments must exist
 * before any tab click uses them.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.ui.fragments.CouponListFragment;
import com.jalvatro.yipaiplay.ui.fragments.GiftCertificateFragment;
import com.jalvatro.yipaiplay.ui.fragments.LuckyDrawListFragment;

/***
 * 优惠券界面
 */
public class MyCouponsActivity extends BaseActivity {
	
	/**fragment事务**/
	private FragmentTransaction transaction;
	/**fragment管理器**/
	private FragmentManager fragmentManager=getSupportFragmentManager();
	/**现金券fragment**/
	private CouponListFragment couponFragment;
	/**礼品券fragment**/
	private GiftCertificateFragment voucherFragment;
	/**中奖记录fragment**/
	private LuckyDrawListFragment prizeFragment;
	/**返回按钮**/
	private ImageView backButton;
	/**现金券 标签**/
	private TextView couponsTab;
	/**礼品券 标签**/
	private TextView vouchersTab;
	/**中奖记录标签**/
	private TextView prizeTab;
	
	/**标签点击事件处理**/
	private OnClickListener tabClickListener=new OnClickListener() {
		// A new transaction is started for every click because a FragmentTransaction can be
		// committed only once. The transaction field just holds the latest one.
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.coupons:
				transaction=fragmentManager.beginTransaction();
				// Using hide and show instead of replace keeps every fragment and its loaded data
				// alive while the user switches tabs.
				transaction.hide(voucherFragment).hide(prizeFragment).show(couponFragment);
				transaction.commit();
				couponsTab.setTextColor(getResources().getColor(R.color.zhushe));
				vouchersTab.setTextColor(getResources().getColor(R.color.gray2));
				prizeTab.setTextColor(getResources().getColor(R.color.gray2));
				break;
			case R.id.vouchers:
				transaction=fragmentManager.beginTransaction();
				transaction.hide(couponFragment).hide(prizeFragment).show(voucherFragment);
				transaction.commit();
				couponsTab.setTextColor(getResources().getColor(R.color.gray2));
				vouchersTab.setTextColor(getResources().getColor(R.color.zhushe));
				prizeTab.setTextColor(getResources().getColor(R.color.gray2));
				break;
			case R.id.jiangp:
				transaction=fragmentManager.beginTransaction();
				transaction.hide(couponFragment).hide(voucherFragment).show(prizeFragment);
				transaction.commit();
				couponsTab.setTextColor(getResources().getColor(R.color.gray2));
				vouchersTab.setTextColor(getResources().getColor(R.color.gray2));
				prizeTab.setTextColor(getResources().getColor(R.color.zhushe));
				break;
			case R.id.back:
				MyCouponsActivity.this.finish();
				break;
			}
		}
	};
	
	private void addFragments() {
		transaction=fragmentManager.beginTransaction();
		couponFragment=new CouponListFragment();
		voucherFragment=new GiftCertificateFragment();
		prizeFragment=new LuckyDrawListFragment();
		// All three fragments share the layoutBody container. Hiding the voucher and prize
		// fragments in the same transaction leaves the coupon list as the first one shown.
		transaction.add(R.id.layoutBody, prizeFragment).add(R.id.layoutBody,couponFragment).add(R.id.layoutBody,voucherFragment).hide(voucherFragment).hide(prizeFragment);
		transaction.commit();
	}

	private void initViews() {
		backButton=(ImageView)findViewById(R.id.back);
		couponsTab=(TextView)findViewById(R.id.coupons);
		vouchersTab=(TextView)findViewById(R.id.vouchers);
		prizeTab=(TextView)findViewById(R.id.jiangp);
		
		couponsTab.setOnClickListener(tabClickListener);
		vouchersTab.setOnClickListener(tabClickListener);
		backButton.setOnClickListener(tabClickListener);
		prizeTab.setOnClickListener(tabClickListener);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_coupons);
		
		initViews();
		addFragments();
	}
}
