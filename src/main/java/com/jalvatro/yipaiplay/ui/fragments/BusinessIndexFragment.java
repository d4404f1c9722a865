/*
 * Shows a merchant index screen for an optional category read from the host activity's intent.
 * onCreateView inflates the layout and reads that category, then initViews binds the views, sets
 * the title and listeners, hides the scrolling content and asks the sellers API to load index
 * data, with the reply going to dataHandler. On message 1 the handler fills the ad carousel,
 * builds one or two category-grid pages in the pager, fills the hot-sellers grid and reveals the
 * content. The click listeners later read the loaded indexBean and the category to route ads,
 * sellers, search, back and "more" to other screens.
 */
package com.jalvatro.yipaiplay.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SellersApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.entity.Advertisement;
import com.jalvatro.yipaiplay.dao.entity.Category;
import com.jalvatro.yipaiplay.ui.activity.BusinessFoodInFoShowActivity;
import com.jalvatro.yipaiplay.ui.activity.BusinessInFoShowActivity;
import com.jalvatro.yipaiplay.ui.activity.BusinessIndexSubActivity;
import com.jalvatro.yipaiplay.ui.activity.BusinessIndexSubListviewActivity;
import com.jalvatro.yipaiplay.ui.activity.BusinessSearchActivity;
import com.jalvatro.yipaiplay.ui.activity.ProductInfoShowActivity;
import com.jalvatro.yipaiplay.ui.activity.WebViewActivity;
import com.jalvatro.yipaiplay.ui.activity.ZpJobInfoShowActivity;
import com.jalvatro.yipaiplay.ui.utils.FragmentListPagerAdapter;
import com.jalvatro.yipaiplay.ui.utils.GridViewViewPage;
import com.jalvatro.yipaiplay.ui.utils.ImageCycleView;
import com.jalvatro.yipaiplay.ui.utils.MyGridView;
import com.jalvatro.yipaiplay.ui.utils.SellerGridAdapter;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.DateUtils;
import com.jalvatro.yipaiplay.utils.SerialCodeGenerator;
import com.jalvatro.yipaiplay.utils.bean.SellersIndexBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 商家首页
 * 
 */

public class BusinessIndexFragment extends BaseFragment {

	private ScrollView scrollView;

	private RelativeLayout searchLayout;
	private RelativeLayout titleLayout;
	private RelativeLayout clickMoreLayout;
	private MyGridView hotSellersGrid;
	private TextView titleView;
	private ImageView backButton;
	private ImageCycleView adCycleView;
	private GridViewViewPage viewPager;
	private ImageView imageFL1;
	private ImageView imageFL2;
	private RelativeLayout caTab;

	/**
	 * Taken from the intent extra "category"; null means the top-level index, which hides the
	 * title bar and loads index "0".
	 */
	private Category category;
	private ArrayList<String> adUrls;
	/**
	 * Set by dataHandler; the ad and hot-seller click listeners index into its lists by position,
	 * so they depend on a completed load.
	 */
	private SellersIndexBean indexBean;

	private SellersApi sellersDao;
	private SysConfigApi sysConfigDao;

	/**
	 * Stays null until the first successful load builds the pages; onCreateView resets it so a
	 * recreated view builds fresh pages instead of skipping that step.
	 */
	private List<Fragment> subCategoryFragments = null;
	private View rootView;// 缓存Fragment所处的view

	public BusinessIndexFragment() {
		super();
	}

	/**
	 * Swaps the two indicator drawables: page 0 gives imageFL1 one image and imageFL2 the other,
	 * and any other page reverses them, which marks the current page when there are at most two.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int arg0) {
			if (0 == arg0) {
				imageFL1.setImageResource(R.drawable.xugray_kuan);
				imageFL2.setImageResource(R.drawable.shigray_kuan);
			} else {
				imageFL1.setImageResource(R.drawable.shigray_kuan);
				imageFL2.setImageResource(R.drawable.xugray_kuan);
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};

	/**
	 * Message 1 carries a SellersIndexBean under Constants.applyAction; any other what value is
	 * ignored, and the content stays hidden.
	 */
	private Handler dataHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Bundle bundle = msg.getData();
				indexBean = (SellersIndexBean) bundle
						.getSerializable(Constants.applyAction);

				// The carousel is filled only for a non-empty ad list; a null bean, a null list or
				// an empty list hides it.
				if (indexBean != null
						&& indexBean.getAdvertisements() != null
						&& indexBean.getAdvertisements().size() > 0) {
					// 设置Ad图片
					if (indexBean.getAdvertisements() != null) {
						adUrls = new ArrayList<String>();
						for (Advertisement item : indexBean
								.getAdvertisements()) {
							// Each ad's relative url gets a fixed host prefix. adUrls keeps the
							// order of getAdvertisements, so a click position maps back to the
							// same ad.
							adUrls.add("http://mmm.shop.example" + item.getUrl());
						}
						adCycleView.setImages(adUrls, adClickListener, 1);
					}
				} else {
					adCycleView.setVisibility(View.GONE);
				}

				if (indexBean != null) {
					if (indexBean.getSubCategorys() != null
							&& indexBean.getSubCategorys().size() > 0) {
						// 设置Index图片
						if (subCategoryFragments == null) {
							// Pages are built only when the list is still null, so a second reply
							// within the same view does not add duplicate pages.
							subCategoryFragments = new ArrayList<Fragment>();
							// other categories
							final CategoryGridFragment gfragment = new CategoryGridFragment();
							// Both pages receive the full sub-category list and differ only in
							// their "page" argument.
							Bundle b = new Bundle();
							b.putInt("page", 1);
							b.putSerializable("category",
									(Serializable) indexBean.getSubCategorys());
							gfragment.setArguments(b);
							subCategoryFragments.add(gfragment);

							// A second page and the tab row appear only with more than 8
							// sub-categories: 12 gives two pages and a visible caTab, while
							// exactly 8 gives one page and hides caTab.
							if (indexBean.getSubCategorys().size() > 8) {
								CategoryGridFragment gfragment2 = new CategoryGridFragment();
								b = new Bundle();
								b.putInt("page", 2);
								b.putSerializable("category",
										(Serializable) indexBean
												.getSubCategorys());
								gfragment2.setArguments(b);
								subCategoryFragments.add(gfragment2);
								// Same routing as the first page: a category with children opens
								// BusinessIndexSubActivity with the category as an extra; a leaf
								// opens the list screen.
								gfragment2
										.setCategoryListener(new CategoryGridFragment.CategoryListener() {
											@Override
											public void onCategorySelected(
													Category category) {
												// 跳转到子节点
												Intent intent = new Intent();
												// Check is last categories
												if (category.getIsHadChild()
														.intValue() == 1) {
													// Has children
													intent.setClass(
															getActivity(),
															BusinessIndexSubActivity.class);
													Bundle bundel = new Bundle();
													bundel.putSerializable(
															"category",
															category);
													intent.putExtras(bundel);
													getActivity()
															.startActivity(
																	intent);
												} else {
													// Doesn't have children
													intent.setClass(
															getActivity(),
															BusinessIndexSubListviewActivity.class);
													// The leaf intent carries no extras; the category
													// and its path reach the list screen only through
													// what sysConfigDao stores here, so both calls must
													// run before startActivity.
													sysConfigDao
															.saveCategory(category);
													sysConfigDao
															.setCategoryPath(category
																	.getCategorypath());
													getActivity()
															.startActivity(
																	intent);
												}
											}
										});
								caTab.setVisibility(View.VISIBLE);
							} else
								caTab.setVisibility(View.GONE);

							// The adapter is created after the page list is complete because it
							// receives that list, which holds one or two fragments.
							FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(
									getChildFragmentManager(),
									subCategoryFragments);
							viewPager.setAdapter(adapter);
							viewPager.setCurrentItem(0);

							gfragment
									.setCategoryListener(new CategoryGridFragment.CategoryListener() {
										@Override
										public void onCategorySelected(
												Category category) {
											// 跳转到子节点
											Intent intent = new Intent();
											// Check is last categories
											if (category.getIsHadChild()
													.intValue() == 1) {
												// Has children
												intent.setClass(getActivity(),
														BusinessIndexSubActivity.class);
												Bundle bundel = new Bundle();
												bundel.putSerializable(
														"category", category);
												intent.putExtras(bundel);
												getActivity().startActivity(
														intent);
											} else {
												// Doesn't have children
												intent.setClass(getActivity(),
														BusinessIndexSubListviewActivity.class);
												sysConfigDao
														.saveCategory(category);
												sysConfigDao
														.setCategoryPath(category
																.getCategorypath());
												getActivity().startActivity(
														intent);
											}
										}
									});
						}

					}
					// The hot-sellers grid is filled whenever the bean is non-null, even without
					// sub-categories. This is the only place the scroll view becomes visible, so a
					// null bean leaves the content hidden.
					hotSellersGrid.setAdapter(new SellerGridAdapter(
							indexBean.getHotSellers(), getActivity()));
					hotSellersGrid.setOnItemClickListener(hotSellerItemClickListener);

					scrollView.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * The redirect string's prefix picks the target screen; a string matching none of the four
	 * prefixes does nothing.
	 */
	private ImageCycleView.OnItemClickListener adClickListener = new ImageCycleView.OnItemClickListener() {

		@Override
		public void onItemClick(int position, View view) {
			String redirecturl = indexBean.getAdvertisements().get(position)
					.getRedirecturl();
			Intent intent = new Intent();
			// Expects "sellersId=<id>&<key>=<path>". For example, "sellersId=42&p=1.3.5" gives the
			// id "42", and the path "1.3.5" starts with "1.3", so the food detail screen opens.
			if (redirecturl.startsWith("sellersId=")) {
				String[] s = redirecturl.split("&");
				String s1 = s[1].substring(s[1].indexOf("=") + 1, s[1].length());
				if (s1.startsWith("1.3")) {
					intent = new Intent(getActivity(),
							BusinessFoodInFoShowActivity.class);
				} else {
					intent = new Intent(getActivity(),
							BusinessInFoShowActivity.class);
				}
				intent.putExtra("sellersId", s[0].substring(
						s[0].indexOf("=") + 1, s[0].length()));
				getActivity().startActivity(intent);
			} else if (redirecturl.startsWith("productId=")) {
				intent.setClass(getActivity(), ProductInfoShowActivity.class);
				intent.putExtra("productId", redirecturl
						.substring(redirecturl.indexOf("=") + 1,
								redirecturl.length()));
				getActivity().startActivity(intent);

			} else if (redirecturl.startsWith("zpJobId=")) {
				intent.setClass(getActivity(), ZpJobInfoShowActivity.class);
				intent.putExtra("zpJobId", redirecturl.substring(
						redirecturl.indexOf("=") + 1, redirecturl.length()));
				getActivity().startActivity(intent);

			} else if (redirecturl.startsWith("http://mm.shop.example")) {
				intent.setClass(getActivity(), WebViewActivity.class);
				intent.putExtra("isTitle", true);
				String fromLang = null;
				// Only "zh" and "en" map to their own locale; every other app language falls
				// through to my_MM.
				switch (Constants.appParam) {
				case "zh":
					fromLang = "&locale=" + "zh_CN";
					break;
				case "en":
					fromLang = "&locale=" + "en_US";
					break;
				default:
					fromLang = "&locale=" + "my_MM";
					break;
				}
				// The URL gets the locale, reqFrom=2, jalvatroVw only when a user is logged in,
				// rightResParam, and a code built from the current hour key.
				intent.putExtra(
						"webUrl",
						redirecturl
								+ fromLang
								+ "&reqFrom=2"
								+ (sysConfigDao.getLoginUserId() != null ? "&jalvatroVw="
										+ sysConfigDao.getLoginUserId()
										: "")
								+ Constants.rightResParam
								+ SerialCodeGenerator.getInstance().buildCode(
										DateUtils.formatHourKey(new Date())));
				getActivity().startActivity(intent);
			}
		}
	};

	/**
	 * The seller id is always passed; tgLevel is added only when non-null. A category path
	 * starting with "1.3." opens the food detail screen, and a null or other path opens the
	 * general seller screen.
	 */
	private AdapterView.OnItemClickListener hotSellerItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Decide to redirect
			Intent intent = new Intent();
			intent.putExtra("sellersId",
					indexBean.getHotSellers().get(position).getSellersId()
							.toString());
			if (indexBean.getHotSellers().get(position).getTgLevel() != null) {
				intent.putExtra("tgLevel", indexBean
						.getHotSellers().get(position).getTgLevel().toString());
			}
			if (indexBean.getHotSellers().get(position).getCategoryPath() != null) {
				// 如果是餐饮的
				if (indexBean.getHotSellers().get(position).getCategoryPath()
						.startsWith("1.3.")) {
					intent.setClass(getActivity(),
							BusinessFoodInFoShowActivity.class);
				} else {
					intent.setClass(getActivity(), BusinessInFoShowActivity.class);
				}
			} else {
				intent.setClass(getActivity(), BusinessInFoShowActivity.class);
			}

			getActivity().startActivity(intent);
		}

	};

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				getActivity().finish();
				break;
			// Search gets a metakeyword in the app language only when a category is set; at the
			// top-level index it opens with no keyword.
			case R.id.shousLay:
				Intent intent = new Intent(getActivity(),
						BusinessSearchActivity.class);
				// 给intent一个关键字
				if (category != null) {
					switch (Constants.appParam) {
					case "zh":
						intent.putExtra("metakeyword",
								category.getMetakeyword());
						break;
					case "en":
						intent.putExtra("metakeyword",
								category.getEnMetakeyword());
						break;
					default:
						intent.putExtra("metakeyword",
								category.getBdMetakeyword());
						break;
					}
				}
				getActivity().startActivity(intent);
				break;
			// Without a category, null is saved for both the category and its path, so values
			// stored by an earlier leaf selection are replaced before the list screen opens.
			case R.id.clickMoreLay:
				Intent clickIntent = new Intent(getActivity(),
						BusinessIndexSubListviewActivity.class);

				// Check is founded
				if (category != null) {
					sysConfigDao.saveCategory(category);
					sysConfigDao.setCategoryPath(category.getCategorypath());
				} else {
					sysConfigDao.saveCategory(null);
					sysConfigDao.setCategoryPath(null);
				}
				getActivity().startActivity(clickIntent);

				break;

			default:
				break;
			}
		}
	};

	/**
	 * Needs rootView already inflated and category already read, because the title, the title-bar
	 * visibility and the load id all come from category.
	 */
	private void initViews() {

		sellersDao = (SellersApi) DaoFactory
				.selectModel("Sellers", getActivity());
		sysConfigDao = (SysConfigApi) DaoFactory.selectModel("SysConfig", getActivity());
		searchLayout = (RelativeLayout) rootView.findViewById(R.id.shousLay);
		titleLayout = (RelativeLayout) rootView.findViewById(R.id.titleLay);
		scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
		adCycleView = (ImageCycleView) rootView.findViewById(R.id.ad_view);// 这个是轮播,又称为广告
		imageFL1 = (ImageView) rootView.findViewById(R.id.imageViewFL1);
		imageFL2 = (ImageView) rootView.findViewById(R.id.imageViewFL2);
		this.caTab = (RelativeLayout) rootView.findViewById(R.id.caTab);

		viewPager = (GridViewViewPage) rootView.findViewById(R.id.viewpager);
		viewPager.setOnPageChangeListener(pageChangeListener);
		backButton = (ImageView) rootView.findViewById(R.id.back);
		titleView = (TextView) rootView.findViewById(R.id.title);
		clickMoreLayout = (RelativeLayout) rootView
				.findViewById(R.id.clickMoreLay);
		// 推荐商家
		hotSellersGrid = (MyGridView) rootView
				.findViewById(R.id.myGridviewSellers);

		// 加载首页
		if (category != null) {
			if (category != null) {
				switch (Constants.appParam) {
				case "zh":
					titleView.setText(category.getCategoryname());
					break;
				case "en":
					titleView.setText(category.getEnCategoryname());
					break;
				default:
					titleView.setText(category.getBdCategoryname());
					break;
				}

			}
		} else {
			// Hide title
			titleLayout.setVisibility(View.GONE);
		}
		// Content stays hidden until dataHandler reveals it after a non-null reply.
		scrollView.setVisibility(View.GONE);

		searchLayout.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		clickMoreLayout.setOnClickListener(clickListener);
		if (category != null) {
			// The load is asynchronous through dataHandler; the category id is sent as a string,
			// or "0" when there is no category.
			sellersDao.loadSellersIndex(dataHandler, category.getCategoryid()
					.toString());
		} else {
			sellersDao.loadSellersIndex(dataHandler, "0");
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.business_index_faragment, null);
		// The category must be read before initViews, since initViews uses it for the title and
		// the load request; with no extras it stays null.
		if (super.getActivity().getIntent().getExtras() != null) {
			category = (Category) super.getActivity().getIntent().getExtras()
					.getSerializable("category");

		}
		subCategoryFragments = null;
		initViews();
		return rootView;
	}

}
