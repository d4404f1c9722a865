/*
 * Shows a paged, filterable list of resumes for a search keyword. onCreate reads the keyword and
 * initViews asks the config API for the first result, which dataHandler stores in resumeData
 * before bindResumeData fills the shared resumes list, builds the adapter and installs a scroll
 * listener that fetches further pages through searchHandler. Four filter bars open a dropdown
 * PopupWindow whose options come from resumeData. Picking an option sets one filter field, resets
 * paging and the list, and requests a fresh result through searchHandler. Tapping a resume opens a
 * preview screen, or the login screen when no user is logged in.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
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
import com.jalvatro.yipaiplay.ui.utils.PopupListAdapter;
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
 * The activity itself is the dismiss listener of every filter popup, so onDismiss undoes what
 * showFilterPopup and the bar clicks set up.
 */
public class ResumesSearchResultActivity extends BaseActivity implements OnDismissListener  {
	private PullToRefreshLayout refreshLayout;;
	private ImageView backButton,allArrow,regionArrow,smartArrow,jobArrow;
	private RelativeLayout allFilterLayout, regionFilterLayout, jobFilterLayout, smartFilterLayout, jobsWorkLayout,loadingView;
	private ListView resultListView,popupListOne,popupListTwo;
	private LinearLayout contentLayout, popupListContainer;
	/**
	 * filterType holds 1 to 4 for the bar whose popup is open; the popup's item click reads it to
	 * choose which label to rewrite and which filter field to set.
	 */
	private int screenWidth,filterType;
	private SysConfigApi apiService;
	private PopupListAdapter filterAdapter;
	private AlphaMaskLayout maskLayout;
	private TextView allText,regionText,sortText,jobsWorkText,jobTypeText;
	/**
	 * jobTypeCode starts as "1", so the first request is already filtered by job type, while the
	 * other filters start null; choosing the "all" entry in a popup sets a filter back to null.
	 */
	private String jobTypeCode = "1", resumeNameFilter, languageCode, regionCode,keyword;
	private ZpResumeRcBean resumeData;
	private ArrayList<String> filterItems = new ArrayList<String>();  
	/**
	 * One list is shared by the adapter, the paging handler, the refresh trimming and the item
	 * click, and it is handed whole to the preview screen.
	 */
	private List<ZpResumeList> resumes = new ArrayList<ZpResumeList>(); 
	private ResumeListAdapter resumeAdapter;
	private View loadMoreFooter;
	/**
	 * pageIndex is 1-based. It is incremented before a load-more request and decremented again if
	 * that request fails, never below 1.
	 */
	private Integer pageIndex = 1;
	/**
	 * canLoadMore blocks a second page request while one is in flight. It is cleared when a
	 * request is sent and set again by any searchHandler message.
	 */
	private boolean canLoadMore = true;
	private RotateAnimation arrowAnimation;
	private OnItemClickListener itemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			Intent intent = new Intent();
			// Without a logged-in user, the tap only opens the login screen.
			if(apiService.getLoginUserId()==null){
				intent.setClass(ResumesSearchResultActivity.this, LoginThirdActivity.class);
	            startActivity(intent);
			}else{
				// A position at or past the list size, such as the load-more footer row, is
				// ignored.
				if (position >= resumes.size()) return;
				intent.putExtra("resumeId", resumes.get(position).getZpResumeId().toString());
				if (resumes.get(position).getZpResumeInboxId() != null)
				 intent.putExtra("zpResumeInboxId", resumes.get(position).getZpResumeInboxId().toString());
				// langpos is 1 for "zh", 2 for "en" and 3 for any other app language.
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
				Bundle bundle = new Bundle();
				bundle.putSerializable("zpResumes", (Serializable) resumes);
				bundle.putInt("pos", position);
				intent.putExtras(bundle);
				// A Wzd below 80 opens ResumePreviewJianActivity, and 80 or more opens
				// ResumePreviewActivity. For example, 79 goes to the first and 80 to the second. A
				// null Wzd also opens ResumePreviewActivity.
				if(resumes
		    			.get(position).getWzd()!=null){
				if(resumes
		    			.get(position).getWzd()<80){
					intent.setClass(ResumesSearchResultActivity.this, ResumePreviewJianActivity.class);
		            startActivity(intent);
				}else {
					intent.setClass(ResumesSearchResultActivity.this, ResumePreviewActivity.class);
		            startActivity(intent);
		           }
			      }else {
			    	  intent.setClass(ResumesSearchResultActivity.this, ResumePreviewActivity.class);
			            startActivity(intent); 
				}
			}		
		}
	};
	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.back) {
				ResumesSearchResultActivity.this.finish();
			} else if (v.getId() == R.id.lin_all) {
				filterType = 1;
				// Each filter bar records its index in filterType before opening the popup, which
				// is anchored under ll_layout, and then starts the rotate animation on an arrow.
				showFilterPopup(findViewById(R.id.ll_layout), 1);
                regionArrow.startAnimation(arrowAnimation);
			} else if (v.getId() == R.id.lin_quyu) {
				filterType = 2;
				showFilterPopup(findViewById(R.id.ll_layout), 2);
				regionArrow.startAnimation(arrowAnimation);
			} else if (v.getId() == R.id.lin_zhineng) {
				filterType = 3;
				showFilterPopup(findViewById(R.id.ll_layout), 3);
				smartArrow.startAnimation(arrowAnimation);
			} 
			else if (v.getId() == R.id.jianZhi_Lay) {
				filterType = 4;
				showFilterPopup(findViewById(R.id.ll_layout), 4);
				jobArrow.startAnimation(arrowAnimation);
			}else if (v.getId() == R.id.shousLay) {
				// The search bar opens JobsWorkSearchActivity with type 2 instead of filtering
				// here.
				Intent intent=new Intent(ResumesSearchResultActivity.this,JobsWorkSearchActivity.class);
				intent.putExtra("type", 2);
				startActivity(intent);
			}
		}

	};
	/**
	 * This must run after setContentView and after keyword is read, because it shows the keyword
	 * and sends it with the first request. apiService is assigned before that request is made.
	 */
	private void initViews() {
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(new RefreshListener());
		backButton = (ImageView) findViewById(R.id.back);
		contentLayout = (LinearLayout) findViewById(R.id.ll_layout);
		loadingView = (RelativeLayout) findViewById(R.id.loading);
		jobsWorkLayout = (RelativeLayout) findViewById(R.id.shousLay);
		allArrow = (ImageView) findViewById(R.id.imageView1);
		regionArrow= (ImageView) findViewById(R.id.imageView22);
		smartArrow= (ImageView) findViewById(R.id.imageView3);
		jobArrow= (ImageView) findViewById(R.id.imageView4);
		sortText = (TextView) findViewById(R.id.sort);
		smartFilterLayout = (RelativeLayout) findViewById(R.id.lin_zhineng);
		resultListView = (ListView) findViewById(R.id.listView1);
		allText = (TextView) findViewById(R.id.all);
		regionText = (TextView) findViewById(R.id.region);
		jobsWorkText = (TextView) findViewById(R.id.shousText);
		jobTypeText = (TextView) findViewById(R.id.jianZhi);
		allFilterLayout = (RelativeLayout) findViewById(R.id.lin_all);
		regionFilterLayout = (RelativeLayout) findViewById(R.id.lin_quyu);
		jobFilterLayout = (RelativeLayout) findViewById(R.id.jianZhi_Lay);
		maskLayout = (AlphaMaskLayout) findViewById(R.id.mask_layout);

		allFilterLayout.setOnClickListener(clickListener);
		regionFilterLayout.setOnClickListener(clickListener);
		jobFilterLayout.setOnClickListener(clickListener);
		smartFilterLayout.setOnClickListener(clickListener);
		jobsWorkLayout.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		if(keyword!=null){
			jobsWorkText.setText(keyword);
		}
		arrowAnimation=(RotateAnimation) AnimationUtils.loadAnimation(ResumesSearchResultActivity.this, R.anim.reverse_anim);
		loadMoreFooter = LayoutInflater.from(this).inflate(R.layout.listview_loading_more_item, null);
		// The content stays hidden until bindResumeData receives the first result.
		contentLayout.setVisibility(View.GONE);
		allText.setText(getString(R.string.quyu));
		regionText.setText(getString(R.string.language));
		initScreenWidth();
		apiService = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);
		// The first result goes to dataHandler, not searchHandler, so that resumeData and the
		// adapter get created.
		apiService.getResumeRc(dataHandler, regionCode, resumeNameFilter,
				languageCode, jobTypeCode, keyword);
		resultListView.setOnItemClickListener(itemClickListener);
	}

	@SuppressLint("HandlerLeak")
	private Handler searchHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			canLoadMore = true;
			switch (msg.what) {
			case 1:
				ZpResumeRcBean rcBean = null;
				List<ZpResumeList> zhResumes = null;
				// The payload under one key is read twice, first as a ZpResumeRcBean and then as a
				// List. A failed cast is swallowed, so whichever of the two shapes arrived is
				// appended to the list.
				try {
					rcBean = (ZpResumeRcBean) msg.getData().getSerializable(Constants.applyAction);
				} catch (Exception e) {}
				if (rcBean != null) {
					if(!ResumesSearchResultActivity.this.isDestroyed){
						// A page of 10 or more entries keeps the footer, and a shorter page
						// removes it. Removing before adding stops the footer from being attached
						// twice.
						if(rcBean.getZpResumes().size()>=10){
							resultListView.removeFooterView(loadMoreFooter);
							resultListView.addFooterView(loadMoreFooter);
						}else {
							resultListView.removeFooterView(loadMoreFooter);
						}
						resumes.addAll(rcBean.getZpResumes());
						resumeAdapter.notifyDataSetChanged();
					}
				}
				try {
					zhResumes = (List<ZpResumeList>) msg.getData().getSerializable(Constants.applyAction);
				} catch (Exception e) {}
				
				if (zhResumes != null) {
					if(!ResumesSearchResultActivity.this.isDestroyed){
						if(zhResumes.size()>=10){
							resultListView.removeFooterView(loadMoreFooter);
							resultListView.addFooterView(loadMoreFooter);
						}else {
							resultListView.removeFooterView(loadMoreFooter);
						}
						resumes.addAll(zhResumes);
						resumeAdapter.notifyDataSetChanged();
					}
				}
				break;
			default:
				// On failure the page number goes back by one, so the next scroll asks for the
				// same page again.
				if (pageIndex > 1) pageIndex--;
				if(!ResumesSearchResultActivity.this.isDestroyed){
					resultListView.removeFooterView(loadMoreFooter);
					MessageUtils2.showToast(getString(R.string.network_err), ResumesSearchResultActivity.this);
				}
				break;
			}
		}
	};

	/**
	 * Index 1 sets allText, 2 regionText, 3 sortText and 4 jobTypeText; any other index changes
	 * nothing.
	 */
	private void setFilterText(int index, String text) {
		switch (index) {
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
			jobTypeText.setText(text);
			break;
		}
	}


	@SuppressLint("HandlerLeak")
	private Handler dataHandler = new Handler() {
		public void dispatchMessage(Message msg) {
			if(ResumesSearchResultActivity.this.isDestroyed)return;
			switch (msg.what) {
			case 1:
				resumeData = (ZpResumeRcBean) msg.getData().getSerializable(Constants.applyAction);
				if (resumeData != null) {
					bindResumeData();
				} else {
					MessageUtils2.showToast( getString(R.string.network_err), ResumesSearchResultActivity.this);
				}
				break;
			default:
				MessageUtils2.showToast( getString(R.string.network_err), ResumesSearchResultActivity.this);
				break;
			}
		}
	};

	/**
	 * resumeAdapter is created only here. searchHandler and the popup's item click call it, so
	 * they rely on a first result with a non-null resume list. Here the footer is added only for
	 * more than 10 entries: 11 adds it, 10 does not.
	 */
	private void bindResumeData() {
		loadingView.setVisibility(View.GONE);
		if (resumeData.getZpResumes() != null) {
			resumes.addAll(resumeData.getZpResumes());
			resumeAdapter = new ResumeListAdapter(ResumesSearchResultActivity.this, resumes);
			if (resumeData.getZpResumes().size() > 10)
				resultListView.addFooterView(loadMoreFooter);
			resultListView.setAdapter(resumeAdapter);
			refreshLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.VISIBLE);
			resultListView.setOnScrollListener(new OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					 // A page is requested when scrolling stops with the last row, which counts
					 // the footer, visible and no request pending.
					 if (scrollState == SCROLL_STATE_IDLE
							&& view.getLastVisiblePosition() == view.getCount() - 1
							&& canLoadMore) {
						canLoadMore = false;
						pageIndex ++;
						apiService.getResumes(searchHandler, regionCode,resumeNameFilter, languageCode, jobTypeCode, pageIndex, keyword);
					 }
				}
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {}
			});
		}
	}

	/**
	 * The screen width in pixels is used as the popup width.
	 */
	private void initScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics(); 
		screenWidth = getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * A new PopupWindow is built on each call. It needs resumeData, because the options are read
	 * from it. Row 0 is always the "all" entry, and the locale-specific entries follow in array
	 * order.
	 */
	public void showFilterPopup(View v, int index) {
		PopupWindow popupWindow = new PopupWindow(ResumesSearchResultActivity.this);
		LayoutInflater layoutInflater = LayoutInflater.from(ResumesSearchResultActivity.this);
		final View popupView = layoutInflater.inflate(R.layout.windows_popupwindow, null);
		popupListOne = (ListView) popupView.findViewById(R.id.lv1);
		popupListTwo = (ListView) popupView.findViewById(R.id.lv2);
		popupListContainer = (LinearLayout) popupView.findViewById(R.id.lv_layout);
		
        switch (index) {
        case 1:
            filterItems = new ArrayList<String>(); 
            filterItems.add(getString(R.string.all));
            switch (Constants.appParam) {
			case "zh":
				// For an entry like "A=7" only "A" is shown. The part after "=" is read back as
				// the code when the entry is picked.
				for(String zh:resumeData.getRegionPathsZh()) filterItems.add(zh.split("=")[0]);
				break;
			case "en":
				for(String en:resumeData.getRegionPathsEn()) filterItems.add(en.split("=")[0]);
				break;
			default:
				for(String bd:resumeData.getRegionPathsBd()) filterItems.add(bd.split("=")[0]);
				break;
			}
            filterAdapter = new PopupListAdapter(ResumesSearchResultActivity.this,filterItems);
            break;
        case 2:
            filterItems = new ArrayList<String>(); 
            filterItems.add(getString(R.string.all));
            switch (Constants.appParam) {
			case "zh":
				for(String laZh:resumeData.getLanguagesZh()) filterItems.add(laZh.split("=")[0]);
				break;
			case "en":
				for(String laEn:resumeData.getLanguagesEn()) filterItems.add(laEn.split("=")[0]);
				break;
			default:
				for(String laBd:resumeData.getLanguagesBd()) filterItems.add(laBd.split("=")[0]);
				break;
			}
            filterAdapter = new PopupListAdapter(ResumesSearchResultActivity.this,filterItems);
            break;
        case 3:
            filterItems = new ArrayList<String>(); 
            filterItems.add(getString(R.string.all));
            switch (Constants.appParam) {
			case "zh":
				// Resume names are shown whole, with no split, and the pick is later compared by
				// its text.
				for(String pZh:resumeData.getResumeNamesZh()) filterItems.add(pZh);
				break;
			case "en":
				for(String pEn:resumeData.getResumeNamesEn()) filterItems.add(pEn);
				break;
			default:
				for(String pBd:resumeData.getResumeNamesBd()) filterItems.add(pBd);
				break;
			}
            filterAdapter = new PopupListAdapter(ResumesSearchResultActivity.this,filterItems);
            break;
      case 4:
          filterItems = new ArrayList<String>(); 
          filterItems.add(getString(R.string.all));
          switch (Constants.appParam) {
			case "zh":
				for(String jobT:resumeData.getJobTypeZh()) filterItems.add(jobT.split("=")[0]);
				break;
			case "en":
				for(String jobT:resumeData.getJobTypeEn()) filterItems.add(jobT.split("=")[0]);
				break;
			default:
				for(String jobT:resumeData.getJobTypeBd()) filterItems.add(jobT.split("=")[0]);
				break;
			}
          filterAdapter = new PopupListAdapter(ResumesSearchResultActivity.this,filterItems);
          break;
        }
        
        popupListOne.setAdapter(filterAdapter);
        
        popupListOne.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int pos, long id) {
				 // The tapped row is marked as selected. The second list ends up visible and the
				 // container gets MATCH_PARENT width for each of the four filter types.
				 if (parent.getAdapter() instanceof PopupListAdapter) {
					 filterAdapter.setSelectedPosition(pos);
					 filterAdapter.notifyDataSetChanged();
				 popupListTwo.setVisibility(View.INVISIBLE);
				 if (popupListTwo.getVisibility() == View.INVISIBLE) {
					 popupListTwo.setVisibility(View.VISIBLE);
					 switch (filterType) {
					 case 1:
						 popupListContainer.getLayoutParams().width = LayoutParams.MATCH_PARENT; 
						 break;
					 case 2:
						 popupListContainer.getLayoutParams().width = LayoutParams.MATCH_PARENT; 
						 break;
					 case 3:
						 popupListContainer.getLayoutParams().width = LayoutParams.MATCH_PARENT; 
						 break;
					 case 4:
						 popupListContainer.getLayoutParams().width = LayoutParams.MATCH_PARENT; 
						 break;
					 }
						 
					 String item = (String) parent.getAdapter().getItem(pos);
					 setFilterText(filterType, item);
					 // A code is read from the English array at pos-1, because row 0 is "all". So
					 // the locale arrays must list their entries in the same order as the English
					 // ones. For example, pos 3 on the region popup takes the part after "=" of
					 // getRegionPathsEn()[2].
					 switch (filterType){
					 	case 1:
					 		if(pos!=0)
					 		  regionCode = resumeData.getRegionPathsEn()[pos-1].split("=")[1];
					 		else 
						 	  regionCode = null;
					 		popupWindow.dismiss();
						     break;
					 	case 2:
					 		if(pos!=0)
					 		  languageCode = resumeData.getLanguagesEn()[pos-1].split("=")[1];
					 		else 
						 	  languageCode = null;
					 		popupWindow.dismiss();
						     break;
					 	case 3:
					 		if(!item.equals(getString(R.string.all)))
							  resumeNameFilter = item;
					 		else 
						 	  resumeNameFilter = null;
					 		popupWindow.dismiss();
						     break;
					 	case 4:
					 		if(pos!=0)
					 		  jobTypeCode = resumeData.getJobTypeEn()[pos-1].split("=")[1];
					 		else 
						 	  jobTypeCode = null;
					 		popupWindow.dismiss();
						     break;
					 	}
					 	// A filter change starts over at page 1 with an empty list and the footer
					 	// attached once. The new result reaches searchHandler, which appends it to
					 	// the cleared list.
					 	pageIndex =1;
					 	resumes.clear();
						resultListView.removeFooterView(loadMoreFooter);
						resultListView.addFooterView(loadMoreFooter);
						resumeAdapter.notifyDataSetChanged();
						apiService.getResumeRc(searchHandler, regionCode,resumeNameFilter, languageCode, jobTypeCode,keyword);
					 }
				 }
			}
		});

        // The height is the measured list height (held in w), capped at 320dp. A list that
        // measures 500dp is shown 320dp tall, and one of 200dp keeps its own measured height.
        popupWindow.setWidth(screenWidth);
        int w = ListViewUtils.measureListHeight(popupListOne);
        int h = ScreenUtils.pxToDp(w, this) > 320 ? ScreenUtils.dpToPx(320f, this) : ListViewUtils.measureListHeight(popupListOne); 
        popupWindow.setHeight(h);
        popupWindow.setContentView(popupView);
        // With the popup focusable and outside touches enabled, dismissing it calls this
        // activity's onDismiss.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(this);
        PaintDrawable transparent = new PaintDrawable();
        popupWindow.setBackgroundDrawable(transparent);
        // The mask shown here is hidden again in onDismiss.
        maskLayout.showMask();
        popupWindow.showAsDropDown(v);
	}
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_recrutment_search_result);
		keyword=super.getIntent().getStringExtra("editStr");
		initViews();
	}

	@Override
	public void onDismiss() {
		filterAdapter = null;
		filterItems.clear();
		allArrow.clearAnimation();
		regionArrow.clearAnimation();
		jobArrow.clearAnimation();
		smartArrow.clearAnimation();
		maskLayout.hideMask();
	}
	/**
	 * RefreshListener makes no network request; both callbacks finish the pull gesture through a
	 * posted message.
	 */
	class RefreshListener implements PullToRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh(final PullToRefreshLayout view) {
			new Handler(){
				public void handleMessage(android.os.Message msg) {
					pageIndex=1;
					while(resumes != null && resumes.size()>(10+5)){
					      resumes.remove(10+5);
					}
					resumeAdapter.notifyDataSetChanged();
					refreshLayout.finishRefresh(PullToRefreshLayout.initialState);
				};
			}.sendEmptyMessageDelayed(0, 300);
		}
		@Override
		public void onLoadMore(final PullToRefreshLayout view) {
			new Handler(){
				public void handleMessage(android.os.Message msg) {
					view.finishLoad(0);
				};
			}.sendEmptyMessageDelayed(0, 0);
		}
	}
}
