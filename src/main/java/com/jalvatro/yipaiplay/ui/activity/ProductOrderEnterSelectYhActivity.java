/*
 * Lets the user pick one coupon for a single order item: the item arrives in the intent,
 * CouponListAdapter lists its coupons, a tap stores the tapped position in the item's yhcxxz, and
 * the confirm button returns the item with result code 104.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.ui.utils.CouponListAdapter;
import com.jalvatro.yipaiplay.utils.bean.OrderItemBean;

public class ProductOrderEnterSelectYhActivity extends BaseActivity {
	
	// 控件
	private ListView listView;
	private ImageView backImage;
	private Button confirmButton;
	private CouponListAdapter couponAdapter;// 优惠券

	/**
	 * Edited in place by taps and sent back on confirm; leaving by the back arrow sets no result,
	 * which the order screen does not handle, so its item stays as it was.
	 */
	private OrderItemBean orderItemBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 去掉标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 设置视图
		setContentView(R.layout.activity_product_order_select_yh);

		listView = (ListView) findViewById(R.id.listView);
		backImage = (ImageView) findViewById(R.id.back);
		confirmButton = (Button) findViewById(R.id.button);
		orderItemBean = (OrderItemBean) super.getIntent().getExtras().getSerializable("orderItemBean");

		// 设置监听
		backImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});

		couponAdapter = new CouponListAdapter(this, orderItemBean);
		listView.setAdapter(couponAdapter);

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The row position is stored as the coupon index; the order screen reads the last
				// index as no coupon.
				orderItemBean.setYhcxxz(position);

				// Redraws the list so the new selection shows.
				couponAdapter.notifyDataSetChanged();

			}
		});
		confirmButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// 返回上级界面
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("orderItemBean", orderItemBean);
				intent.putExtras(bundle);
				// 104 is the code ProductOrderEnterActivity matches to replace the item at its
				// selectedPosition.
				setResult(104, intent);
				// 销毁自身
				finish();
			}
		});

	}

}
