/*
 * Shows the paged beauty ranking for one election, with the viewer's own rank in a list header.
 * initViews shows a blocking loading dialog and calls getMyPm into userHandler. That handler keeps
 * the returned user, then asks for ranking page 1 into listHandler. listHandler closes the dialog,
 * writes the rank text and passes the page to updateList. Scrolling to the bottom and stopping
 * requests the next page into the same handler. The scroll listener and listHandler share page and
 * canLoadMore.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.pojo.ElectionUser;
import com.jalvatro.yipaiplay.ui.activity.BeautyInfoShowActivity;
import com.jalvatro.yipaiplay.ui.utils.BeautyRankingAdapter;
import com.jalvatro.yipaiplay.ui.utils.LoadingDialog;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 美女的排名
 */
public class BeautyRankingFragment extends BaseFragment {
    private View rootView;
    private ListView listView;
    private TextView rankView;
    private ImageView backButton;
    private SysConfigApi sysConfig;
    //data
    private BeautyRankingAdapter rankingAdapter;
    private String electionId;
    /**
     * 1-based page number. It is raised before each load-more request and lowered again when that
     * request fails. updateList checks for 1 to choose between replacing the list and appending to
     * it.
     */
    private Integer page = 1;
    private List<ElectionUser> users;
    private LoadingDialog loadingDialog;
    private ElectionUser currentUser;
    private View headerView;
    private View loadingFooter;
    /**
     * Cleared when a next-page request is sent and set again by every reply, so only one load-more
     * request is pending at a time.
     */
    private boolean canLoadMore = true;
    private Handler userHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // On failure currentUser stays null, and listHandler then shows the
                    // placeholder text instead of a rank.
                    currentUser = (ElectionUser) msg.getData().getSerializable(Constants.applyAction);
                    break;
                default:
            }
            // The ranking request is sent whether or not the own-rank call succeeded, so the list
            // still loads when the rank cannot.
            if(!isDestroyed) {
                sysConfig.getPhoneElectionPm(listHandler, electionId, page.toString());
            }
        }
    };
    private Handler listHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // The dialog is dismissed before the isDestroyed check, so it never stays up after any
            // reply.
            if(loadingDialog!=null && loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
            if(!isDestroyed) {
                switch (msg.what) {
                    case 1:
                        List<ElectionUser> result = (List<ElectionUser>) msg.getData().getSerializable(Constants.applyAction);
                        if (currentUser != null && currentUser.getWinState() != null) {
                            rankView.setText(getString(R.string.ninpaim) + " " + currentUser.getWinState().toString());
                        } else {
                            rankView.setText(getString(R.string.ninpaim) + " " + getString(R.string.zhanweics));
                        }
                        updateList(result);
                        break;
                    default:
                        // Let the failed page be requested again on the next scroll to the bottom.
                        canLoadMore = true;
                        // Undo the increment made by the scroll listener. For example, a failed
                        // request for page 3 sets page back to 2, and the next bottom scroll asks
                        // for 3 again. Page 1 is never lowered below 1.
                        if (page > 1) {
                            page--;
                        }
                        try {
                            MessageUtils2.showToast(getString(R.string.network_err), getActivity());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
            }
        }
    };
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The list wraps the adapter to add the header and footer, and their positions give
            // null items because they were added without data. The null check therefore ignores
            // taps on them.
            ElectionUser user = (ElectionUser) parent.getAdapter().getItem(position);
            if(user != null){
                Intent intent = new Intent(getActivity(), BeautyInfoShowActivity.class);
                intent.putExtra("electionUserId",user.getElectionUserId().toString());
                getActivity().startActivity(intent);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.beauty_ranking_fargment, null);
        Bundle bundle = getArguments();
        // The fragment must be created with arguments that contain "electionId"; without arguments
        // this line throws.
        electionId = bundle.getString("electionId");
        initViews();
        return rootView;
    }

    private void initViews() {
        backButton = (ImageView) rootView.findViewById(R.id.back);
        listView = (ListView) rootView.findViewById(R.id.listView);
        page = 1;
        users = new ArrayList<>();
        sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig", getActivity());
        // The footer is inflated once and reused. updateList removes it before adding it, so it is
        // never attached twice.
        loadingFooter = LayoutInflater.from(getActivity()).inflate(R.layout.listview_loading_more_item, null);
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.beauty_ranking_hander_item, null);
        rankView = (TextView) headerView.findViewById(R.id.paiming);
        // The header is attached here, before updateList sets any adapter.
        listView.addHeaderView(headerView);
        loadingDialog = LoadingDialog.show(getActivity());
        // Any key event while the non-cancelable dialog is up finishes the host activity, so back
        // still leaves the screen during the first load.
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                getActivity().finish();
                return false;
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){//当拉到底部时
                    // getCount includes the header and footer. With 15 rows plus both, the count
                    // is 17, and the footer row at position 16 must be visible.
                    if(view.getLastVisiblePosition() == (view.getCount() - 1)){
                        if(canLoadMore){
                            canLoadMore = false;
                            page++;
                            sysConfig.getPhoneElectionPm(listHandler, electionId, page.toString());
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // Starts the chain: own rank first, then page 1 of the ranking.
        sysConfig.getMyPm(userHandler, electionId);
    }

    private void updateList(List<ElectionUser> list){
        // Any reply, even an empty one, allows the next load-more.
        canLoadMore = true;
        if(list!=null && list.size()>0){
            if (page == 1) {
                users.clear();
                users.addAll(list);
                // The footer is decided only from page 1. A full page of 15 or more shows it, and
                // fewer (for example 9) hides it.
                if(list.size()>=15){
                    listView.removeFooterView(loadingFooter);
                    listView.addFooterView(loadingFooter);//set can loading more
                }else{
                    listView.removeFooterView(loadingFooter);//page size is lesser than 15,close this loading more set
                }
                rankingAdapter = new BeautyRankingAdapter(users, getActivity());
                listView.setAdapter(rankingAdapter);
            } else {
                // Later pages are appended to the list the adapter already holds, so notifying it
                // is enough.
                users.addAll(list);
                rankingAdapter.notifyDataSetChanged();
            }
        }else{
            // An empty page after page 1 means the end was reached, so the footer goes and a toast
            // says there is no more. An empty first page just hides the footer.
            if(users.size() > 0 && page != 1){//this loading more is empty
                listView.removeFooterView(loadingFooter);//hidden
                MessageUtils2.showToast(getResources().getString(R.string.no_moer), getActivity());
            }else{
                listView.removeFooterView(loadingFooter);//hidden
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving the fragment when it is destroyed
        // mid-load.
        if(loadingDialog!=null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }
}
