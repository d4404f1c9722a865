/*
 * Shows a recruitment job list with a header (ad carousel, hot-job grid, shortcut buttons), an
 * in-list filter row and a pinned filter bar. Loading runs in two steps: loadIndex asks for filter
 * options, filterHandler stores them and asks for index data, and dataHandler resets the lists and
 * calls bindIndexData, which builds and attaches the header views on first use. Scrolling to the
 * end while idle requests the next page, which loadMoreHandler passes to appendJobs; the page
 * counter and the canLoadMore flag keep page requests from overlapping. Filter taps open a
 * PopupWindow of option labels, and picking one opens a search result screen with the matching
 * value.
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
import com.jalvatro.yipaiplay.api.JobApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.entity.Advertisement;
import com.jalvatro.yipaiplay.dao.entity.ZpJob;
import com.jalvatro.yipaiplay.ui.activity.JobsWorkSearchActivity;
import com.jalvatro.yipaiplay.ui.activity.LoginThirdActivity;
import com.jalvatro.yipaiplay.ui.activity.MyCollectionActivity;
import com.jalvatro.yipaiplay.ui.activity.PositionSearchResultActivity;
import com.jalvatro.yipaiplay.ui.activity.ResumeDeliveryInfoShow;
import com.jalvatro.yipaiplay.ui.activity.SelectUpdateResumeActivity;
import com.jalvatro.yipaiplay.ui.activity.ZpJobInfoShowActivity;
import com.jalvatro.yipaiplay.ui.activity.ZpMakeAppointmentActivity;
import com.jalvatro.yipaiplay.ui.utils.AdvertisementClickListener;
import com.jalvatro.yipaiplay.ui.utils.HotJobAdapter;
import com.jalvatro.yipaiplay.ui.utils.ImageCycleView;
import com.jalvatro.yipaiplay.ui.utils.MyGridView;
import com.jalvatro.yipaiplay.ui.utils.PopupListAdapter;
import com.jalvatro.yipaiplay.ui.utils.PullToRefreshLayout;
import com.jalvatro.yipaiplay.ui.utils.ZpJobAdapter;
import com.jalvatro.yipaiplay.ui.utils.view.AlphaMaskLayout;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.ListViewUtils;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.ScreenUtils;
import com.jalvatro.yipaiplay.utils.bean.GrqzSxBean;
import com.jalvatro.yipaiplay.utils.bean.ZpJobIndexBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnDismissListener because it registers itself on every filter popup, so closing a
 * popup always resets popup state and hides the mask.
 */
public class RecruitmentFragment extends BaseFragment implements PopupWindow.OnDismissListener{
	

	
	/**
	 * Latest index payload delivered by dataHandler and read by bindIndexData; it stays null until
	 * the first successful index load.
	 */
	private ZpJobIndexBean indexBean;
	
	/**
	 * Both values come from the fragment arguments and may be null; they go into every index and
	 * page request, and pull-to-refresh clears keyWord.
	 */
	private String jobType;
	private String keyWord;
	
	private PullToRefreshLayout refreshLayout;
	private RelativeLayout allLayout;
	private RelativeLayout regionLayout;
	private RelativeLayout jobTypeLayout;
	private RelativeLayout jianZhiLayout;
	private TextView allText;
	private TextView sortText;
	private TextView regionText;
	private TextView jianZhiText;
	private ImageCycleView adView;
	private TextView inputText;
	private TextView quanzhiText;
	private MyGridView hotJobGrid;
	private LinearLayout loadingLayout;
	private RelativeLayout searchLayout;
	private RelativeLayout searchButtonLayout;
	private RelativeLayout allLayout2;
	private RelativeLayout myCollectionLayout;
	private RelativeLayout myResumeLayout;
	private RelativeLayout appointmentLayout;
	private RelativeLayout regionLayout2;
	private RelativeLayout jobTypeLayout2;
	private RelativeLayout zpTypeLayout2;
	private TextView allText2;
	private TextView sortText2;
	private TextView regionText2;
	private TextView jianZhiText2;

	private ImageView laixinImage;

	private ListView zpJobListView;
	private ZpJobAdapter zpJobAdapter;
	
	/**
	 * The same list instance is handed to ZpJobAdapter and to searchJobs, so it is changed in
	 * place and then followed by notifyDataSetChanged, never replaced.
	 */
	private ArrayList<ZpJob> zpJobs = new ArrayList<ZpJob>();
	private ArrayList<Advertisement> advertisements = new ArrayList<Advertisement>();
	
	private JobApi zpJobService;
	private SysConfigApi sysConfigService;
	
	/**
	 * Page number of the last request: loadIndex resets it to 1 and the scroll listener
	 * pre-increments it, so the first load-more asks for page 2.
	 */
	private int page = 1;
	/**
	 * Guards against overlapping page requests: cleared when a page request is sent or a refresh
	 * starts, and set again when loadMoreHandler gets any reply or an index load succeeds.
	 */
	private boolean canLoadMore = true;
	
	private View rootView;
	private View footerView;
	/**
	 * Labels for the open popup, each being the part before '=' of a "label=value" option string.
	 */
	private ArrayList<String> filterItems = new ArrayList<String>();
	private LinearLayout layout;
	private PopupListAdapter popupAdapter;
	private ListView popupListView1;
	private ListView popupListView2;
	private LinearLayout popupLayout;
	private int screenWidth;
	/**
	 * Which filter was tapped (1 regions, 2 salary sections, 3 job types, 4 zp types); the click
	 * listener sets it before opening the popup, and the popup item handler reads it to pick the
	 * extra.
	 */
	private int filterType;
	/**
	 * Filter options set by filterHandler; showFilterPopup dereferences it, so a popup needs a
	 * completed filter load.
	 */
	private GrqzSxBean filterBean;
	private AlphaMaskLayout maskLayout;

	
	/**
	 * Drops the adapter and clears the labels so the next showFilterPopup rebuilds them, then
	 * removes the dimming mask shown when the popup opened.
	 */
	@Override
	public void onDismiss() {
		this.popupAdapter = null;
		filterItems.clear();
		maskLayout.hideMask();
 	}
	
	/**
	 * Must run before loadIndex, because the load handlers use these views and the two services
	 * created here; header views are not built until data arrives.
	 */
	private void initViews() {
		layout = (LinearLayout)rootView.findViewById(R.id.ll_layout);
		loadingLayout = (LinearLayout)rootView.findViewById(R.id.loading);
		footerView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_loading_more_item, null);
		// A null grid is the marker bindIndexData uses to tell whether the header views still have
		// to be inflated and attached.
		hotJobGrid = null;

		refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(new PullRefreshListener());

		allLayout = (RelativeLayout) rootView.findViewById(R.id.lin_all);
		regionLayout = (RelativeLayout) rootView.findViewById(R.id.lin_quyu);
		jobTypeLayout = (RelativeLayout) rootView.findViewById(R.id.lin_zhineng);
		jianZhiLayout = (RelativeLayout) rootView.findViewById(R.id.jianZhi_Lay);
		
		maskLayout = (AlphaMaskLayout)rootView.findViewById(R.id.mask_layout);
		
		this.allText = (TextView) rootView.findViewById(R.id.all);
		this.regionText = (TextView) rootView.findViewById(R.id.region);
		this.sortText = (TextView) rootView.findViewById(R.id.sort);
		this.jianZhiText = (TextView) rootView.findViewById(R.id.jianZhi);


		
		zpJobListView = (ListView) rootView.findViewById(R.id.listView);
		allText.setText(getString(R.string.quyu));
		regionText.setText(getString(R.string.zhix));
		sortText.setText(getString(R.string.type));
		jianZhiText.setText(getString(R.string.zhaopz));

		zpJobAdapter = new ZpJobAdapter(zpJobs, getActivity());
		this.zpJobService = (JobApi)DaoFactory.selectModel("Zpjob", getActivity());
		this.sysConfigService = (SysConfigApi)DaoFactory.selectModel("SysConfig", getActivity());
		
		// The list stays hidden behind the loading view until data is bound or a load fails.
		refreshLayout.setVisibility(View.GONE);
		zpJobListView.setOnItemClickListener(itemClickListener);	
		allLayout.setOnClickListener(clickListener);
		regionLayout.setOnClickListener(clickListener);
		jobTypeLayout.setOnClickListener(clickListener);
		jianZhiLayout.setOnClickListener(clickListener);
		
		initScreenWidth();
		zpJobListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Adapter positions include the two headers and the footer, so the last position
				// is the footer; for example, 2 headers + 10 jobs + footer give 13 items, and the
				// trigger fires when position 12 is visible.
				if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE 
						&& view.getLastVisiblePosition() == view.getCount() -1 && canLoadMore) {
					// Cleared before the request so that repeated idle events cannot send a second
					// request for the same page.
					canLoadMore = false;
					zpJobService.searchJobs(loadMoreHandler,++page, 0, 0, jobType , keyWord,zpJobs);
				}
			}
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Position 0 is the header view; once it scrolls off, the pinned filter bar is
				// shown in place of the filter row that has scrolled away.
				if(firstVisibleItem>=1){
					layout.setVisibility(View.VISIBLE);
				}else{
					layout.setVisibility(View.GONE);
				}
			}
		});
	}

	
	/**
	 * Collects image URLs only from ads with a non-null path; if every path is null, the carousel
	 * visibility is left unchanged.
	 */
	private void loadAds() {
		if(advertisements != null && advertisements.size() > 0) {
			ArrayList<String> imgs = new ArrayList<String>();
			
			for(Advertisement adv : advertisements) {
				if(adv.getUrl() != null)
					imgs.add("http://mmm.recruit.example" + adv.getUrl());
			}
			
			if(imgs.size() > 0) {
				adView.setImages(imgs, new AdvertisementClickListener(advertisements, getActivity()),1);
				adView.setVisibility(View.VISIBLE);
			}
		} else {
			adView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * On first use it inflates the header and filter rows, wires them and attaches them, and on
	 * later loads it reuses them; both paths refill the lists and refresh the footer and loading
	 * state.
	 */
	private void bindIndexData() {
		if(hotJobGrid == null) {
			View headView = View.inflate(getActivity(), R.layout.recruitment_head,null);
			View filterView = View.inflate(getActivity(), R.layout.jobs_index_shaixuan_tiem,null);
			
			hotJobGrid = (MyGridView) headView.findViewById(R.id.gridView);
			adView = (ImageCycleView)headView.findViewById(R.id.ad_view);
			quanzhiText = (TextView)headView.findViewById(R.id.quanzhi);	
			inputText = (TextView)headView.findViewById(R.id.inputText);
			searchLayout = (RelativeLayout)headView.findViewById(R.id.search);
			searchButtonLayout = (RelativeLayout)headView.findViewById(R.id.search_button);
			laixinImage = (ImageView) headView.findViewById(R.id.laixin);
			myResumeLayout = (RelativeLayout)headView.findViewById(R.id.myresume_button);
			myCollectionLayout = (RelativeLayout)headView.findViewById(R.id.myshouc_button);
			appointmentLayout = (RelativeLayout)headView.findViewById(R.id.laixing_button);
			
			allLayout2 =  (RelativeLayout) filterView.findViewById(R.id.lin_all2);
			regionLayout2 =  (RelativeLayout) filterView.findViewById(R.id.lin_quyu2);
			jobTypeLayout2 =  (RelativeLayout) filterView.findViewById(R.id.lin_zhineng2);
			zpTypeLayout2 =  (RelativeLayout) filterView.findViewById(R.id.jianZhi_Lay2);
			this.allText2 = (TextView) filterView.findViewById(R.id.all2);
			this.regionText2 = (TextView) filterView.findViewById(R.id.region2);
			this.sortText2 = (TextView) filterView.findViewById(R.id.sort2);
			this.jianZhiText2 = (TextView) filterView.findViewById(R.id.jianZhi2);
			allText2.setText(getString(R.string.quyu));
			regionText2.setText(getString(R.string.zhix));
			sortText2.setText(getString(R.string.type));
			jianZhiText2.setText(getString(R.string.zhaopz));
			
			allLayout2.setOnClickListener(clickListener);
			regionLayout2.setOnClickListener(clickListener);
			jobTypeLayout2.setOnClickListener(clickListener);
			zpTypeLayout2.setOnClickListener(clickListener);
			
			
			searchLayout.setOnClickListener(clickListener);
			myResumeLayout.setOnClickListener(clickListener);
			myCollectionLayout.setOnClickListener(clickListener);
			appointmentLayout.setOnClickListener(clickListener);
			searchButtonLayout.setOnClickListener(clickListener);
			
			// Asks for the unread count as soon as the badge image exists; onResume repeats this
			// later only because laixinImage is then non-null.
			sysConfigService.loadUnreadZpCount(laixinHandler);
			
			// dataHandler has just cleared zpJobs, so adding to it replaces the list contents.
			if(indexBean.getZpJobs() != null)
				zpJobs.addAll(indexBean.getZpJobs());
			
			if(indexBean.getAdvertisements() != null) {
				advertisements.addAll(indexBean.getAdvertisements());
				loadAds();
			} else {
				adView.setVisibility(View.GONE);
			}
			
			
			// Only the job type values "1" and "2" change the headline; any other value leaves the
			// text from the layout.
			if(indexBean.getJobType() != null && indexBean.getJobType().toString().equals("1")){
				quanzhiText.setText(getString(R.string.tuiujianquanz));
			}else if(indexBean.getJobType() != null && indexBean.getJobType().toString().equals("2")){
				quanzhiText.setText(getString(R.string.tuiujianjianz));
			}
			if(keyWord != null){
				inputText.setText(keyWord);
			}else{
				inputText.setText(getString(R.string.please_enter_zw_gs));
			}
			// Constants.appParam picks the hot-job name list: "zh", "en", and all other values use
			// the third list.
			if(Constants.appParam.equals("zh")){
				hotJobGrid.setAdapter(new HotJobAdapter(getActivity(), indexBean.getHotJobNames()));
			}else if(Constants.appParam.equals("en")){
				hotJobGrid.setAdapter(new HotJobAdapter(getActivity(), indexBean.getEnHotJobNames()));
			}else{
				hotJobGrid.setAdapter(new HotJobAdapter(getActivity(), indexBean.getBdHotJobNames()));
			}
			
			hotJobGrid.setOnItemClickListener(hotJobClickListener);

			// Header order fixes adapter positions: the header is 0 and the filter row is 1, which
			// setSelection(1) relies on; headers and the footer are added before setAdapter.
			zpJobListView.addHeaderView(headView);
			zpJobListView.addHeaderView(filterView);
			zpJobListView.addFooterView(footerView);
			zpJobListView.setAdapter(zpJobAdapter);
		} else {

			if(indexBean.getZpJobs() != null)
				zpJobs.addAll(indexBean.getZpJobs());
			
			if(indexBean.getAdvertisements() != null) {
				advertisements.addAll(indexBean.getAdvertisements());
				loadAds();
			} else {
				adView.setVisibility(View.GONE);
			}
			if(Constants.appParam.equals("zh")){
				hotJobGrid.setAdapter(new HotJobAdapter(getActivity(), indexBean.getHotJobNames()));
			}else if(Constants.appParam.equals("en")){
				hotJobGrid.setAdapter(new HotJobAdapter(getActivity(), indexBean.getEnHotJobNames()));
			}else{
				hotJobGrid.setAdapter(new HotJobAdapter(getActivity(), indexBean.getBdHotJobNames()));
			}
			
			if(keyWord != null){
				inputText.setText(keyWord);
			}else{
				inputText.setText(getString(R.string.please_enter_zw_gs));
			}
			if(indexBean.getJobType() != null && indexBean.getJobType().toString().equals("1")){
				quanzhiText.setText(getString(R.string.tuiujianquanz));
			}else if(indexBean.getJobType() != null && indexBean.getJobType().toString().equals("2")){
				quanzhiText.setText(getString(R.string.tuiujianjianz));
			}
			
			zpJobAdapter.notifyDataSetChanged();
		}
		
		// The footer appears only with at least 10 jobs, the same threshold appendJobs uses; for
		// example, 7 jobs leave it hidden.
		if(zpJobs.size() >= 10) {
			footerView.setVisibility(View.VISIBLE);
		} else {
			footerView.setVisibility(View.GONE);
		}
		
		loadingLayout.setVisibility(View.GONE);
		refreshLayout.setVisibility(View.VISIBLE);
	}
	
	private void initScreenWidth() {
		DisplayMetrics dm =new DisplayMetrics();
		screenWidth= getResources().getDisplayMetrics().widthPixels;
	}
	
	/**
	 * Resets paging and starts the two-step chain; index data is requested only from
	 * filterHandler, so a failed filter load also skips the index load.
	 */
	public void loadIndex() {
		this.page = 1;		
		sysConfigService.getGrqzSxBean(filterHandler);

	}
	
	/**
	 * 底部筛选按钮
	 */
	public void showFilterPopup(View view,int type){
		 // A new window is built on each call; it is final so the item listener can dismiss it.
		 final PopupWindow window = new PopupWindow(getActivity());
		 View popupView =  LayoutInflater.from(getActivity()).inflate(R.layout.windows_popupwindow, null);
		 popupListView1 = (ListView)popupView.findViewById(R.id.lv1);
		 popupListView2 = (ListView)popupView.findViewById(R.id.lv2);
		 popupLayout = (LinearLayout)popupView.findViewById(R.id.lv_layout);
		 
		 switch (type) {
		case 1:
			 filterItems = new ArrayList<String>();
			 filterItems.add(getString(R.string.all));
			 // Only the region list gets a leading "All" entry, so popup position n maps to
			 // regions[n-1], while the other lists map position to index directly.
			 for(String str: filterBean.getRegions()) {
				 filterItems.add(str.split("=")[0]);
			 }
			 
			 popupAdapter = new PopupListAdapter(getActivity(), filterItems);	
			break;
		case 2:
			filterItems = new ArrayList<String>();
			for(String str: filterBean.getSalarySection()) {
				 filterItems.add(str.split("=")[0]);
			 }
			popupAdapter = new PopupListAdapter(getActivity(), filterItems);	
			break;
		case 3:
			filterItems = new ArrayList<String>();
			for(String str: filterBean.getJobType()) {
				 filterItems.add(str.split("=")[0]);
			 }
			popupAdapter = new PopupListAdapter(getActivity(), filterItems);	

			break;
		case 4:
			filterItems = new ArrayList<String>();
			for(String str: filterBean.getZpType()) {
				 filterItems.add(str.split("=")[0]);
			 }
			popupAdapter = new PopupListAdapter(getActivity(), filterItems);	

			break;
		}
		 
		 
		 
		 popupListView1.setAdapter(popupAdapter);
		 // Highlights the chosen row, then starts PositionSearchResultActivity with the value part
		 // of the chosen option under a key chosen by filterType, and closes the window, which
		 // runs onDismiss.
		 popupListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(parent.getAdapter() instanceof PopupListAdapter ){
					popupAdapter.setSelectedPosition(position);
					popupAdapter.notifyDataSetChanged();
					
					popupListView2.setVisibility(View.INVISIBLE);
					
					//对点击事件进行处理，根据点击的值来进行筛选
					if(popupListView2.getVisibility() == View.INVISIBLE){
						popupListView2.setVisibility(View.VISIBLE);
						switch (filterType) {
						case 1:
							popupLayout.getLayoutParams().width = -1;
							break;
						case 2:
							popupLayout.getLayoutParams().width = -1;
							break;
						case 3:
							popupLayout.getLayoutParams().width = -1;
							break;
						case 4:
							popupLayout.getLayoutParams().width = -1;
							break;
						}
						Intent intent = new Intent(getActivity(),PositionSearchResultActivity.class);
						switch (filterType) {
						case 1:
							// Position 0 is "All", so the search starts with no region extra;
							// position 3 sends the value of regions[2].
							if(position!=0){
								intent.putExtra("regionPath", filterBean.getRegions()[position-1].split("=")[1]);
							}
							startActivity(intent);
							window.dismiss();
							break;
						case 2:
							intent.putExtra("salarySection", filterBean.getSalarySection()[position].split("=")[1]);
							startActivity(intent);
							window.dismiss();
							break;
						case 3:
							intent.putExtra("jobType", filterBean.getJobType()[position].split("=")[1]);
							startActivity(intent);
							window.dismiss();
							break;
						case 4:
							intent.putExtra("zpType", filterBean.getZpType()[position].split("=")[1]);
							startActivity(intent);
							window.dismiss();
							break;
						}
					}
				}
			}
		});
		 window.setWidth(screenWidth);	
		 // The measured height in px is converted to dp and capped at 320 dp; for example, 1200 px
		 // at density 3 is 400 dp, so the height becomes 320 dp, which is 960 px.
		 window.setHeight(ScreenUtils.pxToDp(ListViewUtils.measureListHeight(popupListView1),getActivity())>320?ScreenUtils.dpToPx(320.0F,getActivity()):ListViewUtils.measureListHeight(popupListView1));
		 window.setContentView(popupView);
		 window.setFocusable(true);
		 window.setOutsideTouchable(true);
		 window.setOnDismissListener(this);
		 // Android's PopupWindow needs a background drawable for outside touches to dismiss it on
		 // older platform versions.
		 window.setBackgroundDrawable(new PaintDrawable());
		 // The mask shown here is hidden again in onDismiss.
		 maskLayout.showMask();
		 window.showAsDropDown(view);

	}
	

	

	//职位列表点击监听
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		
		/**
		 * parent		    发生点击动作的AdapterView 
		 * view				在AdapterView中被点击的视图(它是由adapter提供的一个视图) 
		 * position			视图在adapter中的位置 
		 * id				被点击元素的行id 
		 */
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// With headers attached, ListView wraps the adapter, and header or footer positions
			// give no ZpJob; those clicks yield null and are ignored.
			ZpJob job = null;
			job = (ZpJob)parent.getAdapter().getItem(position);
			if(job != null) {
				Intent intent = new Intent();
				// The id is concatenated with an empty string so it is sent as a String extra.
				intent.putExtra("zpJobId", job.getZpJobId()+"");
				intent.setClass(getActivity(), ZpJobInfoShowActivity.class);
				getActivity().startActivity(intent);
			}
		}
		
	};

	
	/**
	 * 图标点击事件监听
	 */
	private View.OnClickListener clickListener = new View.OnClickListener(){
		// Dispatches on view id; resume, collection, delivery and appointment buttons check for a
		// logged-in user id and open LoginThirdActivity when it is null.
		public void onClick(View view) {
			if(view.getId() == R.id.search ){
				Intent intent = new Intent(getActivity(),JobsWorkSearchActivity.class);
				intent.putExtra("type", 1);
				startActivity(intent);
			}else if(view.getId() == R.id.myresume_button ){
				String userId = sysConfigService.getLoginUserId();
				if(userId != null){
					Intent intent = new Intent();
					intent.putExtra("userId", userId);
					intent.setClass(getActivity(), SelectUpdateResumeActivity.class);
					getActivity().startActivity(intent);
				}else{
					Intent intent = new Intent(getActivity(),LoginThirdActivity.class);
					getActivity().startActivity(intent);
				}
			}else if(view.getId() == R.id.myshouc_button ){
				String userId = sysConfigService.getLoginUserId();
				if(userId != null){
					Intent intent = new Intent();
					intent.putExtra("isform", "1");
					intent.setClass(getActivity(), MyCollectionActivity.class);
					getActivity().startActivity(intent);
				}else{
					Intent intent = new Intent(getActivity(),LoginThirdActivity.class);
					getActivity().startActivity(intent);
				}
			}else if(view.getId() == R.id.search_button ){
				String userId = sysConfigService.getLoginUserId();
				if(userId != null){
					getActivity().startActivity((new Intent()).setClass(getActivity(), ResumeDeliveryInfoShow.class));
				}else{
					Intent intent = new Intent(getActivity(),LoginThirdActivity.class);
					getActivity().startActivity(intent);
				}
			}else if(view.getId() == R.id.laixing_button ){
				String userId = sysConfigService.getLoginUserId();
				if(userId != null){
					Intent intent = new Intent(getActivity(),ZpMakeAppointmentActivity.class);
					getActivity().startActivity(intent);
				}else{
					Intent intent = new Intent(getActivity(),LoginThirdActivity.class);
					getActivity().startActivity(intent);
				}
			}else if(view.getId() == R.id.lin_all2){
				// Taps on the in-list filter row first scroll the list so the row sits at the top,
				// then open the same popup anchored at the pinned bar as the matching bar button.
				zpJobListView.setSelection(1);
				filterType = 1;
				showFilterPopup(getActivity().findViewById(R.id.ll_layout),1);
			}else if(view.getId() == R.id.lin_all){
				filterType = 1;
				showFilterPopup(getActivity().findViewById(R.id.ll_layout),1);
			}else if(view.getId() == R.id.lin_quyu2){
				zpJobListView.setSelection(1);
				filterType = 2;
				showFilterPopup(getActivity().findViewById(R.id.ll_layout),2);
			}else if(view.getId() == R.id.lin_quyu){
				filterType = 2;
				showFilterPopup(getActivity().findViewById(R.id.ll_layout),2);
			}else if(view.getId() == R.id.lin_zhineng2){
				zpJobListView.setSelection(1);
				filterType = 3;
				showFilterPopup(getActivity().findViewById(R.id.ll_layout),3);
			}else if(view.getId() == R.id.lin_zhineng){
				filterType = 3;
				showFilterPopup(getActivity().findViewById(R.id.ll_layout),3);
			}else if(view.getId() == R.id.jianZhi_Lay2){
				zpJobListView.setSelection(1);
				filterType = 4;
				showFilterPopup(getActivity().findViewById(R.id.ll_layout),4);
			}else if(view.getId() == R.id.jianZhi_Lay){
				filterType = 4;
				showFilterPopup(getActivity().findViewById(R.id.ll_layout),4);
			}
		}
	};
	/**
	 * 加载更多
	 */
	Handler loadMoreHandler = new Handler() {
		// Message 1 carries the next page's jobs under Constants.applyAction; any other message
		// value only re-enables loading and appends nothing.
		@SuppressWarnings("unchecked")
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				List<ZpJob> tempJobs = (List<ZpJob>)msg.getData().getSerializable(Constants.applyAction);
				
				canLoadMore = true;
				appendJobs(tempJobs);
				break;
			default:
				canLoadMore = true;
				break;
			}
		}
	};
	/**
	 * 首页数据加载
	 */
	private Handler dataHandler = new Handler() {
		// Message 0 is a network failure that shows the empty list with a toast; message 1
		// replaces both lists with the new index; other values are ignored.
		@Override
		public void dispatchMessage(Message msg) {
			switch(msg.what) {
			case 0:
				loadingLayout.setVisibility(View.GONE);
				refreshLayout.setVisibility(View.VISIBLE);
				MessageUtils2.showToast(getString(R.string.network_err), getActivity());
				break;
			case 1:
				// Re-enabled here because a pull-to-refresh clears it before reloading.
				canLoadMore = true;
				indexBean = (ZpJobIndexBean)msg.getData().getSerializable(Constants.applyAction);
				zpJobs.clear();
				advertisements.clear();
				bindIndexData();
				break;
			}
		}

	};
	
	/**
	 * Pull-to-refresh waits 300 ms, clears the keyword and reloads the index, then ends the
	 * refresh gesture at once without waiting for the data; pull-up load-more is closed
	 * immediately because paging is done by the scroll listener.
	 */
	class PullRefreshListener implements PullToRefreshLayout.OnRefreshListener {
		
		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			final PullToRefreshLayout layout = pullToRefreshLayout;
			
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					
					canLoadMore = false;
					keyWord = null;
					loadIndex();
					layout.finishRefresh(PullToRefreshLayout.initialState);
				}
	        }.sendEmptyMessageDelayed(0, 300);
		}
		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			
			final PullToRefreshLayout layout = pullToRefreshLayout;
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					layout.finishLoad(0);
				}
			}.sendEmptyMessageDelayed(0, 0);
		}
	}

	/**
	 * 获取来信提醒
	 */
	Handler laixinHandler = new Handler() {

		// A missing or non-numeric count makes parseInt throw NumberFormatException, leaving count
		// at 0 and the plain icon; "3" shows the dotted icon.
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String countStr = msg.getData().getString(Constants.applyAction);
				int count = 0;
				try {
					count = Integer.parseInt(countStr);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				if(count > 0){
					laixinImage.setImageResource(R.drawable.laixin_dian);
				}else{
					laixinImage.setImageResource(R.drawable.laixin);
				}
			}
		}
	};
	
	
	/**
	 * The badge is refreshed only after the header exists and while a user is logged in.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if(laixinImage != null && sysConfigService.getLoginUserId() != null)
			sysConfigService.loadUnreadZpCount(laixinHandler);
	}
	
	
	/**
	 * Reads the job name from the tapped grid cell's textView1 and runs a search with it as the
	 * editStr extra.
	 */
	private AdapterView.OnItemClickListener hotJobClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			//得到当前View下textView1子控件
			RelativeLayout innerTemp = (RelativeLayout)view;
			TextView editText=(TextView)innerTemp.findViewById(R.id.textView1);
			Intent intent = new Intent(getActivity(),PositionSearchResultActivity.class);
			intent.putExtra("editStr", editText.getText().toString());
			getActivity().startActivity(intent);
		}
	};
	
	
	/**
	 * A page of 10 or more keeps the footer visible, since more pages may follow; a shorter, empty
	 * or null page hides it, for example 4 jobs. The adapter is notified in every case.
	 */
	private void appendJobs(List<ZpJob> jobs) {
		if(jobs != null && jobs.size() > 0) {
			zpJobs.addAll(jobs);
			if(jobs.size() >= 10) {
				footerView.setVisibility(View.VISIBLE);		
			} else {
				footerView.setVisibility(View.GONE);
			}
		} else {
			footerView.setVisibility(View.GONE);
		}
		zpJobAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 筛选消息
	 */
	Handler filterHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:

				GrqzSxBean bean = (GrqzSxBean)msg.getData().getSerializable(Constants.applyAction);
				if(bean != null){
					filterBean = bean;
					//加载数据
					zpJobService.loadJobIndex(dataHandler, jobType, keyWord);
				}else{
					MessageUtils2.showToast(getString(R.string.network_err), getActivity());
					loadingLayout.setVisibility(View.GONE);
					refreshLayout.setVisibility(View.VISIBLE);
				}
				break;
			default:
				MessageUtils2.showToast(getString(R.string.network_err), getActivity());
				loadingLayout.setVisibility(View.GONE);
				refreshLayout.setVisibility(View.VISIBLE);
				break;
			}
		}

	};
	
	/**
	 * Arguments are optional, so jobType and keyWord may stay null; views are wired before the
	 * first load starts.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.recruitmentfargment, null);
		if(super.getArguments() != null){
			this.jobType = super.getArguments().getString("jobType");
			this.keyWord = super.getArguments().getString("keyWord");
		}
		this.initViews();
		loadIndex();
		return rootView;
	}

	


}
