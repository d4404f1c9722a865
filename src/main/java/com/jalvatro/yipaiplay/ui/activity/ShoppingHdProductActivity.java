/*
 * Shows the recommended products of one type in a two-column grid and loads more pages as the user
 * scrolls. onCreate reads the type id and title from the intent and requests page 1 through
 * sysConfig. Every reply lands in dataHandler, which passes the list to showProducts. The first
 * page builds the adapter, the footer and the scroll listener, and later pages are appended to the
 * same list. pageNum and isLoading are shared by the scroll listener and the handler, so only one
 * page request is outstanding at a time.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.ui.utils.SecondHandGridAdapter2;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.bean.ProductListBean;

import java.util.ArrayList;
import java.util.List;

public class ShoppingHdProductActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private SysConfigApi sysConfig;
    private ProgressBar progressBar;
    private ImageView backButton;
    private TextView titleText;

    /**
     * Taken from the recommendedTypeId extra, or 0 when the extra is absent.
     */
    private Integer typeId;
    private String recommendTitle;
    /**
     * Backing list for the grid, kept as a single instance so the adapter sees appended pages.
     */
    private final List<ProductListBean> productList = new ArrayList<>();
    private Integer pageNum = 1;
    /**
     * Starts true, so scrolling cannot send a request before page 1 has answered; dataHandler
     * resets it on every reply.
     */
    private boolean isLoading = true;
    SecondHandGridAdapter2 productAdapter;
    com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper wrapperAdapter;
    View footerView;

    void showProducts(List<ProductListBean> productList) {
        // Page 1 replaces the list and rebuilds the adapter, wrapper and listeners, while later
        // pages only append.
        if (pageNum == 1) {
            if (productList != null && productList.size() >= 0) {
                this.productList.clear();
                this.productList.addAll(productList);
                this.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

                productAdapter = new SecondHandGridAdapter2(this, this.productList, 1);
                wrapperAdapter = new com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper(productAdapter);
                // Ten items count as a full page: a first page of 10 or more gets the loading
                // footer, and a shorter one gets none.
                if (productList.size() >= 10) {
                    footerView = View.inflate(ShoppingHdProductActivity.this, R.layout.listview_loading_more_item, null);
                    wrapperAdapter.addFootView(footerView);
                }
                this.recyclerView.setAdapter(wrapperAdapter);
                this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);

                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        // Asks for the next page only at the bottom and with no request
                        // outstanding; for example, with pageNum 2 it sets isLoading and requests
                        // page 3.
                        if (ShoppingHdProductActivity.this.isAtBottom(recyclerView)) {
                            if (!isLoading) {
                                isLoading = true;
                                ShoppingHdProductActivity.this.pageNum++;
                                sysConfig.getRecommendedProducts(dataHandler, typeId, ShoppingHdProductActivity.this.pageNum);
                            }
                        }
                    }

                    ;
                });

                productAdapter.setItemClickListener(new SecondHandGridAdapter2.OnGridItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        try {
                            Intent in = new Intent(ShoppingHdProductActivity.this, ShoppingProductInfoShowActivity.class);
                            // position indexes the backing list directly, and any failure while
                            // building the intent is only printed.
                            in.putExtra("productId", ShoppingHdProductActivity.this.productList.get(position).getProductId().toString());
                            startActivity(in);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        } else {
            if (productList != null && productList.size() > 0) {
                // Only the inserted range is announced; for example, 20 existing items plus 7 new
                // ones notifies positions 20 through 26.
                int insertStart = this.productList.size();
                this.productList.addAll(productList);
                wrapperAdapter.notifyItemRangeInserted(insertStart, productList.size());
                // A page shorter than 10 is taken as the last one, so the loading footer is
                // hidden.
                if (productList.size() < 10) {
                    if(footerView != null)
                        footerView.setVisibility(View.GONE);
                }
                this.recyclerView.setVisibility(View.VISIBLE);
            } else {
                if(footerView != null)
                    footerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replies are ignored once isDestroyed is set. Otherwise the handler hides the progress bar,
     * clears isLoading, and either shows the page (what == 1) or on failure steps pageNum back so
     * the next bottom scroll retries the same page; a failed page 3 leaves pageNum at 2, and page
     * 1 stays 1.
     */
    private Handler dataHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (!isDestroyed) {
                progressBar.setVisibility(View.GONE);
                isLoading = false;
                switch (msg.what) {
                    case 1:
                        List<ProductListBean> productList
                                = (List<ProductListBean>) msg.getData().getSerializable(Constants.applyAction);
                        if (productList != null && productList.size() > 0) {
                            // Stores the first item's getCurrencyFh value in the global
                            // Constants.currencySymbol, overwriting it on every non-empty page.
                            Constants.currencySymbol = productList.get(0).getCurrencyFh();
                        }
                        showProducts(productList);
                        break;
                    default:
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        MessageUtils2.showToast(getString(R.string.network_err), ShoppingHdProductActivity.this);
                        break;
                }
            }
        }
    };

    //上拉加载更多
    protected boolean isAtBottom(RecyclerView recyclerView) {
        // The view is at the bottom when the visible height plus the scroll offset reaches the
        // total content height; for example, extent 800 plus offset 1200 against a range of 2000
        // gives true. A null view is never at the bottom.
        if (recyclerView != null) {
            if (recyclerView.computeVerticalScrollExtent()
                    + recyclerView.computeVerticalScrollOffset() >= recyclerView
                    .computeVerticalScrollRange()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_shopping_hd_product);
        recyclerView = (RecyclerView) findViewById(R.id.id_stickynavlayout_innerscrollview);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        backButton = (ImageView) findViewById(R.id.back);
        titleText = (TextView) findViewById(R.id.title);

        recommendTitle = super.getIntent().getStringExtra("recommendTitle");
        typeId = super.getIntent().getIntExtra("recommendedTypeId", 0);
        titleText.setText(recommendTitle);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShoppingHdProductActivity.this.finish();
            }
        });

        // The model must exist before the first request below and before any scroll-triggered
        // request.
        sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);
        progressBar.setVisibility(View.VISIBLE);

        sysConfig.getRecommendedProducts(dataHandler, typeId, pageNum);
    }

}
