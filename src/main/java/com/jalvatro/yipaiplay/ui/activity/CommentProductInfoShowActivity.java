/*
 * Shows one saved product rating for an order item. onCreate reads the product and order item id
 * from the intent, and initViews binds the views, sets the product name for the app language, asks
 * the rating API for ratings and shows a loading dialog that cannot be cancelled. The API replies
 * through handler; message 1 carries the rating list, and showRatings fills the view from its
 * first element and reveals the body. Two tabs switch between product and service comment text,
 * and tapping the thumbnail opens CommentImageInfoShow with every image of that first rating.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.ProdRatingApi;
import com.jalvatro.yipaiplay.dao.entity.Product;
import com.jalvatro.yipaiplay.dao.pojo.ProdRating;
import com.jalvatro.yipaiplay.dao.pojo.ProdRatingImg;
import com.jalvatro.yipaiplay.ui.utils.LoadingDialog;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.loopj.android.image.SmartImageView;

import java.util.ArrayList;

public class CommentProductInfoShowActivity extends BaseActivity {

	private ImageView backIcon,haopImage;
	private TextView productName;
	private TextView commentProductTab, commentServiceTab;
	private TextView commentProductText, commentServiceText;
	private TextView numText, haopText;
	private RatingBar prodRatingBar,logisRatingBar;
	private LinearLayout body;
	private RelativeLayout imagesLayout;
	private SmartImageView photoImage;

	private Product product;
	private String orderItemId;
	private ProdRatingApi prodRatingService;

	private ArrayList<ProdRating> ratings = new ArrayList<>();

	private LoadingDialog loadingDialog;

	/**
	 * The no-argument Handler is created with the activity on the main thread, so replies run on
	 * the UI thread and may touch views directly.
	 */
	private Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				loadingDialog.dismiss();
				// The field is replaced by the list from the message, not filled in place; a null
				// list means the request failed and only a toast is shown, with the body left
				// hidden.
				ratings = (ArrayList<ProdRating>) msg.getData().getSerializable(Constants.applyAction);

				if (ratings != null) {
					showRatings();
				} else {
					Toast.makeText(CommentProductInfoShowActivity.this,
							getResources().getString(R.string.network_err),
							Toast.LENGTH_SHORT).show();
				}

				break;
			// Any message code other than 1 is treated as a network error, and the loading dialog
			// stays open in that case.
			default:
				Toast.makeText(CommentProductInfoShowActivity.this,
						getResources().getString(R.string.network_err),
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				// 点击返回
				finish();
				break;
			case R.id.commentProduct:
				// The two tabs act as a pair: the chosen tab gets the zhushe colour and its text
				// is shown, the other goes gray and its text is removed from layout with GONE.
				commentProductTab.setTextColor(getResources().getColor(R.color.zhushe));
				commentServiceTab.setTextColor(getResources().getColor(R.color.gray));
				commentProductText.setVisibility(View.VISIBLE);
				commentServiceText.setVisibility(View.GONE);
				break;
			case R.id.commentFw:
				commentProductTab.setTextColor(getResources().getColor(R.color.gray));
				commentServiceTab.setTextColor(getResources().getColor(R.color.zhushe));
				commentProductText.setVisibility(View.GONE);
				commentServiceText.setVisibility(View.VISIBLE);
				break;
			case R.id.imageView:
				Intent intent = new Intent(
						CommentProductInfoShowActivity.this,
						CommentImageInfoShow.class);
				ArrayList<String> imagePaths = new ArrayList<String>();
				// Only the first rating's images are collected, matching the single rating that
				// showRatings displays; the raw image url values are passed unchanged.
				for (ProdRatingImg prodRatingImg : ratings.get(0).getProdRatingImgs()) {
					imagePaths.add(prodRatingImg.getImgUrl());
				}
				Bundle bundle = new Bundle();
				// Bundle extras are looked up by exact string, so this key must stay the same on
				// the reading side.
				bundle.putStringArrayList("iamgePath", imagePaths);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			}
		}
	};

	private void initViews() {
		backIcon = (ImageView) findViewById(R.id.back);
		haopImage = (ImageView) findViewById(R.id.haop_image);
		productName = (TextView) findViewById(R.id.productName);
		commentProductTab = (TextView) findViewById(R.id.commentProduct);
		commentServiceTab = (TextView) findViewById(R.id.commentFw);
		commentProductText = (TextView) findViewById(R.id.comment);
		commentServiceText = (TextView) findViewById(R.id.comment_fuwu);
		numText = (TextView) findViewById(R.id.num);
		haopText = (TextView) findViewById(R.id.haopText);
		imagesLayout = (RelativeLayout) findViewById(R.id.images);
		photoImage = (SmartImageView) findViewById(R.id.imageView);
		prodRatingBar = (RatingBar) findViewById(R.id.level);
		logisRatingBar = (RatingBar) findViewById(R.id.level3);
		body = (LinearLayout) findViewById(R.id.body);
		// The body stays hidden until showRatings has filled every field, so no empty fields are
		// seen while loading.
		body.setVisibility(View.GONE);
		backIcon.setOnClickListener(clickListener);
		photoImage.setOnClickListener(clickListener);
		commentProductTab.setOnClickListener(clickListener);
		commentServiceTab.setOnClickListener(clickListener);

		prodRatingService = (ProdRatingApi) DaoFactory.selectModel("ProdRating",
				this);
		
		// 判断语言
		switch (Constants.appParam) {
		case "zh":
			productName.setText(product.getProductName());
			break;
		case "en":
			productName.setText(product.getEnProductName());
			break;
		default:
			productName.setText(product.getBdProductName());
			break;
		}

		// 调用接口
		prodRatingService.listRatings(handler, product.getProductId(), orderItemId, ratings);
		loadingDialog = LoadingDialog.show(this);
		loadingDialog.setCancelable(false);
		loadingDialog.show();

		// 设置点击返回键监听
		loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				loadingDialog.dismiss();
				finish();
				return false;
			}
		});

	}

	// 查询接口加载完成后页面展示数据
	private void showRatings() {
		// Rates values 1, 2 and 3 choose the haop, zhongp and chap text and drawable; any other
		// value leaves the label and icon as the layout set them.
		switch (ratings.get(0).getRates()) {
		case 1:
			haopText.setText(getResources().getString(R.string.haop));
			haopImage.setImageResource(R.drawable.haop);
			break;
		case 2:
			haopText.setText(getResources().getString(R.string.zhongp));
			haopImage.setImageResource(R.drawable.zhongp);
			break;
		case 3:
			haopText.setText(getResources().getString(R.string.chap));
			haopImage.setImageResource(R.drawable.chap);
			break;
		}
		
		// shortValue drops any fractional part, so a point of 4.5 shows as 4 stars.
		prodRatingBar.setRating(ratings.get(0).getProdPoint().shortValue());
		logisRatingBar.setRating(ratings.get(0).getLogisPoint().shortValue());
		commentProductText.setText(ratings.get(0).getProdMsg());
		commentServiceText.setText(ratings.get(0).getServiceMsg());
		
		// 判断有无评论插图
		if(ratings.get(0).getProdRatingImgs() != null && ratings.get(0).getProdRatingImgs().size() > 0) {
			numText.setText(""+ratings.get(0).getProdRatingImgs().size());
			photoImage.setImageUrl("http://media.example" + ratings.get(0).getProdRatingImgs().get(0).getImgUrl() + "_s.jpg", R.drawable.ic_stub, R.drawable.ic_stub);
			imagesLayout.setVisibility(View.VISIBLE);
		} else {
			imagesLayout.setVisibility(View.GONE);
		}
		
		body.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The product and order item id must be read before initViews, because initViews uses both
		// to set the name and make the request.
		setContentView(R.layout.activity_commen_product_info_show);
		// 拿到点击项
		product = (Product) super.getIntent().getExtras()
				.getSerializable("product");
		// 拿到订单项id
		orderItemId = super.getIntent().getExtras().getString("orderItemId");
		initViews();
	}

	

}
