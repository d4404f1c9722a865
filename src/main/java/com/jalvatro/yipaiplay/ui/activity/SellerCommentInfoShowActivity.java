/*
 * Shows a seller's comments, taken from the "sellerId" extra, page by page in a pull-to-refresh
 * list. onCreate must call initViews before the first request, because initViews creates
 * commentService. Every reply goes to commentHandler, which passes the page to showComments.
 * pageNumber and hasMore are shared by the scroll listener, the refresh handler and
 * commentHandler; later pages are appended to the list the adapter holds, and page 1 replaces it.
 * An empty first page shows a no-data view, and an empty later page shows a toast.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SellerCommentApi;
import com.jalvatro.yipaiplay.dao.pojo.SellerComment;
import com.jalvatro.yipaiplay.ui.utils.PullToRefreshLayout;
import com.jalvatro.yipaiplay.ui.utils.PulltableListView;
import com.jalvatro.yipaiplay.ui.utils.SellerCommentAdapter;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;

import java.util.ArrayList;

public class SellerCommentInfoShowActivity extends BaseActivity {
    private ImageView backButton;
    private PulltableListView commentList;
    private SellerCommentApi commentService;
    private String sellerId;
    private RelativeLayout loadingLayout;
    private LinearLayout emptyLayout;
    private PullToRefreshLayout refreshLayout;
    private SellerCommentAdapter commentAdapter;
    /**
     * The page being requested; 1 means a fresh list. It is raised before each load-more request
     * and lowered again on an error reply, so a retry asks for the same page.
     */
    private Integer pageNumber = 1;
    /**
     * The same list object goes to the adapter and to every request, so showComments changes it in
     * place instead of replacing it.
     */
    private ArrayList<SellerComment> comments = new ArrayList<SellerComment>();
    /**
     * Guards scroll-triggered loading: it is cleared when a request starts and set again by
     * commentHandler on any reply, so only one scroll request is in flight at a time.
     */
    private boolean hasMore = true;
    private View footerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_sellercomment_info_show);

        initViews();
        // This key has no s, unlike the "sellersId" used by the other seller screens.
        sellerId = super.getIntent().getStringExtra("sellerId");
        // 发送请求
        commentService.pageSellerComments(commentHandler, comments, sellerId, pageNumber);
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading);

        commentList = (PulltableListView) findViewById(R.id.listView1);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        emptyLayout = (LinearLayout) findViewById(R.id.fuLay);
        commentAdapter = new SellerCommentAdapter(comments, SellerCommentInfoShowActivity.this);
        commentList.setAdapter(commentAdapter);
        refreshLayout.setOnRefreshListener(new PullToRefreshHandler());

        // The footer is shown only when a page holds more than 10 comments.
        footerView = LayoutInflater.from(this).inflate(R.layout.listview_loading_more_item, null);
        commentList.addFooterView(footerView);

        backButton.setOnClickListener(backClickListener);

        commentService = (SellerCommentApi) DaoFactory.selectModel("SellerComment", SellerCommentInfoShowActivity.this);

        // Hidden until the first non-empty page arrives; until then loadingLayout fills the
        // screen.
        refreshLayout.setVisibility(View.GONE);

        commentList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires when scrolling stops with the last row in view, and the footer counts as a
                // row; with 10 comments plus the footer, getCount is 11, so position 10 must be
                // visible.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    if (hasMore == true) {
                        hasMore = false;
                        commentService.pageSellerComments(commentHandler, comments, sellerId, ++pageNumber);
                    }
                }
            }


            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }


    private View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
            }
        }
    };


    private Handler commentHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            if (!isDestroyed) {
                // Reset on every reply, success or error, so the next scroll to the bottom may
                // request again.
                hasMore = true;
                switch (msg.what) {
                    case 1:
                        ArrayList<SellerComment> favSellers = (ArrayList<SellerComment>) msg.getData().getSerializable(
                                Constants.applyAction);
                        showComments(favSellers);
                        break;
                    default:
                        // Undoes the increment made for the failed page, and page 1 stays at 1; a
                        // failed request for page 3 leaves pageNumber at 2.
                        if (pageNumber > 1) {
                            pageNumber--;
                        }
                        MessageUtils2.showToast(
                                getResources().getString(R.string.network_err),
                                SellerCommentInfoShowActivity.this);
                        break;
                }
            }
        }
    };

    class PullToRefreshHandler implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            // Waits 300 ms and then restarts from page 1; finishRefresh runs as soon as the
            // request is sent, not when its reply arrives.
            new Handler() {
                @Override
                public void handleMessage(android.os.Message msg) {
                    commentService.pageSellerComments(commentHandler, comments, sellerId, pageNumber = 1);
                    // 千万别忘了告诉控件刷新完毕了哦！
                    pullToRefreshLayout.finishRefresh(0);
                }
            }.sendEmptyMessageDelayed(0, 300L);
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            new Handler() {
                @Override
                public void handleMessage(android.os.Message msg) {
                    // Same increment as the scroll path, but it does not check or clear hasMore.
                    commentService.pageSellerComments(commentHandler, comments, sellerId, ++pageNumber);
                    // 千万别忘了告诉控件加载完毕了哦！
                    pullToRefreshLayout.finishLoad(0);
                }
            }.sendEmptyMessageDelayed(0, 0L);
        }
    }

    private void showComments(ArrayList<SellerComment> newComments) {
        // A null or empty page hides the footer; whether the list already has rows decides between
        // a toast and the no-data view.
        if (newComments == null || newComments.size() <= 0) {
            footerView.setVisibility(View.GONE);

            if (comments.size() > 0) {
                MessageUtils2.showToast(getString(R.string.no_moer), SellerCommentInfoShowActivity.this);
            } else {
                // The no-data view is built here with a comment icon and text, then added to
                // emptyLayout at full size.
                RelativeLayout quesLay = (RelativeLayout) getLayoutInflater().inflate(R.layout.no_data_show, null);
                ImageView imgv = (ImageView) quesLay.findViewById(R.id.iamge);
                TextView texv = (TextView) quesLay.findViewById(R.id.title);

                imgv.setImageResource(R.drawable.pingjia);
                texv.setText(getString(R.string.nodata_pjia));

                quesLay.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                emptyLayout.addView(quesLay);
            }
        } else {
            // More than 10 rows on a page shows the footer, so a page of exactly 10 hides it.
            if (newComments.size() > 10) {
                footerView.setVisibility(View.VISIBLE);
            } else {
                footerView.setVisibility(View.GONE);
            }
            // Page 1, which includes a pull-to-refresh, replaces the contents and sets the adapter
            // again so the list redraws from the start; later pages append and notify.
            if (pageNumber.intValue() == 1) {
                comments.clear();
                comments.addAll(newComments);
                commentList.setAdapter(commentAdapter);
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                comments.addAll(newComments);
                commentAdapter.notifyDataSetChanged();
            }
        }

        // The loading overlay goes away after the first reply that reaches showComments.
        if (loadingLayout.getVisibility() != View.GONE) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

}
