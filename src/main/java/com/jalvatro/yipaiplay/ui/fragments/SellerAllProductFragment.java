/*
 * Lists one seller's products page by page: a sort or category change starts again from page one,
 * and scrolling to the end of the grid appends the next page. onCreateViewLazy reads the seller
 * id, search key, preferred category and seller bean from the arguments, picks the starting
 * category and sends the first request. Later requests come from a sort tap, a category tap or the
 * scroll listener. Every request passes the current pageNumber, sortType, sellersId, searchKey and
 * sellerCategoryId, so those fields must be set before the call. Replies reach productHandler,
 * which clears the loading flag and then either rebuilds or extends the grid through showProducts,
 * or rolls back the page number on failure.
 */
package com.jalvatro.yipaiplay.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.ui.activity.ShoppingProductInfoShowActivity;
import com.jalvatro.yipaiplay.ui.utils.SecondHandGridAdapter2;
import com.jalvatro.yipaiplay.ui.utils.SellerCategoryAdapter2;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.bean.ProductListBean;
import com.jalvatro.yipaiplay.utils.bean.SellerCategoryBean;
import com.jalvatro.yipaiplay.utils.bean.SellersBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a seller's products in a two-column grid with sort controls and an optional category list.
 * Every page request goes through productApi, and the replies come back to productHandler. The
 * loading flag allows only one sort, category or paging request at a time.
 */
public class SellerAllProductFragment extends com.shizhefei.fragment.LazyFragment {
    /**
     * True between onDestroyViewLazy and the next onCreateViewLazy; productHandler checks it
     * before touching any view.
     */
    private boolean hidden = false;
    /**
     * Sort code sent with every request: "0" from the default tab, "1" from the sales tab, and "2"
     * or "3" alternating from the price tab.
     */
    private String sortType;
    /**
     * One-based page of the current list. Sort and category changes reset it to 1, the scroll
     * listener raises it, and a failed later page lowers it again.
     */
    private Integer pageNumber;
    private RecyclerView productRecyclerView;
    private RecyclerView categoryRecyclerView;
    private SysConfigApi productApi;

    private String searchKey;
    private String sellersId;
    /**
     * Category sent with every request. When the seller bean has no categories it is never
     * assigned here, so it keeps its current value, which is null on a fresh instance.
     */
    private String sellerCategoryId;
    /**
     * Category id from the arguments; it becomes the starting category only when it matches one of
     * the seller's categories.
     */
    private String defaultCategoryId;
    private ProgressBar progressBar;
    private TextView defaultSortText;
    private TextView salesSortText;
    private TextView priceSortText;
    private LinearLayout priceSortLayout;
    private LinearLayout filterLayout;
    private ImageView priceArrowImage;
    /**
     * True from the moment a request is sent until productHandler receives a reply; while set,
     * sort taps, category taps and end-of-list scrolls send nothing.
     */
    private boolean loading;
    private SellersBean sellersBean;
    private SellerCategoryAdapter2 categoryAdapter;
    private ImageView backToTopButton;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        this.setContentView(R.layout.shopping_seller_index_allproduct_fargment);
        backToTopButton = (ImageView) findViewById(R.id.diwuImage);

        // Jumps straight to the first item, without animation.
        backToTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productRecyclerView.scrollToPosition(0);

            }
        });
        // Cleared here so that replies to the requests below are handled. Once onDestroyViewLazy() has set it,
        // replies are dropped.
        hidden = false;
        pageNumber = 1;
        sortType = "0";
        productRecyclerView = (RecyclerView) findViewById(R.id.id_stickynavlayout_innerscrollview);
        categoryRecyclerView = (RecyclerView) findViewById(R.id.fenglei);

        defaultSortText = (TextView) findViewById(R.id.moren);
        salesSortText = (TextView) findViewById(R.id.xiaol);
        priceSortText = (TextView) findViewById(R.id.jiage);
        priceSortLayout = (LinearLayout) findViewById(R.id.jiageLay);
        filterLayout = (LinearLayout) findViewById(R.id.shaixuan);
        priceArrowImage = (ImageView) findViewById(R.id.jiageImg);
        defaultSortText.setOnClickListener(sortClickListener);
        salesSortText.setOnClickListener(sortClickListener);
        priceSortLayout.setOnClickListener(sortClickListener);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The arguments bundle must be present; if getArguments() returns null, this line throws.
        sellersId = super.getArguments().getString("sellersId");
        searchKey = super.getArguments().getString("searchKey");
        defaultCategoryId = super.getArguments().getString("sellerCategoryId");
        sellersBean = (SellersBean) super.getArguments().getSerializable("sellersBean");
        // Looked up by name and cast, so the factory must return a SysConfigApi for "SysConfig" or
        // the cast fails.
        productApi = (SysConfigApi) DaoFactory.selectModel("SysConfig", getActivity());
        // Set before the first request so that taps made before its reply arrives are ignored.
        loading = true;

        if (sellersBean != null && sellersBean.getCategorys() != null && sellersBean.getCategorys().size() > 0) {
            // Starts on the first category; the loop below may replace it with the requested one.
            sellerCategoryId = sellersBean.getCategorys().get(0).getSellerCategoryId().toString();
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            categoryRecyclerView.setLayoutManager(layoutManager);
            categoryAdapter = new SellerCategoryAdapter2(sellersBean.getCategorys(), getActivity());

            // If the requested id matches no category, no position is selected here and the first
            // category's id is still sent. With duplicate ids, the last match wins.
            if (defaultCategoryId != null) {
                for (int i = 0; i < sellersBean.getCategorys().size(); i++) {
                    if (sellersBean.getCategorys().get(i).getSellerCategoryId().toString().equals(defaultCategoryId)) {
                        categoryAdapter.setSelectedPosition(i);
                        sellerCategoryId = defaultCategoryId;
                    }
                }
            } else {
                categoryAdapter.setSelectedPosition(0);
            }
            categoryRecyclerView.setAdapter(categoryAdapter);

            categoryAdapter.setOnCategoryClickListener(new SellerCategoryAdapter2.OnCategoryClickListener() {
                @Override
                public void onCategoryClick(View view, int position) {
                    // Ignored while a request is in flight, as the sort taps are. The adapter has
                    // already moved the highlight, so it goes back to the category still loading.
                    if (loading) {
                        for (int i = 0; i < sellersBean.getCategorys().size(); i++) {
                            if (sellersBean.getCategorys().get(i).getSellerCategoryId().toString().equals(sellerCategoryId)) {
                                categoryAdapter.setSelectedPosition(i);
                            }
                        }
                        categoryAdapter.notifyDataSetChanged();
                        return;
                    }
                    // A new category starts over at page one and keeps the current sort code and
                    // search key.
                    sellerCategoryId = sellersBean.getCategorys().get(position).getSellerCategoryId().toString();
                    pageNumber = 1;
                    productRecyclerView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    loading = true;
                    productApi.getMyProductListBeans(productHandler, pageNumber.toString(),
                            sortType, sellersId, searchKey,
                            sellerCategoryId);
                }
            });
        } else {
            // With no categories the list is hidden and sellerCategoryId is left untouched.
            categoryRecyclerView.setVisibility(View.GONE);

        }

        // First request, sent whether or not categories exist.
        productApi.getMyProductListBeans(productHandler, pageNumber.toString(),
                sortType, sellersId, searchKey,
                sellerCategoryId);
        // The filter bar and back-to-top button stay hidden until a first page has been shown.
        filterLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        backToTopButton.setVisibility(View.GONE);
    }

    SecondHandGridAdapter2 productAdapter;
    View loadMoreFooter;
    com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper wrapperAdapter;

    /**
     * Page one replaces the whole list and rebuilds the layout manager, adapters, footer and
     * listeners; any later page is appended instead. A null list on page one leaves the views as
     * they are, while the handler has already hidden the progress bar.
     */
    void showProducts(List<ProductListBean> items) {
        if (pageNumber.intValue() == 1) {
            if (items != null && items.size() >= 0) {
                // Cleared and refilled rather than replaced, because products is final and the
                // adapter is given this same list object.
                products.clear();
                products.addAll(items);

                // A new two-column grid layout manager is set on every page-one load.
                productRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                productAdapter = new SecondHandGridAdapter2(getActivity(), products, 1);

                wrapperAdapter = new com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper<SecondHandGridAdapter2>(productAdapter);

                // A first page of 10 or more items gets the loading footer; a first page of 7
                // items, for example, gets none.
                if (items.size() >= 10) {
                    loadMoreFooter = View.inflate(getActivity(), R.layout.listview_loading_more_item, null);
                    wrapperAdapter.addFootView(loadMoreFooter);
                }

                productRecyclerView.setAdapter(wrapperAdapter);

                // Loads the next page when a scroll reaches the bottom and no request is pending.
                // loading is set before pageNumber++, so further scroll events during that request
                // send nothing.
                productRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        if (isAtBottom(recyclerView)) {
                            if (!loading) {
                                loading = true;
                                pageNumber++;

                                productApi.getMyProductListBeans(productHandler, pageNumber.toString(),
                                        sortType, sellersId, searchKey,
                                        sellerCategoryId);
                            }

                        }
                    }
                });

                // Opens the product detail screen for the tapped item and passes its id as a
                // string. Any exception, such as an index outside products or a null id, is
                // printed and the tap does nothing else.
                productAdapter.setItemClickListener(new SecondHandGridAdapter2.OnGridItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        try {
                            Intent intent = new Intent(getActivity(), ShoppingProductInfoShowActivity.class);
                            intent.putExtra("productId", products.get(position).getProductId().toString());
                            startActivity(intent);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                productRecyclerView.setVisibility(View.VISIBLE);
                filterLayout.setVisibility(View.VISIBLE);
                backToTopButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (items != null && items.size() > 0) {
                products.addAll(items);
                // The wrapper has no header, so list indices match adapter positions. With 10
                // items shown and 10 arriving, the size becomes 20 and the inserted range starts
                // at 10 with a count of 10.
                wrapperAdapter.notifyItemRangeInserted(products.size() - items.size(), items.size());

                // A short page, such as 4 items, hides the footer; a full page of 10 leaves it
                // showing.
                if (items.size() < 10 && loadMoreFooter != null) {
                    loadMoreFooter.setVisibility(View.GONE);
                }
                productRecyclerView.setVisibility(View.VISIBLE);
            } else {

                // An empty or null later page also hides the footer; pageNumber is not lowered in
                // this case.
                if (loadMoreFooter != null) {
                    loadMoreFooter.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * True once the visible extent plus the scrolled offset reaches the total scroll range. For
     * example, range 3000, extent 1000 and offset 2000 give 3000 >= 3000, so the bottom has been
     * reached. A null view gives false.
     */
    protected boolean isAtBottom(RecyclerView recyclerView) {

        return recyclerView != null && (recyclerView.computeVerticalScrollExtent() + recyclerView
                .computeVerticalScrollOffset()) >= recyclerView.computeVerticalScrollRange();
    }

    /**
     * Shared by showProducts, the item click listener and the appended pages; it holds every page
     * loaded since the last page-one reply.
     */
    private final List<ProductListBean> products = new ArrayList<>();

    /**
     * Created without a Looper argument, so it runs on the looper of the thread that builds the
     * fragment. All the work happens in dispatchMessage, because handleMessage is not overridden.
     */
    private Handler productHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Replies that arrive after onDestroyViewLazy() are ignored entirely, including their progress and
            // loading updates.
            if (!hidden) {
                progressBar.setVisibility(View.GONE);
                loading = false;

                // what 1 carries the product list under Constants.applyAction; every other code is
                // handled as a failure.
                switch (msg.what) {
                    case 1:
                        //加载商品列表
                        List<ProductListBean> data = (List<ProductListBean>) msg.getData()
                                .getSerializable(Constants.applyAction);
                        if (data != null && data.size() > 0) {
                            // Stored in a static field, so the value outlives this fragment. An
                            // empty or null list leaves the earlier value in place.
                            Constants.currencySymbol = data.get(0).getCurrencyFh();
                        }
                        showProducts(data);
                        break;
                    default:
                        // Undoes the scroll listener's increment, so the next scroll to the bottom
                        // asks for the same page again. A failed page 3, for example, drops back
                        // to 2, and the next scroll requests 3. Page one is never lowered.
                        if (pageNumber.intValue() > 1) {
                            pageNumber--;
                        }
                        // A sort or category change hid the grid; showing it again keeps the
                        // previous list visible under the error toast.
                        productRecyclerView.setVisibility(View.VISIBLE);

                        MessageUtils2.showToast(getString(R.string.network_err), getActivity());
                }

            }
        }
    };


    /**
     * Every branch does nothing while loading. Otherwise it restarts at page one with the new sort
     * code, highlights the chosen tab and greys the other two.
     */
    private View.OnClickListener sortClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.moren:
                    if (!loading) {
                        pageNumber = 1;
                        sortType = "0";
                        productRecyclerView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        defaultSortText.setTextColor(getResources().getColor(R.color.zhushe));
                        salesSortText.setTextColor(getResources().getColor(R.color.gray999));
                        priceSortText.setTextColor(getResources().getColor(R.color.gray999));
                        priceArrowImage.setImageResource(R.drawable.jiagew);
                        loading = true;
                        productApi.getMyProductListBeans(productHandler, pageNumber.toString(),
                                sortType, sellersId, searchKey,
                                sellerCategoryId);
                    }
                    break;
                case R.id.xiaol:
                    if (!loading) {
                        pageNumber = 1;
                        sortType = "1";
                        loading = true;
                        productRecyclerView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        defaultSortText.setTextColor(getResources().getColor(R.color.gray999));
                        salesSortText.setTextColor(getResources().getColor(R.color.zhushe));
                        priceSortText.setTextColor(getResources().getColor(R.color.gray999));
                        priceArrowImage.setImageResource(R.drawable.jiagew);
                        productApi.getMyProductListBeans(productHandler, pageNumber.toString(),
                                sortType, sellersId, searchKey,
                                sellerCategoryId);
                    }
                    break;
                case R.id.jiageLay:
                    if (!loading) {
                        loading = true;
                        productRecyclerView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        defaultSortText.setTextColor(getResources().getColor(R.color.gray999));
                        salesSortText.setTextColor(getResources().getColor(R.color.gray999));
                        priceSortText.setTextColor(getResources().getColor(R.color.zhushe));
                        // From "2" the price tab goes to "3"; from any other code, "3" included,
                        // it goes to "2". So the first price tap after the default or sales tab
                        // always sends "2".
                        if (sortType.equals("2")) {
                            pageNumber = 1;
                            sortType = "3";
                            priceArrowImage.setImageResource(R.drawable.jiagej);
                            productApi.getMyProductListBeans(productHandler, pageNumber.toString(),
                                    sortType, sellersId, searchKey,
                                    sellerCategoryId);
                        } else {
                            pageNumber = 1;
                            sortType = "2";
                            priceArrowImage.setImageResource(R.drawable.jiages);
                            productApi.getMyProductListBeans(productHandler, pageNumber.toString(),
                                    sortType, sellersId, searchKey,
                                    sellerCategoryId);
                        }
                    }
                    break;
            }
        }
    };


    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        hidden = true;
    }
}
