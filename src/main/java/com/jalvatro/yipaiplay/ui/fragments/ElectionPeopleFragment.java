/*
 * Lists one election's contestants in a paged grid with a keyword search and no header rows.
 * onCreateView reads the election id, and initViews requests page 1 behind a blocking dialog.
 * loadHandler passes each page to showUsers, which replaces the list for page 1 and appends later
 * pages. A search replaces the list and sets isLoading, and Back while isLoading is set reloads
 * page 1 instead of leaving. electionUsers, pageNum and canLoadMore are shared by all of these
 * paths.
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.pojo.ElectionUser;
import com.jalvatro.yipaiplay.ui.activity.BeautyInfoShowActivity;
import com.jalvatro.yipaiplay.ui.utils.BeautyListAdapter;
import com.jalvatro.yipaiplay.ui.utils.HeaderGridView;
import com.jalvatro.yipaiplay.ui.utils.LoadingDialog;
import com.jalvatro.yipaiplay.ui.utils.PullToRefreshLayout;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;

import java.util.ArrayList;
import java.util.List;

public class ElectionPeopleFragment extends BaseFragment {
	private View rootView;
	private ImageView backView;

	private TextView findView;
	private EditText keywordEdit;
	private HeaderGridView gridView;
	private PullToRefreshLayout refreshLayout;
	/**
	 * Stays null if the first page comes back empty, and then no adapter is set on the grid.
	 */
	private BeautyListAdapter adapter;

	/**
	 * Number of the page last requested: it starts at 1 and is incremented before each scroll
	 * request, so it matches the page whose answer loadHandler receives.
	 */
	private Integer pageNum;
	private View loadingMoreView;
	private boolean canLoadMore;

	/**
	 * True while search results are shown; it makes Back reload page 1 instead of finishing, and
	 * showUsers clears it.
	 */
	private boolean isLoading;

	private String electionId;

	private ArrayList<ElectionUser> electionUsers;

	private SysConfigApi api;
	private LoadingDialog loadingDialog;

	private void initViews() {
		gridView = (HeaderGridView) rootView.findViewById(R.id.gridView1);

		backView = (ImageView) rootView.findViewById(R.id.back);
		findView = (TextView) rootView.findViewById(R.id.find);
		keywordEdit = (EditText) rootView.findViewById(R.id.editText);
		refreshLayout = (PullToRefreshLayout) rootView
				.findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(new PullRefreshListener());
		backView.setOnClickListener(clickListener);
		findView.setOnClickListener(clickListener);

		pageNum = 1;
		canLoadMore = true;
		isLoading = false;

		adapter = null;
		electionUsers = new ArrayList<ElectionUser>();

		loadingMoreView = LayoutInflater.from(getActivity()).inflate(
				R.layout.listview_loading_more_item, null);

		api = (SysConfigApi) DaoFactory.selectModel("SysConfig",
				getActivity());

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
		
		// The footer is attached at once and stays visible until the first page sets its
		// visibility.
		gridView.addFooterView(loadingMoreView);
		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Scroll state 0 is idle. pageNum is raised before the request, from 1 to 2 on the
				// first scroll, and loadHandler lowers it again on failure.
				if (scrollState == 0
						&& view.getLastVisiblePosition() == view.getCount() - 1
						&& canLoadMore) {
					canLoadMore = false;
					pageNum++;
					api.getPhoneElectionXs(loadHandler, electionId,
							pageNum.toString());
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

		gridView.setOnItemClickListener(itemClickListener);
		api.getPhoneElectionXs(loadHandler, electionId, pageNum.toString());
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {

			Intent intent = new Intent(getActivity(),
					BeautyInfoShowActivity.class);
			intent.putExtra("electionUserId", electionUsers
					.get(arg2).getElectionUserId().toString());
			getActivity().startActivity(intent);

		}
	};

	class PullRefreshListener implements PullToRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh(final PullToRefreshLayout layout) {
			// 刷新操作

			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// Paging stays off until the page-1 answer reaches showUsers; the indicator
					// closes right after sending, before that answer.
					canLoadMore = false;
					pageNum = 1;
					api.getPhoneElectionXs(loadHandler, electionId,
							pageNum.toString());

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

	/**
	 * Handles successful page responses only. For page 1 it replaces the list and clears the
	 * keyword; for later pages it appends. A first page of 15 or more users shows the footer, and
	 * appended pages leave the footer as it is.
	 */
	private void showUsers(List<ElectionUser> electionUsers2) {
		isLoading = false;
		canLoadMore = true;

		if (electionUsers2 != null && electionUsers2.size() > 0) {
			if (pageNum == 1) {
				electionUsers.clear();
				electionUsers.addAll(electionUsers2);

				if (electionUsers2.size() >= 15) {
					loadingMoreView.setVisibility(View.VISIBLE);
				} else {
					loadingMoreView.setVisibility(View.GONE);
				}

				if (adapter == null) {
					adapter = new BeautyListAdapter(electionUsers,
							getActivity());
					gridView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
				keywordEdit.setText(null);
			} else {
				electionUsers.addAll(electionUsers2);
				adapter.notifyDataSetChanged();
			}

		} else {
			loadingMoreView.setVisibility(View.GONE);
			// For example, an empty page 3 after 30 users shows the no_moer toast, while an empty
			// page 1 shows nothing.
			if (electionUsers.size() > 0 && pageNum != 1) {
				MessageUtils2.showToast(getResources().getString(
						R.string.no_moer), getActivity());
			}

		}
	}

	private Handler loadHandler = new Handler() {
		// The dialog is closed even after destroy, and only then does the method stop. A what of 1
		// is success, with the list stored under Constants.applyAction.
		public void dispatchMessage(Message msg) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			if (isDestroyed) {
				return;
			}
			switch (msg.what) {
			case 1:
				isLoading = false;
				List<ElectionUser> electionUsers2 = (List<ElectionUser>) msg
						.getData().getSerializable(Constants.applyAction);
				showUsers(electionUsers2);
				break;

			default:
				// A failed scroll request undoes its increment and re-enables paging: a failed
				// page 3 leaves pageNum at 2, so the next scroll asks for 3 again. A failed page 1
				// leaves canLoadMore unchanged.
				if (pageNum > 1) {
					pageNum--;
					canLoadMore = true;
				}
				try {
					MessageUtils2.showToast(getString(R.string.network_err),
							getActivity());
				} catch (Exception e) {
				}
				break;
			}
		}

	};

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				// After a search, Back reloads page 1 behind a new dialog; the answer reaches
				// showUsers, which clears isLoading so the next Back finishes the activity.
				if (isLoading) {
					loadingDialog = LoadingDialog
							.show(getActivity());
					loadingDialog
							.setOnKeyListener(new DialogInterface.OnKeyListener() {

								@Override
								public boolean onKey(DialogInterface dialog,
										int keyCode, KeyEvent event) {
									getActivity().finish();
									return false;
								}
							});
					loadingDialog.setCancelable(false);
					loadingDialog.show();
					pageNum = 1;
					api.getPhoneElectionXs(loadHandler, electionId,
							pageNum.toString());
				} else {
					getActivity().finish();
				}
				break;
			case R.id.find:
				// A keyword that is empty after trimming only shows a hint; otherwise a blocking
				// dialog opens and the result goes to searchHandler.
				if (keywordEdit.getText().toString().trim() == null
						|| keywordEdit.getText().toString().trim().equals("")) {
					MessageUtils2.showToast(getString(R.string.please_enter_guanjian_key),getActivity());
				} else {
					loadingDialog = LoadingDialog
							.show(getActivity());
					loadingDialog
							.setOnKeyListener(new DialogInterface.OnKeyListener() {

								@Override
								public boolean onKey(DialogInterface dialog,
										int keyCode, KeyEvent event) {
									getActivity().finish();
									return false;
								}
							});
					loadingDialog.setCancelable(false);
					loadingDialog.show();
					api.phoneElecUserSh(searchHandler, keywordEdit.getText().toString().trim(), electionId);
				}
				break;
			default:
				break;
			}
		}

	};

	private Handler searchHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			loadingDialog.dismiss();
			// Scroll paging is switched off for search results, and the footer threshold here is
			// 10 where showUsers uses 15.
			canLoadMore = false;
			switch (msg.what) {
			case 1:
				// Marks search mode so that Back restores the full list.
				isLoading = true;
				List<ElectionUser> electionUsers2 = (List<ElectionUser>) msg
						.getData().getSerializable(Constants.applyAction);
				if (electionUsers2 != null) {
					electionUsers.clear();
					electionUsers.addAll(electionUsers2);
					// the adapter is only created once a non-empty first page arrived
					if (adapter == null) {
						adapter = new BeautyListAdapter(electionUsers,
								getActivity());
						gridView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
					if (electionUsers2.size() >= 10) {
						loadingMoreView.setVisibility(View.VISIBLE);
					} else {
						loadingMoreView.setVisibility(View.GONE);
					}
					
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

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.beauty_people_fargment, null);
		// The arguments must carry electionId, because every request in this class sends it.
		electionId = getArguments().getString("electionId");
		initViews();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes any dialog still showing so it does not outlive the fragment.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
}
