/*
 * Shows a seller's products as a paged list, fetched through ProductApi and displayed by
 * ProductAdapter over one shared list. onCreate reads sellersId and calls initViews, which
 * requests page 1. Each response reaches dataHandler, which passes it to showProducts. Scrolling
 * to the last row while idle requests the next page, and pull-to-refresh reloads page 1.
 * pageNumber and canLoadMore are shared by the scroll listener, the handler and the refresh
 * callback, so only one next-page request is in flight at a time, and tapping a row opens that
 * product's details.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.ProductApi;
import com.jalvatro.yipaiplay.dao.entity.Product;
import com.jalvatro.yipaiplay.ui.utils.PullToRefreshLayout;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.ProductAdapter;

import java.util.ArrayList;
import java.util.List;

public class BusinessAllProductActivity extends BaseActivity {
    private ListView listView;
    private PullToRefreshLayout refreshLayout;
    private RelativeLayout loadingLayout;

    private String sellersId;

    /**
     * The adapter's backing list, changed in place so the adapter sees each update.
     */
    private List<Product> products = new ArrayList<Product>();

    private ProductApi productLoader;
    private ProductAdapter productAdapter;

    private View footerView;	// 底部加载更多视图

    /**
     * The 1-based page of the latest request; a failed response rolls it back.
     */
    private Integer pageNumber = 1;
    /**
     * Cleared when a next-page request is sent and set again by any response, so overlapping page
     * loads are not requested.
     */
    private boolean canLoadMore = true;

    private ImageView backButton;

    // 初始化控件和视图
    private void initViews() {
        backButton = (ImageView)findViewById(R.id.back);
        loadingLayout = (RelativeLayout)findViewById(R.id.loading);
        listView = (ListView)findViewById(R.id.listView);

        footerView = LayoutInflater.from(this).inflate(R.layout.listview_loading_more_item, null); // item布局文件
        refreshLayout = (PullToRefreshLayout)findViewById(R.id.refresh_view);
        productAdapter = new ProductAdapter(products, this);
        productLoader = (ProductApi) DaoFactory.selectModel("Product", BusinessAllProductActivity.this);

        // Hidden until the first response, when dataHandler shows it and hides the loading view.
        refreshLayout.setVisibility(View.GONE);
        backButton.setOnClickListener(backClickListener);
        listView.setOnItemClickListener(itemClickListener);
        refreshLayout.setOnRefreshListener(new PullRefreshCallback());

        // 滚动到底部时加载下一页
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // scrollState 0 is SCROLL_STATE_IDLE; the last visible position counts the footer
                // row too, so reaching it means the end of the list.
                if (scrollState == 0 && view.getLastVisiblePosition() == view.getCount() - 1 && canLoadMore) {
                    canLoadMore = false;
                    pageNumber = pageNumber + 1;
                    productLoader.listSellerProducts(dataHandler, sellersId, pageNumber);
                }
            }

            public void onScroll(AbsListView paramAnonymousAbsListView, int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3) { }
        });

        // No request is made when the intent carried no sellersId.
        if (sellersId != null) {
            productLoader.listSellerProducts(dataHandler, sellersId, pageNumber);
        }
    }

    // 显示商品数据
    private void showProducts(List<Product> products) {
        if ((products != null) && (products.size() > 0)) {

            if (pageNumber == 1) {
                this.products.clear();
                this.products.addAll(products);

                if (products.size() == 15) {
                    // Removing the footer before adding it keeps it from being added twice on
                    // repeated first-page loads.
                    listView.removeFooterView(footerView);
                    listView.addFooterView(footerView);
                } else {
                    listView.removeFooterView(footerView);
                }

                listView.setAdapter(productAdapter);
            } else {
                this.products.addAll(products);
                productAdapter.notifyDataSetChanged();
            }
        } else if (this.products.size() > 0 && pageNumber != 1) {
            listView.removeFooterView(footerView);
            try {
                MessageUtils2.showToast(getResources().getString(R.string.no_moer), this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (pageNumber == 1) {
            this.products.clear();
            listView.removeFooterView(footerView);
            if (productAdapter != null) {
                productAdapter.notifyDataSetChanged();
            }
        }
    }

    // 数据处理程序
    private Handler dataHandler = new Handler() {
        public void dispatchMessage(Message paramAnonymousMessage) {
            refreshLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            Bundle localBundle;

            switch (paramAnonymousMessage.what) {
                default:
                    canLoadMore = true;
                    if (pageNumber > 1) {
                        pageNumber = pageNumber - 1;
                    }
                    break;
                case 1:
                    canLoadMore = true;
                    localBundle = paramAnonymousMessage.getData();
                    List<Product> products = (List<Product>)localBundle.getSerializable(Constants.applyAction);
                    showProducts(products);
                    break;
            }
        }
    };


    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> paramAnonymousAdapterView, View paramAnonymousView, int paramAnonymousInt, long paramAnonymousLong) {
            Intent intent = new Intent();
            // A tap on the footer row gives a position at or past the list size and is ignored.
            if (paramAnonymousInt >= products.size()) {
                return;
            }
            intent.putExtra("productId", "" + products.get(paramAnonymousInt).getProductId());
            intent.putExtra("sellersId", "" + products.get(paramAnonymousInt).getSellersId());
            intent.setClass(BusinessAllProductActivity.this, ProductInfoShowActivity.class);
            startActivity(intent);
        }
    };

    private View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.back:
                    finish();
                    break;
            }
        }
    };


    /** 下拉刷新 */
    class PullRefreshCallback implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            // Waits 300 ms, then resets pageNumber to 1 inside the call's argument and reloads.
            // The refresh indicator is finished right after the request is sent, not when the
            // response arrives.
            new Handler() {
                public void handleMessage(Message paramAnonymousMessage) {
                    productLoader.listSellerProducts(dataHandler, sellersId, pageNumber = 1);
                    pullToRefreshLayout.finishRefresh(0);
                }
            }.sendEmptyMessageDelayed(0, 300L);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout paramPullToRefreshLayout) {
            new Handler() {
                public void handleMessage(Message paramAnonymousMessage) {}
            }.sendEmptyMessageDelayed(0, 0L);
        }
    }

    /**
     * sellersId must be read before initViews, which uses it for the first request.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_business_all_product);

        sellersId = super.getIntent().getStringExtra("sellersId");
        initViews();
    }
}
