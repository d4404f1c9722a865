/*
 * Shows one promotion passed in the intent with its seller name and lets a logged-in user buy it.
 * onCreate binds views and services, then bindData picks the title and description by
 * Constants.appParam and builds the discount and rule text from the discount type. The buy button
 * calls orderCoupon with the promotion id while a non-cancelable spinner is up, and
 * buyResultHandler dismisses it and maps the reply code to a toast. A user with no login id is
 * sent to LoginThirdActivity instead.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.PromotionApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.entity.Promotion;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.DateUtils;
import com.jalvatro.yipaiplay.utils.NumberUtils;

import java.math.BigDecimal;

/**
 * 促销抵扣购买界面
 */
// 优惠券/促销 详情
public class PromotionDiscountBuyingActivity extends BaseActivity {

	private ImageView backImage;
	private TextView sellerNameView;// 商家名称
	private TextView titleView;
	private TextView descView;
	private TextView discountView;// 折扣TextView
	private TextView numView;// 购买数量
	private TextView infoView;// 规则TextView
	private TextView startTimeView;
	private TextView endTimeView;

	private Button buyButton;
	private Promotion promotion;
	private PromotionApi promotionService;
	/**
	 * Made anew on each buy tap; buyResultHandler dismisses it, so a reply must follow a tap.
	 */
	private ProgressDialog progressDialog;
	// 调用系统Api
	private SysConfigApi sysConfig;

	// 背景布局，用于改变颜色
	private RelativeLayout bgLayout;

	// 点击事件监听
	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button:
				// 判断是否登录
				if (sysConfig.getLoginUserId() != null) {

					progressDialog = new ProgressDialog(PromotionDiscountBuyingActivity.this);
					progressDialog.setMessage(getResources().getString(R.string.czz));
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setIndeterminate(false);
					// Not cancelable, so the dialog stays up until the handler dismisses it,
					// blocking another tap meanwhile.
					progressDialog.setCancelable(false);
					progressDialog.show();
					// 提交购买
					promotionService.orderCoupon(buyResultHandler, promotion.getPromotionId());

				} else {
					// No request goes out here; the user must tap again after logging in.
					startActivity(new Intent(PromotionDiscountBuyingActivity.this, LoginThirdActivity.class));
				}

				break;
			case R.id.back:
				// 销毁
				finish();

				break;
			default:
				break;
			}
		}
	};

	/**
	 * what 1 carries a result code string under Constants.applyAction; any other what is a network
	 * failure.
	 */
	private Handler buyResultHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:

				progressDialog.dismiss();

				String results = (String) msg.getData().getString(Constants.applyAction);
				// Each of "1", "2", "3" and "0" shows its own message; any other string only
				// dismisses the dialog.
				switch (results) {
				case "1":
					// 短时间显示Toast
					Toast.makeText(PromotionDiscountBuyingActivity.this,
							getResources().getString(R.string.buying_success), 1000).show();
					break;
				case "2":
					// 短时间显示Toast
					Toast.makeText(PromotionDiscountBuyingActivity.this,
							getResources().getString(R.string.buying_over), 1000).show();
					break;
				case "3":
					// 短时间显示Toast
					Toast.makeText(PromotionDiscountBuyingActivity.this,
							getResources().getString(R.string.buying_repeat), 1000).show();
					break;
				case "0":
					// 短时间显示Toast
					Toast.makeText(PromotionDiscountBuyingActivity.this,
							getResources().getString(R.string.buying_err), 1000).show();
					break;
				}
				break;
			// 请求失败
			default:

				progressDialog.dismiss();
				// 短时间显示Toast
				Toast.makeText(PromotionDiscountBuyingActivity.this, getResources().getString(R.string.network_err),
						1000).show();

				break;
			}

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 去掉标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_promrtion_discount_buying);

		initViews();

		// initViews runs first so sellerNameView exists before the name is set.
		Bundle bundle = super.getIntent().getExtras();

		String sellerName = bundle.getString("sellerName");

		promotion = (Promotion) bundle.getSerializable("promotion");

		sellerNameView.setText(sellerName);

		bindData();
	}

	// 初始化控件
	private void initViews() {
		backImage = (ImageView) findViewById(R.id.back);// 返回
		sellerNameView = (TextView) findViewById(R.id.sellerName);// 商家名称
		titleView = (TextView) findViewById(R.id.title);
		descView = (TextView) findViewById(R.id.desc);
		discountView = (TextView) findViewById(R.id.discount);// 折扣TextView
		numView = (TextView) findViewById(R.id.num);// 购买数量
		infoView = (TextView) findViewById(R.id.info);// 规则TextView
		buyButton = (Button) findViewById(R.id.button);
		startTimeView = (TextView) findViewById(R.id.time1);
		endTimeView = (TextView) findViewById(R.id.time2);

		bgLayout = (RelativeLayout) findViewById(R.id.bg_color);

		buyButton.setOnClickListener(clickListener);
		backImage.setOnClickListener(clickListener);

		// 改变背景颜色值
		bgLayout.setBackgroundColor(getResources().getColor(R.color.lan));

		// Both services come from DaoFactory by name; promotionService sends the buy request and
		// sysConfig answers the login check.
		promotionService = (PromotionApi) DaoFactory.selectModel("Promotion", this);
		sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);
	}

	// 绑定数据到控件
	private void bindData() {

		// "zh" and "en" pick those fields; every other language uses the Bd fields.
		switch (Constants.appParam) {
		case "zh":
			titleView.setText(promotion.getPromotionTitle());
			descView.setText(promotion.getPromotionDescription());
			break;
		case "en":
			titleView.setText(promotion.getEnPromotionTitle());
			descView.setText(promotion.getEnPromotionDescription());
			break;
		default:
			titleView.setText(promotion.getBdPromotionTitle());
			descView.setText(promotion.getBdPromotionDescription());
			break;
		}

		// 显示规则信息
		switch (promotion.getDiscountType()) {
		// Type 1 shows discount/10, so 70 gives 7 and 75 gives 7.5; dividing a BigDecimal by 10 is
		// always exact. The amounts are cast to int, dropping any fraction left after rounding, so
		// 99.5 shows as 99.
		case 1:

			// 例如：满?折
			// 店铺折扣
			discountView.setText(promotion.getDiscount().divide(new BigDecimal(10)) + getResources().getString(R.string.off_b));
			// 备注:消费?中币,享受7折
			infoView.setText(getResources().getString(R.string.consume) + (int) NumberUtils.roundToTwoDecimals(promotion.getOrderSubtotalAmt()) + getResources().getString(R.string.money_type) + ","
					+ getResources().getString(R.string.xiangshou) + promotion.getDiscount().divide(new BigDecimal(10)) + getResources().getString(R.string.off_b));

			break;
		case 2:

			// 减免几块钱的优惠券
			discountView.setText(getResources().getString(R.string.jian_mian) + promotion.getDiscount() + getResources().getString(R.string.money_type));
			// 备注:消费60中币
			String points = "";
			// The points part is added only when pointsPerAmt is set; otherwise the rule goes
			// straight from the spend amount to the reduction.
			if (promotion.getPointsPerAmt() != null) {
				points = getResources().getString(R.string.often) + (int) NumberUtils.roundToTwoDecimals(promotion.getPointsPerAmt()) + getResources().getString(R.string.money_type) + ",";
			}

			infoView.setText(getResources().getString(R.string.consume) + (int) NumberUtils.roundToTwoDecimals(promotion.getOrderSubtotalAmt()) + getResources().getString(R.string.money_type) + ","
					+ points + getResources().getString(R.string.jian_mian) + (int) NumberUtils.roundToTwoDecimals(promotion.getDiscount()) + getResources().getString(R.string.money_type));

			// Discount types other than 1 and 2 leave the discount and rule texts as the layout
			// has them.
			break;
		}

		// 说明可购数量，固定为1
		numView.setText(getResources().getString(R.string.max_qinggou) + "1" + getResources().getString(R.string.zhang));

		// Each time is shown only when present, so an absent one keeps the layout's text.
		if (promotion.getStartTime() != null) {
			startTimeView.setText(DateUtils.formatDateHourMinute(promotion.getStartTime()));
		}
		if (promotion.getExpireTime() != null) {
			endTimeView.setText(DateUtils.formatDateHourMinute(promotion.getExpireTime()));
		}

	}

}
