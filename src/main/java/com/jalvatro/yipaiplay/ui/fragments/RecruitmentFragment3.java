/*
 * Shows a paged list of resumes with filter controls and an ad banner, and opens resume previews
 * or login screens from it. onCreateView calls initViews, which binds the fixed views and requests
 * the first page; resumeHandler then calls showResumes to build the list headers, adapter and
 * scroll paging. The filter taps open showFilterPopup, where a choice stores a filter field and
 * reloads through loadMoreHandler. Scrolling to the bottom also goes through loadMoreHandler,
 * which resets or appends the shared resumes list. onResume separately asks for an unread count
 * that sets the header icon.
 */
package com.jalvatro.yipaiplay.ui.fragments;

import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.dao.entity.Advertisement;
import com.jalvatro.yipaiplay.ui.activity.JobsManageActivity;
import com.jalvatro.yipaiplay.ui.activity.JobsWorkSearchActivity;
import com.jalvatro.yipaiplay.ui.activity.LoginThirdActivity;
import com.jalvatro.yipaiplay.ui.activity.PublishJobsActivity;
import com.jalvatro.yipaiplay.ui.activity.ReceiveResumesActivity;
import com.jalvatro.yipaiplay.ui.activity.ResumePreviewActivity;
import com.jalvatro.yipaiplay.ui.activity.ResumePreviewJianActivity;
import com.jalvatro.yipaiplay.ui.utils.AdvertisementClickListener;
import com.jalvatro.yipaiplay.ui.utils.PopupListAdapter;
import com.jalvatro.yipaiplay.ui.utils.ImageCycleView;
import com.jalvatro.yipaiplay.ui.utils.PullToRefreshLayout;
import com.jalvatro.yipaiplay.ui.utils.ResumeListAdapter;
import com.jalvatro.yipaiplay.ui.utils.view.AlphaMaskLayout;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.ListViewUtils;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.ScreenUtils;
import com.jalvatro.yipaiplay.utils.bean.ZpResumeList;
import com.jalvatro.yipaiplay.utils.bean.ZpResumeRcBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the dismiss listener of every filter popup, so onDismiss can hide the mask shown
 * when the popup opened.
 */
public class RecruitmentFragment3 extends BaseFragment implements
		PopupWindow.OnDismissListener {
	private View rootView;
	/**
	 * Cleared when the scroll listener sends a page request and set again by loadMoreHandler on
	 * any reply, so repeated idle-at-bottom events cannot queue duplicate page requests.
	 */
	private boolean canLoadMore = true;// 加载更多是否可再加载
	private LinearLayout filterBar, loadingLayout;
	private PullToRefreshLayout refreshLayout;
	private ListView listView;
	private RelativeLayout myResumeButtonLayout, magButtonLayout,
			myFavoriteButtonLayout, searchLayout;

	/**
	 * The first set of controls lives in the fixed filterBar of the root layout; the "2" set lives
	 * in a list header inflated by showResumes.
	 */
	private RelativeLayout allFilterLayout, regionFilterLayout,
			sortFilterLayout, jobTypeFilterLayout,sortFilterLayout2 ;// 筛选按钮

	private RelativeLayout allFilterLayout2 , regionFilterLayout2 ,  jobTypeFilterLayout2 ; // 筛选按钮
	private TextView allText, regionText,sortText,  jobTypeText ;
	/**
	 * setFilterText writes both copies so the fixed bar and the header row always show the same
	 * selection.
	 */
	private TextView allText2, regionText2,  sortText2, jobTypeText2 ;
	private ImageView receivedIcon; // 简历投递统计按钮

	/**
	 * Backs the adapter; showResumes fills it first, loadMoreHandler clears or appends, and item
	 * clicks pass the whole list to the preview screen.
	 */
	private List<ZpResumeList> resumes = new ArrayList<ZpResumeList>();

	/**
	 * Set from the first successful reply; its option arrays feed every popup and the code lookups
	 * after a popup choice, so popups depend on it being non-null.
	 */
	private ZpResumeRcBean resumeListBean;
	private ResumeListAdapter resumeAdapter;
	private AlphaMaskLayout maskLayout;

	private ImageCycleView adView;

	private com.jalvatro.yipaiplay.api.SysConfigApi apiClient;

	private View loadMoreFooter;

	// // 筛选弹出 菜单层
	private ListView categoryListView, subCategoryListView;
	private LinearLayout popupLayout;
	private PopupListAdapter popupAdapter;
	/**
	 * 1 to 4 select region, language, resume name or job type; set by filterClickListener and read
	 * later by the popup item handler.
	 */
	private int filterType;
	private int screenWidth;
	/**
	 * Current filter values sent with every request; null stands for "all".
	 */
	private String resumeName, language, jobType;
	private ArrayList<String> popupItems = new ArrayList<String>();

	/**
	 * Page of the most recent page request; the scroll listener pre-increments it, so the first
	 * scroll after a reset asks for page 2.
	 */
	private int pageIndex = 1;

	private String regionPath = null;

	/**
	 * Binds the fixed views, wires listeners and sets default labels, then starts the first
	 * request with all filters null.
	 */
	private void initViews() {
		filterBar = (LinearLayout) rootView.findViewById(R.id.ll_layout_s);
		loadingLayout = (LinearLayout) rootView.findViewById(R.id.loading);
		refreshLayout = (PullToRefreshLayout) rootView
				.findViewById(R.id.refresh_view);
		listView = (ListView) rootView.findViewById(R.id.listView);

		allFilterLayout = (RelativeLayout) rootView
				.findViewById(R.id.lin_all);
		regionFilterLayout = (RelativeLayout) rootView
				.findViewById(R.id.lin_quyu);
		sortFilterLayout = (RelativeLayout) rootView
				.findViewById(R.id.lin_zhineng);
		jobTypeFilterLayout = (RelativeLayout) rootView
				.findViewById(R.id.jianZhi_Lay);

		allText = (TextView) rootView.findViewById(R.id.all);
		regionText = (TextView) rootView.findViewById(R.id.region);
		sortText = (TextView) rootView.findViewById(R.id.sort);
		jobTypeText = (TextView) rootView.findViewById(R.id.jianZhi);

		maskLayout = (AlphaMaskLayout) rootView
				.findViewById(R.id.mask_layout);

		// Inflated once and reused; the handlers add or remove this same view to signal whether
		// more pages may follow.
		loadMoreFooter = LayoutInflater.from(getActivity()).inflate(
				R.layout.listview_loading_more_item, null);

		allFilterLayout.setOnClickListener(filterClickListener);
		regionFilterLayout.setOnClickListener(filterClickListener);
		sortFilterLayout.setOnClickListener(filterClickListener);
		jobTypeFilterLayout.setOnClickListener(filterClickListener);

		refreshLayout.setOnRefreshListener(new RefreshListener());

		// Default labels; setFilterText overwrites them with the chosen popup item.
		allText.setText(getString(R.string.quyu));
		regionText.setText(getString(R.string.language));
		sortText.setText(getString(R.string.zhiweileix));
		jobTypeText.setText(getString(R.string.type));

		// Stays hidden until resumeHandler handles the first reply, success or error.
		refreshLayout.setVisibility(View.GONE);

		initScreenWidth();

		// The reply to this first request goes to resumeHandler, which builds the list; later
		// reloads use loadMoreHandler instead.
		apiClient = (com.jalvatro.yipaiplay.api.SysConfigApi) DaoFactory.selectModel("SysConfig", getActivity());
		apiClient.getResumeRc(resumeHandler, regionPath, resumeName, language,
				jobType, null);
		listView.setOnItemClickListener(filterItemClickListener);
	}
	
	/**
	 * Filter types outside 1 to 4 change no label. The "2" fields are assigned in showResumes, so
	 * they must exist before this runs.
	 */
	private void setFilterText(int filterType, String text) {
		if (filterType == 1) {
			allText.setText(text);
			allText2.setText(text);
		} else if (filterType == 2) {
			regionText.setText(text);
			regionText2.setText(text);
		} else if (filterType == 3) {
			sortText.setText(text);
			sortText2.setText(text);
		} else if (filterType == 4) {
			jobTypeText.setText(text);
			jobTypeText2.setText(text);
		}
	}

	/**
	 * The list has two header views and possibly a footer, all added without data, so getItem
	 * returns null for those rows and the null check skips them. A user who is not logged in goes
	 * to login regardless of the row.
	 */
	private AdapterView.OnItemClickListener filterItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			ZpResumeList zpResumeList = (ZpResumeList) parent.getAdapter()
					.getItem(position);

			Intent intent = new Intent();

			if (apiClient.getLoginUserId() == null) {
				intent.setClass(getActivity(), LoginThirdActivity.class);
				RecruitmentFragment3.this.startActivity(intent);
			} else if (zpResumeList != null) {
				intent.putExtra("resumeId", zpResumeList.getZpResumeId()
						.toString()); // 简历id
				if (zpResumeList.getZpResumeInboxId() != null) {
					intent.putExtra("zpResumeInboxId", zpResumeList
							.getZpResumeInboxId().toString()); // 简历投递id
				}

				// Maps the app language to a number for the preview: "zh" gives 1, "en" gives 2,
				// anything else gives 3.
				switch (Constants.appParam) {
				case "zh":
					intent.putExtra("langpos", 1);
					break;
				case "en":
					intent.putExtra("langpos", 2);
					break;
				default:
					intent.putExtra("langpos", 3);
					break;
				}

				// pos is the index in resumes rather than the ListView position, so the preview
				// can page through the same list it receives.
				int pos = resumes.indexOf(zpResumeList);
				Bundle bun = new Bundle();
				bun.putSerializable("zpResumes", (Serializable) resumes);
				bun.putInt("pos", pos);
				intent.putExtras(bun);

				// A Wzd value below 80 opens the short preview (79 does), while 80, any higher
				// value or null opens the full preview.
				if (zpResumeList.getWzd() != null
						&& zpResumeList.getWzd() < 80) {
					intent.setClass(getActivity(),
							ResumePreviewJianActivity.class);
					getActivity().startActivity(intent);

				} else {
					intent.setClass(getActivity(), ResumePreviewActivity.class);
					RecruitmentFragment3.this.startActivity(intent);
				}
			}

		}

	};

	/**
	 * what 1 carries a ZpResumeRcBean under Constants.applyAction; any other what is treated as a
	 * network failure. isViewDestroyed keeps late replies from touching views of a destroyed view.
	 */
	private Handler resumeHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);

			switch (msg.what) {
			case 1: {
				resumeListBean = (ZpResumeRcBean) msg.getData()
						.getSerializable(Constants.applyAction);

				if (resumeListBean != null && !isViewDestroyed) {
					showResumes();
				}

				break;
			}
			// On failure the refresh layout is shown anyway, so the user can pull to retry;
			// onRefresh then uses this handler again while no adapter exists.
			default:
				if (!isViewDestroyed) {
					loadingLayout.setVisibility(View.GONE);
					refreshLayout.setVisibility(View.VISIBLE);
					MessageUtils2.showToast(
							RecruitmentFragment3.this
									.getString(R.string.network_err),
							getActivity());
				}

			}
		}
	};

	/**
	 * Handles filter reloads, pull-to-refresh after the adapter exists, and scroll paging.
	 * canLoadMore is reset for every reply while the view is alive, success or not.
	 */
	private Handler loadMoreHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if (!isViewDestroyed) {
				canLoadMore = true;
				switch (msg.what) {
				case 1: {
					ZpResumeRcBean moreResumeListBean = null;
					// The payload is read first as a ZpResumeRcBean and below as a List. A
					// ClassCastException from the wrong cast is swallowed, so only the branch
					// matching the actual payload type runs.
					try {
						moreResumeListBean = (ZpResumeRcBean) msg.getData()
								.getSerializable(Constants.applyAction);
						
					} catch (Exception e) {
					}
					if (moreResumeListBean != null) {
						// A page of 10 or more rows keeps the footer, while fewer (say 7) marks
						// the last page and removes it. Removing before adding prevents a second
						// copy of the footer.
						if (moreResumeListBean.getZpResumes().size() >= 10) {
							listView.removeFooterView(loadMoreFooter);
							listView.addFooterView(loadMoreFooter);
						} else {
							listView.removeFooterView(loadMoreFooter);
						}
						// Page 1 means a filter change or refresh, so old rows are replaced rather
						// than appended.
						if (pageIndex == 1) {
							resumes.clear();
						}
						resumes.addAll(moreResumeListBean.getZpResumes());
						if (resumeAdapter != null) {
							resumeAdapter.notifyDataSetChanged();
						}
					}
					
					List<ZpResumeList> mZpResumeList = null;
					try {
						mZpResumeList = (List<ZpResumeList>) msg.getData()
								.getSerializable(Constants.applyAction);
						
					} catch (Exception e) {
					}
					// The list form of the payload is always appended, with no page-1 reset.
					if (mZpResumeList != null) {
						if (mZpResumeList.size() >= 10) {
							listView.removeFooterView(loadMoreFooter);
							listView.addFooterView(loadMoreFooter);
						} else {
							listView.removeFooterView(loadMoreFooter);
						}
						resumes.addAll(mZpResumeList);
						resumeAdapter.notifyDataSetChanged();
					}

					break;
				}
				// canLoadMore was already reset above, so a later scroll can send another request
				// after this error.
				default:
					if (!isViewDestroyed) {
						listView.removeFooterView(loadMoreFooter);
						MessageUtils2.showToast(
								RecruitmentFragment3.this
										.getString(R.string.network_err),
								getActivity());
					}

				}
			}
		}

	};

	/**
	 * Pull-to-refresh drives reloads; paging comes from the scroll listener in showResumes, so
	 * onLoadMore only closes the load indicator.
	 */
	class RefreshListener implements PullToRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// After a 300 ms delay, pageIndex is reset and the data is reloaded. Before
			// showResumes has built an adapter (for example after a failed first load)
			// resumeHandler builds the list; afterwards loadMoreHandler replaces its rows.
			// finishRefresh runs as soon as the request is sent, not when the reply arrives.
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					pageIndex = 1;
					if (resumeAdapter != null) {
						apiClient.getResumeRc(loadMoreHandler, regionPath,
								resumeName, language, jobType, null);
					} else {

						apiClient.getResumeRc(resumeHandler, regionPath, resumeName,
								language, jobType, null);
					}
					refreshLayout.finishRefresh(PullToRefreshLayout.initialState);
				}
			}.sendEmptyMessageDelayed(0, 300);
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					pullToRefreshLayout.finishLoad(0);
				}
			}.sendEmptyMessageDelayed(0, 0);
		}

	}

	/**
	 * Shared by the fixed bar, the header filter row and the header navigation buttons. Each
	 * filter popup anchors to the fixed bar found through the activity.
	 */
	private View.OnClickListener filterClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.search:
				Intent intent = new Intent(getActivity(),
						JobsWorkSearchActivity.class);
				intent.putExtra("type", 2);
				RecruitmentFragment3.this.startActivity(intent);

				break;
			case R.id.lin_all:
				filterType = 1;
				showFilterPopup(getActivity().findViewById(R.id.ll_layout_s),
						filterType);
				break;
			case R.id.lin_quyu:
				filterType = 2;
				showFilterPopup(getActivity().findViewById(R.id.ll_layout_s),
						filterType);
				break;
			case R.id.lin_zhineng:
				filterType = 3;
				showFilterPopup(getActivity().findViewById(R.id.ll_layout_s),
						filterType);
				break;
			case R.id.jianZhi_Lay:
				filterType = 4;
				showFilterPopup(getActivity().findViewById(R.id.ll_layout_s),
						filterType);
				break;
			case R.id.lin_all2:
				// Selecting position 1 scrolls so the filter header row is at the top and header
				// row 0 is off-screen. onScroll then shows the fixed bar that the popup anchors
				// to.
				listView.setSelection(1);
				filterType = 1;
				showFilterPopup(getActivity().findViewById(R.id.ll_layout_s),
						filterType);
				break;
			case R.id.lin_quyu2:
				listView.setSelection(1);
				filterType = 2;
				showFilterPopup(getActivity().findViewById(R.id.ll_layout_s),
						filterType);
				break;
			case R.id.lin_zhineng2:
				listView.setSelection(1);
				filterType = 3;
				showFilterPopup(getActivity().findViewById(R.id.ll_layout_s),
						filterType);
				break;
			case R.id.jianZhi_Lay2:
				listView.setSelection(1);
				filterType = 4;
				showFilterPopup(getActivity().findViewById(R.id.ll_layout_s),
						filterType);
				break;
			// The navigation buttons open their screen only for a logged-in user and send everyone
			// else to the login activity.
			case R.id.myresume_button:
				if (apiClient.getLoginUserId() != null) {
					Intent publishIntent = new Intent(getActivity(),
							PublishJobsActivity.class);
					RecruitmentFragment3.this.startActivity(publishIntent);
				} else {
					RecruitmentFragment3.this.startActivity(new Intent(
							getActivity(), LoginThirdActivity.class));
				}
				break;
			case R.id.myshouc_button:
				if (apiClient.getLoginUserId() != null) {
					Intent receivedIntent = new Intent(getActivity(),
							ReceiveResumesActivity.class);
					RecruitmentFragment3.this.startActivity(receivedIntent);
				} else {

					RecruitmentFragment3.this.startActivity(new Intent(
							getActivity(), LoginThirdActivity.class));
				}
				break;
			case R.id.mag_button:

				if (apiClient.getLoginUserId() != null) {
					Intent jobs_manager_intent = new Intent(getActivity(),
							JobsManageActivity.class);
					RecruitmentFragment3.this.startActivity(jobs_manager_intent);
				} else {

					RecruitmentFragment3.this.startActivity(new Intent(
							getActivity(), LoginThirdActivity.class));
				}

				break;
			}

		}
	};

	/**
	 * Builds the list once from the first successful reply: rows, adapter, the two headers, the
	 * job type label, the paging listener and the ad banner.
	 */
	private void showResumes() {
		this.loadingLayout.setVisibility(View.GONE);
		// 简历中的数据载入
		if (resumeListBean.getZpResumes() != null) {
			resumes.addAll(resumeListBean.getZpResumes());
			resumeAdapter = new ResumeListAdapter(getActivity(), resumes);

			// The footer here needs more than 10 rows, so a first page of exactly 10 starts
			// without one.
			if (resumeListBean.getZpResumes().size() > 10) {
				listView.addFooterView(loadMoreFooter);
			}
		}

		// 设置简历导航栏及过滤栏
		View resumeTopView = View.inflate(getActivity(),
				R.layout.recrutiment_find_people_head, null);
		View resumeFilterViewFull = View.inflate(getActivity(),
				R.layout.jobs_index_shaixuan_tiem, null);
		
		adView = (ImageCycleView) resumeTopView.findViewById(R.id.ad_view);

		// 导航栏
		myResumeButtonLayout = (RelativeLayout) resumeTopView
				.findViewById(R.id.myresume_button);
		magButtonLayout = (RelativeLayout) resumeTopView
				.findViewById(R.id.mag_button);
		myFavoriteButtonLayout = (RelativeLayout) resumeTopView
				.findViewById(R.id.myshouc_button);
		searchLayout = (RelativeLayout) resumeTopView
				.findViewById(R.id.search);
		receivedIcon = (ImageView) resumeTopView
				.findViewById(R.id.shoudao); // 收到投递图标

		allFilterLayout2 = (RelativeLayout) resumeFilterViewFull
				.findViewById(R.id.lin_all2);
		regionFilterLayout2 = (RelativeLayout) resumeFilterViewFull
				.findViewById(R.id.lin_quyu2);
		sortFilterLayout2 = (RelativeLayout) resumeFilterViewFull
				.findViewById(R.id.lin_zhineng2);
		jobTypeFilterLayout2 = (RelativeLayout) resumeFilterViewFull
				.findViewById(R.id.jianZhi_Lay2);
		
		allText2 = (TextView) resumeFilterViewFull.findViewById(R.id.all2);
		regionText2 = (TextView) resumeFilterViewFull.findViewById(R.id.region2);
		sortText2 = (TextView) resumeFilterViewFull.findViewById(R.id.sort2);
		jobTypeText2 = (TextView) resumeFilterViewFull
				.findViewById(R.id.jianZhi2);

		allFilterLayout2.setOnClickListener(filterClickListener);
		regionFilterLayout2.setOnClickListener(filterClickListener);
		sortFilterLayout2.setOnClickListener(filterClickListener);
		jobTypeFilterLayout2.setOnClickListener(filterClickListener);

		myResumeButtonLayout.setOnClickListener(filterClickListener);
		magButtonLayout.setOnClickListener(filterClickListener);
		myFavoriteButtonLayout.setOnClickListener(filterClickListener);
		searchLayout.setOnClickListener(filterClickListener);

		allText2.setText(getString(R.string.quyu));
		regionText2.setText(getString(R.string.language));
		sortText2.setText(getString(R.string.zhiweileix));
		jobTypeText2.setText(getString(R.string.type));

		// Job type entries have the form "label=code". The entry whose code equals jobType
		// supplies the label for both bars; with jobType null no entry matches, so the default
		// label stays.
		switch (Constants.appParam) {
		case "zh":
			for (String jobs : resumeListBean.getJobTypeZh()) {
				if (jobs.split("=")[1].equals(jobType)) {
					jobTypeText.setText(jobs.split("=")[0]);
					jobTypeText2.setText(jobs.split("=")[0]);
				}
			}
			break;
		case "en":
			for (String jobs : resumeListBean.getJobTypeEn()) {
				if (jobs.split("=")[1].equals(jobType)) {
					jobTypeText.setText(jobs.split("=")[0]);
					jobTypeText2.setText(jobs.split("=")[0]);
				}
			}
			break;
		default:
			for (String jobs : resumeListBean.getJobTypeBd()) {
				if (jobs.split("=")[1].equals(jobType)) {
					jobTypeText.setText(jobs.split("=")[0]);
					jobTypeText2.setText(jobs.split("=")[0]);
				}
			}
			break;
		}

		// The order of adding sets the positions: the top view is row 0 and the filter header is
		// row 1, which setSelection(1) and onScroll depend on. Both headers are added before
		// setAdapter.
		listView.addHeaderView(resumeTopView);
		listView.addHeaderView(resumeFilterViewFull);
		listView.setAdapter(resumeAdapter);
		refreshLayout.setVisibility(View.VISIBLE);

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// getCount includes the headers and any footer, so this fires when the last row of
				// any kind is visible after scrolling stops.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == view.getCount() - 1) {
					if (canLoadMore) {
						canLoadMore = false;
						apiClient.getResumes(loadMoreHandler, regionPath,
								resumeName, language, jobType, ++pageIndex,
								null);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Once the top header scrolls off (first visible row 1 or more), the fixed
				// filterBar takes over from the header filter row.
				if (firstVisibleItem >= 1) {
					filterBar.setVisibility(View.VISIBLE);
				} else {
					filterBar.setVisibility(View.GONE);
				}
			}

		});
		
		ArrayList<String> imageUrls;
		
		// Only advertisements with a URL become images, each prefixed with a fixed host. If none
		// qualify, or the list is null or empty, the banner is hidden.
		if(resumeListBean.getAdvertisements() != null && resumeListBean.getAdvertisements().size() > 0) {
			imageUrls = new ArrayList<String>();
			for(Advertisement adver : resumeListBean.getAdvertisements()) {
				if(adver.getUrl() != null) {
					imageUrls.add("http://mmm.example" + adver.getUrl());
				}
			}
			if(imageUrls.size() > 0) {
				adView.setImages(imageUrls, new AdvertisementClickListener(resumeListBean.getAdvertisements(), getActivity()), 1);
			} else {
				adView.setVisibility(View.GONE);
			}
			
		} else {
			adView.setVisibility(View.GONE);
		}

	}

	// 屏幕宽度分辨率 设置
	private void initScreenWidth() {
		// The freshly built DisplayMetrics is replaced by the resources' own metrics; only
		// widthPixels is kept, for the popup width.
		DisplayMetrics dm = new DisplayMetrics();
		dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;

	}

	// 设置简历筛选弹出菜单层 布局
	public void showFilterPopup(View resumeFilterView, int type) {
		final PopupWindow pop = new PopupWindow(getActivity());
		// 获取列表视图
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.windows_popupwindow, null); // 获取布局
		categoryListView = (ListView) view.findViewById(R.id.lv1); // 列表1
		subCategoryListView = (ListView) view.findViewById(R.id.lv2); // 列表2
		popupLayout = (LinearLayout) view.findViewById(R.id.lv_layout); // 弹出列表
																		// 总布局

		switch (type) {
		case 1: // 地区
			popupItems = new ArrayList<String>();
			popupItems.add(getString(R.string.all));
			switch (Constants.appParam) {
			case "zh":
				for (String regionPath : resumeListBean.getRegionPathsZh()) {
					popupItems.add(regionPath.split("=")[0]);
				}
				break;
			case "en":
				for (String regionPath : resumeListBean.getRegionPathsEn()) {
					popupItems.add(regionPath.split("=")[0]);
				}
				break;
			default:
				for (String regionPath : resumeListBean.getRegionPathsBd()) {
					popupItems.add(regionPath.split("=")[0]);
				}
				break;
			}

			popupAdapter = new PopupListAdapter(getActivity(), popupItems);
			break;
		case 2: // 语言
			popupItems = new ArrayList<String>();
			popupItems.add(getString(R.string.all));
			switch (Constants.appParam) {
			case "zh":
				for (String language : resumeListBean.getLanguagesZh()) {
					popupItems.add(language.split("=")[0]);
				}
				break;
			case "en":
				for (String language : resumeListBean.getLanguagesEn()) {
					popupItems.add(language.split("=")[0]);
				}
				break;
			default:
				for (String language : resumeListBean.getLanguagesBd()) {
					popupItems.add(language.split("=")[0]);
				}
				break;
			}

			popupAdapter = new PopupListAdapter(getActivity(), popupItems);
			break;
		case 3: { // 职位名称

			popupItems = new ArrayList<String>();
			popupItems.add(getString(R.string.all));
			switch (Constants.appParam) {
			case "zh":
				for (String resumeName : resumeListBean.getResumeNamesZh()) {
					popupItems.add(resumeName);
				}
				break;
			case "en":
				for (String resumeName : resumeListBean.getResumeNamesEn()) {
					popupItems.add(resumeName);
				}
				break;
			default:
				for (String resumeName : resumeListBean.getResumeNamesBd()) {
					popupItems.add(resumeName);
				}
				break;
			}

			popupAdapter = new PopupListAdapter(getActivity(), popupItems);

			break;
		}
		case 4:

			popupItems = new ArrayList<String>();
			popupItems.add(getString(R.string.all));
			switch (Constants.appParam) {
			case "zh":
				for (String jobTypeBean : resumeListBean.getJobTypeZh()) {
					popupItems.add(jobTypeBean.split("=")[0]);
				}
				break;
			case "en":
				for (String jobTypeBean : resumeListBean.getJobTypeEn()) {
					popupItems.add(jobTypeBean.split("=")[0]);
				}
				break;
			default:
				for (String jobTypeBean : resumeListBean.getJobTypeBd()) {
					popupItems.add(jobTypeBean.split("=")[0]);
				}
				break;
			}

			popupAdapter = new PopupListAdapter(getActivity(), popupItems);
			break;
		}

		categoryListView.setAdapter(popupAdapter);
		categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// Popup position pos maps to array index pos - 1 because of the leading "all"
				// item; for example pos 3 reads entry [2] and keeps the code after "=".
				if (parent.getAdapter() instanceof PopupListAdapter) {
					popupAdapter.setSelectedPosition(pos);
					popupAdapter.notifyDataSetChanged();
					// The visibility is set to INVISIBLE just before it is tested, so the block
					// below runs on every tap.
					subCategoryListView.setVisibility(View.INVISIBLE);

					if (subCategoryListView.getVisibility() == View.INVISIBLE) {
						subCategoryListView.setVisibility(View.VISIBLE);

						switch (filterType) {
						case 1:
							popupLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
							break;
						case 2:
							popupLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
							break;
						case 3:
							popupLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
							break;
						case 4:
							popupLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
							break;
						}

						String text = (String) parent.getAdapter().getItem(pos);
						setFilterText(filterType, text);

						switch (filterType) {
						case 1:
							if (pos != 0) {
								// The stored code is read from the En arrays whatever the app
								// language, so they must list options in the same order as the Zh
								// and Bd arrays shown in the popup.
								regionPath = resumeListBean.getRegionPathsEn()[pos - 1]
										.split("=")[1];
							} else {
								regionPath = null;
							}
							pop.dismiss();
							break;
						case 2:
							if (pos != 0) {
								language = resumeListBean.getLanguagesEn()[pos - 1]
										.split("=")[1];
							} else {
								language = null;
							}
							pop.dismiss();
							break;
						case 3:
							// Resume names have no code part, so this case matches on the
							// displayed text instead of the position.
							if (!text
									.equals(getString(R.string.all))) {
								resumeName = text;
							} else {
								resumeName = null;
							}
							pop.dismiss();
							break;
						case 4:
							if (pos != 0) {
								jobType = resumeListBean.getJobTypeEn()[pos - 1]
										.split("=")[1];
							} else {
								jobType = null;
							}
							pop.dismiss();
							break;
						}

						// This is set before the reply arrives. At 1, loadMoreHandler replaces
						// the list, which is already empty at this point, and the next scroll asks
						// for page 2. The footer is re-added so the list can page again under the
						// new filters.
						pageIndex = 1;
						resumes.clear();
						listView.removeFooterView(loadMoreFooter);
						listView.addFooterView(loadMoreFooter);
						// The list is emptied and redrawn before the request, so old rows
						// disappear while the filtered page loads.
						resumeAdapter.notifyDataSetChanged();
						apiClient.getResumeRc(loadMoreHandler, regionPath,
								resumeName, language, jobType, null);
					}
				}

			}
		});

		// The popup spans the screen width; if the measured list height exceeds 320 once converted
		// to dp, it is capped at 320 dp converted back to pixels.
		pop.setWidth(screenWidth);
		if (ScreenUtils.pxToDp(
				ListViewUtils.measureListHeight(categoryListView),
				getActivity()) > 320) {
			pop.setHeight(ScreenUtils.dpToPx(320.0F, getActivity()));
		} else {
			pop.setHeight(ListViewUtils.measureListHeight(categoryListView));
		}

		// With a focusable popup, outside touches enabled and a background set, a tap outside
		// dismisses the popup and triggers onDismiss.
		pop.setContentView(view);
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setOnDismissListener(this);
		pop.setBackgroundDrawable(new PaintDrawable());

		// The mask goes up before the popup appears and comes down in onDismiss.
		maskLayout.showMask();
		pop.showAsDropDown(resumeFilterView);

	}

	/**
	 * initViews runs before the view is returned, so each new view gets fresh bindings and issues
	 * its own first request.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.recrutiment_find_people_fargment,
				null);
		initViews();
		return rootView;
	}

	/**
	 * Drops the popup adapter and items; the next showFilterPopup rebuilds both from
	 * resumeListBean.
	 */
	@Override
	public void onDismiss() {
		popupAdapter = null;
		popupItems.clear();

		maskLayout.hideMask();
	}

	@Override
	public void onResume() {

		super.onResume();

		// 简历投递提醒
		if (receivedIcon != null && apiClient.getLoginUserId() != null) {
			apiClient.getUnreadResumeCount(
					receivedHandler);
		}
	}

	/**
	 * Parses the unread count string: "3" shows the dotted icon, while "0", text that is not a
	 * number, or null shows the plain icon. Replies with any what other than 1 leave the icon
	 * unchanged.
	 */
	Handler receivedHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);

			switch (msg.what) {
			case 1: {
				String receivedCount = msg.getData().getString(
						Constants.applyAction);
				Integer count = null;
				try {
					count = Integer.parseInt(receivedCount);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

				if (count != null && count > 0) {
					receivedIcon.setImageResource(R.drawable.shoudaoresume_dian);
				} else {
					receivedIcon.setImageResource(R.drawable.shoudaoresume);
				}
				break;
			}
			default:

			}
		}

	};

}
