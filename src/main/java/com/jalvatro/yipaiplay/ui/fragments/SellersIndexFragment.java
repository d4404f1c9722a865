package com.jalvatro.yipaiplay.ui.fragments;

import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SellersApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.MessageBeanDao;
import com.jalvatro.yipaiplay.dao.entity.Advertisement;
import com.jalvatro.yipaiplay.dao.entity.Category;
import com.jalvatro.yipaiplay.dao.entity.MessageBean;
import com.jalvatro.yipaiplay.dao.entity.Region;
import com.jalvatro.yipaiplay.dao.entity.Sellers;
import com.jalvatro.yipaiplay.ui.activity.BusinessFoodInFoShowActivity;
import com.jalvatro.yipaiplay.ui.activity.BusinessInFoShowActivity;
import com.jalvatro.yipaiplay.ui.activity.BusinessSearchActivity;
import com.jalvatro.yipaiplay.ui.activity.BusinessSearchResultActivity;
import com.jalvatro.yipaiplay.ui.activity.LoginThirdActivity;
import com.jalvatro.yipaiplay.ui.activity.MyKaiDianActivity;
import com.jalvatro.yipaiplay.ui.activity.MyMessageMainActivity;
import com.jalvatro.yipaiplay.ui.activity.RecruitmentActivity;
import com.jalvatro.yipaiplay.ui.activity.SellersIndexSubActivity;
import com.jalvatro.yipaiplay.ui.utils.AdvertisementClickListener;
import com.jalvatro.yipaiplay.ui.utils.FragmentListPagerAdapter;
import com.jalvatro.yipaiplay.ui.utils.GridViewViewPage;
import com.jalvatro.yipaiplay.ui.utils.ImageCycleView;
import com.jalvatro.yipaiplay.ui.utils.PullToRefreshLayout;
import com.jalvatro.yipaiplay.ui.utils.SellerListAdapter;
import com.jalvatro.yipaiplay.ui.utils.PopupAdapter;
import com.jalvatro.yipaiplay.ui.utils.PopupListAdapter;
import com.jalvatro.yipaiplay.ui.utils.view.AlphaMaskLayout;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.ListViewUtils;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.bean.MyBean;
import com.jalvatro.yipaiplay.utils.bean.SellersIndexBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商家首页fragment
 *
 */
public class SellersIndexFragment extends BaseFragment  implements PopupWindow.OnDismissListener {

	private  MessageBeanDao messageBeanDao ;
	//规则列表数据源
	private  ArrayList<String>  popupItems = new ArrayList<String>();
	//根视图
	private View rootView;

	//初始化所有控件
	private void initViews(){

		backImageView=(ImageView) rootView.findViewById(R.id.back);
		searchLayLayout=(RelativeLayout) rootView.findViewById(R.id.shousLay);
		llLayout=(LinearLayout)rootView.findViewById(R.id.ll_layout);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
		listView=(ListView) rootView.findViewById(R.id.listView);

		mframe=(FrameLayout) rootView.findViewById(R.id.frame);
		allLinLayout=(RelativeLayout) rootView.findViewById(R.id.lin_all);
		quyuLinLayout=(RelativeLayout) rootView.findViewById(R.id.lin_quyu);
		imageView2=(ImageView)rootView.findViewById(R.id.imageView22);
		imageView3=(ImageView)rootView.findViewById(R.id.imageView3);
		imageView1=(ImageView)rootView.findViewById(R.id.imageView1);
		massage_tz =(ImageView)rootView.findViewById(R.id.massage_tz);

		al_layout=(AlphaMaskLayout)rootView.findViewById(R.id.mask_layout);

		zhinenLinLayout=(RelativeLayout) rootView.findViewById(R.id.lin_zhineng);
		all=(TextView) rootView.findViewById(R.id.all);
		quyu=(TextView) rootView.findViewById(R.id.region);
		zhineng=(TextView) rootView.findViewById(R.id.sort);
		refreshView = (PullToRefreshLayout) rootView.findViewById(R.id.refresh_view);

		messageBeanDao = (MessageBeanDao) DaoFactory.selectDao("MessageBean",getActivity());
		sysConfigService=(SysConfigApi)DaoFactory.selectModel("SysConfig",getActivity());
		sellersService=(SellersApi) DaoFactory.selectModel("Sellers",getActivity());

		// One footer view is inflated here and reused for every page; it is only ever removed and
		// re-added.
		loadingMoreView   = LayoutInflater.from(getActivity()).inflate(R.layout.listview_loading_more_item, null);

		refreshView.setOnRefreshListener(new RefreshListener());

		searchLayLayout.setOnClickListener(clickListener);
		backImageView.setOnClickListener(clickListener);
		allLinLayout.setOnClickListener(clickListener);
		quyuLinLayout.setOnClickListener(clickListener);
		zhinenLinLayout.setOnClickListener(clickListener);
		massage_tz.setOnClickListener(clickListener);

		animation3=(RotateAnimation) AnimationUtils.loadAnimation(getActivity(), R.anim.reverse_anim);

		quyu.setText(Constants.cityName);
		// The filter bar and list stay hidden until the first index response; indexHandler shows
		// the list and hides the progress bar.
		llLayout.setVisibility(View.GONE);
		refreshView.setVisibility(View.GONE);

		if(this.selectedCategory != null){
			this.sellersService.searchSellersByArea(indexHandler,null, regionPath,categoryPath,"" + this.sortMode,"" + this.sortOrder);
			all.setText(this.selectedCategory.getCategoryname());
		}else{
			this.sellersService.searchSellersByArea(indexHandler,null, regionPath,categoryPath,"" + this.sortMode,"" + this.sortOrder);
		}
	}

	/**
	 * type uses the same values as filterType: 1 is category, 2 is region and 3 is sort. It
	 * updates both the top bar and the list header bar; any other value changes nothing.
	 */
	private void setFilterText(int type,String str){
		switch (type){
			case 1:
				all.setText(str);
				all2.setText(str);
				break;
			case 2:
				quyu.setText(str);
				region2.setText(str);
				break;
			case 3:
				zhineng.setText(str);
				sort2.setText(str);
				break;
		}
	}

	private  void initDisplayMetrics(){
		DisplayMetrics displayMetrics = new DisplayMetrics();
		displayMetrics = getResources().getDisplayMetrics();
		screenWidth=displayMetrics.widthPixels;
	}


	/**
	 * 将DP转换为PX
	 * @param dp
	 * @return
	 */
	public int dpToPx(float dp) {
		float scale = getActivity().getResources().getDisplayMetrics().density;
		// Round to the nearest pixel: 320dp at density 1.5 gives 480.5 before truncation, so
		// 480px.
		int px = (int) (dp * scale + 0.5f);
		return px;
	}


	/**
	 * 显示筛选器弹框
	 *
	 * @param anchor
	 * @param type
	 */
	public void showFilterPopup( View anchor,int type) {

		final PopupWindow popupWindow = new PopupWindow(getActivity());
		View  contentView = LayoutInflater.from(getActivity()).inflate(R.layout.windows_popupwindow, null);
		lv1=(ListView)contentView.findViewById(R.id.lv1);
		lv2=(ListView)contentView.findViewById(R.id.lv2);
		lv_layout=(LinearLayout)contentView.findViewById(R.id.lv_layout);

		switch (type){
			case 1:
				popupItems = new ArrayList<String>();
				if (this.selectedCategory == null){
					popupItems.add(this.getString(R.string.all));
				}

				for (Category acategory : this.indexBean.getSelectCategorys()){
					if (acategory != null){
						popupItems.add(acategory.getCategoryname());
					}
				}
				popupAdapter = new PopupListAdapter(getActivity(),popupItems);
				imageView1.startAnimation(animation3);
				break;
			case 2:
				popupItems = new ArrayList<String>();
				for (Region aregion : this.indexBean.getSelectRegions()){
					if (aregion != null){
						// The displayed region name follows Constants.appParam: "zh" and "en" have
						// their own names, and any other value uses the Bd name.
						switch (Constants.appParam){
							case "zh":
								popupItems.add(aregion.getRegionName());
								break;
							case "en":
								popupItems.add(aregion.getEnRegionName());
								break;
							default:
								popupItems.add(aregion.getBdRegionName());
								break;
						}
					}
				}
				popupAdapter = new PopupListAdapter(getActivity(),popupItems);
				imageView2.startAnimation(animation3);
				break;
			case 3:
				popupItems = new ArrayList<String>();
				popupItems.add(this.getResources().getString(R.string.rq_youxian));
				popupItems.add(this.getResources().getString(R.string.liwo_zuij));
				popupAdapter = new PopupListAdapter(getActivity(),popupItems);
				imageView3.startAnimation(animation3);
				break;
		}
		lv1.setAdapter(popupAdapter);
		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(parent.getAdapter() instanceof PopupListAdapter){

					// Highlight the chosen row in the first list.
					popupAdapter.setSelectedPosition(position);
					popupAdapter.notifyDataSetChanged();

					lv2.setVisibility(View.INVISIBLE);

					if(lv2.getVisibility()==View.INVISIBLE){
						lv2.setVisibility(View.VISIBLE);
						switch (filterType){
							case 1:
								lv_layout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
								break;
							case 2:
								lv_layout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
								break;
							case 3:
								lv_layout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
								break;
						}
						// When popupAdapter1 is set, a second list picks the final value.
						// Otherwise the choice in the first list applies directly.
						if(popupAdapter1 != null){
							lv2.setAdapter(popupAdapter1);
							popupAdapter1.notifyDataSetChanged();

							lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									//获取选中项
									String cataName = (String)parent.getAdapter().getItem(position);
									setFilterText(filterType,cataName);
									popupWindow.dismiss();
								}
							});
						}else{
							String cataName = (String)parent.getAdapter().getItem(position);
							setFilterText(filterType,cataName);
							switch (filterType){
								case 1:
									if(selectedCategory == null){
										if (position != 0){
											// With no preselected category, the list starts with
											// an extra "all" entry, so list position n maps to
											// category n-1. Position 0 clears the category filter
											// by setting categoryPath to null.
											categoryPath = indexBean.getSelectCategorys().get(position - 1).getCategorypath();
										}else{
											categoryPath = null;
										}
									}else{
										// With a preselected category there is no "all" entry. The
										// first index response inserted selectedCategory at index
										// 0 of getSelectCategorys(), so list positions map
										// one-to-one onto that list.
										categoryPath = indexBean.getSelectCategorys().get(position).getCategorypath();
									}
									// Every filter change starts paging over: clear the shown
									// sellers and put the loading footer back. Request page 1 with
									// the current region, category and sort.
									indexBean.getHotSellers().clear();
									listView.removeFooterView(loadingMoreView);
									// The footer is removed before it is added, so the list never
									// holds it twice.
									listView.addFooterView(loadingMoreView);

									hotSellersAdapter.notifyDataSetChanged();
									pageNumber = 1;

									sellersService.listSellersByRegion(null, regionPath, categoryPath, dataHandler, pageNumber, sortMode, sortOrder, null);
									popupWindow.dismiss();
									break;
								case 2:
									regionPath = indexBean.getSelectRegions().get(position).getRegionPath().toString();
									indexBean.getHotSellers().clear();
									listView.removeFooterView(loadingMoreView);
									listView.addFooterView(loadingMoreView);

									hotSellersAdapter.notifyDataSetChanged();
									pageNumber = 1;

									sellersService.listSellersByRegion(null, regionPath, categoryPath, dataHandler, pageNumber, sortMode, sortOrder, null);
									popupWindow.dismiss();
									break;
								case 3:
									// Position 0 sets sortOrder 0 and position 1 sets sortOrder 1;
									// sortMode stays 0 in both cases.
									switch (position){
										case 0:
											sortOrder = 0;
											sortMode = 0;
											break;
										case 1:
											sortOrder = 1;
											sortMode = 0;
											break;
									}
									indexBean.getHotSellers().clear();
									listView.removeFooterView(loadingMoreView);
									listView.addFooterView(loadingMoreView);

									hotSellersAdapter.notifyDataSetChanged();
									pageNumber = 1;
									sellersService.listSellersByRegion(null, regionPath, categoryPath, dataHandler, pageNumber, sortMode, sortOrder, null);
									popupWindow.dismiss();
									break;
							}
						}
					}
				}
			}
		});

		popupWindow.setWidth(screenWidth);
		// Cap the popup at 320dp, comparing in dp but setting pixels. At density 2.0 an 800px list
		// is 400dp, over the cap, so the height becomes 640px; a 500px list is 250dp and keeps its
		// own 500px height.
		if(px2dp(ListViewUtils.measureListHeight(lv1)) > 320){
			popupWindow.setHeight(dpToPx(320));
		}else{
			popupWindow.setHeight(ListViewUtils.measureListHeight(lv1));
		}

		popupWindow.setContentView(contentView);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(this);
		// A non-null background lets outside touches and back dismiss the popup on older platform
		// versions.
		popupWindow.setBackgroundDrawable(new PaintDrawable());
		// Dim the content under the popup; onDismiss hides the mask again.
		al_layout.showMask();
		popupWindow.showAsDropDown(anchor);
	}

	//点击事件
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch(v.getId()){
				case R.id.back://点击回退
					getActivity().finish();
					break;
				case R.id.lin_all://点击全部
					filterType = 1;
					showFilterPopup(getActivity().findViewById(R.id.ll_layout),1);
					break;
				case R.id.lin_quyu://点击区域选择
					filterType = 2;
					showFilterPopup(getActivity().findViewById(R.id.ll_layout),2);
					break;
				case R.id.lin_zhineng://点击智能排序
					filterType = 3;
					showFilterPopup(getActivity().findViewById(R.id.ll_layout),3);
					break;
				case R.id.shousLay://跳转至搜索
					Intent intent=new Intent(getActivity(),BusinessSearchActivity.class);
					if (selectedCategory != null){
						// The search screen receives the current category's keyword in the
						// language chosen by Constants.appParam. Without a preselected category no
						// keyword is passed.
						switch (Constants.appParam){
							case "zh":
								intent.putExtra("metakeyword", indexBean.getNowCategory().getMetakeyword());
								break;
							case "en":
								intent.putExtra("metakeyword", indexBean.getNowCategory().getEnMetakeyword());
								break;
							default:
								intent.putExtra("metakeyword", indexBean.getNowCategory().getBdMetakeyword());
								break;
						}
					}
					getActivity().startActivity(intent);
					break;
				case R.id.massage_tz://跳转到通知页面
					if (sysConfigService.getLoginUserId() !=null){
						getActivity().startActivity(new Intent(getActivity(),MyMessageMainActivity.class));
					}else{
						getActivity().startActivity(new Intent(getActivity(),LoginThirdActivity.class));
					}
					break;
				case R.id.lin_all2:
					// Scroll the list to position 2 before opening the popup. That is the
					// filter-bar header when both the ad and category headers exist.
					listView.setSelection(2);
					filterType = 1;
					showFilterPopup(getActivity().findViewById(R.id.ll_layout),1);
					break;
				case R.id.lin_quyu2:
					listView.setSelection(2);
					filterType = 2;
					showFilterPopup(getActivity().findViewById(R.id.ll_layout),2);
					break;
				case R.id.lin_zhineng2:
					listView.setSelection(2);
					filterType = 3;
					showFilterPopup(getActivity().findViewById(R.id.ll_layout),3);
					break;
			}
		}

	};

	/**
	 * 更多商家数据handler，处理列表滚动加载更多数据的请求返回数据
	 */
	Handler dataHandler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			// what == 1 carries the seller list under Constants.applyAction. Every other value is
			// treated as a network error.
			switch(msg.what){
				case 1:
					List<Sellers> listSellers = (List<Sellers>) msg.getData().get(Constants.applyAction);
					appendSellers(listSellers);
					canLoadMore = true;
					break;
				default:
					// getResources() throws when the fragment is no longer attached. The catch
					// keeps a late failed response from crashing.
					try{
						MessageUtils2.showToast(getResources().getString(R.string.network_err),getActivity());
					}catch(Exception e){
						e.printStackTrace();
					}
			}
		}
	};


	/**
	 * 页面数据handler，处理首次请求列表数据的返回
	 */
	Handler indexHandler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			// Once isDestroyed is set, responses no longer touch the views.
			if(!isDestroyed){
				refreshView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				switch(msg.what){
					case 1:
						// indexBean is null only before the first successful response. The first
						// response builds the headers and adapter. Later responses, such as a
						// refresh, only replace the seller list.
						if (indexBean != null){

							pageNumber = 1;
							SellersIndexBean newBean = (SellersIndexBean) msg.getData().getSerializable(Constants.applyAction);
							indexBean.getHotSellers().clear();
							indexBean.getHotSellers().addAll(newBean.getHotSellers());
							hotSellersAdapter.notifyDataSetChanged();

						}else{
							indexBean = (SellersIndexBean) msg.getData().getSerializable(Constants.applyAction);
							if (indexBean != null && indexBean.getAdvertisements() != null && indexBean.getAdvertisements().size() > 0){
								ArrayList<String> urls = new ArrayList<String>();
								for (Advertisement ad : indexBean.getAdvertisements()){
									if (ad.getUrl() != null){
										urls.add("http://media.example" + ad.getUrl());
									}
								}
								if (urls.size() > 0){
									// headerCount counts only the ad and category headers, not the
									// filter bar added below. With both present it is 2, so the
									// filter bar sits at list position 2.
									headerCount++;
									View view = View.inflate(getActivity(), R.layout.sellers_index_ad_item, null);
									adCycleView = (ImageCycleView) view.findViewById(R.id.ad_view);
									listView.addHeaderView(view);
									adCycleView.setImages(urls, new AdvertisementClickListener(indexBean.getAdvertisements(), getActivity()), 1);
								}
							}

							if(indexBean != null && indexBean.getSubCategorys() != null && indexBean.getSubCategorys().size() > 0){
								headerCount++;
								View view = View.inflate(getActivity(), R.layout.sellers_index_viewpage_tiem, null);
								mViewPager = (GridViewViewPage) view.findViewById(R.id.viewpager);
								imageViewFL1 = (ImageView) view.findViewById(R.id.imageViewFL1);
								imageViewFL2 = (ImageView) view.findViewById(R.id.imageViewFL2);
								caTab = (RelativeLayout) view.findViewById(R.id.caTab);
								mViewPager.setOnPageChangeListener(pageChangeListener);
							 	Button seller = (Button) view.findViewById(R.id.button);
								seller.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										if (sysConfigService.getLoginUserId() != null){
											Intent intent =new Intent(getActivity(), MyKaiDianActivity.class);
											Bundle bundle =new Bundle();
											MyBean myBean =new MyBean();
											myBean.setIsSeller(indexBean.getIsSeller());
											bundle.putSerializable("myBean", myBean);
											intent.putExtras(bundle);
											getActivity().startActivity(intent);
										}else{
											getActivity().startActivity(new Intent(getActivity(),LoginThirdActivity.class));
										}

									}
								});

								listView.addHeaderView(view);
								// The category pages are built only once, on the first index
								// response.
								if (categoryFragments == null){
									categoryFragments = new ArrayList<Fragment>();
									CategoryGridFragment fragmentOne = new CategoryGridFragment();
									Bundle oneBundle = new Bundle();
									oneBundle.putInt("page", 1);
									oneBundle.putSerializable("category", (Serializable) indexBean.getSubCategorys());
									fragmentOne.setArguments(oneBundle);
									categoryFragments.add(fragmentOne);
									// Both pages get the full subcategory list plus a page number.
									// A second page and the caTab indicator appear only with more
									// than 8 subcategories.
									if (indexBean.getSubCategorys().size() > 8){
										CategoryGridFragment fragmentTwo =new CategoryGridFragment();
										Bundle twoBundle = new Bundle();
										twoBundle.putInt("page", 2);
										twoBundle.putSerializable("category", (Serializable) indexBean.getSubCategorys());
										fragmentTwo.setArguments(twoBundle);
										categoryFragments.add(fragmentTwo);

										fragmentTwo.setCategoryListener(new CategoryGridFragment.CategoryListener(){
											@Override
											public void onCategorySelected(Category category) {

												Intent intent = new Intent();
												String categorycode = "";
												if(category.getCategorycode()!=null)
													categorycode = category.getCategorycode();

												String categoryname = categorycode;
												if(category.getCategorypath()!=null)
													categoryname = category.getCategorypath();
												// Fixed category codes open RecruitmentActivity with
												// their own extras. Otherwise a category with
												// children opens the sub index and any other opens
												// search results.
												if(categorycode.equals("zhaoPing")){
													intent.setClass(getActivity(), RecruitmentActivity.class);
													intent.putExtra("rencai",false);
													startActivity(intent);
												}else if (categorycode.equals("Recruit")) {
													intent.setClass(getActivity(), RecruitmentActivity.class);
													intent.putExtra("rencai",true);
													startActivity(intent);
												} else if (categorycode.equals("PartTimeJobs")) {
													intent.setClass(getActivity(), RecruitmentActivity.class);
													intent.putExtra("jobType", "2");
													startActivity(intent);
												} else if (categorycode.equals("FullTimeJobs")) {
													intent.setClass(getActivity(), RecruitmentActivity.class);
													intent.putExtra("jobType", "1");
													startActivity(intent);
												} else if (category.getIsHadChild() == 1) {

													intent.setClass(getActivity(), SellersIndexSubActivity.class);
													Bundle bundle = new Bundle();
													bundle.putSerializable("category", category);
													intent.putExtras(bundle);
													getActivity().startActivity(intent);

												} else {

													intent.setClass(getActivity(),BusinessSearchResultActivity.class);
													Bundle bundle = new Bundle();
													bundle.putSerializable("category", category);
													intent.putExtras(bundle);
													getActivity().startActivity(intent);

												}
											}

										});
										caTab.setVisibility(View.VISIBLE);
									}else{
										caTab.setVisibility(View.GONE);
									}
									FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getChildFragmentManager(), categoryFragments);
									mViewPager.setAdapter(adapter);
									mViewPager.setCurrentItem(0);

									fragmentOne.setCategoryListener(new CategoryGridFragment.CategoryListener(){
										@Override
										public void onCategorySelected(Category category) {

											Intent intent = new Intent();
											String categorycode = "";
											if(category.getCategorycode()!=null)
												categorycode = category.getCategorycode();

											String categoryname = categorycode;
											if(category.getCategorypath()!=null)
												categoryname = category.getCategorypath();
											if(categorycode.equals("zhaoPing")){
												intent.setClass(getActivity(), RecruitmentActivity.class);
												intent.putExtra("rencai",false);
												startActivity(intent);
											}else if (categorycode.equals("Recruit")) {
												intent.setClass(getActivity(), RecruitmentActivity.class);
												intent.putExtra("rencai",true);
												startActivity(intent);
											} else if (categorycode.equals("PartTimeJobs")) {
												intent.setClass(getActivity(), RecruitmentActivity.class);
												intent.putExtra("jobType", "2");
												startActivity(intent);
											} else if (categorycode.equals("FullTimeJobs")) {
												intent.setClass(getActivity(), RecruitmentActivity.class);
												intent.putExtra("jobType", "1");
												startActivity(intent);
											} else if (category.getIsHadChild() == 1) {

												intent.setClass(getActivity(), SellersIndexSubActivity.class);
												Bundle bundle = new Bundle();
												bundle.putSerializable("category", category);
												intent.putExtras(bundle);
												getActivity().startActivity(intent);

											} else {

												intent.setClass(getActivity(),BusinessSearchResultActivity.class);
												Bundle bundle = new Bundle();
												bundle.putSerializable("category", category);
												intent.putExtras(bundle);
												getActivity().startActivity(intent);

											}
										}

									});
								}
							}

							View view = View.inflate(getActivity(), R.layout.sellers_index_shaixuan_tiem, null);
							all2 = (TextView) view.findViewById(R.id.all2);
							region2 = (TextView) view.findViewById(R.id.region2);
							sort2 = (TextView) view.findViewById(R.id.sort2);
							lin_all2 = (RelativeLayout) view.findViewById(R.id.lin_all2);
							lin_quyu2 = (RelativeLayout) view.findViewById(R.id.lin_quyu2);
							lin_zhineng2 = (RelativeLayout) view.findViewById(R.id.lin_zhineng2);
							lin_all2.setOnClickListener(clickListener);
							lin_quyu2.setOnClickListener(clickListener);
							lin_zhineng2.setOnClickListener(clickListener);
							region2.setText(Constants.cityName);
							if (selectedCategory != null){
								// Put the preselected category first, so the category popup shows
								// it where "all" would otherwise be.
								indexBean.getSelectCategorys().add(0,selectedCategory);
								all2.setText(selectedCategory.getCategoryname());
							}
							listView.addHeaderView(view);
							// 切换显示商家列表
							if(indexBean != null){

								hotSellersAdapter = new SellerListAdapter(indexBean.getHotSellers(), getActivity());
								// All headers are added before setAdapter; on older platform
								// versions ListView does not accept headers after an adapter is
								// set.
								listView.setAdapter(hotSellersAdapter);
								listView.setOnItemClickListener(sellerItemClickListener);
								listView.setOnScrollListener(new AbsListView.OnScrollListener() {
									@Override
									public void onScrollStateChanged(AbsListView view, int scrollState) {

										// 滚到到列表底部且能发送加载更多请求时
										if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1 && canLoadMore) {
											// Clear the flag before sending, so repeated idle
											// events don't request the same page twice.
											// dataHandler sets it back after a successful page.
											canLoadMore = false;
											// Pre-increment: the first load-more asks for page 2.
											sellersService.listSellersByRegion(null, regionPath, categoryPath, dataHandler, ++pageNumber, sortMode, sortOrder, null);
										}

									}
									@Override
									public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

										// Show the pinned filter bar llLayout once the list's own
										// filter-bar header reaches the top, i.e. the first
										// visible position is at or past headerCount.
										if (firstVisibleItem >= headerCount){
											llLayout.setVisibility(View.VISIBLE);
										}else{
											llLayout.setVisibility(View.GONE);
										}

									}

								});
							}
							mframe.setVisibility(View.VISIBLE);
						}
						break;
				}
			}
		}
	};

	/**
	 * 商家列表项点击事件
	 *
	 */
	private AdapterView.OnItemClickListener sellerItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View container, int position, long id) {
			Sellers selectedSellers = (Sellers) parent.getAdapter().getItem(position);
			if(selectedSellers != null){
				Intent detailIntent = new Intent();
				detailIntent.putExtra("sellersId", selectedSellers.getSellersId().toString());
				// Sellers whose category path starts with "1.3." open
				// BusinessFoodInFoShowActivity; all others, and sellers without a path, open
				// BusinessInFoShowActivity.
				if(selectedSellers.getCategoryPath() != null && selectedSellers.getCategoryPath().startsWith("1.3.")){
					detailIntent.setClass(getActivity(), BusinessFoodInFoShowActivity.class);
				}else{
					detailIntent.setClass(getActivity(), BusinessInFoShowActivity.class);
				}
				getActivity().startActivity(detailIntent);
			}
		}
	};

	/**
	 * rootview初始化,请求网络资源初始化视图
	 *
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Registered here and unregistered in onDestroy. The subscribers update massage_tz, which
		// exists only after the views are set up.
		EventBus.getDefault().register(this);
		rootView=inflater.inflate(R.layout.sellers_index_faragment, null);
		// A category path passed to the hosting activity narrows the first request.
		if(super.getActivity().getIntent().getExtras() != null){
			this.categoryPath = super.getActivity().getIntent().getExtras().getString("categorypath");
		}
		initViews();
		initDisplayMetrics();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 弹层消失事件
	 */
	@Override
	public void onDismiss() {
		// Dismissal resets the popup state: it stops the arrow animations and hides the mask shown
		// with the popup.
		popupAdapter = null;
		popupItems.clear();
		imageView1.clearAnimation();
		imageView2.clearAnimation();
		imageView3.clearAnimation();
		al_layout.hideMask();
	}

	/**
	 * 消息推送
	 *
	 * @param myBean
	 */
	@Subscribe(threadMode = ThreadMode.MAIN ,priority =1)
	public void onMainEventBus(MessageBean myBean) {
		// Show the unread dot unless Constants.loginUserId is set and equals the sender id of the
		// pushed message.
		if (Constants.loginUserId == null || !myBean.getFromAppUserId().equals(Constants.loginUserId)) {
			massage_tz.setImageResource(R.drawable.massage_tz2_dian);
		}
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMainEventBus(String message) {
		// Only a message of the form "appGetMyMsg#<id>" with id "1" re-reads the unread count for
		// the icon.
		if (message.startsWith("appGetMyMsg#")) {//首页点击消息图标
			String devmsgId = message.split("#")[1];
			if (devmsgId.equals("1")) {
				if (messageBeanDao.getUnreadCount() > 0){
					massage_tz.setImageResource(R.drawable.massage_tz2_dian);
				}else{
					massage_tz.setImageResource(R.drawable.massage_tz2);
				}
			}
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Re-read the unread count on each resume, so the icon matches messages read on other
		// screens.
		if (messageBeanDao.getUnreadCount() > 0){
			massage_tz.setImageResource(R.drawable.massage_tz2_dian);
		}else{
			massage_tz.setImageResource(R.drawable.massage_tz2);
		}
	}

	/**
	 * PullDownRefresh刷新
	 *
	 */
	class RefreshListener implements PullToRefreshLayout.OnRefreshListener{

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新操作
			new Handler(){
				@Override
				public void handleMessage(Message msg) {
					// 千万别忘了告诉控件刷新完毕了哦！

					if (indexBean != null){
						pageNumber = 1;
						// A refresh does not refetch once data exists. It trims the list back to
						// the first 15 sellers (page 1) and resets paging. Without data yet, it
						// repeats the first index request.
						while (indexBean.getHotSellers() != null && indexBean.getHotSellers().size() > 15){
							indexBean.getHotSellers().remove(15);
						}
						hotSellersAdapter.notifyDataSetChanged();
					}else{
						sellersService.searchSellersByArea(indexHandler,null, regionPath,categoryPath,"" + sortMode,"" + sortOrder);
					}
					// The refresh control must be told it is finished, or it stays in the
					// refreshing state.
					pullToRefreshLayout.finishRefresh(PullToRefreshLayout.initialState);
				}
			}.sendEmptyMessageDelayed(0, 300);
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			// 加载操作
			new Handler(){
				@Override
				public void handleMessage(Message msg) {
					// 千万别忘了告诉控件加载完毕了哦！
					pullToRefreshLayout.finishLoad(0);

				}
			}.sendEmptyMessageDelayed(0, 0);
		}

	}

	//分类路径
	private String categoryPath;
	//选取的定位
	private String regionPath = Constants.cityRegionPath;
	//屏幕宽度
	private int screenWidth;
	//弹框列表适配器
	private PopupListAdapter popupAdapter;
	//筛选箭头，消息图标
	private  ImageView  imageView1,imageView2,imageView3,massage_tz;

	//箭头旋转动画
	private   RotateAnimation  animation3;
	//弹框适配器
	private PopupAdapter popupAdapter1;
	//弹框布局
	private  LinearLayout  lv_layout ;
	//弹框列表
	private ListView  lv1;
	private ListView  lv2;
	//返回
	private ImageView  backImageView;
	//搜索框
	private   RelativeLayout   searchLayLayout;
	//分类，区域，等
	private   LinearLayout   llLayout;
	private  Category  selectedCategory;
	//列表头部筛选栏
	private TextView   region2,all2,sort2;
	private RelativeLayout lin_all2,lin_quyu2,lin_zhineng2;

	//所有分类数据
 	private SellersIndexBean indexBean;
	//分类选择，区域选择，智能排序（全部弹框选择）
 	private RelativeLayout zhinenLinLayout,quyuLinLayout,allLinLayout,caTab;
 	private FrameLayout  mframe;

 	//三个筛选项的文字
 	private  TextView all,quyu,zhineng;

 	private  int filterType;

	//排序规则
	private int sortMode = 0;
	//排序方式
	private int sortOrder = 0;
	//是否加载更多
	private boolean canLoadMore = true;
	//分页页数
	private int pageNumber = 1;
	//商家列表
	private ListView  listView;
	//分页加载尾部View
	private View loadingMoreView;
	//列表适配器
	private SellerListAdapter hotSellersAdapter;
	//加载进度条
	private ProgressBar progressBar;

	//全灰蒙层
	private AlphaMaskLayout al_layout;
	//活动图片轮播
	private ImageCycleView adCycleView;
	//分类轮播
	private GridViewViewPage mViewPager;
	//分类fragment
	private List<Fragment> categoryFragments = null;
	//elipse 标示
	private ImageView imageViewFL1,imageViewFL2;

	private PullToRefreshLayout refreshView;

	private SysConfigApi sysConfigService;

	private SellersApi sellersService;
	//统计header的数目
	private int headerCount = 0;


	/**
	 * 分类滚动页面改变状态监听函数
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Two pages at most. The indicator image swaps according to whether the first page is
            // showing.
            if (position == 0) {
                imageViewFL1.setImageResource(R.drawable.xugray_kuan);
                imageViewFL2.setImageResource(R.drawable.shigray_kuan);
            } else {
                imageViewFL1.setImageResource(R.drawable.shigray_kuan);
                imageViewFL2.setImageResource(R.drawable.xugray_kuan);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


	public int px2dp(float pxValue) {
		final float scale = getActivity().getResources().getDisplayMetrics().density;
		// Round to the nearest dp: 800px at density 2.0 gives 400.5 before truncation, so 400dp.
		return (int) (pxValue / scale + 0.5f);
	}


	/**
	 * append后续更多商家列表数据
	 * @param listSellers
	 */
	public void appendSellers(List<Sellers> listSellers){
		if(listSellers != null && listSellers.size() > 0){
			// 15 is the page size. A full page keeps the footer because more may follow; a shorter
			// page removes it.
			if (listSellers.size() == 15){
				listView.removeFooterView(loadingMoreView);
				listView.addFooterView(loadingMoreView);
			}else{
				listView.removeFooterView(loadingMoreView);
			}
			indexBean.getHotSellers().addAll(listSellers);
			hotSellersAdapter.notifyDataSetChanged();
		}else{
			listView.removeFooterView(loadingMoreView);
			// An empty result on page 1 shows nothing. On later pages it tells the user there is
			// no more.
			if(pageNumber != 1){
				MessageUtils2.showToast(getResources().getString(R.string.no_moer),getActivity());
			}
		}
	}
}
