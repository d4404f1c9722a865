/*
 * Shows a product grid for a search key or category, loaded one page at a time through a
 * SysConfigApi whose replies arrive as messages on handler. The category, price-range and sort
 * headers each open a PopupWindow whose options come from the page-1 ShoppingCategoryBean. Picking
 * an option updates categoryPath, praiseRate or px, resets pageNumber to 1 and requests again. A
 * non-null promotion extra routes every request to getPublishSaleFront with no category path.
 * onCreate must read the extras before initViews, because initViews uses them to issue the first
 * request.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.entity.Category;
import com.jalvatro.yipaiplay.dao.entity.Product;
import com.jalvatro.yipaiplay.ui.utils.PullToRefreshLayout;
import com.jalvatro.yipaiplay.ui.utils.PullableGridView;
import com.jalvatro.yipaiplay.ui.utils.PopupListAdapter;
import com.jalvatro.yipaiplay.ui.utils.ProductGridAdapter;
import com.jalvatro.yipaiplay.ui.utils.view.AlphaMaskLayout;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.ScreenUtils;
import com.jalvatro.yipaiplay.utils.ListViewUtils;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.bean.ShoppingCategoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一级类目信息及商品搜索，显示页
 */
public class ShoppingProductSearchResultActivity extends BaseActivity implements
		OnDismissListener {

	/** 加载响应弹出布局布局 **/
	private RelativeLayout loadingLayout;
	/** 返回按钮 **/
	private ImageView backButton;
	/** 分类 **/
	private RelativeLayout allLayout;
	/** 价格区间 **/
	private RelativeLayout regionLayout;
	/** 综合 **/
	private RelativeLayout sortLayout;

	/** 箭头下拉动画 **/
	private RotateAnimation arrowAnimation;

	/**
	 * These arrows are rotated by the shared arrowAnimation when their popup opens, and onDismiss
	 * clears all three.
	 */
	private ImageView regionArrow;
	private ImageView sortArrow;
	private ImageView allArrow;

	/**
	 * setFilterLabel writes the picked option into whichever of these header labels matches
	 * filterType.
	 */
	private TextView allText;
	private TextView regionText;
	private TextView sortText;

	/** 遮罩背景呈现层 **/
	private AlphaMaskLayout maskLayout;
	/** 是否可以加载更多 **/
	private boolean canLoadMore = true;

	/** 筛选适配器 */
	private PopupListAdapter filterAdapter;
	/** 商品搜索适配器 */
	private ProductGridAdapter productAdapter;

	/** 一级列表 */
	private ListView firstListView;
	/** 二级列表 */
	private ListView secondListView;
	/** 一二级列表布局 */
	private LinearLayout popupListLayout;
	/** 筛选项列表 */
	private ArrayList<String> filterItems = new ArrayList<String>();
	/** 内容布局 */
	private LinearLayout contentLayout;

	/**
	 * 筛选类型 1 : 全部分类 筛选 2 : 区域筛选 3 : 综合筛选
	 * 
	 */
	private int filterType;
	/** 重载刷新控件布局 */
	private PullToRefreshLayout refreshLayout;
	/** 商品展示表格 */
	private PullableGridView gridView;

	/** PopupWindow 宽度 */
	private int screenWidth;

	/** 一级类目信息及商品搜索结果集 */
	private ShoppingCategoryBean categoryBean;
	/** 商品列表列表 */
	private List<Product> products = new ArrayList<Product>();

	/** 加载更多控件 */
	private View loadMoreView;

	/** 头部搜索关键字 */
	private TextView searchTitleText;
	/** 页码 */
	private Integer pageNumber;

	/** 商品查询接口 */
	private SysConfigApi productApi;
	/** 类目路径 */
	private String categoryPath;
	/** 好评率 */
	private String praiseRate;
	/** 类目名称 */
	private String categoryName;

	/** 推荐类型id */
	private String recommendedTypeId;

	/** 类目id */
	private String categoryId;

	/** 排序 */
	private String px;

	/** 推广ID */
	private String promotion;
	/** 搜索关键字 */
	private String searchKey;
	/** 搜索布局 */
	private RelativeLayout searchLayout;

	/**
	 * 重置标签信息
	 * 
	 * @param type
	 *            筛选类型
	 * @param value
	 *            值
	 */
	private void setFilterLabel(int type, String value) {

		// type uses the filterType numbering: 1 is category, 2 is price range, 3 is sort. Any
		// other value leaves every label unchanged.
		switch (type) {

		case 1:
			allText.setText(value);
			break;

		case 2:
			regionText.setText(value);
			break;

		case 3:
			sortText.setText(value);
			break;
		}

	}

	/**
	 * 初始化屏幕参数
	 */
	private void initScreenWidth() {
		// The new DisplayMetrics is replaced by the resources' metrics. Only widthPixels is kept,
		// and it becomes the popup width.
		DisplayMetrics metric = new DisplayMetrics();
		metric = getResources().getDisplayMetrics();
		screenWidth = metric.widthPixels;
	}

	/**
	 * 刷新适配器内容
	 */
	Handler handler = new Handler() {

		/** 显示商品信息 */
		void showProducts(ShoppingCategoryBean categoryBean) {
			// Page 1 replaces the list and later pages append to it. A page of 8 or more items
			// shows the load-more footer and a shorter page hides it. For example, a first page of
			// 5 gives a 5-item grid with no footer.
			if (pageNumber == 1) {

				if (categoryBean != null && categoryBean.getHotProducts() != null
						&& categoryBean.getHotProducts().size() > 0) {
					// Clearing before addAll makes a new filter or refresh replace the earlier
					// results instead of stacking onto them.
					products.clear();
					products.addAll(categoryBean.getHotProducts());

					if (categoryBean.getHotProducts().size() >= 8) {
						loadMoreView.setVisibility(View.VISIBLE);
					} else {
						loadMoreView.setVisibility(View.GONE);
					}
				} else {
					// An empty or null first page empties the list but still reveals the content,
					// so the empty grid replaces any old results.
					loadMoreView.setVisibility(View.GONE);
					products.clear();
				}

				contentLayout.setVisibility(View.VISIBLE);
				productAdapter.notifyDataSetChanged();
				// Scrolls back to the top so a freshly filtered first page starts in view.
				gridView.smoothScrollToPosition(0);

			} else {

				if (categoryBean != null && categoryBean.getHotProducts() != null
						&& categoryBean.getHotProducts().size() > 0) {
					products.addAll(categoryBean.getHotProducts());

					if (categoryBean.getHotProducts().size() >= 8) {
						loadMoreView.setVisibility(View.VISIBLE);
					} else {
						loadMoreView.setVisibility(View.GONE);
					}

				} else {

					// An empty later page after existing items marks the end of the results, so a
					// toast is shown and the footer hidden. With an empty list nothing is shown.
					if (products.size() > 0) {
						MessageUtils2.showToast(getResources().getString(
								R.string.no_moer),
								ShoppingProductSearchResultActivity.this);
						loadMoreView.setVisibility(View.GONE);
					}

				}

			}

			// Runs for both first and later pages: it hides the loading layout and reveals the
			// refreshable grid.
			productAdapter.notifyDataSetChanged();
			loadingLayout.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.VISIBLE);
		}

		// dispatchMessage is overridden, so every reply is handled here instead of in
		// handleMessage. It returns early once the activity is flagged destroyed, so no views are
		// touched after that.
		public void dispatchMessage(android.os.Message msg) {

			if (isDestroyed == true) {
				return;
			}

			// The scroll listener clears canLoadMore before each request, and every reply, success
			// or failure, sets it back here.
			canLoadMore = true;

			switch (msg.what) {

			// what 1 means success, and the bean is read from the message's Bundle under
			// Constants.applyAction. Only page-1 beans are kept in categoryBean, and those supply
			// the popup options. Later pages are shown without replacing it.
			case 1:

				if (pageNumber == 1) {
					categoryBean = (ShoppingCategoryBean) msg.getData().getSerializable(
							Constants.applyAction);
					showProducts(categoryBean);
				} else {
					showProducts((ShoppingCategoryBean) msg.getData().getSerializable(
							Constants.applyAction));
				}

				break;
			// Any other what is a failure, and the page increment is rolled back so the next
			// scroll retries that page. For example, a failed request for page 3 sets pageNumber
			// back to 2, while a failed page 1 stays 1.
			default:
				if (pageNumber > 1) {
					pageNumber -= 1;
				}
				loadingLayout.setVisibility(View.GONE);
				refreshLayout.setVisibility(View.VISIBLE);
				MessageUtils2.showToast(getString(R.string.network_err),
						ShoppingProductSearchResultActivity.this);
				break;
			}

		};
	};

	/**
	 * 点击事件监听触发
	 */
	OnClickListener clickListener = new OnClickListener() {
		public void onClick(View v) {

			switch (v.getId()) {

			case R.id.back:
				finish();
				break;

			// 分类
			case R.id.lin_all:
				// filterType is kept in a field because the popup's item listener reads it later
				// to decide which filter to change.
				filterType = 1;
				// The popup drops down below the content layout R.id.ll_layout.
				showFilterPopup(findViewById(R.id.ll_layout), filterType);
				break;

			// 价格区间
			case R.id.lin_quyu:
				filterType = 2;
				showFilterPopup(findViewById(R.id.ll_layout), filterType);
				break;

			// 综合
			case R.id.lin_zhineng:
				filterType = 3;
				showFilterPopup(findViewById(R.id.ll_layout), filterType);
				break;

			// Opens JobsWorkSearchActivity with type 3. A new search may come back to this
			// activity through onNewIntent.
			case R.id.shousLay:
				Intent search = new Intent(
						ShoppingProductSearchResultActivity.this,
						JobsWorkSearchActivity.class);
				search.putExtra("type", 3);
				startActivity(search);
				break;

			}

		};
	};

	/**
	 * 初始化控件
	 */
	@SuppressWarnings("deprecation")
	void initViews() {

		// The first request below sends this page number.
		pageNumber = 1;
		backButton = (ImageView) findViewById(R.id.back);
		regionArrow = (ImageView) findViewById(R.id.imageView22);
		sortArrow = (ImageView) findViewById(R.id.imageView3);
		allArrow = (ImageView) findViewById(R.id.imageView1);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading);
		contentLayout = (LinearLayout) findViewById(R.id.ll_layout);
		searchTitleText = (TextView) findViewById(R.id.shousText);
		gridView = (PullableGridView) findViewById(R.id.gridView);
		searchLayout = (RelativeLayout) findViewById(R.id.shousLay);
		maskLayout = (AlphaMaskLayout) findViewById(R.id.mask_layout);

		// The footer is added before setAdapter below, and showProducts toggles its visibility.
		loadMoreView = LayoutInflater.from(this).inflate(
				R.layout.listview_loading_more_item, null);
		gridView.addFooterView(loadMoreView);

		// The cast requires the resource to be a rotate animation. One instance is shared by all
		// three arrows.
		arrowAnimation = (RotateAnimation) AnimationUtils.loadAnimation(this,
				R.anim.reverse_anim);

		allLayout = (RelativeLayout) findViewById(R.id.lin_all);
		regionLayout = (RelativeLayout) findViewById(R.id.lin_quyu);
		sortLayout = (RelativeLayout) findViewById(R.id.lin_zhineng);

		allText = (TextView) findViewById(R.id.all);
		regionText = (TextView) findViewById(R.id.region);
		sortText = (TextView) findViewById(R.id.sort);

		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(new RefreshCallback());

		allLayout.setOnClickListener(clickListener);
		regionLayout.setOnClickListener(clickListener);
		sortLayout.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		searchLayout.setOnClickListener(clickListener);

		// Both stay hidden until the first reply. showProducts or the failure branch then reveals
		// refreshLayout.
		refreshLayout.setVisibility(View.GONE);
		contentLayout.setVisibility(View.GONE);

		if (searchKey != null) {
			searchTitleText.setText(searchKey);
		}

		if (categoryName != null) {
			allText.setText(categoryName);
		}

		// In promotion mode the category header is hidden, and requests pass a null category path
		// to getPublishSaleFront.
		if (promotion != null) {
			allLayout.setVisibility(View.GONE);
		}

		// The model is looked up by the name "SysConfig", and the cast requires it to be a
		// SysConfigApi.
		productApi = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);

		// 搜索结果查询
		if (promotion != null) {

			// The reply comes back through handler, as what 1 with a ShoppingCategoryBean or as
			// any other what on failure.
			productApi.getPublishSaleFront(handler, pageNumber.toString(),null,
					praiseRate, null, searchKey, px, recommendedTypeId);

		} else {

			productApi.getShoppingCategoryBean(handler, pageNumber.toString(), categoryPath,
					praiseRate, null, searchKey, px, recommendedTypeId);

		}

		// The adapter wraps the same products list that showProducts changes, so
		// notifyDataSetChanged is enough to redraw.
		productAdapter = new ProductGridAdapter(this, products);

		gridView.setAdapter(productAdapter);

		// 商品点击
		gridView.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// When the item at the tapped position is null, nothing opens.
				Product product = (Product) parent.getAdapter().getItem(position);

				if (product != null) {

					Intent intent = new Intent(
							ShoppingProductSearchResultActivity.this,
							ShoppingProductInfoShowActivity.class);
					intent.putExtra("productId", product.getProductId().toString());
					startActivity(intent);

				}

			}
		});

		// 监听滚动事件
		gridView.setOnScrollListener(new OnScrollListener() {

			/**
			 * 滚动到底部时加载下一页
			 */
			@Override
			public void onScrollStateChanged(AbsListView view2, int scrollState) {

				// A page is requested only when scrolling stops, the last position (the footer
				// counts in getCount) is visible, and no request is pending. Clearing canLoadMore
				// first stops repeated idle events from asking for the same page twice.
				if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
						&& view2.getLastVisiblePosition() == view2.getCount() - 1
						&& canLoadMore) {

					canLoadMore = false;
					pageNumber += 1;

					// 滚动加载更多
					if (promotion != null) {

						productApi.getPublishSaleFront(handler,
								pageNumber.toString(), null, praiseRate, null,
								searchKey, px, recommendedTypeId);

					} else {

						productApi.getShoppingCategoryBean(handler, pageNumber.toString(),
								categoryPath, praiseRate, null, searchKey, px,
								recommendedTypeId);

					}

				}

			}

			// Left empty, because paging depends only on scroll-state changes.
			@Override
			public void onScroll(AbsListView view, final int firstVisibleItem,
					final int visibleItemCount, final int totalItemCount) {

			}
		});

	}

	/**
	 * 显示筛选弹出框界面
	 * 
	 * @param fatherView
	 *            父类view
	 * @param type
	 *            筛选类型
	 */
	@SuppressWarnings("deprecation")
	public void showFilterPopup(View fatherView, int type) {

		// Each call builds a fresh popup and list views and overwrites the firstListView,
		// secondListView and popupListLayout fields.
		final PopupWindow popupWindow = new PopupWindow(this);

		// 获取布局文件
		View regionView = LayoutInflater.from(this).inflate(
				R.layout.windows_popupwindow, null);

		firstListView = (ListView) regionView.findViewById(R.id.lv1);
		secondListView = (ListView) regionView.findViewById(R.id.lv2);
		popupListLayout = (LinearLayout) regionView.findViewById(R.id.lv_layout);

		switch (type) {

		case 1:

			// Position 0 is "all", so the category at list position p is getCategorys().get(p -
			// 1), which is how the click handler maps it back.
			filterItems = new ArrayList<String>();
			filterItems.add(getString(R.string.all));
			for (Category category : categoryBean.getCategorys()) {
				filterItems.add(category.getCategoryname());
			}

			filterAdapter = new PopupListAdapter(this, filterItems);
			allArrow.startAnimation(arrowAnimation);

			break;

		case 2:
			filterItems = new ArrayList<String>();
			filterItems.add(getString(R.string.all));
			// The same one-off mapping applies here: price range p - 1 sits at list position p.
			for (String priceRanges : categoryBean.getPriceRanges()) {
				filterItems.add(priceRanges);
			}

			filterAdapter = new PopupListAdapter(this, filterItems);
			regionArrow.startAnimation(arrowAnimation);
			break;

		case 3:
			filterItems = new ArrayList<String>();
			// Sort entries have the form "label=value". The part before '=' is shown, and the part
			// after it becomes px when chosen. There is no "all" row, so positions map directly;
			// an entry "a=b" shows "a" and sets px to "b".
			for (String px : categoryBean.getPx()) {
				filterItems.add(px.split("=")[0]);
			}

			filterAdapter = new PopupListAdapter(this, filterItems);
			sortArrow.startAnimation(arrowAnimation);
			break;

		}

		// 适配器填充
		firstListView.setAdapter(filterAdapter);
		firstListView.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// 一级列表
				if (parent.getAdapter() instanceof PopupListAdapter) {

					filterAdapter.setSelectedPosition(position);
					filterAdapter.notifyDataSetChanged();
					// The list is set invisible and then checked at once, so this block always
					// runs: the second list becomes visible and the layout goes full width.
					secondListView.setVisibility(View.INVISIBLE);

					if (secondListView.getVisibility() == View.INVISIBLE) {

						secondListView.setVisibility(View.VISIBLE);

						switch (filterType) {
						case 1:
							popupListLayout.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
							break;
						case 2:
							popupListLayout.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
							break;
						case 3:
							popupListLayout.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
							;
							break;
						}

						// The tapped text becomes the header label for the active filter.
						final String name = (String) parent.getAdapter().getItem(
								position);
						setFilterLabel(filterType, name);
						switch (filterType) {

						case 1:

							// The grid is hidden and the loading layout shown until handler gets
							// the reply.
							refreshLayout.setVisibility(View.GONE);
							loadingLayout.setVisibility(View.VISIBLE);

							// Choosing "all" at position 0 drops the category path, and any other
							// position maps to category position - 1.
							if (position != 0) {
								categoryPath = categoryBean.getCategorys()
										.get(position - 1).getCategorypath();
							} else {
								categoryPath = null;
							}

							// Resetting to page 1 makes showProducts replace the list instead of
							// appending to it.
							pageNumber = 1;

							if (promotion != null) {

								productApi.getPublishSaleFront(handler,
										pageNumber.toString(), null, praiseRate,
										null, searchKey, px, recommendedTypeId);

							} else {

								productApi.getShoppingCategoryBean(handler,
										pageNumber.toString(), categoryPath,
										praiseRate, null, searchKey, px,
										recommendedTypeId);

							}

							popupWindow.dismiss();
							break;

						case 2:

							refreshLayout.setVisibility(View.GONE);
							loadingLayout.setVisibility(View.VISIBLE);

							if (position != 0) {
								// The chosen range is stored in praiseRate, the value every
								// request sends in that slot, so it stays in force while paging
								// and under the other filters.
								praiseRate = categoryBean.getPriceRanges()[position - 1];
							} else {
								praiseRate = null;
							}

							pageNumber = 1;

							if (promotion != null) {

								productApi.getPublishSaleFront(handler,
										pageNumber.toString(), null, praiseRate,
										null, searchKey, px, recommendedTypeId);

							} else {

								productApi.getShoppingCategoryBean(handler,
										pageNumber.toString(), categoryPath,
										praiseRate, null, searchKey, px,
										recommendedTypeId);

							}

							popupWindow.dismiss();
							break;

						case 3:

							refreshLayout.setVisibility(View.GONE);
							loadingLayout.setVisibility(View.VISIBLE);

							// The value after '=' in the tapped entry becomes the sort sent with
							// each request.
							px = categoryBean.getPx()[position].split("=")[1];
							pageNumber = 1;

							if (promotion != null) {

								productApi.getPublishSaleFront(handler,
										pageNumber.toString(), null, praiseRate,
										null, searchKey, px, recommendedTypeId);

							} else {

								productApi.getShoppingCategoryBean(handler,
										pageNumber.toString(), categoryPath,
										praiseRate, null, searchKey, px,
										recommendedTypeId);

							}

							// dismiss triggers onDismiss, which stops the arrows and hides the
							// mask.
							popupWindow.dismiss();
							break;

						}

					}

				}

			}

		});

		// screenWidth is set by initScreenWidth right after initViews in onCreate, and popups open
		// only on later clicks.
		popupWindow.setWidth(screenWidth);

		// The popup height is the measured list height, capped at 320 dp. The comparison is made
		// in dp, and a taller list gets dpToPx(320), otherwise the measured pixel height is used.
		popupWindow
				.setHeight(ScreenUtils.pxToDp(
						ListViewUtils.measureListHeight(firstListView),
						ShoppingProductSearchResultActivity.this) > 320 ? ScreenUtils
						.dpToPx(
								320.0F,
								ShoppingProductSearchResultActivity.this)
						: ListViewUtils.measureListHeight(firstListView));
		popupWindow.setContentView(regionView);
		// A focusable, outside-touchable popup with a background drawable closes on an outside tap
		// or on back, and either way ends in onDismiss.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(this);
		popupWindow.setBackgroundDrawable(new PaintDrawable());
		// The mask darkens the page behind the popup, and onDismiss hides it.
		maskLayout.showMask();
		popupWindow.showAsDropDown(fatherView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shopping_product_search_result);
		// The extras are read before initViews because it uses them for the header labels and the
		// first request.
		searchKey = super.getIntent().getStringExtra("searchKey");
		categoryPath = super.getIntent().getStringExtra("categorypath");
		praiseRate = super.getIntent().getStringExtra("praiseRate");
		categoryName = super.getIntent().getStringExtra("categoryname");
		recommendedTypeId = super.getIntent().getStringExtra("recommendedTypeId");
		categoryId = super.getIntent().getStringExtra("categoryid");
		px = super.getIntent().getStringExtra("px");

		// promotion and categoryId are read only here, and onNewIntent leaves them unchanged.
		promotion = super.getIntent().getStringExtra("Promotion");

		initViews();
		initScreenWidth();

	}

	/** 筛选弹出框关闭 */
	@Override
	public void onDismiss() {
		// The adapter and items are discarded because each popup builds its own.
		filterAdapter = null;
		filterItems.clear();
		regionArrow.clearAnimation();
		sortArrow.clearAnimation();
		allArrow.clearAnimation();
		maskLayout.hideMask();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// A new intent replaces every filter with its extras. Any missing extra becomes null and
		// drops the earlier choice. promotion is kept.
		searchKey = intent.getStringExtra("searchKey");
		categoryPath = intent.getStringExtra("categorypath");
		praiseRate = intent.getStringExtra("praiseRate");
		categoryName = intent.getStringExtra("categoryname");
		recommendedTypeId = intent.getStringExtra("recommendedTypeId");
		px = intent.getStringExtra("px");

		if (searchKey != null) {
			searchTitleText.setText(searchKey);
		}

		if (categoryName != null) {
			allText.setText(categoryName);
		} else {
			allText.setText(getString(R.string.all));
		}

		// The old results are cleared so they are not shown behind the loading layout while page 1
		// reloads.
		if (products != null) {
			products.clear();
		}

		refreshLayout.setVisibility(View.GONE);
		contentLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);

		// With page 1 the reply goes through showProducts' replace path.
		pageNumber = 1;

		// 搜索结果查询
		if (promotion != null) {

			productApi.getPublishSaleFront(handler, pageNumber.toString(),null,
					praiseRate, null, searchKey, px, recommendedTypeId);

		} else {

			productApi.getShoppingCategoryBean(handler, pageNumber.toString(), categoryPath,
					praiseRate, null, searchKey, px, recommendedTypeId);

		}

	}

	/**
	 * A pull-down refresh reloads page 1 after a 300 ms delay. A pull-up only ends the gesture,
	 * because paging is driven by the grid's scroll listener.
	 */
	class RefreshCallback implements PullToRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh(final PullToRefreshLayout layout) {
			new Handler() {
				@Override
				public void handleMessage(Message msg) {

					// 下载最新数据
					canLoadMore = false;

					pageNumber = 1;

					if (promotion != null) {

						productApi.getPublishSaleFront(handler,
								pageNumber.toString(), null, praiseRate, null,
								searchKey, px, recommendedTypeId);

					} else {

						productApi.getShoppingCategoryBean(handler, pageNumber.toString(),
								categoryPath, praiseRate, null, searchKey, px,
								recommendedTypeId);

					}

					// The refresh indicator is closed as soon as the request is sent, not when its
					// reply arrives.
					layout.finishRefresh(PullToRefreshLayout.initialState);
				}
			}.sendEmptyMessageDelayed(0, 300L);
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout layout) {
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// No data is loaded here; the load gesture is simply finished at once.
					layout.finishLoad(0);
				}
			}.sendEmptyMessageDelayed(0, 0L);
		}
	}

}
