/*
 * Shows the received resumes as a paged list with a three-way status filter. Every fetch goes
 * through getResumeInbox into dataHandler, which hands the page to showResumes. Choosing a filter
 * loads page 1 behind a loading dialog, and scrolling to the bottom requests the next page. A
 * pull-to-refresh, or returning from the preview screen, reloads page 1. pageNumber, statusFilter,
 * canLoadMore, isRefreshing and the resumes list, which the adapter also holds, are shared by
 * these paths.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.ui.utils.LoadingDialog;
import com.jalvatro.yipaiplay.ui.utils.PullToRefreshLayout;
import com.jalvatro.yipaiplay.ui.utils.ResumeListAdapter;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.bean.ZpResumeList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReceiveResumesActivity extends BaseActivity {

	private PullToRefreshLayout refreshLayout;
	private ListView listView;
	private ImageView backButton;
	private Spinner filterSpinner;
	private SysConfigApi sysConfigApi;
	private ResumeListAdapter adapter;
	private LoadingDialog loadingDialog;
	/**
	 * Page counter starting at 1. It is raised once per next-page request and reset to 1 on a
	 * filter change, a refresh or a return from preview; showResumes uses it to choose between
	 * replacing and appending.
	 */
	private Integer pageNumber = 1;
	/**
	 * null for spinner position 0, "1" for position 1, "0" for position 2; reused by every later
	 * page and refresh request.
	 */
	private String statusFilter;
	/**
	 * Stops the scroll listener from sending duplicate next-page requests. Paths that send a
	 * request set it to false, and dataHandler sets it back to true on every reply, errors
	 * included.
	 */
	private boolean canLoadMore = true;
	private boolean isRefreshing = false;
	/**
	 * The adapter is built on this same list instance, so it is cleared and appended to in place,
	 * followed by notifyDataSetChanged, and never reassigned.
	 */
	private List<ZpResumeList> resumes = new ArrayList<>();
	private View footerView;
	@SuppressLint("HandlerLeak")
	private Handler dataHandler = new Handler() {
		public void dispatchMessage(Message msg) {
			if (!isDestroyed) {
				// loadingDialog is only created in the spinner's selection listener, so this
				// assumes a filter selection has happened before any reply.
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				if (isRefreshing) {
					isRefreshing = false;
					// Only a pull-to-refresh or a return from preview sets isRefreshing, so the
					// refresh indicator is finished only for those requests.
					refreshLayout.finishRefresh(0);
				}
				canLoadMore = true;
				int id = msg.what;
				switch (id) {
				case 1:
					Bundle data = msg.getData();
					// The local list shadows the field of the same name; showResumes merges it
					// into the field.
					List<ZpResumeList> resumes = (List<ZpResumeList>) data
							.getSerializable(Constants.applyAction);
					showResumes(resumes);
					break;
				default:
					MessageUtils2.showToast(getString(R.string.network_err),
							ReceiveResumesActivity.this);
					break;
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_receive_resumes);
		initViews();
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			ZpResumeList zpResumeList = (ZpResumeList) parent.getAdapter()
					.getItem(position);

			Intent intent = new Intent();
			// Without a logged-in user the login screen is opened instead of the preview.
			if (sysConfigApi.getLoginUserId() == null) {
				intent.setClass(ReceiveResumesActivity.this,
						LoginThirdActivity.class);
				startActivity(intent);
			} else if (zpResumeList != null) {
				intent.putExtra("resumeId", zpResumeList.getZpResumeId()
						.toString());
				if (zpResumeList.getZpResumeInboxId() != null) {
					intent.putExtra("zpResumeInboxId", zpResumeList
							.getZpResumeInboxId().toString());
				}

				// Language code mapped to a position: "zh" gives 1, "en" gives 2 and anything else
				// gives 3.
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
				// The whole list and the tapped index are passed so the preview can move between
				// resumes; indexOf uses equals and returns -1 if the item is not in the list.
				int pos = resumes.indexOf(zpResumeList);
				intent.setClass(ReceiveResumesActivity.this,
						ResumePreviewActivity.class);

				Bundle bundle = new Bundle();
				bundle.putSerializable("zpResumes",
						(Serializable) resumes);
				bundle.putInt("pos", pos);
				intent.putExtras(bundle);
				// Request code 101 makes onActivityResult reload page 1, whatever the result code.
				startActivityForResult(intent, 101);
			}
		}

	};
	private View.OnClickListener backClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				ReceiveResumesActivity.this.finish();
				break;
			default:
				break;
			}
		}
	};

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.back);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(new RefreshListener());
		listView = (ListView) findViewById(R.id.listView1);
		filterSpinner = (Spinner) findViewById(R.id.spinner);

		backButton.setOnClickListener(backClickListener);
		footerView = LayoutInflater.from(this).inflate(
				R.layout.listview_loading_more_item, null);
		adapter = new ResumeListAdapter(this, resumes);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		sysConfigApi = (SysConfigApi) DaoFactory.selectModel("SysConfig",
				ReceiveResumesActivity.this);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// getCount includes the footer view. With 10 items plus the footer the count is
				// 11, so the request fires once position 10 is visible and the list is idle.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == view.getCount() - 1
						&& canLoadMore) {
					// 当前页面最底端
					canLoadMore = false;
					pageNumber++;
					sysConfigApi.getResumeInbox(dataHandler,
							pageNumber.toString(), statusFilter);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}

		});
		String[] statuss = new String[] { getString(R.string.shouyjli),getString(R.string.yichakan), getString(R.string.weickan) };
		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, statuss);
		spinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		filterSpinner.setAdapter(spinnerAdapter);
		filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// A new dialog is created on each selection; any key on it finishes the activity.
				loadingDialog = LoadingDialog.show(ReceiveResumesActivity.this);
				loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						finish();
						return false;
					}
				});
				loadingDialog.setCancelable(false);
				loadingDialog.show();
				// 切换筛选条件后从第一页重新加载
				pageNumber = 1;
				if (position == 0) {
					statusFilter = null;
					sysConfigApi.getResumeInbox(dataHandler,
							pageNumber.toString(), statusFilter);
				} else if (position == 1) {
					statusFilter = "1";
					sysConfigApi.getResumeInbox(dataHandler,
							pageNumber.toString(), statusFilter);
				} else if (position == 2) {
					statusFilter = "0";
					sysConfigApi.getResumeInbox(dataHandler,
							pageNumber.toString(), statusFilter);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});
	}

	/**
	 * Page 1 replaces the list and later pages append to it. The footer stays only when page 1
	 * returned exactly 10 items; a shorter first page removes it. It is removed before being added
	 * so it never appears twice. An empty later page removes the footer and shows a toast, and an
	 * empty page 1 clears the list.
	 */
	private void showResumes(List<ZpResumeList> resumes) {
		if (resumes != null && resumes.size() > 0) {
			if (pageNumber == 1) {
				this.resumes.clear();
				this.resumes.addAll(resumes);
				if (resumes.size() == 10) {
					listView.removeFooterView(footerView);
					listView.addFooterView(footerView);
				} else {
					listView.removeFooterView(footerView);
				}
				adapter.notifyDataSetChanged();
			} else {
				this.resumes.addAll(resumes);
				adapter.notifyDataSetChanged();
			}
		} else {
			if (pageNumber != 1) {
				listView.removeFooterView(footerView);
				MessageUtils2.showToast(getResources()
						.getString(R.string.no_moer), ReceiveResumesActivity.this);
			} else {
				if (pageNumber == 1) {
					this.resumes.clear();
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	class RefreshListener implements PullToRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh(final PullToRefreshLayout layout) {
			// canLoadMore is false while the reload is pending so a scroll cannot also request a
			// page; dataHandler sees isRefreshing and calls finishRefresh(0).
			pageNumber = 1;
			canLoadMore = false;
			isRefreshing = true;
			sysConfigApi.getResumeInbox(dataHandler, pageNumber.toString(), statusFilter);
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout layout) {
			// Pull-up fetches nothing and only ends the load animation at once; further pages come
			// from the scroll listener instead.
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					layout.finishLoad(0);
				}
			}.sendEmptyMessageDelayed(0, 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 101:
			// Reloads page 1 with the current filter and finishes the refresh indicator, so
			// changes made in the preview show up.
			pageNumber = 1;
			canLoadMore = false;
			isRefreshing = true;
			sysConfigApi.getResumeInbox(dataHandler, pageNumber.toString(),
					statusFilter);
			break;
		default:
			break;
		}
	}
}
