/*
 * Lets a user fill in and save a second-hand product listing, either new or loaded by id. onCreate
 * reads productId and position from the intent, and initViews binds the form, shows a loading
 * dialog, hides the scroll view and requests a ProductFrontBean with type "2". productHandler
 * stores the bean as product, presets region and type when it has no id, fills the form and
 * reveals it. Category comes from a dialog over product's category list, and region comes from
 * SelectCityActivity. submitProduct validates the form, copies the fields onto product and calls
 * saveEsProduct, and saveHandler opens the image upload screen with the returned id and finishes.
 */
package com.jalvatro.yipaiplay.ui.activity;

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
import com.jalvatro.yipaiplay.utils.LocationHelper;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.bean.ProductFrontBean;

/**
 * 发布2手商品页面
 */
public class PublishSecondHandActivity extends BaseActivity {

	private ImageView backButton;
	private EditText titleEdit;
	private EditText priceEdit;
	private EditText linkmanEdit;
	private EditText phoneEdit;
	private EditText costPriceEdit;
	private EditText addressDetailEdit;
	private EditText infoEdit;
	private RelativeLayout typeLayout;
	private RelativeLayout addressLayout;
	private TextView typeText;
	private TextView addressText;
	private TextView otherInfoText;// 其他信息textview
	private TextView basicInfoText; // 基本信息textview
	private Button submitButton;
	private SysConfigApi sysConfigApi;
	/**
	 * Null until productHandler gets a bean. The category dialog, submitProduct, fillForm and
	 * onActivityResult all dereference it, and every edit made on screen is written onto this one
	 * object.
	 */
	private ProductFrontBean product;
	private ProgressDialog progressDialog;
	private LoadingDialog loadingDialog;
	private String productId;
	private ScrollView scrollView;
	/**
	 * Copied from Constants.regionPath when the activity is constructed, and given to new products
	 * as their starting region.
	 */
	private String defaultRegionPath = Constants.regionPath;
	/**
	 * An index into product's category list to preselect in fillForm. The value -1, which is also
	 * the default when the intent has no "position", means no preselection.
	 */
	private int position = -1;

	private Handler productHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			// Checking isDestroyed stops a late reply from touching the dialogs or views of a
			// closed screen.
			if (!isDestroyed) {
				// Dismissed for every message; when what is not 1, the form simply stays hidden
				// and no message is shown.
				loadingDialog.dismiss();
				switch (msg.what) {
					case 1:
						Bundle bundle = msg.getData();
						product = (ProductFrontBean) bundle
								.getSerializable(Constants.applyAction);
						if (product != null) {
							// A bean without a productId is treated as a new listing: the address
							// shows the localized location, proType is set to 2 and the default
							// region path and name are set before filling.
							if (product.getProductId() != null) {
								fillForm();
							} else {
								addressText.setText(LocationHelper.getLocalizedValue());
								product.setProType((short) 2);
								product.setRegionPath(defaultRegionPath);
								product.setRegionName(LocationHelper.getLocalizedValue());
								fillForm();
							}
							// The form is revealed only for a non-null bean; a null bean gets the
							// network error toast and the form stays hidden.
							scrollView.setVisibility(View.VISIBLE);
						} else {
							// 未取得信息
							MessageUtils2.showToast(
									getString(R.string.network_err),
									PublishSecondHandActivity.this);
						}
						break;
					default:
						break;
				}
			}
		}
	};

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.back:
					// 返回上一个页面
					finish();
					break;
				case R.id.typeLay:
					showCategoryDialog();
					break;
				case R.id.addressLay:
					// 跳转到选择地址页
					Intent intent = new Intent();
					intent.setClass(PublishSecondHandActivity.this,
							SelectCityActivity.class);
					intent.putExtra("language", languageId);
					// The picker's reply arrives in onActivityResult, which checks the result code
					// rather than this request code 1002.
					startActivityForResult(intent, 1002);
					break;
				case R.id.button:
					submitProduct();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * 初始化UI组件
	 */
	private void initViews() {
		backButton = (ImageView) this.findViewById(R.id.back);
		titleEdit = (EditText) this.findViewById(R.id.title);
		priceEdit = (EditText) this.findViewById(R.id.price);
		addressText = (TextView) this.findViewById(R.id.address);
		otherInfoText = (TextView) this.findViewById(R.id.qitaxx_text);
		basicInfoText = (TextView) this.findViewById(R.id.jiben_Text);
		linkmanEdit = (EditText) this.findViewById(R.id.lin_name);
		phoneEdit = (EditText) this.findViewById(R.id.lin_phone);
		costPriceEdit = (EditText) this.findViewById(R.id.lis_price);
		addressDetailEdit = (EditText) this.findViewById(R.id.xx_address);
		typeLayout = (RelativeLayout) this.findViewById(R.id.typeLay);
		scrollView = (ScrollView) this.findViewById(R.id.scroll);
		addressLayout = (RelativeLayout) this.findViewById(R.id.addressLay);
		infoEdit = (EditText) this.findViewById(R.id.info);
		typeText = (TextView) this.findViewById(R.id.type);
		submitButton = (Button) this.findViewById(R.id.button);

		sysConfigApi = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);

		// 设置点击事件监听
		backButton.setOnClickListener(clickListener);
		typeLayout.setOnClickListener(clickListener);
		addressLayout.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
		// 必填/选填标识
		basicInfoText.append(getString(R.string.bitian));
		otherInfoText.append(getString(R.string.xuantian));

		// 显示一个加载loading
		loadingDialog = LoadingDialog.show(this);
		loadingDialog.setCancelable(false);
		loadingDialog.show();
		// Returning false leaves every key unhandled, and with cancel disabled the back key does
		// not close the dialog.
		loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
								 KeyEvent event) {
				return false;
			}
		});

		// 隐藏内容区域
		scrollView.setVisibility(View.GONE);
		// The request is sent last, so all views and the dialog exist before a reply can arrive;
		// productId is null when the intent carried none.
		sysConfigApi.getProductFrontBean(productHandler, productId, "2");
	}

	/**
	 * 提交商品
	 */
	private void submitProduct() {

		// Title, category path, price, contact name, phone and region name are required. Any blank
		// or unset one shows a single toast and nothing is sent, and because text is trimmed
		// first, a title of only spaces counts as blank.
		if (TextUtils.isEmpty(titleEdit.getText().toString().trim())
				|| (product.getCategoryPath() == null)
				|| TextUtils.isEmpty(priceEdit.getText().toString().trim())
				|| TextUtils.isEmpty(linkmanEdit.getText().toString().trim())
				|| TextUtils.isEmpty(phoneEdit.getText().toString().trim())
				|| (product.getRegionName() == null)) {

			MessageUtils2.showToast(getString(R.string.please_enter_wangz), this);

		} else {
			product.setProductName(titleEdit.getText().toString().trim());
			// The trimmed price must parse as a double, for example "12.5" becomes 12.5;
			// parseDouble throws NumberFormatException on text such as "abc".
			product.setPrice(Double.parseDouble(priceEdit.getText().toString()
					.trim()));
			product.setLinkman(linkmanEdit.getText().toString().trim());
			product.setLinktel(phoneEdit.getText().toString().trim());
			// Status is fixed to "2" on every save.
			product.setStatus("2");
			// Optional fields overwrite the bean only when they are non-blank, so clearing one on
			// an edited listing keeps its earlier value. A non-blank cost price must parse as a
			// double, like the price.
			if (!TextUtils.isEmpty(costPriceEdit.getText().toString().trim())) {
				product.setCostPrice(Double.parseDouble(costPriceEdit.getText()
						.toString().trim()));
			}

			if (!TextUtils
					.isEmpty(addressDetailEdit.getText().toString().trim())) {
				product.setLinkaddress(addressDetailEdit.getText().toString()
						.trim());
			}

			if (!TextUtils.isEmpty(infoEdit.getText().toString().trim())) {
				product.setShortDesc(infoEdit.getText().toString().trim());
			}

			progressDialog = new ProgressDialog(PublishSecondHandActivity.this);
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.setMessage(getResources().getString(R.string.czz));
			progressDialog.show();
			// saveHandler receives the reply and closes this dialog.
			sysConfigApi.saveEsProduct(saveHandler, product, "2");
		}
	}

	/**
	 * 展示分类
	 */
	private void showCategoryDialog() {
		// Names are built in list order, so the index the dialog reports maps straight back to the
		// same Category entry; the -1 below preselects nothing.
		final String[] categoryNames = new String[product.getCategorySel()
				.size()];
		for (int i = 0; i < product.getCategorySel().size(); i++) {
			categoryNames[i] = ((Category) product.getCategorySel().get(i))
					.getCategoryname();
		}
		new AlertDialog.Builder(this)
				.setTitle(getString(R.string.please_select))
				.setSingleChoiceItems(categoryNames, -1,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Choosing an entry sets the path, the id and the label together,
								// while Cancel leaves product as it was.
								product.setCategoryPath(((Category) product
										.getCategorySel().get(which))
										.getCategorypath());
								product.setCategoryId(((Category) product
										.getCategorySel().get(which))
										.getCategoryid());
								typeText.setText(categoryNames[which]);
								dialog.dismiss();
							}
						})
				.setNegativeButton(getString(R.string.cancel), null).show();
	}

	/**
	 * 保存页面信息返回状态信息
	 */
	private Handler saveHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			if (!isDestroyed) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				switch (msg.what) {
					case 1:
						Bundle bundle = msg.getData();
						String code = bundle.getString(Constants.applyAction);
						// A null or "0" code means the save failed. Any other code is taken as the
						// saved product's id, so "57" opens the image screen with productId "57".
						if (code == null || code.equals("0")) {
							MessageUtils2.showToast(
									getString(R.string.save_err),
									PublishSecondHandActivity.this);
						} else {
							Intent intent = new Intent(
									PublishSecondHandActivity.this,
									PublishSecondHandUpdateImageActivity.class);
							intent.putExtra("productId", code);
							startActivity(intent);
							// Integer.parseInt throws NumberFormatException for a non-numeric
							// code, and by then the image screen has already been started with the
							// string id.
							product.setProductId(Integer.parseInt(code));
							finish();
						}
						break;
					default:
						MessageUtils2.showToast(getString(R.string.network_err),
								PublishSecondHandActivity.this);
						break;
				}
			}
		}
	};

	/**
	 * 填充页面数据
	 */
	void fillForm() {
		// position is applied first, inside a try that logs any failure such as an index outside
		// the category list. A bad position therefore never stops the rest of the form from
		// filling.
		if (position != -1) {
			try {
				product.setCategoryPath(((Category) product.getCategorySel()
						.get(position)).getCategorypath());
				product.setCategoryId(((Category) product.getCategorySel()
						.get(position)).getCategoryid());
				typeText.setText(((Category) product.getCategorySel()
						.get(position)).getCategoryname());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (product.getProductName() != null) {
			titleEdit.setText(product.getProductName());
		}
		// A non-null catName then overrides the label set from position.
		if (product.getCatName() != null) {
			typeText.setText(product.getCatName());
		}
		if (product.getPrice() != null) {
			priceEdit.setText(product.getPrice().toString());
		}
		if (product.getRegionName() != null) {
			addressText.setText(product.getRegionName());
		}
		if (product.getLinkman() != null) {
			linkmanEdit.setText(product.getLinkman());
		}
		phoneEdit.setText(product.getLinktel());
		if (product.getCostPrice() != null) {
			costPriceEdit.setText(product.getCostPrice().toString());
		}
		if (product.getLinkaddress() != null) {
			addressDetailEdit.setText(product.getLinkaddress());
		}
		if (product.getShortDesc() != null) {
			infoEdit.setText(product.getShortDesc());
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Because the match is on resultCode, not on request code 1002, SelectCityActivity must
		// return 1002 as its result code; data is then read without a null check.
		if (resultCode == 1002) {
			String regionPath = data.getStringExtra("regionPath");
			String regionName = data.getStringExtra("regionName");
			product.setRegionPath(regionPath);
			product.setRegionName(regionName);
			addressText.setText(regionName);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_publish_second_hand);
		// Extras are read before initViews because initViews sends productId in its load request,
		// and position must be set before fillForm runs.
		productId = super.getIntent().getStringExtra("productId");
		position = super.getIntent().getIntExtra("position", -1);
		initViews();
	}

}
