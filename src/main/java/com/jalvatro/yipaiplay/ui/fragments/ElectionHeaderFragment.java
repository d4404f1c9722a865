/*
 * Shows one election's front page: a grid of contestants below header rows for advertisements,
 * join, vote and look counts, and a keyword search box. The grid loads more pages as it is
 * scrolled to its end. onCreateView reads the election id and calls initViews, which shows a
 * blocking dialog and requests the index. loadHandler's first success stores electionBean and
 * calls fillHeader to build the headers and the adapter, while later successes from
 * pull-to-refresh only replace the list and the counts. Scrolling, searching and refreshing all
 * share electionUsers, pageNum and canLoadMore.
 */
package com.jalvatro.yipaiplay.ui.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.entity.Advertisement;
import com.jalvatro.yipaiplay.dao.pojo.ElectionUser;
import com.jalvatro.yipaiplay.ui.activity.BeautyInfoShowActivity;
import com.jalvatro.yipaiplay.ui.utils.AdvertisementClickListener;
import com.jalvatro.yipaiplay.ui.utils.BeautyListAdapter;
import com.jalvatro.yipaiplay.ui.utils.HeaderGridView;
import com.jalvatro.yipaiplay.ui.utils.ImageCycleView;
import com.jalvatro.yipaiplay.ui.utils.LoadingDialog;
import com.jalvatro.yipaiplay.ui.utils.PullToRefreshLayout;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.bean.PhoneElectionBean;

import java.util.ArrayList;
import java.util.List;

public class ElectionHeaderFragment extends BaseFragment {
	private View rootView;
	private ImageView backView;
	private TextView joinCountView;
	private TextView voteCountView;
	private TextView lookCountView;
	private ImageCycleView adView;
	private TextView findView;
	private EditText keywordEdit;
	private HeaderGridView gridView;
	private PullToRefreshLayout refreshLayout;
	private RelativeLayout titleLayout;
	private RelativeLayout titleLayout2;
	private ImageView backView2;
	private TextView backText;
	private TextView backText2;

	/**
	 * Created in fillHeader and null until the first index response, so every later list update
	 * depends on fillHeader having run.
	 */
	private BeautyListAdapter adapter;

	private String electionId;

	/**
	 * Null until the first successful index response; loadHandler uses that null to tell the first
	 * load, which builds headers, from a refresh, which only replaces data.
	 */
	private PhoneElectionBean electionBean;

	/**
	 * Next page number to send to getPhoneElectionPage; it starts at 2 because the index response
	 * already carries the first page.
	 */
	private Integer pageNum;
	private View loadingMoreView;
	/**
	 * Gate for scroll-triggered paging: cleared while a page request is pending and after a
	 * search, and set again by loadHandler and loadMoreHandler whether or not their request
	 * succeeded.
	 */
	private boolean canLoadMore;

	private boolean isSearchResult;

	/**
	 * Backing list handed to BeautyListAdapter; the handlers change this same instance in place
	 * and then notify the adapter, so reassigning it would leave the adapter showing the old list.
	 */
	private ArrayList<ElectionUser> electionUsers;

	private SysConfigApi api;
	private LoadingDialog loadingDialog;
	private AlphaAnimation fadeInAnimation;
	private AlphaAnimation fadeOutAnimation;
	private void initViews() {
		gridView = (HeaderGridView) rootView.findViewById(R.id.gridView1);
		titleLayout = (RelativeLayout)rootView.findViewById(R.id.titleLay);
		titleLayout2 = (RelativeLayout)rootView.findViewById(R.id.titleLay2);
		refreshLayout = (PullToRefreshLayout) rootView
				.findViewById(R.id.refresh_view);

		backView = (ImageView) rootView.findViewById(R.id.back);
		backText = (TextView)rootView.findViewById(R.id.backText);
		backView2 = (ImageView)rootView.findViewById(R.id.back2);
		backText2 = (TextView)rootView.findViewById(R.id.backText2);
		pageNum = 2;
		canLoadMore = true;
		isSearchResult = false;

		electionBean = null;
		electionUsers = new ArrayList<ElectionUser>();

		// Footer for the loading state; fillHeader attaches it only when the first page has at
		// least 10 users.
		loadingMoreView = LayoutInflater.from(getActivity()).inflate(
				R.layout.listview_loading_more_item, null);

		
		backText.setOnClickListener(clickListener);
		backView.setOnClickListener(clickListener);
		backView2.setOnClickListener(clickListener);
		backText2.setOnClickListener(clickListener);
		refreshLayout.setOnRefreshListener(new PullRefreshListener());
		
		fadeInAnimation = (AlphaAnimation)AnimationUtils.loadAnimation(getActivity(), R.anim.alphaaim);
		
		fadeOutAnimation = (AlphaAnimation)AnimationUtils.loadAnimation(getActivity(), R.anim.alphaaim2);
		
		api = (SysConfigApi) DaoFactory.selectModel("SysConfig",
				getActivity());

		
		// The dialog covers the screen until the index arrives; it cannot be cancelled, and any
		// key event, Back included, finishes the host activity.
		loadingDialog = LoadingDialog.show(getActivity());
		loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				getActivity().finish();
				return false;
			}
		});
		loadingDialog.setCancelable(false);
		loadingDialog.show();
		// The grid stays hidden until fillHeader has built its headers and adapter.
		refreshLayout.setVisibility(View.GONE);
		// The answer arrives in loadHandler while electionBean is still null, so it is treated as
		// the first load.
		api.getPhoneElectionIndex(loadHandler, electionId);
	}

	/**
	 * Must run only once, because each call adds another set of header views; loadHandler
	 * therefore calls it only while electionBean is null.
	 */
	private void fillHeader() {
		if (electionBean.getAdvertisements() != null
				&& electionBean.getAdvertisements().size() > 0) {
			View view = View.inflate(getActivity(),
					R.layout.beauty_index_ad_item, null);
			adView = (ImageCycleView) view.findViewById(R.id.ad_view);
			ArrayList<String> strings = new ArrayList<String>();
			for (Advertisement advertisement : electionBean
					.getAdvertisements()) {
				if (advertisement.getUrl() != null) {
					// Advertisements with a null URL are skipped, so the image list can be shorter
					// than the advertisement list given to the click listener.
					strings.add("http://images.example" + advertisement.getUrl());
				}
			}

			adView.setImages(strings, new AdvertisementClickListener(
					electionBean.getAdvertisements(), getActivity()), 1);
			gridView.addHeaderView(view);
		}

		View view = View.inflate(getActivity(),
				R.layout.beauty_home_hander_time, null);
		joinCountView = (TextView) view.findViewById(R.id.xuanshou_num);
		voteCountView = (TextView) view.findViewById(R.id.toupai_num);
		lookCountView = (TextView) view.findViewById(R.id.chanyu_num);
		findView = (TextView) view.findViewById(R.id.find);
		keywordEdit = (EditText) view.findViewById(R.id.editText);

		gridView.addHeaderView(view);

		if (electionBean.getJoinCount() != null) {
			joinCountView.setText(electionBean.getJoinCount().toString());
		}
		if (electionBean.getVoteCount() != null) {
			voteCountView.setText(electionBean.getVoteCount().toString());
		}
		if (electionBean.getLookCount() != null) {
			lookCountView.setText(electionBean.getLookCount().toString());
		}

		findView.setOnClickListener(clickListener);
		// Seeds the list with the first page; only a page of 10 or more users attaches the loading
		// footer.
		electionUsers.addAll(electionBean.getElectionUsers());
		if (electionUsers.size() >= 10) {
			gridView.addFooterView(loadingMoreView);
		}

		adapter = new BeautyListAdapter(electionUsers, getActivity());
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(itemClickListener);
		refreshLayout.setVisibility(View.VISIBLE);
	
		
		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Scroll state 0 is idle, so a page is requested only when scrolling stops with
				// the last position visible and no request pending. pageNum is sent and then
				// incremented: the first scroll asks for page 2 and leaves 3 for the next.
				if (scrollState == 0
						&& view.getLastVisiblePosition() == view.getCount() - 1
						&& canLoadMore) {
					canLoadMore = false;
					api.getPhoneElectionPage(loadMoreHandler, electionId,
							pageNum.toString());
					pageNum++;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The second title bar appears once position 0 is no longer the first visible
				// item, and disappears again at the top.
				if (firstVisibleItem >= 1 ) {
					titleLayout2.setVisibility(View.VISIBLE);
				}else{
					titleLayout2.setVisibility(View.GONE);
				}
			}
		});
		
	}

	/**
	 * onRefresh waits 300 ms and then re-requests the index, closing the indicator right after
	 * sending rather than when the answer comes. onLoadMore only closes the indicator, because
	 * paging is driven by the grid's scroll listener.
	 */
	class PullRefreshListener implements PullToRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh(final PullToRefreshLayout layout) {
			// 刷新操作

			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// Paging stays off until loadHandler answers; pageNum goes back to 2 because
					// the refreshed index again holds page 1.
					canLoadMore = false;
					pageNum = 2;
					api.getPhoneElectionIndex(loadHandler,
							electionId);
					// 千万别忘了告诉控件刷新完毕了哦！
					layout.finishRefresh(PullToRefreshLayout.initialState);
				}
			}.sendEmptyMessageDelayed(0, 300);
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout layout) {
			// 加载操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// 千万别忘了告诉控件加载完毕了哦！
					layout.finishLoad(0);
				}
			}.sendEmptyMessageDelayed(0, 0);
		}

	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// Positions that have no element in electionUsers are ignored, so such clicks start no
			// activity.
			if (electionUsers.size() > arg2) {
				Intent intent = new Intent(getActivity(),
						BeautyInfoShowActivity.class);
				intent.putExtra("electionUserId", electionUsers
						.get(arg2).getElectionUserId().toString());
				getActivity().startActivity(intent);
			}
		}
	};

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
			case R.id.back2:
			case R.id.backText:
			case R.id.backText2:
				
				getActivity().finish();
				break;
			case R.id.find:
				// A keyword that is empty after trimming only shows a hint; otherwise a new
				// blocking dialog opens and the search result goes to searchHandler.
				if (keywordEdit.getText().toString().trim() == null
						|| keywordEdit.getText().toString().trim().equals("")) {
					MessageUtils2.showToast(getString(R.string.please_enter_guanjian_key), getActivity());
				} else {
					loadingDialog = LoadingDialog.show(getActivity());
					loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

						@Override
						public boolean onKey(DialogInterface dialog,
								int keyCode, KeyEvent event) {
							getActivity().finish();
							return false;
						}
					});
					loadingDialog.setCancelable(false);
					loadingDialog.show();
					api.phoneElecUserSh(searchHandler, keywordEdit.getText()
							.toString().trim(), electionId);
				}
				break;

			default:
				break;
			}
		}

	};

	/**
	 * Overriding dispatchMessage routes every message here. After destroy it does nothing;
	 * otherwise it re-enables paging and closes the dialog before checking the result. A what of 1
	 * means success, with the PhoneElectionBean stored under Constants.applyAction.
	 */
	private Handler loadHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			if (isDestroyed) {
				return;
			}
			canLoadMore = true;
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			switch (msg.what) {
			case 1:
				if (electionBean == null) {
					electionBean = (PhoneElectionBean) msg.getData()
							.getSerializable(Constants.applyAction);
					fillHeader();
				} else {
					// Refresh path: the list is replaced by the new first page, the footer is
					// hidden, the keyword is cleared and the counts are updated; headers and
					// advertisements stay as fillHeader built them.
					PhoneElectionBean phoneElectionBean = (PhoneElectionBean) msg
							.getData().getSerializable(Constants.applyAction);
					
					electionUsers.clear();
					electionUsers.addAll(phoneElectionBean.getElectionUsers());
					loadingMoreView.setVisibility(View.GONE);
					adapter.notifyDataSetChanged();
					keywordEdit.setText(null);
					
					if (phoneElectionBean.getJoinCount() != null) {
						joinCountView.setText(phoneElectionBean.getJoinCount()
								.toString());
					}
					if (phoneElectionBean.getVoteCount() != null) {
						voteCountView.setText(phoneElectionBean.getVoteCount()
								.toString());
					}
					if (phoneElectionBean.getLookCount() != null) {
						lookCountView.setText(phoneElectionBean.getLookCount()
								.toString());
					}
				}
				break;

			default:
				// getString throws once the fragment is detached; here that exception is swallowed
				// and no toast appears.
				try {
					MessageUtils2.showToast(getString(R.string.network_err),
							getActivity());
				} catch (Exception e) {
				}
				
				break;
			}
		}
	};

	/**
	 * Search results replace the whole list and switch off scroll paging until a refresh brings
	 * the full list back through loadHandler. An empty result clears the grid and shows a toast,
	 * while a null list leaves the grid unchanged.
	 */
	private Handler searchHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			loadingDialog.dismiss();
			canLoadMore = false;
			switch (msg.what) {
			case 1:
				isSearchResult = true;
				List<ElectionUser> electionUsers2 = (List<ElectionUser>) msg
						.getData().getSerializable(Constants.applyAction);
				if (electionUsers2 != null) {
					electionUsers.clear();
					electionUsers.addAll(electionUsers2);
					loadingMoreView.setVisibility(View.GONE);
					adapter.notifyDataSetChanged();
					if (electionUsers2.size() == 0) {
						try {
							MessageUtils2.showToast(getString(R.string.meiyouss), getActivity());
						} catch (Exception e) {
						}
						
					}
				}
				break;

			default:
				try {
					MessageUtils2.showToast(getString(R.string.network_err),
							getActivity());
				} catch (Exception e) {
				}
				
				break;
			}

		}
	};

	/**
	 * Appends one page. With 10 or more users the footer stays visible for another page, and with
	 * fewer it is hidden. An empty or null page hides the footer and shows the no_moer toast;
	 * pageNum is never 1 in this class, so that check always passes.
	 */
	private Handler loadMoreHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			if (isDestroyed) {
				return;
			}
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			canLoadMore = true;
			switch (msg.what) {
			case 1:
				isSearchResult = false;
				List<ElectionUser> electionUsers2 = (List<ElectionUser>) msg
						.getData().getSerializable(Constants.applyAction);
				if (electionUsers2 != null && electionUsers2.size() > 0) {
					if (electionUsers2.size() >= 10) {
						loadingMoreView.setVisibility(View.VISIBLE);
					} else {
						loadingMoreView.setVisibility(View.GONE);
					}
					electionUsers.addAll(electionUsers2);
					adapter.notifyDataSetChanged();
				} else {
					loadingMoreView.setVisibility(View.GONE);
					adapter.notifyDataSetChanged();
					if (pageNum != 1) {
						MessageUtils2.showToast(getResources().getString(
								R.string.no_moer), getActivity());
					}
					
				}
				break;

			default:
				// The failed page is requested again on the next scroll to the end.
				pageNum--;
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_header_gridview, null);
		// The arguments must carry electionId, because initViews starts the first request with it.
		electionId = getArguments().getString("electionId");
		initViews();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

}
