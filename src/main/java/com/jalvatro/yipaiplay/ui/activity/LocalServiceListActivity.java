/*
 * Shows a paged list of sellers for the category path passed in the intent, with a region filter
 * and a sort filter. Requests go through the sellers, region and category APIs, and their results
 * return on Handlers. sellersHandler hands pages to showSellers, which replaces the list on page 1
 * and appends on later pages. Pull-to-refresh, pull-up and scrolling to the bottom all move the
 * shared pageNum before requesting. The filter popup is built from filterItems; closing it clears
 * that list and nulls filterAdapter so the next open rebuilds both.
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
import android.view.ViewGroup;
import android.view.Window;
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
import com.jalvatro.yipaiplay.api.CategoryApi;
import com.jalvatro.yipaiplay.api.RegionApi;
import com.jalvatro.yipaiplay.api.SellersApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.entity.Category;
import com.jalvatro.yipaiplay.dao.entity.Region;
import com.jalvatro.yipaiplay.dao.entity.Sellers;
import com.jalvatro.yipaiplay.ui.utils.LocalServiceAdapter;
import com.jalvatro.yipaiplay.ui.utils.PopupAdapter;
import com.jalvatro.yipaiplay.ui.utils.PopupListAdapter;
import com.jalvatro.yipaiplay.ui.utils.PullToRefreshLayout;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.ListViewUtils;
import com.jalvatro.yipaiplay.utils.LocationHelper;
import com.jalvatro.yipaiplay.utils.MessageUtils2;

import java.util.ArrayList;
import java.util.List;

public class LocalServiceListActivity extends BaseActivity implements OnDismissListener {
	private LinearLayout popupLayout;
	private ListView regionListView;
	private ListView subListView;
	private PopupListAdapter filterAdapter;
	private PopupAdapter subFilterAdapter;
	private ArrayList<String> filterItems = new ArrayList<String>();
	private int screenWidth;
	private int filterType;
	/**
	 * Backing list for sellersAdapter; it is also passed to every listSellers call.
	 */
	private ArrayList<Sellers> sellers = new ArrayList<Sellers>();
	private LocalServiceAdapter sellersAdapter;
	private ArrayList<Region> regions = new ArrayList<Region>();
	/**
	 * One-based index of the page last requested; it is reset to 1 whenever the filters or a
	 * refresh restart the list.
	 */
	private Integer pageNum = 1;
	private String categoryPath;
	/**
	 * Index of the chosen sort option, taken directly from its position in the sort popup (0 or
	 * 1).
	 */
	private int sortType = 0;
	/**
	 * Stops the scroll listener from sending a second page request before sellersHandler has
	 * answered the first.
	 */
	private boolean canLoadMore = true;
	
	private ImageView backButton; 
	private TextView titleText; 
	private RelativeLayout regionLayout; 
	private RelativeLayout sortLayout; 
	private ListView sellersListView; 
	private PullToRefreshLayout refreshLayout; 
	private View loadMoreView;
	private TextView regionText;
	private TextView sortText;
	
	private SellersApi sellersService;
	private SysConfigApi sysConfigService;
	private RegionApi regionService;
	private CategoryApi categoryService;
	
	class RefreshListener implements PullToRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// 千万别忘了告诉控件刷新完毕了哦！
					pageNum = 1;
					sellersService.listSellers(sellersHandler, categoryPath, pageNum, 0, sortType, sellers);
					pullToRefreshLayout.finishRefresh(0);
				}
			}.sendEmptyMessageDelayed(0, 300);
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			// 加载操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// 千万别忘了告诉控件加载完毕了哦！
					pageNum ++;
					sellersService.listSellers(sellersHandler, categoryPath, pageNum, 0, sortType, sellers);
					pullToRefreshLayout.finishLoad(0);
				}
			}.sendEmptyMessageDelayed(0, 0);
		}
	}
	
	private OnItemClickListener itemClickListener = new OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
		long arg3) {
				// Positions at or past sellers.size() belong to the "loading more" footer view,
				// which has no seller behind it.
				if (arg2 >= sellers.size()) {
					return;
				}
				Intent intent = new Intent();
				intent.putExtra("sellersId", "" + sellers.get(arg2).getSellersId());
				if (sellers.get(arg2).getCategoryPath() != null
						&& sellers.get(arg2).getCategoryPath().startsWith("1.3.")) {
					intent.setClass(LocalServiceListActivity.this, BusinessFoodInFoShowActivity.class);
				} else {
					intent.setClass(LocalServiceListActivity.this, BusinessInFoShowActivity.class);
				}
				startActivity(intent);
		}
	};

	/**
	 * 点击事件处理
	 */
	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.lin_quyu:
				// 弹出区域选项popup
				filterType = 2;
				// Regions are fetched once and then cached; the first open goes through
				// regionHandler, which calls populateRegionItems when the list arrives.
				if (regions.size() > 0) {
					populateRegionItems();
				} else {
					regionService.listSubRegions(LocalServiceListActivity.this, regionHandler, sysConfigService.getLastPathSegment(Constants.regionPath));
				}
				break;
			case R.id.lin_zhineng:
				filterType = 3;
				showPopup(findViewById(R.id.ll_layout), 3);
				break;
			default:
				break;
			}
		}
	};

	private Handler categoryHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Bundle b = msg.getData();    
				Category category = (Category) b.getSerializable(Constants.applyAction);
				if (category != null) {
					// The title language follows Constants.appParam: "zh" and "en" pick their own
					// names, and any other value falls back to the Bd name.
					switch (Constants.appParam) {
					case "zh":
						titleText.setText(category.getCategoryname());
						break;
					case "en":
						titleText.setText(category.getEnCategoryname());
						break;			
					default:
						titleText.setText(category.getBdCategoryname());
						break;			
					}
				}
				break;
			}
		}
	};
	
	private Handler sellersHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// A reply of either kind reopens scroll-triggered loading.
				canLoadMore = true;
				// 加载数据成功
				Bundle b = msg.getData();    
				List<Sellers> result = (List<Sellers>) b.getSerializable(Constants.applyAction);
				showSellers(result);
				break;
			default:
				canLoadMore = true;
				// Steps back the page a failed load had advanced, so the next attempt asks for the
				// same page again; for example, a failed request for page 3 leaves pageNum at 2.
				if (pageNum > 1) {
					pageNum--;
				}
				try {
					// Showing the toast can fail if the activity is already gone; the exception is
					// swallowed so the handler does not crash.
					MessageUtils2.showToast(getString(R.string.network_err), LocalServiceListActivity.this);
				} catch (Exception e) {

				}
			}
		}
	};
	private Handler regionHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 加载数据成功
				Bundle b = msg.getData();    
				// Replaces the cached list; later region popups reuse it without asking the API
				// again.
				regions = (ArrayList<Region>) b.getSerializable(Constants.applyAction);
				populateRegionItems();
				break;
			}
		}
	};
	
	/**
	 * 初始化控件
	 */
	private void initViews() {

		backButton = (ImageView) findViewById(R.id.back); 
		titleText = (TextView) findViewById(R.id.title); 
		regionLayout = (RelativeLayout) findViewById(R.id.lin_quyu); 
		sortLayout = (RelativeLayout) findViewById(R.id.lin_zhineng); 
		sellersListView = (ListView) findViewById(R.id.listView1);  
		regionText = (TextView) findViewById(R.id.region); 
		sortText = (TextView) findViewById(R.id.sort); 
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		loadMoreView = LayoutInflater.from(LocalServiceListActivity.this).inflate(
				R.layout.listview_loading_more_item, null);
		
		backButton.setOnClickListener(clickListener);
		regionLayout.setOnClickListener(clickListener); 
		sortLayout.setOnClickListener(clickListener);
		sellersListView.setOnItemClickListener(itemClickListener);
		refreshLayout.setOnRefreshListener(new RefreshListener());
		// The services must exist before the first listSellers and loadCategory calls below, which
		// use categoryPath set in onCreate.
		sysConfigService = (SysConfigApi)DaoFactory.selectModel("SysConfig", this);
		regionService = (RegionApi) DaoFactory.selectModel("Region",this);
		sellersService = (SellersApi)DaoFactory.selectModel("Sellers", this);
		categoryService = (CategoryApi)DaoFactory.selectModel("Category", this);
		regionText.setText(LocationHelper.getLocalizedValue());
		sellersService.listSellers(sellersHandler, categoryPath, pageNum, 0, sortType, sellers);
		categoryService.loadCategory(categoryHandler, categoryPath);
		sellersListView.setOnScrollListener(new OnScrollListener() {
							
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 当不滚动时
				if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
					// 判断是否滚动到底部
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
					// 加载更多功能的代码
						if (canLoadMore) {
							// Cleared before the request so that further idle events at the bottom
							// send nothing until sellersHandler sets it back to true.
							canLoadMore = false;
							sellersService.listSellers(sellersHandler, categoryPath, ++pageNum, 0, sortType, sellers);
						}
					} 
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
	}
	
	private void updateFilterText(int filterType, String content) {
		switch (filterType) {
		case 2:
			regionText.setText(content);
			break;
		case 3:
			sortText.setText(content);
			break;
		}
	}
	/**
	 * 显示搜索结果列表
	 * @param result 搜索结果
	 */
	private void showSellers(List<Sellers> result) {
		if (result != null && result.size() > 0) {
			if (pageNum == 1) {
				sellers.clear();
				sellers.addAll(result);
				//如果是第一次加载并且加载的长度等于15附加一个"正在加载"的view ：
				if (result.size() == 15) {
					sellersListView.removeFooterView(loadMoreView);
					sellersListView.addFooterView(loadMoreView);
				} else{
					sellersListView.removeFooterView(loadMoreView);
				}
				// Each first page gets a new adapter over the same sellers list; later pages only
				// notify the existing one.
				sellersAdapter = new LocalServiceAdapter (sellers, this); 
				sellersListView.setAdapter(sellersAdapter);
			} else {
				sellers.addAll(result);
				sellersAdapter.notifyDataSetChanged();
			}
		} else {
			// An empty later page ends paging: the footer is removed and a "no more" toast is
			// shown.
			if(sellers.size()>0 && pageNum!=1){//不是第一次加载：
				sellersListView.removeFooterView(loadMoreView);
				try {
					MessageUtils2.showToast(getResources().getString(R.string.no_moer), this);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (pageNum == 1){
				sellers.clear();
				sellersListView.removeFooterView(loadMoreView);
				if (sellersAdapter != null) {
					sellersAdapter.notifyDataSetChanged();
				}
			}
		}
	}
	
	private void populateRegionItems() {
		if (regions.size() > 0) {
			// Position 0 is the current-location entry, so region k in the popup maps to
			// regions.get(k - 1) in the click handler.
			filterItems.add(LocationHelper.getLocalizedValue());
			switch (Constants.appParam) {
			case "zh":
				for (Region region : regions) {
					filterItems.add(region.getRegionName());
				}
				break;
			case "en":
				for (Region region : regions) {
					filterItems.add(region.getEnRegionName());
				}
				break;
			default:
				for (Region region : regions) {
					filterItems.add(region.getBdRegionName());
				}
				break;
			}
		}
		// A non-null filterAdapter means a popup is already open; onDismiss nulls it again.
		if (filterAdapter == null) {
			showPopup(findViewById(R.id.ll_layout), 2);
		}
	}
	
	private void initScreenWidth() {
		
		DisplayMetrics metrics = new DisplayMetrics();		
		metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;		
	}
	
	/**
	 * Rounds to the nearest pixel; at density 3.0, 300 dp gives (int)(900 + 0.5) = 900 px.
	 */
	public int dpToPx(float value) {

		float v=getResources().getDisplayMetrics().density;		
		
		return (int) (v * value + 0.5f);
	}
	
	public void showPopup(View v, int filterType) {
		final PopupWindow popupWindow = new PopupWindow(this);
		View view = LayoutInflater.from(this).inflate(R.layout.windows_popupwindow, null);		
		regionListView = (ListView) view.findViewById(R.id.lv1);
		subListView = (ListView) view.findViewById(R.id.lv2);	
		popupLayout = (LinearLayout) view.findViewById(R.id.lv_layout);
		
		// The parameter selects the item list. The click handler below reads the field
		// LocalServiceListActivity.this.filterType, which the click listener has already set to
		// the same value.
		switch (filterType) {
		case 2: {
			//就是个区域的选择
			filterAdapter = new PopupListAdapter(this, filterItems);
			break;
		}
		case 3: {
			// The sort popup uses a fresh list of two labels; their positions become sortType.
			filterItems = new ArrayList<String>();
			filterItems.add(getResources().getString(R.string.rq_youxian));
			filterItems.add(getResources().getString(R.string.liwo_zuij));
			filterAdapter = new PopupListAdapter(this, filterItems);
			break;
		}
		}
		regionListView.setAdapter(filterAdapter);
		/**
		 * [第一层列表的点击事件]
		 */
		regionListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (parent.getAdapter() instanceof PopupListAdapter) {//第一层adapter
					filterAdapter.setSelectedPosition(position);
					filterAdapter.notifyDataSetChanged();
					subListView.setVisibility(View.INVISIBLE);
					if (subListView.getVisibility() == View.INVISIBLE) {
						subListView.setVisibility(View.VISIBLE);
						switch (LocalServiceListActivity.this.filterType) {
						case 2:
							popupLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
							break;
						case 3:
							popupLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
							break;
						}
						// When a second-level adapter exists, the choice is made in subListView
						// and only updates the label; otherwise the first-level choice applies at
						// once below.
						if (subFilterAdapter != null) {
							subListView.setAdapter(subFilterAdapter);
							subFilterAdapter.notifyDataSetChanged();
							subListView.setOnItemClickListener(new OnItemClickListener() {
										@Override
										public void onItemClick(AdapterView<?> parent,
												View view, int position, long id) {
											String sub = (String) parent.getAdapter().getItem(position);

											updateFilterText(LocalServiceListActivity.this.filterType, sub);
											popupWindow.dismiss();
										}
									});

						} else {
							String sub = (String) parent.getAdapter().getItem(position);
							updateFilterText(LocalServiceListActivity.this.filterType, sub);
							switch (LocalServiceListActivity.this.filterType) {
							case 2: {
								// Position 0, the current-location entry, clears the stored region
								// so the next query is not limited to one region.
								if (position == 0) {
									sysConfigService.setRegionPath(null);
									sysConfigService.saveRegion(null);
								} else {
									sysConfigService.setRegionPath(regions.get(position - 1).getRegionPath());
									sysConfigService.saveRegion(regions.get(position - 1));
								}
								
								// A filter change restarts paging at page 1, so showSellers
								// replaces the list instead of appending.
								LocalServiceListActivity.this.pageNum = 1;
								LocalServiceListActivity.this.sellersService.listSellers(sellersHandler, categoryPath, pageNum, 0, sortType, sellers);
								popupWindow.dismiss();
								break;
							}
							case 3: {
								LocalServiceListActivity.this.sortType = position;
								LocalServiceListActivity.this.pageNum = 1;
								LocalServiceListActivity.this.sellersService.listSellers(sellersHandler, categoryPath, pageNum, 0, sortType, sellers);
								popupWindow.dismiss();
								break;
							}
							}
						}
					}
				}
			}
		});

		popupWindow.setWidth(screenWidth);
		
		// 列表高度超过300dp时限制为300dp
		float itemHeight = (float)ListViewUtils.measureListHeight(regionListView);
		// The measured height is in pixels. It is converted to dp only for the 300 dp comparison;
		// at density 2, 800 px is 400 dp, which is over the limit, so the height becomes
		// dpToPx(300) = 600 px.
		int pHeight = pxToDp(itemHeight);
		int mHeight = pHeight>300?dpToPx(300):(int)itemHeight;
		popupWindow.setHeight(mHeight);
		popupWindow.setContentView(view);
		// A focusable popup with a background drawable and outside touch enabled closes when the
		// user touches elsewhere, which triggers onDismiss.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(this);
		popupWindow.setBackgroundDrawable(new PaintDrawable());
		popupWindow.showAsDropDown(v);
	}
	/**
	 * 像素转换为dp
	 */
	public int pxToDp(float Pixel) {

		float v=getResources().getDisplayMetrics().density;		
		
		// Pixels divided by density, rounded; for example, 800 px at density 2.0 gives (int)(400 +
		// 0.5) = 400 dp.
		return (int) (Pixel/v + 0.5f);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_local_service);
		// Must be read before initViews, which starts the first seller and category requests with
		// this path.
		categoryPath = super.getIntent().getStringExtra("categoryPath");
		// Runs before any popup is built, because showPopup uses screenWidth for the popup width.
		initScreenWidth();
		initViews();
	}

	@Override
	public void onDismiss() {
		// Resetting both lets the next region open pass the null check in populateRegionItems and
		// rebuild the list without keeping entries from the previous open.
		filterAdapter = null;
		filterItems.clear();
	}

}
