/*
 * Shows the delivery tracking details for one order. onCreate first reads three string extras from
 * the launching intent, and initViews needs them because it sends the request. initViews binds the
 * widgets, covers the body layout with a loading view and asks the SysConfig service for the
 * order's logistics, passing the activity's handler. The handler receives the reply. When what is
 * 1 and the bundle holds an OrderLogis, it fills the header texts, loads the product image and
 * hands the tracking entries to OrderLogisAdapter. Any other reply shows a network-error toast.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.ui.utils.OrderLogisAdapter;
import com.jalvatro.yipaiplay.ui.utils.view.LoadingController;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.ImageLoader;
import com.jalvatro.yipaiplay.utils.bean.OrderLogis;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.MessageUtils2;

public class OrderLogisInfoActivity extends BaseActivity {

	private ImageView backButton;
	private ImageView proImage;

	private LinearLayout bodyLayout;
	
	private TextView logisCodeText;
	private TextView carrierText;
	private TextView linkTelText;
	

	private ListView logisListView;

	private String orderSalesId;
	private String logisModelToId;
	private String proImgPath;
	private OrderLogis logis;

	private ImageLoader imageLoader;

	private LoadingController loadingView;
	private SysConfigApi logisService;
	
	
	/**
	 * Initialize all of the views
	 */
	void initViews(){
		backButton = (ImageView) findViewById(R.id.back);
		proImage = (ImageView) findViewById(R.id.proImg);
		bodyLayout = (LinearLayout) findViewById(R.id.body);
		
		logisCodeText = (TextView) findViewById(R.id.yundan);
		carrierText = (TextView) findViewById(R.id.wuliugs);
		linkTelText = (TextView) findViewById(R.id.chajiandh);
		
		logisListView = (ListView) findViewById(R.id.listView);	
		
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		
		imageLoader = new ImageLoader(this);
		logisService = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);	
		//显示加载中页面
		loadingView = new LoadingController(bodyLayout);
		loadingView.showLoading("");
		// Both ids were set by onCreate just before initViews ran, and the reply comes back
		// through handler, not as a return value.
		logisService.getOrderLogis(handler,orderSalesId,logisModelToId);
				
	}

	
	/**
	 * Initialize of the activity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requesting the no-title feature has to happen before setContentView installs the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_order_logis_info);
		
		
		//获取传入的订单参数
		 orderSalesId = super.getIntent().getStringExtra("orderSalesId");
		 logisModelToId = super.getIntent().getStringExtra("logisModelToId");
		 proImgPath = super.getIntent().getStringExtra("proImgPath");
		/**
		* Initialize all of the views
		*/
		initViews();
	}

	/**
	 * dispatchMessage is overridden, so the default dispatch runs first and this switch runs after
	 * it; the isDestroyed check stops replies that arrive after the screen is closed from touching
	 * its views.
	 */
	Handler handler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {		
			super.dispatchMessage(msg);

			//Ignore messages once the activity is destroyed
			if(OrderLogisInfoActivity.this.isDestroyed){
				return;
			}
			
			switch (msg.what) {
				case 1: {				
					Bundle data =msg.getData();
					// If the bundle has no value under Constants.applyAction, getSerializable
					// yields null and the else branch shows the error toast.
					logis =(OrderLogis) data.getSerializable(Constants.applyAction);
					
					if(logis!=null){
						//加载图片
						imageLoader.displayImage(proImage, "http://media.shop.example" + proImgPath);
						//显示物流信息
						logisCodeText.setText(getString(R.string.yundanpb)+" : "+logis.getLogisCode());
						carrierText.setText(getString(R.string.wuliugongs)+" : "+logis.getCarrierName());
						linkTelText.setText(getString(R.string.chajianhma)+" : "+logis.getLinkTel());
						
						//加载物流信息到listview
						OrderLogisAdapter adapter = new OrderLogisAdapter(OrderLogisInfoActivity.this, logis.getOrderSalesLogiss());
						logisListView.setAdapter(adapter);
						
						// Only this success branch hides the loading view; on both error paths the
						// toast appears and loading stays shown.
						loadingView.hideLoading();	
													
					}else{
						MessageUtils2.showToast(getString(R.string.network_err), OrderLogisInfoActivity.this);	
					}				
						
					 break;
				}	
			
				// Any what value other than 1 is treated as a failed request.
				default:
					MessageUtils2.showToast(getString(R.string.network_err), OrderLogisInfoActivity.this);	
			}
	       }

		};
	

	
}
