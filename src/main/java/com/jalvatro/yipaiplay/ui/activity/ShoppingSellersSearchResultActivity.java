/*
 * Shows the seller list for a keyword, category path and praise-rate filter received from the
 * previous screen, fetched page by page through SysConfigApi.getQjdIndex. Every request passes the
 * same shared fields (categoryPath, keyWords, pageIndex, praiseRate, sortKey) and gets its reply
 * on dataHandler, which hands the bean to showSellers. A request can come from the first load, a
 * pull-to-refresh, a scroll to the bottom or a filter choice. The first page's bean is kept in
 * sellersBean and supplies the option lists that showFilterPopup offers for the three filter tabs.
 * Choosing an option overwrites one filter field, resets pageIndex to 1 and fetches again, while
 * canLoadMore holds back a scroll-triggered page request until a reply arrives.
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
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.entity.Category;
import com.jalvatro.yipaiplay.dao.entity.Sellers;
import com.jalvatro.yipaiplay.ui.utils.PopupListAdapter;
import com.jalvatro.yipaiplay.ui.utils.PullToRefreshLayout;
import com.jalvatro.yipaiplay.ui.utils.SellersAdapter;
import com.jalvatro.yipaiplay.ui.utils.view.AlphaMaskLayout;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.ListViewUtils;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.ScreenUtils;
import com.jalvatro.yipaiplay.utils.bean.ShoppingSellersBean;

import java.util.ArrayList;
import java.util.List;

public class ShoppingSellersSearchResultActivity extends BaseActivity implements PopupWindow.OnDismissListener {

	/**
	 * Obtained from DaoFactory in initViews; every list request goes through its getQjdIndex with
	 * dataHandler as the reply target.
	 */
	private SysConfigApi sellersModel;

	private ListView firstListView;

	private ListView secondListView;

	private PullToRefreshLayout refreshLayout;

	// 服务端获取的排序参数

	private String sortKey;

	// 服务端获取的好评率参数
	private String praiseRate;

	// 服务端获取的分类路径，categorypath
	private String categoryPath;

	// 关键字
	private String keyWords;

	// 加载布局
	private RelativeLayout loadingLayout;

	// 筛选布局
	private LinearLayout filterBar;

	// 筛选点击布局
	private RelativeLayout allLayout;

	private RelativeLayout regionLayout;

	private RelativeLayout sortLayout;

	// 好评率箭头动画
	private ImageView praiseArrow;

	// 排序箭头动画
	private ImageView sortArrow;

	// 筛选箭头动画
	private ImageView allArrow;

	private SellersAdapter sellersAdapter;

	// 加载更多ListView
	private ListView resultListView;

	/**
	 * Footer row under the list; showSellers adds it when a page has more than 8 sellers and
	 * removes it otherwise.
	 */
	private View loadingMoreView;

	// 后退按钮
	private ImageView backButton;
	/**
	 * Set by readScreenWidth after initViews and used as the filter popup width, so the popup
	 * spans the screen.
	 */
	private int screenWidth;

	/**
	 * Labels for the open popup, rebuilt per tab in showFilterPopup and cleared in onDismiss.
	 */
	private ArrayList<String> popupItems = new ArrayList<String>();

	// ListView 弹窗
	private PopupListAdapter popupAdapter;

	private TextView allText;

	private TextView regionText;

	private TextView sortText;

	// 搜索关键字
	private TextView keywordText;

	// 业家的列表数据
	private List<Sellers> sellersList = new ArrayList<Sellers>();

	/**
	 * Bean from the latest first-page reply; its category, praise-rate and px lists back the
	 * filter popups, and the filter bar that opens them is first made visible only after a
	 * non-empty first page.
	 */
	private ShoppingSellersBean sellersBean;

	// 页码序号
	private Integer pageIndex;

	// 当前选中筛选
	private int selectedTab;

	// 动画
	private RotateAnimation arrowAnimation;

	// 分页参数，是否可以加载更多
	private boolean canLoadMore = true;

	// 快速搜索
	private RelativeLayout searchLayout;

	private AlphaMaskLayout maskLayout;

	/**
	 * Container of the two popup lists; widened to the full parent once an option is chosen.
	 */
	private LinearLayout popupLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which the platform requires.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.activity_shopping_sellers_search_result);

		// 获取业家首页传过来的搜索字段
		this.keyWords = super.getIntent().getStringExtra("keyWords");
		// Any of these extras may be absent and stay null; they go to the first request as they
		// are, and sortKey starts out null.
		this.categoryPath = super.getIntent().getStringExtra("categorypath");
		this.praiseRate = super.getIntent().getStringExtra("praiseRate");
		// initViews already sends the first page request; the screen width is needed only later,
		// when a popup opens.
		initViews();
		readScreenWidth();
	}

	private void readScreenWidth() {
		DisplayMetrics metrics = new DisplayMetrics();
		metrics = super.getResources().getDisplayMetrics();
		this.screenWidth = metrics.widthPixels;
	}

	/**
	 * Each filter tab records its number in selectedTab before opening the popup, because the
	 * popup's item handler reads selectedTab rather than its own tab argument.
	 */
	View.OnClickListener tabClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				ShoppingSellersSearchResultActivity.this.finish();
				break;
			case R.id.lin_all:
				selectedTab = 1;
				showFilterPopup(findViewById(R.id.ll_layout), selectedTab);
				break;
			case R.id.lin_quyu:
				selectedTab = 2;
				showFilterPopup(findViewById(R.id.ll_layout), selectedTab);
				break;
			case R.id.lin_zhineng:
				selectedTab = 3;
				showFilterPopup(findViewById(R.id.ll_layout), selectedTab);
				break;
			// 点击搜索字段"打开搜索"
			case R.id.shousLay:
				Intent pintent = new Intent(ShoppingSellersSearchResultActivity.this,
						JobsWorkSearchActivity.class);
				// The search screen is opened with type 4 and this screen stays on the back stack.
				pintent.putExtra("type", 4);
				ShoppingSellersSearchResultActivity.this.startActivity(pintent);
				// 搜索
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Pull-down reloads page 1 with the current filters; pull-up only closes its indicator, since
	 * further pages are fetched by the scroll listener set in initViews.
	 */
	class RefreshListener implements PullToRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh(final PullToRefreshLayout layout) {
			// Runs after a 300 ms delay on the calling thread's looper; the indicator is closed
			// right after the request is sent, not when the data arrives.
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// Blocks scroll paging until dataHandler receives the reply and sets
					// canLoadMore back to true.
					canLoadMore = false;
					pageIndex = 1;
					sellersModel.getQjdIndex(dataHandler, categoryPath, keyWords, pageIndex
							.toString(), praiseRate, sortKey);
					// 千万别忘了告诉控件刷新完毕了哦！
					layout.finishRefresh(PullToRefreshLayout.initialState);
				}
			}.sendEmptyMessageDelayed(0, 300);
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout layout) {
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					layout.finishLoad(0);
				}
			}.sendEmptyMessageDelayed(0, 0);
		}

	}

	/**
	 * 初始化组件
	 */
	 void initViews() {
		// 默认进入第一页
		this.pageIndex = 1;

		this.backButton = (ImageView) findViewById(R.id.back);
		this.praiseArrow = (ImageView) findViewById(R.id.imageView22);
		this.sortArrow = (ImageView) findViewById(R.id.imageView3);
		this.allArrow = (ImageView) findViewById(R.id.imageView1);
		this.resultListView = (ListView) findViewById(R.id.listView1);
		this.keywordText = (TextView) findViewById(R.id.shousText);
		this.loadingLayout = (RelativeLayout) findViewById(R.id.loading);
		this.filterBar = (LinearLayout) findViewById(R.id.ll_layout);
		this.searchLayout = (RelativeLayout) findViewById(R.id.shousLay);
		this.maskLayout = (AlphaMaskLayout) findViewById(R.id.mask_layout);
		this.searchLayout.setOnClickListener(this.tabClickListener);

		this.loadingMoreView = LayoutInflater.from(this).inflate(
				R.layout.listview_loading_more_item, null);
		// Rotation played on a tab's arrow while its popup is open; onDismiss clears it.
		this.arrowAnimation = (RotateAnimation) AnimationUtils.loadAnimation(this,
				R.anim.reverse_anim);
		this.allLayout = (RelativeLayout) findViewById(R.id.lin_all);
		this.regionLayout = (RelativeLayout) findViewById(R.id.lin_quyu);
		this.sortLayout = (RelativeLayout) findViewById(R.id.lin_zhineng);
		this.allText = (TextView) findViewById(R.id.all);
		this.regionText = (TextView) findViewById(R.id.region);
		this.sortText = (TextView) findViewById(R.id.sort);

		this.refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		this.refreshLayout.setOnRefreshListener(new RefreshListener());
		resultListView = (ListView) findViewById(R.id.listView1);

		// 底部用于下拉加载
		loadingMoreView = LayoutInflater.from(this).inflate(R.layout.listview_loading_more_item,
				null);

		backButton.setOnClickListener(this.tabClickListener);
		allLayout.setOnClickListener(this.tabClickListener);
		regionLayout.setOnClickListener(this.tabClickListener);
		sortLayout.setOnClickListener(this.tabClickListener);

		// List and filter bar stay hidden behind the loading layout until showSellers handles the
		// first reply.
		refreshLayout.setVisibility(View.GONE);
		// 筛选条件隐藏
		filterBar.setVisibility(View.GONE);

		if (this.keyWords != null) {
			this.keywordText.setText(this.keyWords);
		}
		// 开始搜索
		this.sellersModel = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);
		this.sellersModel.getQjdIndex(dataHandler, categoryPath, keyWords, pageIndex.toString(),
				praiseRate, sortKey);
		resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With the footer attached the list wraps the adapter and the footer row yields a
				// null item, so tapping the footer opens nothing.
				Sellers bean = (Sellers) parent.getAdapter().getItem(position);
				if (bean != null) {
					Intent i = new Intent(ShoppingSellersSearchResultActivity.this,
							BusinessInFoShowActivity.class);
					i.putExtra("sellersId", bean.getSellersId().toString());
					ShoppingSellersSearchResultActivity.this.startActivity(i);
				}
			}
		});

		resultListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// The count includes the footer: with 10 sellers plus the footer the count is
					// 11, so paging starts once position 10 is visible.
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						if (canLoadMore) {
							// Cleared before the request so further idle events cannot send a
							// duplicate; dataHandler sets it back on any reply, and a failed reply
							// steps pageIndex back so the same page is asked for again.
							canLoadMore = false;
							pageIndex++;
							sellersModel.getQjdIndex(dataHandler, categoryPath, keyWords,
									pageIndex.toString(), praiseRate, sortKey);
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
			}
		});
	}

	/**
	 * @param v
	 *            弹窗的锚点视图
	 * @param tabIndex
	 *            筛选项序号
	 */
	public void showFilterPopup(View v, int tabIndex) {
		// A new PopupWindow and its two lists are built on every call, and the list fields are
		// overwritten so the item handler works on the current popup.
		PopupWindow popupWindow = new PopupWindow(this);
		View popupView = LayoutInflater.from(this).inflate(R.layout.windows_popupwindow, null);
		this.firstListView = (ListView) popupView.findViewById(R.id.lv1);
		this.secondListView = (ListView) popupView.findViewById(R.id.lv2);
		this.popupLayout = (LinearLayout) popupView.findViewById(R.id.lv_layout);

		// Tab 1 lists category names, tab 2 the praise-rate strings, tab 3 the part of each px
		// entry before "="; each also starts its tab's arrow animation.
		switch (tabIndex) {
		case 1:
			this.popupItems = new ArrayList<String>();
			for (Category bean : this.sellersBean.getCategorys()) {
				this.popupItems.add(bean.getCategoryname());
			}
			this.popupAdapter = new PopupListAdapter(this, popupItems);
			this.allArrow.startAnimation(this.arrowAnimation);
			break;
		case 2:
			this.popupItems = new ArrayList<String>();
			for (String str : this.sellersBean.getPraiseRate()) {
				this.popupItems.add(str);
			}
			this.popupAdapter = new PopupListAdapter(this, popupItems);
			this.praiseArrow.startAnimation(this.arrowAnimation);
			break;
		case 3:
			this.popupItems = new ArrayList<String>();
			for (String str : this.sellersBean.getPx()) {
				// For an entry "A=b" the row shows "A"; the "b" part becomes sortKey when that row
				// is chosen.
				this.popupItems.add(str.split("=")[0]);
			}
			this.popupAdapter = new PopupListAdapter(this, popupItems);
			this.sortArrow.startAnimation(this.arrowAnimation);
			break;
		}
		this.firstListView.setAdapter(this.popupAdapter);
		this.firstListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (parent.getAdapter() instanceof PopupListAdapter) {
					// Marks the tapped row so the adapter can highlight it.
					popupAdapter.setSelectedPosition(position);
					popupAdapter.notifyDataSetChanged();
					secondListView.setVisibility(View.INVISIBLE);
					if (secondListView.getVisibility() == View.INVISIBLE) {
						secondListView.setVisibility(View.VISIBLE);
						switch (selectedTab) {
						case 1:
							// -1 is LayoutParams.MATCH_PARENT; each tab sets the same value.
							popupLayout.getLayoutParams().width = -1;
							break;
						case 2:
							popupLayout.getLayoutParams().width = -1;
							break;
						case 3:
							popupLayout.getLayoutParams().width = -1;
							break;
						}

						String targetValue = (String) parent.getAdapter().getItem(position);
						setFilterText(selectedTab, targetValue);

						// Each case replaces one filter and keeps the other two, so choices
						// combine across tabs; the page resets to 1 so showSellers replaces the
						// list instead of appending.
						switch (selectedTab) {
						case 1:
							refreshLayout.setVisibility(View.GONE);
							loadingLayout.setVisibility(View.VISIBLE);

							// The position matches sellersBean's category list because the popup
							// rows were built from that list in the same order.
							categoryPath = sellersBean.getCategorys().get(position).getCategorypath();
							pageIndex = 1;
							// 用户选择"全部"之后
							sellersModel.getQjdIndex(dataHandler, categoryPath, keyWords,
									pageIndex.toString(), praiseRate, sortKey);

							popupWindow.dismiss();
							break;
						case 2:
							refreshLayout.setVisibility(View.GONE);
							loadingLayout.setVisibility(View.VISIBLE);

							praiseRate = sellersBean.getPraiseRate()[position];
							pageIndex = 1;
							sellersModel.getQjdIndex(dataHandler, categoryPath, keyWords,
									pageIndex.toString(), praiseRate, sortKey);
							popupWindow.dismiss();
							break;
						case 3:
							refreshLayout.setVisibility(View.GONE);
							loadingLayout.setVisibility(View.VISIBLE);

							// Only the text after "=" is sent as sortKey; the text before it was
							// the row label.
							sortKey = sellersBean.getPx()[position].split("=")[1];
							pageIndex = 1;
							sellersModel.getQjdIndex(dataHandler, categoryPath, keyWords,
									pageIndex.toString(), praiseRate, sortKey);
							popupWindow.dismiss();
							break;
						}
					}
				}
			}
		});
		popupWindow.setWidth(this.screenWidth);
		// Height is capped at 320 dp: if the measured list height converted to dp is over 320, for
		// instance 400, the popup gets 320 dp in pixels; otherwise it gets the measured pixel
		// height.
		popupWindow.setHeight(ScreenUtils.pxToDp(ListViewUtils.measureListHeight(this.firstListView),
				this) > 320 ? ScreenUtils.dpToPx(320.0F, this) : ListViewUtils
				.measureListHeight(this.firstListView));
		popupWindow.setContentView(popupView);
		// Focus, outside touch and a background drawable let a tap outside or the back key close
		// the popup, which then calls onDismiss.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(this);
		popupWindow.setBackgroundDrawable(new PaintDrawable());
		// 当弹出的时候，背景虚化
		this.maskLayout.showMask();
		popupWindow.showAsDropDown(v);
	}

	/**
	 * 设置筛选栏对应的标题文字
	 * 
	 * @param targetIndex
	 * @param targetValue
	 */
	private void setFilterText(int targetIndex, String targetValue) {
		// Tab 1 titles allText, tab 2 regionText, tab 3 sortText; any other number changes
		// nothing.
		switch (targetIndex) {
		case 1:
			this.allText.setText(targetValue);
			break;
		case 2:
			this.regionText.setText(targetValue);
			break;
		case 3:
			this.sortText.setText(targetValue);
			break;
		}
	}

	/**
	 * 该方法处理服务端返回的业家列表对象
	 */
	Handler dataHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			// Replies arriving after isDestroyed is set are dropped.
			if (!isDestroyed) {
				// Any reply, success or not, re-enables scroll paging.
				canLoadMore = true;
				switch (msg.what) {
				// A what of 1 carries a ShoppingSellersBean under Constants.applyAction.
				case 1:
					// 第一页获取数据
					if (pageIndex == 1) {
						sellersBean = (ShoppingSellersBean) msg.getData().getSerializable(
								Constants.applyAction);
						showSellers(sellersBean);
					} else {
						ShoppingSellersBean bean = (ShoppingSellersBean) msg.getData()
								.getSerializable(Constants.applyAction);
						showSellers(bean);
					}
					break;
				default:
					// On failure the page steps back, for example from 3 to 2, so the next scroll
					// to the bottom asks for page 3 again; page 1 stays 1.
					if (pageIndex > 1) {
						pageIndex--;
					}
					loadingLayout.setVisibility(View.GONE);
					refreshLayout.setVisibility(View.VISIBLE);
					MessageUtils2.showToast(getString(R.string.network_err),
							ShoppingSellersSearchResultActivity.this);
					break;
				}
			}
		}
	};

	/**
	 * 渲染业家列表
	 * 
	 * @param bean
	 */
	void showSellers(ShoppingSellersBean bean) {
		// Page 1 replaces the list and builds a new adapter; later pages append to sellersList and
		// refresh the existing adapter.
		if (this.pageIndex == 1) {
			// An empty first page clears the list and shows a no-results toast; the filter bar
			// keeps whatever visibility it had.
			if (bean == null || bean.getSellers() == null || bean.getSellers().size() <= 0) {
				this.sellersList.clear();
				this.sellersAdapter = new SellersAdapter(sellersList,
						ShoppingSellersSearchResultActivity.this);
				this.resultListView.setAdapter(sellersAdapter);

				loadingLayout.setVisibility(View.GONE);
				refreshLayout.setVisibility(View.VISIBLE);
				MessageUtils2.showToast(getString(R.string.meiyouss),
						ShoppingSellersSearchResultActivity.this);
			} else {
				this.sellersList.clear();
				if (bean.getSellers() != null)
					this.sellersList.addAll(bean.getSellers());
				this.sellersAdapter = new SellersAdapter(sellersList,
						ShoppingSellersSearchResultActivity.this);
				// A page of more than 8 sellers gets the footer: 10 sellers add it once, since the
				// count check stops a second copy, and 8 or fewer remove it.
				if (bean.getSellers().size() > 8) {
					if (this.resultListView.getFooterViewsCount() == 0) {
						this.resultListView.addFooterView(this.loadingMoreView);
					}
				} else
					resultListView.removeFooterView(this.loadingMoreView);
				// 支持loading more
				this.resultListView.setAdapter(sellersAdapter);

				this.sellersAdapter.notifyDataSetChanged();

				loadingLayout.setVisibility(View.GONE);
				filterBar.setVisibility(View.VISIBLE);
				refreshLayout.setVisibility(View.VISIBLE);
			}
		} else {
			// On later pages a non-empty page is appended and one of 8 or fewer drops the footer;
			// an empty or missing page drops it and shows a no-more toast.
			if (bean != null && bean.getSellers() != null && bean.getSellers().size() > 0) {
				this.sellersList.addAll(bean.getSellers());
				if (bean.getSellers().size() <= 8) {
					this.resultListView.removeFooterView(this.loadingMoreView);
				}
				this.sellersAdapter.notifyDataSetChanged();
			} else {

				resultListView.removeFooterView(this.loadingMoreView);
				MessageUtils2.showToast(getString(R.string.no_moer),
						ShoppingSellersSearchResultActivity.this);
			}
		}
	}

	/**
	 * 弹窗消失的事件，背景回复
	 */
	@Override
	public void onDismiss() {
		// Undoes what showFilterPopup set up: the adapter and labels, all three arrow animations
		// and the background mask.
		this.popupAdapter = null;
		this.popupItems.clear();
		this.praiseArrow.clearAnimation();
		this.sortArrow.clearAnimation();
		this.allArrow.clearAnimation();
		this.maskLayout.hideMask();
	}

}
