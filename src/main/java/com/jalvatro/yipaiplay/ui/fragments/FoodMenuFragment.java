/*
 * Shows one seller's food menu as two linked lists: categories, and products under pinned section
 * headers. initViews binds the views, requests the seller's categories, and shows a non-cancelable
 * loading dialog while the body is hidden. dataHandler closes the dialog and, for a non-empty
 * message 1 reply, calls buildMenu. buildMenu flattens all products into one list, records where
 * each category's section starts, and links the adapters so a section reported by the product list
 * highlights and scrolls to its category. The order button shows a notice dialog to logged-in
 * users and opens login otherwise.
 */
package com.jalvatro.yipaiplay.ui.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SellerCategoryApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.entity.Product;
import com.jalvatro.yipaiplay.dao.pojo.FoodTypeModel;
import com.jalvatro.yipaiplay.dao.pojo.SellerCategory;
import com.jalvatro.yipaiplay.ui.activity.LoginThirdActivity;
import com.jalvatro.yipaiplay.ui.utils.CategoryListAdapter;
import com.jalvatro.yipaiplay.ui.utils.LoadingDialog;
import com.jalvatro.yipaiplay.ui.utils.PinnedHeaderListView;
import com.jalvatro.yipaiplay.ui.utils.ProductListAdapter2;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 餐饮首页
 * 
 */
@SuppressLint("ValidFragment")
public class FoodMenuFragment extends BaseFragment {

	private View rootView;// 缓存Fragment所处的view
	private String sellerId;
	private RelativeLayout bodyLayout;
	private ListView foodTypesListView;
	private PinnedHeaderListView foodsListView;
	private ProductListAdapter2 foodsAdapter;
	private CategoryListAdapter foodTypesAdapter;
	private TextView totalCountView;
	private TextView totalPriceView;
	private RelativeLayout orderEnterLayout;
	private AlertDialog noticeDialog;
	private AlertDialog.Builder dialogBuilder;
	private SellerDetailFragment2 listener;
	private LoadingDialog loadingDialog;

	private SysConfigApi sysConfigDao;
	private SellerCategoryApi sellerCategoryDao;

	private List<SellerCategory> sellerCategories = null;
	private List<Product> products = new ArrayList<Product>();
	public List<FoodTypeModel> categoryItems = new ArrayList<FoodTypeModel>();
	/**
	 * Holds, for each category in categoryItems order, the index in products where that category's
	 * section starts.
	 */
	private List<Integer> headerPositions = new ArrayList<Integer>();

	public FoodMenuFragment() {
		super();
	}

	/**
	 * Only this constructor sets sellerId and listener; with the no-argument constructor the load
	 * request is sent with a null sellerId.
	 */
	public FoodMenuFragment(String sellerId,
			SellerDetailFragment2 listener) {
		this.sellerId = sellerId;
		this.listener = listener;
	}

	/**
	 * Preparar
	 */
	private void initViews() {
		// 加载数据
		bodyLayout = (RelativeLayout) rootView.findViewById(R.id.body);
		foodTypesListView = (ListView) rootView
				.findViewById(R.id.lv_business_shop_food_orderfoods_foodTypes);
		foodsListView = (PinnedHeaderListView) rootView
				.findViewById(R.id.lv_business_shop_food_orderfoods_foods);
		totalCountView = (TextView) rootView.findViewById(R.id.textView2);

		totalPriceView = (TextView) rootView.findViewById(R.id.textView4);
		orderEnterLayout = (RelativeLayout) rootView
				.findViewById(R.id.order_enter);
		orderEnterLayout.setOnClickListener(orderEnterClickListener);

		sellerCategoryDao = (SellerCategoryApi) DaoFactory.selectModel(
				"SellerCategory", this.getActivity());
		sellerCategoryDao.loadSellerCategory(dataHandler, sellerId);

		sysConfigDao = (SysConfigApi) DaoFactory
				.selectModel("SysConfig", getActivity());

		// 显示加载对话框
		loadingDialog = LoadingDialog.show(getActivity());
		// The dialog can't be cancelled, so the screen waits until dataHandler dismisses it on
		// either outcome.
		loadingDialog.setCancelable(false);
		loadingDialog.show();
		bodyLayout.setVisibility(View.GONE);
	}

	/**
	 * Build item menu
	 */
	private void buildMenu() {
		// A view made again loads the menu again, so the lists of the last build are emptied first.
		categoryItems.clear();
		headerPositions.clear();
		products.clear();

		// Example: category A with 2 products and B with 3 products. A gets mainCount 0 and
		// headerCount 0, B gets 2 and 1, headerPositions becomes [0, 2], and products holds 5
		// entries.
		int headerCount = 0, mainCount = 0;
		for (SellerCategory sc : sellerCategories) {
			switch (Constants.appParam) {
			case "zh":
				categoryItems.add(new FoodTypeModel(sc.getCategoryName(), sc
						.getImageUrl(), false, mainCount, headerCount));
				break;
			case "en":
				categoryItems.add(new FoodTypeModel(sc.getEnCategoryName(), sc
						.getImageUrl(), false, mainCount, headerCount));
				break;
			default:
				categoryItems.add(new FoodTypeModel(sc.getBdCategoryName(), sc
						.getImageUrl(), false, mainCount, headerCount));
				break;
			}
			// Increased count when item header
			headerCount++;

			headerPositions.add(mainCount);
			// Each category's product list must be non-null. An empty list records the same start
			// index as the next category.
			List<Product> tempP = sc.getProducts();
			for (Product p : tempP) {
				products.add(p);
				mainCount++;
			}
		}

		// The product adapter is both the adapter and the scroll listener of the pinned list, and
		// it receives the two total text views.
		foodsAdapter = new ProductListAdapter2(getActivity(), products,
				categoryItems, headerPositions, totalPriceView, totalCountView);
		foodsListView.setAdapter(foodsAdapter);
		foodsListView.setOnScrollListener(foodsAdapter);
		foodsListView.setPinnedHeaderView(LayoutInflater.from(getActivity())
				.inflate(R.layout.food_listview_head, foodsListView, false));

		foodTypesAdapter = new CategoryListAdapter(getActivity(), categoryItems,
				foodsListView);
		foodTypesListView.setAdapter(foodTypesAdapter);

		foodsAdapter
				.setSectionListener(new ProductListAdapter2.SectionSelectListener() {
					// When the product list reports a section, the category with that name is
					// highlighted, and the category list scrolls to the model's type position, 120
					// px from the top.
					@Override
					public void onSectionSelected(FoodTypeModel foodTypeModel) {
						String foodTypeName = foodTypeModel.getFoodTypeName();
						int position = foodTypeModel.getTypePosition();
						foodTypesAdapter.selectCategory(foodTypeName);
						foodTypesListView.setSelectionFromTop(position, 120);
					}
				});
		// The body becomes visible only here, so an empty or null reply leaves it hidden after the
		// dialog closes.
		bodyLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 详情点击事件
	 */
	private View.OnClickListener orderEnterClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A logged-in user gets only a notice dialog here; without a login user id, the login
			// screen opens instead.
			if (sysConfigDao.getLoginUserId() != null) {
				LayoutInflater li = LayoutInflater
						.from(FoodMenuFragment.this.getActivity());
				View promptsView = li.inflate(
						R.layout.zhongjiang_dialog_hui_itme, null);

				dialogBuilder = new AlertDialog.Builder(getActivity(),
						R.style.AlertDialog).setView(promptsView);

				TextView noticeTitleText = (TextView) promptsView
						.findViewById(R.id.title);
				TextView noticeContentText = (TextView) promptsView
						.findViewById(R.id.text);
				Button okButton = (Button) promptsView
						.findViewById(R.id.button);

				okButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The isShowing check avoids dismissing a dialog that has already closed.
						if (noticeDialog.isShowing()) {
							noticeDialog.dismiss();
						}
					}
				});

				noticeTitleText.setText(getString(R.string.sorry_zwei));
				noticeContentText.setText(getString(R.string.chz_qd));
				noticeTitleText.setTextColor(getResources()
						.getColor(R.color.zhushe));
				noticeContentText.setTextColor(getResources()
						.getColor(R.color.zhushe));
				// Each click builds a new dialog and stores it in noticeDialog, which the OK
				// button's listener reads when it runs.
				noticeDialog = dialogBuilder.create();
				noticeDialog.show();
			} else {
				getActivity().startActivity(
						new Intent(getActivity(), LoginThirdActivity.class));
			}
		}
	};

	/**
	 * 分类数据处理
	 */
	private Handler dataHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			// A reply that arrives after the fragment is destroyed only closes the dialog.
			if (isDestroyed) {
				loadingDialog.dismiss();
				return;
			}
			// Message 1 is success; any other what value shows the network error toast.
			switch (msg.what) {
			case 1:
				// 停止动画效果
				loadingDialog.dismiss();

				Bundle bundle = msg.getData();
				// The category list comes back under Constants.applyAction; a null or empty list
				// skips buildMenu.
				sellerCategories = (List<SellerCategory>) bundle
						.getSerializable(Constants.applyAction);
				if (sellerCategories != null && sellerCategories.size() > 0) {
					buildMenu();
				}

				break;
			default:
				// 停止动画效果
				loadingDialog.dismiss();
				Toast.makeText(
						getActivity(),
						getResources().getString(
								R.string.network_err), Toast.LENGTH_SHORT)
						.show();
				break;
			}
		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// initViews needs rootView inflated first, because it finds every view from it.
		rootView = inflater.inflate(R.layout.activity_food_menu_body, null);
		initViews();
		return rootView;

	}
}
