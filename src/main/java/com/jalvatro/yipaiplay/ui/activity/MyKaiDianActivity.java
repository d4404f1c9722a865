/*
 * Menu screen for shop features, routing to job posting, shop info publishing, product publishing,
 * product management and job management. onCreate reads a MyBean from the launching intent; its
 * isSeller value decides whether the product rows open their screens or send the user to publish
 * shop info first. When Constants.platform is "4", the two job rows are hidden and the status text
 * changes.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.bean.MyBean;

public class MyKaiDianActivity extends BaseActivity {

	private ImageView backButton;
	private RelativeLayout rengcaiLayout;
	private RelativeLayout dianpuLayout;
	private RelativeLayout shangpguanLayout;
	private RelativeLayout zhiweiLayout;
	private RelativeLayout publishLayout;
	private SysConfigApi sysConfigService;
	private MyBean myBean;
	private TextView statusText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_kaidian);
		
		// The launching intent must carry extras holding a serializable MyBean under "myBean"; the
		// product clicks read it.
		Bundle extras = super.getIntent().getExtras(); 
		myBean = (MyBean) extras.getSerializable("myBean");
		
		initViews();
	}
	
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.back);
		rengcaiLayout = (RelativeLayout) findViewById(R.id.rengcai);
		dianpuLayout = (RelativeLayout) findViewById(R.id.dianpuLay);
		shangpguanLayout = (RelativeLayout) findViewById(R.id.shangpguanLay);
		zhiweiLayout = (RelativeLayout) findViewById(R.id.zhiweiLay);
		publishLayout = (RelativeLayout) findViewById(R.id.ingpfabu);
		statusText = (TextView) findViewById(R.id.textView1);
		
		backButton.setOnClickListener(clickListener);
		rengcaiLayout.setOnClickListener(clickListener);
		dianpuLayout.setOnClickListener(clickListener);
		shangpguanLayout.setOnClickListener(clickListener);
		zhiweiLayout.setOnClickListener(clickListener);
		publishLayout.setOnClickListener(clickListener);
		sysConfigService = (SysConfigApi) DaoFactory.selectModel("SysConfig",MyKaiDianActivity.this);
		
		// Platform value "4" hides both job-related rows.
		if(Constants.platform.equals("4")){
			zhiweiLayout.setVisibility(View.GONE);
			rengcaiLayout.setVisibility(View.GONE);
			statusText.setText(getString(R.string.mianffabu));
		}
	}
	
	private OnClickListener clickListener = new OnClickListener(){

		@Override
		public void onClick(View view) {
			// This shared Intent is used only by the rengcai case; the other cases build their
			// own.
			Intent in = new Intent();
			switch (view.getId()) {
			case R.id.back:
				MyKaiDianActivity.this.finish();
				break;
				// 发布招聘
			case R.id.rengcai:
				// A non-null login user id counts as logged in; otherwise the user is sent to the
				// login screen instead of the job form.
				if(sysConfigService.getLoginUserId() != null){
					in.setClass(MyKaiDianActivity.this, PublishJobsActivity.class);
					startActivity(in);
					
				}else{
					in.setClass(MyKaiDianActivity.this, LoginThirdActivity.class);
					startActivity(in);
					
				}
				break;
			// 发布店铺信息
			case R.id.dianpuLay:
				startActivity(new Intent(MyKaiDianActivity.this,PublishSellersInfoActivity.class));
				break;
			
			// 发布商品
			case R.id.ingpfabu:
				// Only an isSeller value of exactly 1 opens product publishing with proType "1";
				// null or any other value leads to shop info publishing.
				if(myBean.getIsSeller()!=null&&myBean.getIsSeller()==1){
					Intent intent1 = new Intent(MyKaiDianActivity.this,PublishShoppingProductActivity.class);
					intent1.putExtra("proType", "1");
					startActivity(intent1);
				}else{
					startActivity(new Intent(MyKaiDianActivity.this,PublishSellersInfoActivity.class));
				}
				break;
			// 商品管理
			case R.id.shangpguanLay:
				// Same seller rule as publishing, here guarding product management.
				if(myBean.getIsSeller()!=null&&myBean.getIsSeller()==1){
					Intent intent = new Intent(MyKaiDianActivity.this,SecondHandManageActivity.class);
					intent.putExtra("proType", "1");
					startActivity(intent);
				}else{
					startActivity(new Intent(MyKaiDianActivity.this,PublishSellersInfoActivity.class));
				}
				break;
			// 职位管理
			case R.id.zhiweiLay:
				startActivity(new Intent(MyKaiDianActivity.this,JobsManageActivity.class));
				break;
				
			}
					
		}
		
		
	};

}
