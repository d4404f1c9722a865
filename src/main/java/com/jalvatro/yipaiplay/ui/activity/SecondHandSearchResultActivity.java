/*
 * Shows a paged grid of second-hand products for the keyword passed in the launching intent,
 * narrowed by region, category and price chosen from a drop-down popup. Every fetch calls
 * productService.getErShouPage with the current categoryPath, pageNo, keyword, priceRange and
 * regionCode, giving it resultHandler, which passes the product list to showProducts to replace
 * (page 1) or extend the grid. pageNo and canLoadMore are shared by the scroll listener, the
 * popup, pull-to-refresh and the handler: a filter change or refresh sets pageNo to 1, scrolling
 * to the end raises it, and a failed reply lowers it again. The region and price popups read
 * option lists from productEs, so they stay closed until the first successful reply.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.ui.utils.PullToRefreshLayout;
import com.jalvatro.yipaiplay.ui.utils.PullableGridView;
import com.jalvatro.yipaiplay.ui.utils.PopupListAdapter;
import com.jalvatro.yipaiplay.ui.utils.SecondHandGridAdapter;
import com.jalvatro.yipaiplay.ui.utils.StringListAdapter;
import com.jalvatro.yipaiplay.ui.utils.view.AlphaMaskLayout;
import com.jalvatro.yipaiplay.utils.bean.CategoryFrontBean;
import com.jalvatro.yipaiplay.utils.bean.ProductEsBean;
import com.jalvatro.yipaiplay.utils.bean.ProductFrontBean;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.ScreenUtils;
import com.jalvatro.yipaiplay.utils.LocationHelper;
import com.jalvatro.yipaiplay.utils.ListViewUtils;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.DaoFactory;

import java.util.ArrayList;
import java.util.List;

public class SecondHandSearchResultActivity extends BaseActivity implements OnDismissListener {

	/**当前页数*/
	private Integer pageNo = 1;
	private String searchKeyword;
	private ImageView backButton;
	private ListView firstList;
	private ListView secondList;
	private RelativeLayout loadingLayout;
	private SecondHandGridAdapter productAdapter;
	/**
	 * Backing list given to productAdapter; it is cleared and refilled in place rather than
	 * replaced, so the adapter keeps seeing the same list.
	 */
	private List<ProductFrontBean> products = new ArrayList<ProductFrontBean>();
	private PopupListAdapter popupAdapter;
	
	private TextView titleText;
	private TextView publishButton;
	private TextView allText;
	private TextView typeText;
	private TextView sortText;
	private int filterType;
	private List<CategoryFrontBean> categories;
	/**
	 * Holds the first non-null reply only; later replies never overwrite it, so region and price
	 * options always come from that first answer.
	 */
	private ProductEsBean productEs;
	private LinearLayout listLayout;
	private PullableGridView productGrid;
	private int screenWidth;
	private String priceRange;
	/**
	 * Starts from Constants.regionPath and becomes null when the leading "all" entry of the region
	 * popup is chosen.
	 */
	private String regionCode = Constants.regionPath;
	private String categoryPath;
	private PullToRefreshLayout refreshLayout;
	private View loadMoreView;
	/**
	 * Guards against a second next-page request while one is pending: the scroll listener clears
	 * it when it sends, and resultHandler sets it again on any reply.
	 */
	private boolean canLoadMore = true;
	private RelativeLayout sortLayout;
	private RelativeLayout allLayout;
	private RelativeLayout areaLayout;
	private AlphaMaskLayout maskLayout;
	private LinearLayout filterLayout;
	private RotateAnimation reverseAnim;
	private ImageView allImage;
	private ImageView areaImage;
	private ImageView sortImage;
	private RelativeLayout shouLayout;

	private SysConfigApi productService;
	private ArrayList<String> names;
	private ArrayList<String> paths;
	private ArrayList<String> pathIds;
	private AlertDialog.Builder dialogBuilder;
	private AlertDialog dialog;
	
	private ArrayList<String> popupItems = new ArrayList<String>();
	
	/**
	 * The size check ignores taps on positions that have no loaded product, such as a row past the
	 * end of products.
	 */
	private OnItemClickListener itemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			if (products.size() > position) {
				Intent intent = new Intent(SecondHandSearchResultActivity.this, SecondHandInfoShowActivity.class);
				intent.putExtra("productId", products.get(position).getProductId().toString());
				startActivity(intent);
			}
		}
	};
	
	/**
	 * what == 1 means success, with the ProductEsBean stored under the Constants.applyAction key;
	 * every other value is handled as a network failure.
	 */
	private Handler resultHandler = new Handler() {
		
		@Override
		public void dispatchMessage(Message msg) {

			// Replies can arrive after the activity is gone; once isDestroyed is set no view is
			// touched.
			if (!isDestroyed) {

				loadingLayout.setVisibility(View.GONE);		
				// Reopened for success and failure alike, so a failed page can be requested again
				// by scrolling.
				canLoadMore = true;
				switch (msg.what) {
				case 1:
					// The first reply is kept in productEs for the popups; later replies only feed
					// showProducts.
					if (productEs == null) {
						productEs = (ProductEsBean) msg.getData().getSerializable(Constants.applyAction);
						if (productEs != null) {
							showProducts(productEs.getProducts());
						} else {
							showProducts(null);
						}
					} else {
						ProductEsBean tempBean = (ProductEsBean) msg.getData().getSerializable(Constants.applyAction);
						if (tempBean != null) {
							showProducts(tempBean.getProducts());
						} else {
							showProducts(null);
						}
					}
					break;

				default:
					// Undoes the increment made by the scroll listener, so the same page is asked
					// for next time: a failed request for page 3 sets pageNo back to 2, and the
					// next scroll asks for 3 again. Page 1 is never lowered.
					if (pageNo > 1) {
						pageNo--;
					}
					MessageUtils2.showToast(getString(R.string.network_err), SecondHandSearchResultActivity.this);
					break;
				}
			}
		}
	};
	
	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.lin_zhineng:
				// The price popup needs productEs.getPriceRanges(), so before the first successful
				// reply the tap does nothing.
				if (productEs == null) break;
				filterType = 3;
				showFilterPopup(findViewById(R.id.ll_layout), filterType);
				sortImage.startAnimation(reverseAnim);
				break;
			case R.id.lin_quyu:
				// The category popup reads categories from the launching intent, so it opens
				// without waiting for productEs.
				filterType = 2;
				showFilterPopup(findViewById(R.id.ll_layout), filterType);
				areaImage.startAnimation(reverseAnim);
				break;
			case R.id.lin_all:
				if (productEs == null) break;
				filterType = 1;
				showFilterPopup(findViewById(R.id.ll_layout), filterType);
				allImage.startAnimation(reverseAnim);
				break;
			case R.id.back:
			case R.id.shousLay:
				finish();
				break;
			// A new dialog is built on every tap, listing names in a grid; picking an entry sends
			// names, paths, pathIds and the chosen position to the publish screen when a user is
			// logged in, otherwise opens login.
			case R.id.fabu:
				View fabuView = LayoutInflater.from(SecondHandSearchResultActivity.this).
						inflate(R.layout.second_hand_fabu_dialog_itme, null);
				LinearLayout titleLay = (LinearLayout) fabuView.findViewById(R.id.titleLay);
				titleLay.setVisibility(View.GONE);

				dialogBuilder = new AlertDialog.Builder(SecondHandSearchResultActivity
						.this, R.style.AlertDialog).setView(fabuView);
				RelativeLayout ersguanli = (RelativeLayout) fabuView.findViewById(R.id.ersguanli);
				GridView gridView = (GridView) fabuView.findViewById(R.id.gridView);
				
				ersguanli.setOnClickListener(clickListener);
				gridView.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						if(productService.getLoginUserId()!=null){
							
							Intent intent = new Intent(SecondHandSearchResultActivity.this, PublishSecondHandActivity.class);
							intent.putStringArrayListExtra("name", names);
							intent.putStringArrayListExtra("path", paths);
							intent.putStringArrayListExtra("pathId", pathIds);
							intent.putExtra("position", position);
							startActivity(intent);
							// Only the publish path closes the dialog; after the login path it
							// stays open.
							if (dialog.isShowing()) {
								dialog.dismiss();
							}
						}else{
							startActivity(new Intent(SecondHandSearchResultActivity.this, LoginThirdActivity.class));
						}
					}
				});
				StringListAdapter gridAdapter = new StringListAdapter(SecondHandSearchResultActivity.this, names);
				gridView.setAdapter(gridAdapter);
				dialog = dialogBuilder.create();
				dialog.show();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 初始化屏幕宽度
	 */
	private void initScreenWidth() {

		DisplayMetrics dm = new DisplayMetrics();
		dm = this.getResources().getDisplayMetrics();
		// Used later as the width of every filter popup.
		screenWidth = dm.widthPixels;
	}

	/**
	 * 设置过滤类型文本
	 * @param type
	 * @param value
	 */
	private void setFilterText(int type,String value ) {

		// type follows filterType: 1 sets allText, 2 typeText, 3 sortText; other values change
		// nothing.
		switch (type) {
		case 1:
			allText.setText(value);
			break;
		case 2:
			typeText.setText(value);
			break;
		case 3:
			sortText.setText(value);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 显示产品
	 * @param tempList
	 */
	private void showProducts(List<ProductFrontBean> tempList) {
		
		if (tempList != null && tempList.size() > 0) {
			// A page of 8 or more items shows the loading footer, since more pages may follow; a
			// page of, say, 5 is treated as the last and hides it.
			if (tempList.size() >= 8) {
				loadMoreView.setVisibility(View.VISIBLE);
			} else {
				loadMoreView.setVisibility(View.GONE);
			}
			// Page 1 replaces the list and reattaches the adapter, and shows the grid that filter
			// and first loads keep hidden until data arrives.
			if (pageNo == 1) {
				products.clear();
				products.addAll(tempList);
				productGrid.setAdapter(productAdapter);
				refreshLayout.setVisibility(View.VISIBLE);
			} else {
				products.addAll(tempList);
				productAdapter.notifyDataSetChanged();
			}
		} else {
			// An empty reply for a later page means there are no more pages, so a toast says so.
			// An empty reply for page 1 only hides the footer and leaves products as it was.
			if (products.size() > 0 && pageNo != 1) {
				loadMoreView.setVisibility(View.GONE);
				MessageUtils2.showToast(getResources().getString(R.string.no_moer), this);
			} else {
				loadMoreView.setVisibility(View.GONE);
			}
			productAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Finds the views and wires the listeners, then sends the first page-1 request. productService
	 * must be assigned before that request and before any scroll can trigger one.
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.back);
		allImage = (ImageView) findViewById(R.id.lin_allImg);
		areaImage = (ImageView) findViewById(R.id.lin_quyuImg);
		sortImage = (ImageView) findViewById(R.id.lin_zhinengImg);

		shouLayout=(RelativeLayout) findViewById(R.id.shousLay);

		refreshLayout = ((PullToRefreshLayout) this.findViewById(R.id.refresh_view));

		loadingLayout = (RelativeLayout) findViewById(R.id.loading);

		sortLayout = (RelativeLayout) findViewById(R.id.lin_zhineng);

		areaLayout = (RelativeLayout) findViewById(R.id.lin_quyu);

		allLayout = (RelativeLayout) findViewById(R.id.lin_all);

		publishButton=(TextView) findViewById(R.id.fabu);

		allText = (TextView) findViewById(R.id.all);

		typeText = (TextView) findViewById(R.id.type);

		sortText = (TextView) findViewById(R.id.sort);
		
		titleText = (TextView) findViewById(R.id.shousText);
		
		productGrid = (PullableGridView)findViewById(R.id.gridView);
		
		filterLayout = (LinearLayout) findViewById(R.id.ll_layout);
		
		maskLayout = (AlphaMaskLayout) findViewById(R.id.mask_layout);

		backButton.setOnClickListener(clickListener);
		publishButton.setOnClickListener(clickListener);
		sortLayout.setOnClickListener(clickListener);
		areaLayout.setOnClickListener(clickListener);
		allLayout.setOnClickListener(clickListener);
		shouLayout.setOnClickListener(clickListener);
		loadMoreView = LayoutInflater.from(this).inflate(
				R.layout.listview_loading_more_item, null);
		
		reverseAnim = (RotateAnimation) AnimationUtils.loadAnimation(this, R.anim.reverse_anim);
		productAdapter = new SecondHandGridAdapter(this, products);
		titleText.setText(searchKeyword);
		refreshLayout.setOnRefreshListener(new RefreshListener());
		refreshLayout.setVisibility(View.GONE);
		allText.setText(LocationHelper.getLocalizedValue());
		productGrid.setOnItemClickListener(itemClickListener);
		productGrid.setOnScrollListener(new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// A scrollState of 0 is the idle state: when scrolling stops with the last item
				// visible and no request pending, the next page is requested. ++pageNo raises the
				// shared counter before the call.
				if (scrollState==0 && view.getLastVisiblePosition() == view.getCount()-1
						&& canLoadMore) {
					canLoadMore = false;
					productService.getErShouPage(resultHandler, categoryPath, ++pageNo, 
							searchKeyword, priceRange, regionCode);
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				
			}
		});
		productService = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);
		productService.getErShouPage(resultHandler, categoryPath, pageNo, 
				searchKeyword, priceRange, regionCode);
		productGrid.addFooterView(loadMoreView);
	}
	
	/**
	 * Builds a new PopupWindow on each call. Type 1 lists "all" plus region names, type 2 the
	 * category names with no "all" entry, and type 3 "all" plus price ranges. Picking an entry
	 * stores the filter, resets paging and reloads page 1.
	 */
	public void showFilterPopup(View parent, int type) {

		final PopupWindow popupWindow = new PopupWindow(this);
		View view = LayoutInflater.from(this).inflate(R.layout.windows_popupwindow, null);
		firstList = (ListView) view.findViewById(R.id.lv1);
		secondList = (ListView) view.findViewById(R.id.lv2);
		listLayout = (LinearLayout) view.findViewById(R.id.lv_layout);
		
		popupItems = new ArrayList<String>();
		switch (type) {
		case 1:
			popupItems.add(getString(R.string.all));
			
			for (String region : productEs.getRegions()) {
				// Each region entry is split on "=": the part before it is shown here, and the
				// part after it becomes regionCode when the entry is picked.
				popupItems.add(region.split("=")[0]);
			}
			popupAdapter = new PopupListAdapter(this, popupItems);
			break;
		case 2:
			for (CategoryFrontBean category : categories) {
				popupItems.add(category.getCategoryname());
			}
			popupAdapter = new PopupListAdapter(this, popupItems);
			break;
		case 3:
			popupItems.add(getString(R.string.all));
			
			for (String rang : productEs.getPriceRanges()) {
				popupItems.add(rang);
			}
			popupAdapter = new PopupListAdapter(this, popupItems);
			break;
		default:
			break;
		}
		
		firstList.setAdapter(popupAdapter);
		firstList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				if (parent.getAdapter() instanceof PopupListAdapter) {
					popupAdapter.setSelectedPosition(position);
					popupAdapter.notifyDataSetChanged();
					// The list is made invisible and then visible again at once, so the check on
					// the next line always passes.
					secondList.setVisibility(View.INVISIBLE);
				
					if (secondList.getVisibility()==View.INVISIBLE) {
						secondList.setVisibility(View.VISIBLE);
						switch (filterType) {
						case 1:
							// -1 is MATCH_PARENT, so the list area takes the full popup width for
							// every filter type.
							listLayout.getLayoutParams().width = -1;
							break;
						case 2:
							listLayout.getLayoutParams().width =  -1;
							break;
						case 3:
							listLayout.getLayoutParams().width = -1;
							break;
						default:
							break;
						}
						
						String filterText = (String) parent.getAdapter().getItem(position);
						setFilterText(filterType, filterText);
						switch (filterType) {
						case 1:
							// Position 0 is the added "all" entry, so the array index is shifted
							// by one: position 2 picks getRegions()[1], and position 0 clears the
							// region filter.
							if (position != 0) {
								regionCode = productEs.getRegions()[position-1].split("=")[1];
							} else {
								regionCode = null;
							}
							refreshLayout.setVisibility(View.GONE);
							// pageNo = 1 inside the call resets paging. The grid stays hidden and
							// the loading view shown until resultHandler answers.
							productService.getErShouPage(resultHandler, categoryPath, pageNo = 1, searchKeyword, priceRange, regionCode);
							loadingLayout.setVisibility(View.VISIBLE);
							popupWindow.dismiss();
							break;
						case 2:
							// The category popup has no "all" entry, so position indexes
							// categories directly.
							categoryPath = categories.get(position).getCategorypath();
							refreshLayout.setVisibility(View.GONE);
							productService.getErShouPage(resultHandler, categoryPath, pageNo = 1, searchKeyword, priceRange, regionCode);
							loadingLayout.setVisibility(View.VISIBLE);
							popupWindow.dismiss();
							break;
						case 3:
							if (position != 0) {
								priceRange = productEs.getPriceRanges()[position-1];
							} else {
								priceRange = null;
							}
							refreshLayout.setVisibility(View.GONE);
							productService.getErShouPage(resultHandler, categoryPath, pageNo = 1, searchKeyword, priceRange, regionCode);
							loadingLayout.setVisibility(View.VISIBLE);
							popupWindow.dismiss();
							break;
						default:
							break;
						}		
					}
				}
			}
		});
		int height;
		popupWindow.setWidth(screenWidth);
		// Caps the popup at 320dp: the measured list height is converted to dp for the test, and
		// above 320 the height becomes 320dp in pixels; otherwise the measured pixel height is
		// used.
		height = ScreenUtils.pxToDp(ListViewUtils.measureListHeight(firstList), this) > 320 ?
				ScreenUtils.dpToPx((float) 320.0, this) : ListViewUtils.measureListHeight(firstList);
		popupWindow.setHeight(height);
		popupWindow.setContentView(view);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// onDismiss undoes the mask and arrow animations started when the popup opened.
		popupWindow.setOnDismissListener(this);
		popupWindow.setBackgroundDrawable(new PaintDrawable());
		maskLayout.showMask();
		popupWindow.showAsDropDown(parent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_second_hond_search_result);
		
		searchKeyword = super.getIntent().getStringExtra("editStr");
		// Categories from the intent feed the category popup and choose categoryPath by position.
		categories=(List<CategoryFrontBean>) super.getIntent().getExtras().getSerializable("Categorys");

		names=super.getIntent().getStringArrayListExtra("name");
		paths=super.getIntent().getStringArrayListExtra("path");
		pathIds=super.getIntent().getStringArrayListExtra("pathId");

		initScreenWidth();
		// initViews also sends the first page-1 request.
		initViews();
	}
	
	/**
	 * 筛选框消失监听
	 */
	@Override
	public void onDismiss() {

		// Drops the popup adapter and items, stops the arrow animations started by clickListener,
		// and hides the mask shown by showFilterPopup.
		popupAdapter = null;
		popupItems.clear();
		allImage.clearAnimation();
		areaImage.clearAnimation();
		sortImage.clearAnimation();
		maskLayout.hideMask();
	}
	
	//下拉刷新
	class RefreshListener implements PullToRefreshLayout.OnRefreshListener
	{

		@Override
		public void onRefresh(final PullToRefreshLayout view)
		{
			// After a 300 ms delay, page 1 is requested again with the current filters and the
			// pull header is closed at once, without waiting for the reply. canLoadMore stays
			// false until resultHandler answers.
			new Handler()
			{
				@Override
				public void handleMessage(Message msg)
				{
					canLoadMore = false;
					productService.getErShouPage(resultHandler, categoryPath, pageNo = 1, searchKeyword, priceRange, regionCode);
					view.finishRefresh(PullToRefreshLayout.initialState);
				}
			}.sendEmptyMessageDelayed(0, 300);
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout view)
		{
			// Only closes the load-more state at once; further pages come from the grid's scroll
			// listener.
			new Handler()
			{
				@Override
				public void handleMessage(Message msg)
				{
					view.finishLoad(0);
				}
			}.sendEmptyMessageDelayed(0, 0);    

		}
	}
}
