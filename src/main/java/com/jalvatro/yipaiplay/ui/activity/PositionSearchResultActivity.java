/*
 * Shows job search results for a keyword and filter values passed in by intent, and lets the user
 * narrow them with four dropdown filters for region, salary, job type and recruit type. The first
 * load is issued from dataHandler once the filter options arrive. Every search goes through
 * searchJobsAdvanced with the current keyword and filter fields, and results come back through
 * loadHandler into showJobs, which replaces or extends the shared jobs list. pageNum and
 * canLoadMore coordinate paging between scroll-to-bottom, pull-to-refresh and load-more, and a
 * failed page rolls pageNum back. Choosing a popup entry stores its value in the matching field
 * and restarts at page 1, and onDismiss resets popup state for the next opening.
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
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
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
import com.jalvatro.yipaiplay.api.JobApi;
import com.jalvatro.yipaiplay.api.RegionApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.entity.ZpJob;
import com.jalvatro.yipaiplay.ui.utils.PullToRefreshLayout;
import com.jalvatro.yipaiplay.ui.utils.PopupListAdapter;
import com.jalvatro.yipaiplay.ui.utils.PopupAdapter;
import com.jalvatro.yipaiplay.ui.utils.ZpJobAdapter;
import com.jalvatro.yipaiplay.ui.utils.view.AlphaMaskLayout;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.bean.GrqzSxBean;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.ListViewUtils;
import com.jalvatro.yipaiplay.utils.MessageUtils2;

import java.util.ArrayList;

/**
 * @Description 职位搜索结果列表页面
 */
public class PositionSearchResultActivity extends BaseActivity implements
		OnDismissListener {

	/**页码*/
	private Integer pageNum = 1;
	/**
	 * Starts GONE in initViews and is made visible by showJobs, by a failed page in loadHandler,
	 * or by the default branch of dataHandler.
	 */
	private PullToRefreshLayout refreshLayout;
	private JobApi zpJobDao;
	private RegionApi regionDao;
	private SysConfigApi sysConfigDao;
	/**
	 * List footer shown while a further page may exist; showJobs adds or removes it.
	 */
	private View loadMoreView;
	
	/**点击全部，区域，职能，招聘类型*/
	private RelativeLayout allLayout,regionLayout,zhinengLayout,jianzhiLayout, sortLayout;
	private TextView  allText,regionText,sortText,jianzhiText,headerSearchText;
	private ImageView backView, allArrow, regionArrow, zhinengArrow, jianzhiArrow;
	
	private ZpJobAdapter jobAdapter;
	private ListView listView;
	/**
	 * The same list backs jobAdapter and is handed to every searchJobsAdvanced call, so clearing
	 * it here also empties the adapter's data.
	 */
	private ArrayList<ZpJob> jobs=new ArrayList<ZpJob>();
	private String keyword = null;
	
	
	private PopupAdapter subAdapter;
	private ArrayList<String> popupItems=new ArrayList<String>();
	private RelativeLayout loadingView;
	
	/**全部下拉*/
	private PopupListAdapter popupAdapter;
	private AlphaMaskLayout maskLayout;
	private ListView popupList1, popupList2;
	private LinearLayout popupListLayout;
	/**
	 * Taken from the "SearchKey" extra; 1 and 2 force jobType in onCreate, and any other value
	 * leaves the jobType extra as it is.
	 */
	private int searchKey=0;
	private RotateAnimation rotateAnim;
	/**
	 * Guard for scroll-triggered paging: cleared before a next-page request and set again by
	 * loadHandler on either outcome, so only one request runs at a time.
	 */
	private boolean canLoadMore=true;
	/**
	 * Null until dataHandler receives it; showFilterPopup refuses to open while it is null.
	 */
	private GrqzSxBean filterData;
	private int screenWidth;
	/**
	 * Each holds the value part of a "label=value" filter entry and goes into every search; null
	 * means that filter is not applied.
	 */
	private String regionPath,jobType,zpType,salarySection,searchSign;
	private String experience;
	/**
	 * 当前搜索的类别
	 */
	private int currentTab;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_recrutment_search_result);
		// initViews also requests the filter data, and the first search is only issued when that
		// reply reaches dataHandler.
		initViews();
		initDisplay();
		Intent ite=super.getIntent();
		keyword=ite.getStringExtra("editStr");
		searchSign=ite.getStringExtra("searchSign");
		searchKey=ite.getIntExtra("SearchKey", 0);
		regionPath=ite.getStringExtra("regionPath");
		zpType=ite.getStringExtra("zpType");
		salarySection=ite.getStringExtra("salarySection");
		jobType=ite.getStringExtra("jobType");
		// Overrides any jobType extra: SearchKey 1 gives jobType "2" with the part-time label,
		// SearchKey 2 gives "1" with the full-time label.
		if(searchKey==1){
			jianzhiText.setText(getString(R.string.jianzhi));
			jobType="2";
		}else if(searchKey==2){
			jianzhiText.setText(getString(R.string.quanbz));
			jobType="1";
		}
		if(keyword !=null)headerSearchText.setText(keyword);
	}

	/**控件初始化*/
	private void initViews() {
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(new RefreshListener());
		backView = (ImageView) findViewById(R.id.back);
		allArrow = (ImageView) findViewById(R.id.imageView1);
		regionArrow = (ImageView) findViewById(R.id.imageView22);
		zhinengArrow = (ImageView) findViewById(R.id.imageView3);
		jianzhiArrow = (ImageView) findViewById(R.id.imageView4);
		maskLayout = (AlphaMaskLayout) findViewById(R.id.mask_layout);
		// Inflated without a parent so it can be attached to and removed from the list as a
		// footer.
		loadMoreView = LayoutInflater.from(this).inflate(R.layout.listview_loading_more_item, null);
		jobAdapter = new ZpJobAdapter(jobs, PositionSearchResultActivity.this);
		listView = (ListView) findViewById(R.id.listView1);
		listView.setOnItemClickListener(itemClickListener);
		loadingView = (RelativeLayout) findViewById(R.id.loading);
		rotateAnim = (RotateAnimation) AnimationUtils.loadAnimation(PositionSearchResultActivity.this, R.anim.reverse_anim);
		jobAdapter = new ZpJobAdapter(jobs,PositionSearchResultActivity.this);
		// Each DAO comes from DaoFactory by a string key and is cast to the API interface the
		// searches need.
		zpJobDao=(JobApi) DaoFactory.selectModel("Zpjob", this);
		regionDao=(RegionApi)DaoFactory.selectModel("Region", this);
		sysConfigDao = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);
		allLayout=(RelativeLayout)this.findViewById(R.id.lin_all);
		regionLayout=(RelativeLayout)this.findViewById(R.id.lin_quyu);
		sortLayout=(RelativeLayout)this.findViewById(R.id.shousLay);
		zhinengLayout=(RelativeLayout)this.findViewById(R.id.lin_zhineng);
		jianzhiLayout=(RelativeLayout)this.findViewById(R.id.jianZhi_Lay);
		allText=(TextView)this.findViewById(R.id.all);
		regionText=(TextView)this.findViewById(R.id.region);
		sortText=(TextView)this.findViewById(R.id.sort);
		jianzhiText=(TextView)this.findViewById(R.id.jianZhi);
		allText.setText(getString(R.string.quyu));
		regionText.setText(getString(R.string.zhix));
		sortText.setText(getString(R.string.type));
		jianzhiText.setText(getString(R.string.zhaopz));
		headerSearchText=(TextView)this.findViewById(R.id.shousText);
		backView.setOnClickListener(clickListener);
		allLayout.setOnClickListener(clickListener);
		regionLayout.setOnClickListener(clickListener);
		zhinengLayout.setOnClickListener(clickListener);
		jianzhiLayout.setOnClickListener(clickListener);
		sortLayout.setOnClickListener(clickListener);
		// Hidden until a response arrives, so the empty list is not shown while the first load
		// runs.
		refreshLayout.setVisibility(View.GONE);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {  
			   @Override  
			   public void onScrollStateChanged(AbsListView view, int scrollState) {  
				   //当不滚动时  
				   if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){  
				       //判断是否滚动到底部  
				       if(view.getLastVisiblePosition() == view.getCount()-1){  
				           // The last visible position includes the footer, so reaching it while
				           // idle asks for the next page; canLoadMore stops repeated idle events
				           // from sending duplicate requests.
				           if(canLoadMore){
				        	 //加载更多功能的代码 
							canLoadMore=false;
							 // Pre-increments pageNum, so a first load-more asks for page 2;
							 // loadHandler takes it back to 1 if that request fails.
							 zpJobDao.searchJobsAdvanced(keyword, null, null, null, experience, salarySection, null, jobType, searchSign, zpType, ++pageNum, loadHandler, jobs, regionPath);	
				          }
				       }  
				   }  
			   }
			   
			   @Override  
			   public void onScroll(AbsListView view, int  firstVisibleItem, int visibleItemCount,  
			               int totalItemCount) {  
			     
			   }  
			});  
		// Asks for the filter options; the reply in dataHandler also starts the first job search.
		sysConfigDao.getGrqzSxBean(dataHandler);
	}
	
	/**
	 * 设定被点击的分类文本
	 * 
	 * @param whichTab
	 * @param text
	 */
	private void setTabText(int whichTab, String text) {
		// Tabs 1 to 4 map to the region, salary, job type and recruit type header texts; other
		// values change nothing.
		switch (whichTab) {
		case 1:
			allText.setText(text);
			break;
		case 2:
			regionText.setText(text);
			break;
		case 3:
			sortText.setText(text);
			break;
		case 4:
			jianzhiText.setText(text);
			break;
		default:
			break;
		}
	}
	
	/**用于加载筛选分类数据*/
	private Handler dataHandler = new Handler() {

		public void dispatchMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				Bundle datas = msg.getData();
				// Filter lists hold "label=value" strings; for an entry "A=5" the label "A" is
				// shown and "5" is what gets sent to the search.
				filterData=(GrqzSxBean) datas.getSerializable(Constants.applyAction);
				if (filterData != null) {
					// pageNum=1 both resets paging and passes 1, so this first search always
					// fetches page 1 with the filters taken from the intent.
					zpJobDao.searchJobsAdvanced(keyword, null, null, null, experience, salarySection, null, jobType, searchSign, zpType, pageNum=1, loadHandler, jobs, regionPath);
					// For each filter preset by intent, finds the entry whose value matches and
					// shows its label in that filter's header; with no match the default header
					// text stays.
					if(regionPath!=null){
						for(String str:filterData.getRegions()){
							if(regionPath.equals(str.split("=")[1])){
								allText.setText(str.split("=")[0]);
								break;
							}
						}
					}
					if(salarySection !=null){
						for(String str:filterData.getSalarySection()){
							if(salarySection.equals(str.split("=")[1])){
								regionText.setText(str.split("=")[0]);
								break;
							}
						}
					}
					if(jobType !=null){
						for(String str:filterData.getJobType()){
							if(jobType.equals(str.split("=")[1])){
								sortText.setText(str.split("=")[0]);
								break;
							}
						}
					}
					if(zpType !=null){
						for(String str:filterData.getZpType()){
							if(zpType.equals(str.split("=")[1])){
								jianzhiText.setText(str.split("=")[0]);
								break;
							}
						}
					}
				}else{
					// Filter data missing from a successful message shows a network error and
					// starts no search, and refreshLayout is left hidden.
					MessageUtils2.showToast(getString(R.string.network_err), PositionSearchResultActivity.this);
				}
				
				break;
			default:
				// Any other message code counts as a failure: the list area is shown and an error
				// toast appears.
				refreshLayout.setVisibility(View.VISIBLE);
				MessageUtils2.showToast(getString(R.string.network_err), PositionSearchResultActivity.this);
				break;
			}
		}
	};
	
	
	
	/** 加载职位信息*/
	Handler loadHandler = new Handler() {

		public void dispatchMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				refreshLayout.setVisibility(View.VISIBLE);
				// A failed next page undoes the increment so the following attempt asks for the
				// same page again; page 1 is never taken below 1.
				if(pageNum>1)pageNum--;
				canLoadMore=true;
				break;
			case 1:
				// Paging is re-enabled before display, so the list can ask for more pages once
				// this one is shown.
				canLoadMore=true;
				Bundle datas = msg.getData();
				ArrayList<ZpJob> data = (ArrayList<ZpJob>) datas.getSerializable(Constants.applyAction);
				showJobs(data);
				break;
			}
		}
	};
	
	
	/**
	 * 显示职位信息
	 * 
	 * @param data
	 */
	private void showJobs(ArrayList<ZpJob> data) {
		if (data != null && data.size() > 0) {
			// Page 1 replaces the list, while later pages are appended and only need the adapter
			// refreshed.
			if (pageNum == 1) {
				jobs.clear();
				jobs.addAll(data);
				// The footer is added only when page 1 returned exactly 10 jobs; removing it first
				// keeps it from being attached twice on a refresh.
				if (data.size() == 10) {
					this.listView.removeFooterView(loadMoreView);
					this.listView.addFooterView(loadMoreView);
				} else {
					this.listView.removeFooterView(loadMoreView);
				}
					// Set after the footer change so the list is rebuilt with the current footer
					// state.
					this.listView.setAdapter(jobAdapter);
			} else {
				jobs.addAll(data);
				jobAdapter.notifyDataSetChanged();
			}

		} else if (jobs.size() > 0 && pageNum != 1) {
			// An empty later page ends paging: the footer goes away and a "no more" toast is
			// shown.
			this.listView.removeFooterView(loadMoreView);
			try {
				MessageUtils2.showToast(this.getResources().getString(R.string.no_moer),PositionSearchResultActivity.this);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}else if(pageNum == 1){
			// An empty first page clears earlier results so stale jobs are not left showing after
			// a new filter or keyword.
			jobs.clear();
			this.listView.removeFooterView(loadMoreView);
			if(jobAdapter != null)jobAdapter.notifyDataSetChanged();
		}
		// Runs after every result, empty or not, to reveal the list and hide the loading spinner.
		if (refreshLayout.getVisibility() != View.VISIBLE) {
			refreshLayout.setVisibility(View.VISIBLE);
		}
		if (loadingView.getVisibility() != View.GONE) {
			loadingView.setVisibility(View.GONE);
		}
	}
	
	/**职位列表点击监听*/
	private OnItemClickListener itemClickListener=new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Positions at or past the job count belong to the footer, which has no job to open.
			if (position >= jobs.size()) return;
			Intent intent = new Intent();
			// The job id is passed to the detail screen as a string.
			intent.putExtra("zpJobId", jobs.get(position).getZpJobId()+"");
			intent.setClass(PositionSearchResultActivity.this, ZpJobInfoShowActivity.class);
			startActivity(intent);
		}
	};
	
	/** 取屏幕设置*/
	private void initDisplay() {
		DisplayMetrics metric = new DisplayMetrics();
		// Stored for showFilterPopup, which gives each popup the full screen width.
		screenWidth = getResources().getDisplayMetrics().widthPixels;
	}
	
	
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public int dpToPx(float dpValue) {
		final float scale = getResources().getDisplayMetrics().density;
		// Adds 0.5 before truncating to round to the nearest pixel: 3 dp at density 1.5 gives 4.5
		// + 0.5 = 5 px.
		return (int) (dpValue * scale + 0.5f);
	}
	
	/** 顶部分类*/
	public void showFilterPopup(View parent, int whichTab) {
		if (filterData == null) {
			MessageUtils2.showToast(getString(R.string.network_err), PositionSearchResultActivity.this);
			return;
		}
		final PopupWindow popupWindow = new PopupWindow(this);
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.windows_popupwindow, null);
		// 取出ListView
		popupList1 = (ListView) view.findViewById(R.id.lv1);
		popupList2 = (ListView) view.findViewById(R.id.lv2);
		popupListLayout = (LinearLayout) view.findViewById(R.id.lv_layout);
		switch (whichTab) {
		case 1:
			// Only the region tab gets an extra leading "all" item, which shifts every region
			// entry down by one position.
			popupItems.add(getString(R.string.all));
			for(String str:filterData.getRegions()){
				popupItems.add(str.split("=")[0]);
			}
			popupAdapter = new PopupListAdapter(PositionSearchResultActivity.this, popupItems);
			break;
		case 2:
			// Salary, job type and recruit type lists are shown one to one with their filter
			// entries, so a position indexes the array directly.
			for(String str:filterData.getSalarySection()){
				popupItems.add(str.split("=")[0]);
			}
			popupAdapter = new PopupListAdapter(PositionSearchResultActivity.this, popupItems);
			break;
		case 3:
			for(String str:filterData.getJobType()){
				popupItems.add(str.split("=")[0]);
            }
			popupAdapter = new PopupListAdapter(PositionSearchResultActivity.this, popupItems);
			break;
		case 4:
			for(String str:filterData.getZpType()){
				popupItems.add(str.split("=")[0]);
            }
			popupAdapter = new PopupListAdapter(PositionSearchResultActivity.this, popupItems);
			break;

		default:
			break;
		}

		// 设置适配器
		popupList1.setAdapter(popupAdapter);
		// 设置列表的监听
		popupList1.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// Marks the tapped row as selected and redraws, then shows the second list, which
				// is set invisible and then at once made visible again.
				if (adapterView.getAdapter() instanceof PopupListAdapter) {
					// 设置被选中的项的背景色
					popupAdapter.setSelectedPosition(position);
					popupAdapter.notifyDataSetChanged();
					popupList2.setVisibility(View.INVISIBLE);

					// 使第二个分级可见
					if (popupList2.getVisibility() == View.INVISIBLE) {
						popupList2.setVisibility(View.VISIBLE);

						switch (currentTab) {
						case 1:
							// 设置弹出二级列表的宽度(设定二级列表框的尺寸)
							popupListLayout.getLayoutParams().width = LayoutParams.MATCH_PARENT;
							break;
						case 2:
							// 设置弹出二级列表的宽度(设定二级列表框的尺寸)
							popupListLayout.getLayoutParams().width = LayoutParams.MATCH_PARENT;
							break;
						case 3:
							// 设置弹出二级列表的宽度(设定二级列表框的尺寸)
							popupListLayout.getLayoutParams().width = LayoutParams.MATCH_PARENT;
							break;
						case 4:
							// 设置弹出二级列表的宽度(设定二级列表框的尺寸)
							popupListLayout.getLayoutParams().width = LayoutParams.MATCH_PARENT;
							break;
						}

						// With a second-level adapter its tap sets the header text and closes the
						// popup; otherwise the tap on the first list is applied straight away
						// below.
						if (subAdapter != null) {
							popupList2.setAdapter(subAdapter);
							subAdapter.notifyDataSetChanged();

							popupList2
									.setOnItemClickListener(new OnItemClickListener() {

										@Override
										public void onItemClick(
												AdapterView<?> adapterView,
												View view, int position, long id) {

											String item = (String) adapterView
													.getAdapter().getItem(position);
											setTabText(currentTab, item);
											popupWindow.dismiss();
										}
									});
						} else {
							// The tapped label becomes the header text of the current tab.
							String item = (String) adapterView.getAdapter()
									.getItem(position);
							setTabText(currentTab, item);

							switch (currentTab) {
							case 1:
								// Position 0 is "all" and clears the region filter; any other
								// position n reads regions[n-1], so position 3 takes the value of
								// the third region.
								if(position !=0){
									regionPath=filterData.getRegions()[position-1].split("=")[1];
								}else regionPath=null;
								zpJobDao.searchJobsAdvanced(keyword, null, null, null, experience, salarySection, null, jobType, searchSign, zpType, pageNum=1, loadHandler, jobs, regionPath);
								popupWindow.dismiss();
								break;
							case 2:
								// Stores the chosen value and restarts the search at page 1 with
								// all other filters kept.
								salarySection=filterData.getSalarySection()[position].split("=")[1];
								zpJobDao.searchJobsAdvanced(keyword, null, null, null, experience, salarySection, null, jobType, searchSign, zpType, pageNum=1, loadHandler, jobs, regionPath);
								popupWindow.dismiss();
								break;
							case 3:
								jobType=filterData.getJobType()[position].split("=")[1];
								zpJobDao.searchJobsAdvanced(keyword, null, null, null, experience, salarySection, null, jobType, searchSign, zpType, pageNum=1, loadHandler, jobs, regionPath);
								popupWindow.dismiss();
								break;
							case 4:
								zpType=filterData.getZpType()[position].split("=")[1];
								zpJobDao.searchJobsAdvanced(keyword, null, null, null, experience, salarySection, null, jobType, searchSign, zpType, pageNum=1, loadHandler, jobs, regionPath);
								popupWindow.dismiss();
								break;
							}
						}
					}
				}
			}
		});

		// The popup spans the screen, and its height follows the measured first list up to a
		// limit.
		popupWindow.setWidth(screenWidth);
		int height; // 需要像素，不用 需要 dp
		// The measured height is in pixels and is converted to dp to compare with a 320 dp cap; at
		// density 2 a 800 px list is 400 dp and gets capped to 640 px, while a 500 px list keeps
		// 500 px.
		if(pxToDp(ListViewUtils.measureListHeight(popupList1))>320 ){
			height = dpToPx(320);
		}else{
			height = ListViewUtils.measureListHeight(popupList1);
		}
		popupWindow.setHeight(height);
		// 通知mask设置一个进入动画
		maskLayout.showMask();
		popupWindow.setContentView(view);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// The activity's onDismiss resets the adapter, item list, arrows and mask whenever the
		// popup closes, including by an outside touch.
		popupWindow.setOnDismissListener(this);

		// 设置空白背景
		popupWindow.setBackgroundDrawable(new PaintDrawable());

		// 在parent下面弹出窗口
		popupWindow.showAsDropDown(parent);
	}

	
	
	
	/**
	 * @Description 根据手机的分辨率从px(像素)的单位转化为dp
	 */
	public int pxToDp(float pxValue) {
		final float scale = getResources().getDisplayMetrics().density;
		// Rounds to the nearest dp: 100 px at density 3 gives 33.3 + 0.5, truncated to 33.
		return (int) (pxValue / scale + 0.5f);
	}
	
	/**PopupWindow消失回调*/
	@Override
	public void onDismiss() {
		// showFilterPopup appends to popupItems, so clearing it here keeps the next popup from
		// showing the previous tab's entries as well.
		popupAdapter = null;
		popupItems.clear();
		allArrow.clearAnimation();
		regionArrow.clearAnimation();
		zhinengArrow.clearAnimation();
		jianzhiArrow.clearAnimation();
		// Ends the dimming started by showMask in showFilterPopup.
		maskLayout.hideMask();
	}
	
	

	/**控件点击监听*/
	private View.OnClickListener clickListener=new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			if(view.getId()==R.id.back){
				finish();
			}else if (view.getId() == R.id.lin_all) {
				// 区域
				currentTab = 1;
				// Each filter header sets currentTab before opening the popup so the item listener
				// applies the choice to the right field; the popup drops down below the ll_layout
				// view.
				showFilterPopup(findViewById(R.id.ll_layout),currentTab);
				allArrow.startAnimation(rotateAnim);
			}else if (view.getId() == R.id.lin_quyu) {
				// 薪资
				currentTab = 2;
				showFilterPopup(findViewById(R.id.ll_layout),currentTab);
				regionArrow.startAnimation(rotateAnim);
			}else if (view.getId() == R.id.lin_zhineng) {
				// 类型
				currentTab = 3;
				// For this tab no arrow animation is started.
				showFilterPopup(findViewById(R.id.ll_layout),currentTab);
			}else if (view.getId() == R.id.jianZhi_Lay) {
				// 招聘类型
				currentTab = 4;
				showFilterPopup(findViewById(R.id.ll_layout),currentTab);
				jianzhiArrow.startAnimation(rotateAnim);
			}else if (view.getId() == R.id.shousLay) {
				// 搜索
				Intent intent=new Intent(PositionSearchResultActivity.this,JobsWorkSearchActivity.class).putExtra("type", 1);
				// Opens the keyword search screen with no extras.
				startActivity(new Intent(PositionSearchResultActivity.this,JobsWorkSearchActivity.class));
			}
		}
	};


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only the keyword is replaced; the current filter fields stay and apply to the new
		// search.
		keyword=intent.getStringExtra("editStr");
		if(keyword !=null)headerSearchText.setText(keyword);
		// The old results are cleared at once so they do not stay on screen while page 1 of the
		// new keyword loads.
		jobs.clear();
		jobAdapter.notifyDataSetChanged();
		zpJobDao.searchJobsAdvanced(keyword, null, null, null, experience, salarySection, null, jobType, searchSign, zpType, pageNum=1, loadHandler, jobs, regionPath);
	}
	
	class RefreshListener implements PullToRefreshLayout.OnRefreshListener {
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// Runs 300 ms after the pull, reloads page 1, and ends the refresh gesture
					// right after sending the request rather than on its reply.
					zpJobDao.searchJobsAdvanced(keyword, null, null, null, experience, salarySection, null, jobType, searchSign, zpType, pageNum=1, loadHandler, jobs, regionPath);
					// 千万别忘了告诉控件刷新完毕了哦！
					pullToRefreshLayout.finishRefresh(0);
				}
			}.sendEmptyMessageDelayed(0, 300);
		}
		
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			// 加载操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// Like the scroll path, this pre-increments pageNum; a failure reported to
					// loadHandler rolls it back.
					zpJobDao.searchJobsAdvanced(keyword, null, null, null, experience, salarySection, null, jobType, searchSign, zpType, ++pageNum, loadHandler, jobs, regionPath);
					// 千万别忘了告诉控件加载完毕了哦！
					pullToRefreshLayout.finishLoad(0);
				}
			}.sendEmptyMessageDelayed(0, 0);
		}

	}
	

}
