/*
 * Shows a whole-order discount promotion handed in through the launching intent, with an order
 * flow behind a buy button. onCreate inflates the layout, and initViews binds the widgets, sets
 * fixed labels and colors, and gets the two API objects from DaoFactory. The seller name and
 * Promotion extras are then read, and fillPromotion writes the localized texts, discount and
 * dates. The buy button is set to GONE in initViews, but its listener stays attached: a click
 * sends a user with no login id to the login screen. Otherwise it shows a blocking progress dialog
 * and calls orderCoupon, and handler dismisses the dialog and toasts a message picked by the
 * returned status string.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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
 * <p/> Description:Display discount promotion detail
 */
public class PromotionOrderOffActivity extends BaseActivity {

	private ImageView backButton;
	private TextView sellerNameView;
	private TextView titleView;
	private TextView descView;
	private TextView discountView;
	private TextView numView;
	private TextView infoView;
	private TextView startTimeView;
	private TextView endTimeView;
	private TextView timeTextView;
	private Button buyButton;
	/**
	 * Assigned in onCreate from the "promotion" extra. fillPromotion and the order click both
	 * dereference it, so neither may run before that assignment.
	 */
	private Promotion promotion;
	private PromotionApi promotionApi;
	private SysConfigApi sysConfigApi;
	/**
	 * Created anew on each order click and dismissed by handler, so handler assumes a click came
	 * first.
	 */
	private ProgressDialog progressDialog;
	private RelativeLayout bgLayout;

	private void initViews() {
		backButton = (ImageView) this.findViewById(R.id.back);
		sellerNameView = (TextView) this.findViewById(R.id.sellerName);
		titleView = (TextView) this.findViewById(R.id.title);
		descView = (TextView) this.findViewById(R.id.desc);
		discountView = (TextView) this.findViewById(R.id.discount);
		numView = (TextView) this.findViewById(R.id.num);
		infoView = (TextView) this.findViewById(R.id.info);
		buyButton = (Button) this.findViewById(R.id.button);
		startTimeView = (TextView) this.findViewById(R.id.time1);
		endTimeView = (TextView) this.findViewById(R.id.time2);
		timeTextView = (TextView) this.findViewById(R.id.timeText);
		bgLayout = (RelativeLayout) this.findViewById(R.id.bg_color);
		// 隐藏按钮
		buyButton.setVisibility(View.GONE);
		// 设置活动时间
		timeTextView.setText(getString(R.string.cx_time));
		// 优惠额度
		numView.setText(getString(R.string.full_court_discount));
		numView.setTextColor(getResources().getColor(R.color.red));
		bgLayout.setBackgroundColor(getResources().getColor(R.color.gray4));

		discountView.setTextColor(getResources().getColor(R.color.zhushe));
		infoView.setTextColor(getResources().getColor(R.color.zhushe));

		buyButton.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);

		// The key strings pick the model object and the result is cast, so each key must yield the
		// matching API type or the cast throws ClassCastException.
		promotionApi = (PromotionApi) DaoFactory.selectModel("Promotion", this);
		sysConfigApi = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Login is judged only by whether getLoginUserId returns null.
			case R.id.button:
				// 如果用户未登录，跳转到登录页
				if (sysConfigApi.getLoginUserId() == null) {
					startActivity(new Intent(PromotionOrderOffActivity.this,
							LoginThirdActivity.class));
				} else {
					// 购买活动
					progressDialog = new ProgressDialog(
							PromotionOrderOffActivity.this);
					progressDialog.setMessage(getResources().getString(
							R.string.czz));
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setIndeterminate(false);
					// Because the dialog is not cancelable, the back key cannot close the spinner;
					// only a message reaching handler dismisses it.
					progressDialog.setCancelable(false);
					progressDialog.show();
					promotionApi.orderCoupon(handler,
							promotion.getPromotionId());
				}
				break;
			case R.id.back:
				finish();
				break;
			default:
				break;
			}
		}
	};

	private Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				progressDialog.dismiss();

				Bundle bundle = msg.getData();
				String state = bundle.getString(Constants.applyAction);
				// The status must be non-null, since a switch on a null String throws
				// NullPointerException. A value other than "0" to "3" dismisses the dialog with no
				// toast.
				switch (state) {
				case "1":
					Toast.makeText(
							PromotionOrderOffActivity.this,
							getResources()
									.getString(R.string.buying_success), 1000)
							.show();
					break;
				case "2":
					Toast.makeText(PromotionOrderOffActivity.this,
							getResources()
									.getString(R.string.buying_over), 1000)
							.show();
					break;
				case "3":
					Toast.makeText(PromotionOrderOffActivity.this,
							getResources().getString(R.string.buying_repeat),
							1000).show();
					break;
				case "0":
					Toast.makeText(PromotionOrderOffActivity.this,
							getResources().getString(R.string.buying_err),
							1000).show();
					break;
				}

				break;
			default:
				progressDialog.dismiss();
				Toast.makeText(
						PromotionOrderOffActivity.this,
						getResources()
								.getString(R.string.network_err), 1000).show();
				break;
			}
		}
	};

	/**
	 * 填品促销信息
	 */
	private void fillPromotion() {
		// Constants.appParam picks the text set: "zh" uses the plain fields, "en" the En fields,
		// and any other value, including unknown codes, uses the Bd fields.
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

		// The stored discount is divided by 10, so 85 shows 8.5 and 80 shows 8. Dividing by 10
		// always gives a terminating decimal, so divide without a rounding mode cannot throw here.
		discountView.setText(promotion.getDiscount().divide(new BigDecimal(10))
				+ getResources().getString(R.string.off_b));
		// The (int) cast drops any fraction of the rounded subtotal, so 199.5 is shown as 199; the
		// discount is then repeated with the same divide-by-10 rule.
		infoView.setText(getResources().getString(R.string.consume_or)
				+ (int) NumberUtils.roundToTwoDecimals(promotion
						.getOrderSubtotalAmt())
				+ getResources().getString(R.string.money_type) + ","
				+ getResources().getString(R.string.xiangshou)
				+ promotion.getDiscount().divide(new BigDecimal(10))
				+ getResources().getString(R.string.off_b));
		// A null start or expiry time leaves that view with the layout's own text.
		if (promotion.getStartTime() != null) {
			startTimeView
					.setText(DateUtils.formatIsoDate(promotion.getStartTime()));
		}

		if (promotion.getExpireTime() != null) {
			endTimeView.setText(DateUtils
					.formatIsoDate(promotion.getExpireTime()));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This must come before setContentView, because Android rejects window features requested
		// after the content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_promrtion_discount_buying);
		// Runs after setContentView because findViewById needs the inflated layout.
		initViews();

		// getExtras returns null when the intent has no extras, so this screen requires both
		// "sellerName" and "promotion" to be passed in.
		Bundle bundle = super.getIntent().getExtras();

		String sellerName = bundle.getString("sellerName");
		promotion = (Promotion) bundle.getSerializable("promotion");
		sellerNameView.setText(sellerName);

		fillPromotion();
	}

}
