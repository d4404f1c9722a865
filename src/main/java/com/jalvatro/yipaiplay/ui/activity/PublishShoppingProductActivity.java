/*
 * Loads one shopping product, lets the user edit it, and saves it. onCreate reads the productId
 * extra, and initViews hides the form, shows a blocking loading dialog and asks SysConfigApi for a
 * ProductFrontBean. loadHandler stores that bean, fills the form from it and reveals it. The bean
 * is the shared state: pickCategory writes the chosen category into it, and submit copies the
 * typed fields into it and sends it through saveEsProduct. saveHandler then opens the image-upload
 * screen with the returned id. Both handlers ignore messages once isDestroyed is set.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.entity.Category;
import com.jalvatro.yipaiplay.ui.utils.LoadingDialog;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.PriceFormatter;
import com.jalvatro.yipaiplay.utils.bean.ProductFrontBean;

public class PublishShoppingProductActivity extends BaseActivity {

	private RelativeLayout typeLayout;
	private TextView typeText;
	private ImageView backButton;
	private ScrollView scrollView;
	private EditText titleEdit;
	private EditText priceEdit;
	private EditText phoneEdit;
	private EditText infoEdit;
	private TextView unitText;
	private Button submitButton;
	/**
	 * Taken from the "productId" intent extra and passed unchanged to getProductFrontBean; it is
	 * null if the extra is absent.
	 */
	private String productId;
	/**
	 * Created anew on each valid submit; saveHandler dismisses it, and its replies only come after
	 * submit has created it.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Only assigned by loadHandler, so pickCategory and submit need the load to have delivered a
	 * non-null bean first.
	 */
	private ProductFrontBean productBean;
	private SysConfigApi sysConfigApi;
	private LoadingDialog loadingDialog;
	/**
     * 按钮单击事件监听
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // One listener serves the submit button, the back icon and the category row; initViews
            // attaches it to all three.
            switch (v.getId()) {
                case R.id.button:
                	submit();
                    break;
                case R.id.back:
                	finish();
                    break;
                case R.id.typeLay:
                	pickCategory();
                    break;
                default:
                    break;
            }
        }
    };
    @SuppressLint("HandlerLeak")
	private Handler saveHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            if (!isDestroyed) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                int id = msg.what;
                switch(id) {
                    case 1:
                        Bundle data = msg.getData();
                        String result = data.getString(Constants.applyAction);
                        // A null or "0" result counts as a failed save; the activity stays open so
                        // the user can submit again.
                        if (result == null || result.equals("0")) {
                            MessageUtils2.showToast(getString(R.string.save_err),
                                    PublishShoppingProductActivity.this);
                            break;
                        } else {
                        	// The returned id is passed on as productId, with proType "1", so the
                        	// image screen works on the product just saved.
                        	Intent intent = new Intent(PublishShoppingProductActivity.this, PublishSecondHandUpdateImageActivity.class);
                        	intent.putExtra("productId", result);
                        	intent.putExtra("proType", "1");
                        	startActivity(intent);
                        	// Integer.parseInt throws NumberFormatException for a non-numeric
                        	// result, and by then the next screen has already been started.
                        	productBean.setProductId(Integer.parseInt(result));
                        	finish();
                        	break;
                        }
                    default:
                    	MessageUtils2.showToast(getString(R.string.network_err),
                    			PublishShoppingProductActivity.this);
                        break;
                }
            }
        }
    };
    /**
     * A what == 1 reply carries the serialized ProductFrontBean under Constants.applyAction. If
     * that bean is null, the dialog is dismissed but the form stays hidden and no message is
     * shown.
     */
    Handler loadHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            if (!isDestroyed) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                int id = msg.what;
                switch (id) {
                    case 1:
                        Bundle data = msg.getData();
                        productBean = (ProductFrontBean) data.getSerializable(Constants.applyAction);
                        if (productBean != null) {
                        	unitText.setText(Constants.currencySymbol);
                        	scrollView.setVisibility(View.VISIBLE);
                        	// Each field is written only when the bean has a value, so empty
                        	// fields keep their layout defaults.
                        	if (productBean.getProductName()!=null) {
                        		titleEdit.setText(productBean.getProductName());
                        	}
                        	if (productBean.getPrice()!=null) {
                        		// The numeric price is turned into display text with
                        		// PriceFormatter before it is placed in the edit box.
                        		priceEdit.setText(PriceFormatter.format(productBean.getPrice().doubleValue()));
                        	}
                        	if (productBean.getLinktel()!=null) {
                        		phoneEdit.setText(productBean.getLinktel());
                        	}
                        	if (productBean.getShortDesc()!=null) {
                        		infoEdit.setText(productBean.getShortDesc());
                        	}
                        	if(productBean.getCatName()!=null){
        						typeText.setText(productBean.getCatName());
                        	}
                        }
                        break;
                    default:
                        MessageUtils2.showToast(getString(R.string.network_err),
                        		PublishShoppingProductActivity.this);
                        break;
                }
            }
        }
    };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_publish_shopping_product);
		productId = super.getIntent().getStringExtra("productId");
		initViews();
	}
	@SuppressWarnings("deprecation")
	private void pickCategory() {
		// When getCategorySel is null nothing happens. Otherwise items[i] is built from list entry
		// i, so the dialog's which index maps straight back to the same Category.
		if (productBean.getCategorySel()!=null) {
			final String[] items = new String[productBean.getCategorySel().size()];
			for (int i = 0; i < productBean.getCategorySel().size(); i++) {
				items[i] = ((Category) productBean.getCategorySel().get(i)).getCategoryname();
		    }
			// 创建一个对话框构造器。
		    AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    // 为对话框指定标题。
		    builder.setTitle(getString(R.string.please_select));
		    // 添加单选列表。选中后保存所选分类。
		    builder.setSingleChoiceItems(items, -1,
		    		new DialogInterface.OnClickListener() {
		              public void onClick(DialogInterface dialog, int which) {
		            	  // Storing the category path is what satisfies submit's categoryPath
		            	  // check; the label is updated to match.
		            	  productBean.setCategoryPath(((Category) productBean.getCategorySel().get(which)).getCategorypath());
		            	  productBean.setCategoryId(((Category) productBean.getCategorySel().get(which)).getCategoryid());
		            	  typeText.setText(items[which]);
			              dialog.dismiss();
		              }
		            });
		    // 添加一个取消按钮。指定取消时的响应函数。
		    builder.setNegativeButton(getString(R.string.cancel), null);
		    // 显示对话框。返回AlertDialog。
		    builder.show();
		}
	}
	private void submit() {
		// All five must hold: title, price, phone and description non-empty after trimming, and a
		// category path set (picked here or supplied by the loaded bean). Otherwise only a toast
		// is shown.
		if(!TextUtils.isEmpty(titleEdit.getText().toString().trim())
				&&productBean.getCategoryPath()!=null&&!TextUtils.isEmpty(priceEdit.getText().toString().trim())
				&&!TextUtils.isEmpty(phoneEdit.getText().toString().trim())
				&&!TextUtils.isEmpty(infoEdit.getText().toString().trim())){
			productBean.setProductName(titleEdit.getText().toString().trim());
			// Double.parseDouble turns "12.50" into 12.5; text that is not a valid number, such as
			// "1,5", throws NumberFormatException.
			productBean.setPrice(Double.parseDouble(priceEdit.getText().toString().trim()));
			productBean.setLinktel(phoneEdit.getText().toString().trim());
			// Status "2" is written on every submit, whatever value the loaded bean had.
			productBean.setStatus("2");
			if (!TextUtils.isEmpty(infoEdit.getText().toString().trim())) {
				productBean.setShortDesc(infoEdit.getText().toString().trim());
			}
			// The dialog cannot be cancelled, so the user waits until saveHandler dismisses it.
			progressDialog = new ProgressDialog(PublishShoppingProductActivity.this);
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.setMessage(getResources().getString(R.string.czz));
			progressDialog.show();
			sysConfigApi.saveEsProduct(saveHandler, productBean,"1");
		}else{
			MessageUtils2.showToast(getString(R.string.please_enter_wangz), this);
		}
	}
	@SuppressWarnings("deprecation")
	void initViews() {
		backButton = (ImageView) findViewById(R.id.back);
		scrollView = (ScrollView) findViewById(R.id.scroll);
		titleEdit = (EditText) findViewById(R.id.title);
		priceEdit = (EditText) findViewById(R.id.price);
		phoneEdit = (EditText) findViewById(R.id.lin_phone);
		infoEdit = (EditText) findViewById(R.id.info);
		typeLayout = (RelativeLayout) findViewById(R.id.typeLay);
		typeText = (TextView) findViewById(R.id.type);
		unitText = (TextView) findViewById(R.id.danwei);
		submitButton = (Button) findViewById(R.id.button);
		
		submitButton.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		typeLayout.setOnClickListener(clickListener);
		// The form stays hidden until loadHandler receives a bean.
		scrollView.setVisibility(View.GONE);
		
		// DaoFactory returns the model registered under "SysConfig", and this activity uses it as
		// its SysConfigApi.
		sysConfigApi = (SysConfigApi) DaoFactory.selectModel("SysConfig", PublishShoppingProductActivity.this);
		loadingDialog = LoadingDialog.show(this);
		loadingDialog.setCancelable(false);
		loadingDialog.show();
		// Any key event on the loading dialog, the back key included, finishes the activity.
		// Returning false leaves the event unconsumed.
		loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				finish();
				return false;
			}
		});
		// Starts the asynchronous load; the result arrives in loadHandler.
		sysConfigApi.getProductFrontBean(loadHandler, productId, "1");
	}
}
