/*
 * Shows every rating of one product as a paged list with pull-to-refresh and pull-to-load-more.
 * onCreate reads productId from the intent, and initViews asks ProdRatingApi.pageRatings for page
 * 1. Replies arrive on dataHandler: what 1 carries a page of ProdRating under
 * Constants.applyAction, which showComments merges into the comments list behind
 * ProdRatingAdapter2. The page field is shared state: refresh resets it to 1, load-more increments
 * it before requesting, and showComments reads it to decide between replacing and appending.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.ProdRatingApi;
import com.jalvatro.yipaiplay.dao.pojo.ProdRating;
import com.jalvatro.yipaiplay.ui.utils.PullToRefreshLayout;
import com.jalvatro.yipaiplay.ui.utils.PulltableListView;
import com.jalvatro.yipaiplay.ui.utils.ProdRatingAdapter2;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;

import java.util.ArrayList;

/**
 * 功能：商品全部评价页面
 */
public class ProductCommentAllActivity extends BaseActivity {
    private ImageView backButton;//返回按钮
    private TextView productNameView;//商品名称
    private PullToRefreshLayout refreshLayout;//刷新
    private PulltableListView listView;//列表
    private ProdRatingAdapter2 adapter;//列表适配
    private RelativeLayout loadingLayout;//加载等待
    private ProdRatingApi commentService;//商品评论服务
    /**
     * Backs ProdRatingAdapter2 and is also passed to every pageRatings call.
     */
    private ArrayList<ProdRating> comments = new ArrayList<>();//评论信息
    private Integer productId;//商品id
    /**
     * The page last requested. It starts at 1, is reset to 1 on refresh and incremented on
     * load-more.
     */
    private Integer page = 1;//评论页码


    private void initViews(){
        backButton = (ImageView) findViewById(R.id.back);
        productNameView = (TextView) findViewById(R.id.productName);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading);
        listView = (PulltableListView) findViewById(R.id.listView1);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);

        adapter = new ProdRatingAdapter2(comments, ProductCommentAllActivity.this);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new RefreshListener());

        backButton.setOnClickListener(backClickListener);

        commentService = (ProdRatingApi) DaoFactory.selectModel("ProdRating", this);
        // Requests the first page. The list stays hidden behind the loading view until the first
        // response.
        commentService.pageRatings(dataHandler, comments, page, productId);
        // The list stays hidden until showComments or the failure branch of dataHandler makes it
        // visible.
        refreshLayout.setVisibility(View.GONE);
    }

    /**
     * 显示评论
     *
     * @param ratings
     */
    private void showComments(ArrayList<ProdRating> ratings) {
        // A non-empty page 1 replaces everything, for example after a refresh the old rows are
        // cleared and the new ones take their place. Later pages are appended and the adapter is
        // notified.
        if(ratings != null && ratings.size() > 0){
            if(page==1){
                comments.clear();
                comments.addAll(ratings);
                listView.setAdapter(adapter);
            }else{
                comments.addAll(ratings);
                adapter.notifyDataSetChanged();
            }
        }else{
            // An empty or null reply shows "no more" when rows are already listed, and "no
            // comment" when nothing has ever loaded.
            if(comments.size() > 0)
                Toast.makeText(this, getResources().getString(R.string.no_moer), 1000).show();
            else
                Toast.makeText(this, getResources().getString(R.string.no_comment), 1000).show();
        }

        // On both success and empty replies the loading view gives way to the list, so the pull
        // gestures become usable.
        if (refreshLayout.getVisibility() != View.VISIBLE) {
            refreshLayout.setVisibility(View.VISIBLE);
        }
        if (loadingLayout.getVisibility() != View.GONE) {
            loadingLayout.setVisibility(View.GONE);
        }
    }


    // 刷新监听(刷新获取最新，加载获取更多)
    class RefreshListener implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            // 下拉刷新操作
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    commentService.pageRatings(dataHandler, comments, page = 1, productId);

                    // 千万别忘了告诉控件刷新完毕了哦！
                    pullToRefreshLayout.finishRefresh(0);
                }
            }.sendEmptyMessageDelayed(0, 300);
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            // 加载操作
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Pre-increment means the next page is requested, for example page 1 becomes 2
                    // before the call.
                    commentService.pageRatings(dataHandler, comments, ++page, productId);

                    // 千万别忘了告诉控件加载完毕了哦！
                    pullToRefreshLayout.finishLoad(0);
                }
            }.sendEmptyMessageDelayed(0, 0);
        }
    }
    /**
     * 异步处理(处理不同handler信息)
     */
    private Handler dataHandler = new Handler() {
        @Override
        public void dispatchMessage(Message s) {

            switch (s.what) {
                case 1: {//评论数据
                    // This local comments shadows the field and holds only the page just received,
                    // which showComments then merges into the field.
                    ArrayList<ProdRating> comments = (ArrayList<ProdRating>) s.getData().getSerializable(Constants.applyAction);//评论数据
                    showComments(comments);
                    break;
                }
                // On failure the loading view is hidden and refreshLayout is shown, so a pull
                // can request the page again.
                default: {
                    loadingLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    Toast.makeText(ProductCommentAllActivity.this, getResources().getString(R.string.network_err), 1000).show();
                    break;
                }
            }
        }
    };
    /**
     * 返回监听
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back://返回
                    finish();
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_product_comment_all_show);
        // A missing productId extra becomes 0, and that is what every page request sends.
        productId = super.getIntent().getIntExtra("productId", 0);//商品id
        initViews();
    }
}
