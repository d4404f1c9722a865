/*
 * Shows one seller's products in a two-column grid, with paging, sort buttons, a category list and
 * add-to-cart buttons. onCreateViewLazy reads the arguments and asks the service for page 1,
 * passing productHandler; that handler hands the list to showProducts. On page 1, showProducts
 * rebuilds the adapter and wires the scroll and click listeners; on later pages it appends to the
 * list. The fields pageNo, sortType, categoryId and loading are shared by every request path, and
 * destroyed makes late replies a no-op. Cart counts per product (addGwcSl) are kept in step
 * through add-to-cart replies and two EventBus subscriptions.
 */
package com.jalvatro.yipaiplay.ui.fragments;

import android.app.ProgressDialog;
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
import com.jalvatro.yipaiplay.ui.activity.LoginThirdActivity;
import com.jalvatro.yipaiplay.ui.activity.ProductOrderSelectTypeActivity;
import com.jalvatro.yipaiplay.ui.activity.ShoppingProductInfoShowActivity;
import com.jalvatro.yipaiplay.ui.utils.SecondHandCartAdapter;
import com.jalvatro.yipaiplay.ui.utils.SellerCategoryAdapter2;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.bean.ProductFrontBean;
import com.jalvatro.yipaiplay.utils.bean.ProductListBean;
import com.jalvatro.yipaiplay.utils.bean.SellerCategoryBean;
import com.jalvatro.yipaiplay.utils.bean.SellersBean;
import com.jalvatro.yipaiplay.utils.bean.ShoppingcartItemBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShoppingAllProductFragment extends com.shizhefei.fragment.LazyFragment {

    /**
     * Each service call takes a Handler that gets the reply; both handlers here treat what == 1 as
     * a reply and any other value as a network error.
     */
    private SysConfigApi service;
    private RecyclerView productRecycler;
    private String sellersId;
    private String searchKey;
    /**
     * 1-based page number. It is raised before a next-page request and lowered again by
     * productHandler when that request fails.
     */
    private Integer pageNo;
    /**
     * Sort code sent with every list request: "0" from moren, "1" from xiaol, and "2" or "3"
     * alternated by the price layout.
     */
    private String sortType;
    /**
     * Set while a list request is pending and cleared by productHandler on any reply. Sort clicks
     * and bottom-scroll loading skip their request while it is set.
     */
    private boolean loading;
    private TextView defaultSortView, salesSortView, priceSortView;
    private LinearLayout priceLayout;
    private ImageView priceArrow;
    private ProgressBar progressBar;
    private RecyclerView categoryRecycler;
    private LinearLayout filterLayout;
    /**
     * Category preselected through the arguments; categoryId holds the one actually sent with
     * requests.
     */
    private String sellerCategoryId;
    private String categoryId;
    private SellerCategoryAdapter2 categoryAdapter;
    private SellersBean sellersBean;
    private ProgressDialog loadingDialog;
    /**
     * Index into products of the item whose add-to-cart request is pending; addCartHandler raises
     * that item's count on success.
     */
    private int clickedPosition;
    SecondHandCartAdapter productAdapter;
    com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper headerFooterAdapter;
    /**
     * Footer that exists only if the first page had at least 10 items, so every later use checks
     * it for null.
     */
    View loadMoreView;
    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        destroyed = true;
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.shopping_seller_cart_index_allproduct_fargment);
        EventBus.getDefault().register(this);
        destroyed = false;
        // Each new view starts over at page 1 with sort "0".
        pageNo = 1;
        sortType = "0";
        productRecycler = (RecyclerView) findViewById(R.id.id_stickynavlayout_innerscrollview);
        categoryRecycler = (RecyclerView) findViewById(R.id.fenglei);
        defaultSortView = (TextView) findViewById(R.id.moren);
        salesSortView = (TextView) findViewById(R.id.xiaol);
        priceSortView = (TextView) findViewById(R.id.jiage);
        priceLayout = (LinearLayout) findViewById(R.id.jiageLay);
        filterLayout = (LinearLayout) findViewById(R.id.shaixuan);
        priceArrow = (ImageView) findViewById(R.id.jiageImg);
        defaultSortView.setOnClickListener(sortClickListener);
        salesSortView.setOnClickListener(sortClickListener);
        priceLayout.setOnClickListener(sortClickListener);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // The fragment must have been given an arguments Bundle, or these reads throw.
        sellersId = super.getArguments().getString("sellersId");
        searchKey = super.getArguments().getString("searchKey");
        sellerCategoryId=super.getArguments().getString("sellerCategoryId");
        sellersBean = (SellersBean) super.getArguments().getSerializable("sellersBean");
        service = (SysConfigApi) DaoFactory.selectModel("SysConfig", getActivity());
        // Set before the first request so sort clicks and scrolling wait for page 1.
        loading = true;
        // The category list is shown only if the seller bean has at least one category; otherwise
        // categoryId stays null for every request.
        if (sellersBean != null && sellersBean.getCategorys() != null && sellersBean.getCategorys().size() > 0) {
            categoryId = ((SellerCategoryBean) sellersBean.getCategorys().get(0)).getSellerCategoryId().toString();
            categoryRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
           categoryAdapter = new SellerCategoryAdapter2(sellersBean.getCategorys(), getActivity());
           // If an id matches, that position is selected and its id is used. The loop does not
           // break, so a later match wins. If nothing matches, categoryId keeps the first
           // category's id and no position is set.
           if(sellerCategoryId!=null){
               for(int i=0;i<sellersBean.getCategorys().size();i++){
                   if(((SellerCategoryBean) sellersBean.getCategorys().get(i)).getSellerCategoryId().toString().equals(sellerCategoryId)){
                       categoryAdapter.setSelectedPosition(i);
                       categoryId=sellerCategoryId;
                   }
               }
           }else {
               categoryAdapter.setSelectedPosition(0);
           }

            categoryRecycler.setAdapter(categoryAdapter);
            categoryAdapter.setOnCategoryClickListener(new SellerCategoryAdapter2.OnCategoryClickListener() {
                @Override
                public void onCategoryClick(View view, int position) {
                    // A category click restarts at page 1 and hides the grid until the reply
                    // arrives; it does not check loading.
                    categoryId = ((SellerCategoryBean) sellersBean.getCategorys().get(position)).getSellerCategoryId().toString();
                    pageNo = 1;
                    productRecycler.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    loading = true;
                    service.getMyProductListBeans(productHandler, pageNo.toString(), sortType, sellersId, searchKey, categoryId);
                }
            });
        } else {
            categoryRecycler.setVisibility(View.GONE);
        }
        // Page 1 is requested whether or not there are categories.
        service.getMyProductListBeans(productHandler, pageNo.toString(), sortType, sellersId, searchKey, categoryId);
        // The filter bar stays hidden until showProducts has built the first page.
        filterLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }


    private boolean destroyed = false;

    private final List<ProductListBean> products = new ArrayList<>();

    private Handler productHandler = new Handler() {
        @Override
        public void dispatchMessage(Message message) {
            // super.dispatchMessage runs first, so any handleMessage logic runs before the views
            // are updated below.
            super.dispatchMessage(message);

            // Replies arriving after teardown are dropped, so the views are not touched once onDestroyViewLazy()
            // has run.
            if (!destroyed) {
                // Every reply, success or failure, ends the loading state.
                progressBar.setVisibility(View.GONE);
                loading = false;
                switch (message.what) {
                    case 1:
                        List<ProductListBean> data = (List<ProductListBean>) message.getData().getSerializable(Constants.applyAction);
                        if(data!=null&&data.size()>0){
                            // The first item's currency symbol is stored in the shared Constants
                            // field for other code to read.
                            Constants.currencySymbol=data.get(0).getCurrencyFh();
                        }
                        showProducts(data);
                        break;
                    default:
                        // This rolls back a failed next page. For example, if a request for page 3
                        // fails, pageNo goes back to 2 and the next bottom scroll asks for 3
                        // again. Page 1 is never lowered.
                        if (pageNo > 1) {
                            pageNo = pageNo - 1;
                        }
                        // The grid was hidden by a sort or category click, so it is shown again
                        // even on failure.
                        productRecycler.setVisibility(View.VISIBLE);
                        MessageUtils2.showToast(getString(R.string.network_err), getActivity());
                        break;
                }
            }
        }
    };


    /**
     * On page 1 the list is replaced and the grid rebuilt; on later pages non-empty data is
     * appended.
     */
    void showProducts(List<ProductListBean> data) {
        if (pageNo == 1) {
            if (data != null && data.size() >= 0) {
                products.clear();
                products.addAll(data);
                // Each page-1 reply creates a fresh layout manager, adapter and footer wrapper
                // around the same products list.
                productRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                productAdapter =new SecondHandCartAdapter(getActivity(), products, 1);
                headerFooterAdapter = new com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper<>(productAdapter);
                // A first page of 10 or more items is taken to mean there may be more, so the
                // loading footer is added.
                if (data.size() >= 10) {
                    loadMoreView = View.inflate(getActivity(), R.layout.listview_loading_more_item, null);
                    headerFooterAdapter.addFootView(loadMoreView);
                }
                productRecycler.setAdapter(headerFooterAdapter);
                productRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // 滑到底部时加载下一页
                        if (isScrolledToBottom(recyclerView)) {
                            if (!loading) {
                                loading = true;
                                pageNo=pageNo+1;
                                service.getMyProductListBeans(productHandler, pageNo.toString(), sortType, sellersId, searchKey, categoryId);
                            }
                        }
                    }
                });
                productAdapter.setItemClickListener(new SecondHandCartAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        try {
                            Intent intent = new Intent(getActivity(), ShoppingProductInfoShowActivity.class);
                            // The position indexes products directly. Any exception is only
                            // logged, so a bad position does nothing visible.
                            intent.putExtra("productId", products.get(position).getProductId().toString());
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                productAdapter.setSpecClickListener(new SecondHandCartAdapter.OnSpecClickListener() {
                    @Override
                    public void onSpecClick( int position) {
                        if (service.getLoginUserId() == null) {
                            //未登录，先跳转登录
                            getActivity().startActivityForResult(new Intent(getActivity(), LoginThirdActivity.class), 101);
                        } else {
                            if(products.get(position) == null) {
                                return;
                            }
                            // Stored before either branch, so addCartHandler knows which item the
                            // pending request is for.
                            clickedPosition=position;
                            //选择规格
                            if(products.get(position).getProductTypes()!=null){
                                //有规格
                                Intent intent = new Intent(getActivity(), ProductOrderSelectTypeActivity.class);
                                // Products with types go to the type selection screen with type 2.
                                // The needed list fields are copied into a ProductFrontBean.
                                intent.putExtra("type", 2);
                                ProductFrontBean productFrontBean = new ProductFrontBean();
                                productFrontBean.setProductTypes(products.get(position).getProductTypes());
                                productFrontBean.setProductTypesJg(products.get(position).getProductTypesJg());
                                productFrontBean.setDefImg(products.get(position).getDefImg());
                                productFrontBean.setPrice(products.get(position).getPrice());
                                productFrontBean.setPromotionPrice(products.get(position).getPromotionPrice());
                                productFrontBean.setStockQty(products.get(position).getStockQty());
                                productFrontBean.setProductName(products.get(position).getProductName());
                                productFrontBean.setProductId(products.get(position).getProductId());
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("productFrontBean", productFrontBean);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }else {
                                //无规格
                                //判断库存
                                if(products.get(position).getAddGwcSl()<products.get(position).getStockQty()) {
                                    //加入购物车
                                    loadingDialog = new ProgressDialog(getActivity());
                                    loadingDialog.setMessage(getResources().getString(R.string.czz));
                                    loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                    loadingDialog.setIndeterminate(false);
                                    loadingDialog.setCancelable(false);
                                    loadingDialog.show();

                                    // The request adds a quantity of "1" for this product id.
                                    service.addToShoppingcart(addCartHandler, "1", null,null,  products.get(position).getProductId());
                                }else {
                                    MessageUtils2.showToast(getString(R.string.kucbuz),getActivity());
                                }

                            }
                        }
                    }
                });
                productRecycler.setVisibility(View.VISIBLE);
                filterLayout.setVisibility(View.VISIBLE);

            }
        } else {
            //加载更多
            if (data != null && data.size() > 0) {
                products.addAll(data);
                // The insert starts at the old size. For example, 20 items plus a page of 10 gives
                // products.size() 30, so 10 items are inserted at 20. The wrapper has no header,
                // so list indexes match adapter positions.
                headerFooterAdapter.notifyItemRangeInserted(products.size() - data.size(), data.size());
                // A short page is treated as the last one, so the footer is hidden.
                if(data.size()<10&&loadMoreView!=null){
                    loadMoreView.setVisibility(View.GONE);
                }
                productRecycler.setVisibility(View.VISIBLE);
            } else {
                if(loadMoreView!=null){
                    loadMoreView.setVisibility(View.GONE);
                }
            }

        }
    }
    /**
     * Handles the add-to-cart reply and always closes the progress dialog first.
     */
    Handler addCartHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if(!destroyed){
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                switch (msg.what) {
                    case 1:
                        Bundle bundle = msg.getData();
                        String result = bundle.getString(Constants.applyAction);
                        // Only a result of "1" counts as added; any other value, null included,
                        // shows the failure toast.
                        if (result!=null&&result.equals("1")) {
                            //成功
                            MessageUtils2.showToast(getString(R.string.yijiarugwuc),getActivity());
                            if(products.get(clickedPosition)!=null&&products.get(clickedPosition).getProductTypes() ==null){
                                // The local count is raised by one to match the added unit. The
                                // "ShoppingCartFargmentRef" string event is then posted for
                                // subscribers that reload the cart.
                                products.get(clickedPosition).setAddGwcSl(products.get(clickedPosition).getAddGwcSl()+1);
                                headerFooterAdapter.notifyDataSetChanged();
                                EventBus.getDefault().post("ShoppingCartFargmentRef");
                            }
                        } else {
                            //失败
                            MessageUtils2.showToast(getString(R.string.yijiarugwucsb),getActivity());
                        }
                        break;
                    default:
                        MessageUtils2.showToast(getString(R.string.network_err), getActivity());
                        break;
                }
            }
        }
    };
    /**
     * Every branch ignores the click while a request is pending. pageNo resets to 1 and the grid
     * is hidden until productHandler shows it again.
     */
    private View.OnClickListener sortClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.moren:
                    if (!loading) {
                        pageNo = 1;
                        sortType = "0";
                        productRecycler.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        defaultSortView.setTextColor(getResources().getColor(R.color.zhushe));
                        salesSortView.setTextColor(getResources().getColor(R.color.gray999));
                        priceSortView.setTextColor(getResources().getColor(R.color.gray999));
                        // The price arrow goes back to jiagew whenever the sort is not by price.
                        priceArrow.setImageResource(R.drawable.jiagew);
                        loading = true;
                        service.getMyProductListBeans(productHandler, pageNo.toString(), sortType, sellersId, searchKey, categoryId);
                    }
                    break;
                case R.id.xiaol:
                    if (!loading) {
                        pageNo = 1;
                        sortType = "1";
                        loading = true;
                        productRecycler.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        defaultSortView.setTextColor(getResources().getColor(R.color.gray999));
                        salesSortView.setTextColor(getResources().getColor(R.color.zhushe));
                        priceSortView.setTextColor(getResources().getColor(R.color.gray999));
                        priceArrow.setImageResource(R.drawable.jiagew);
                        service.getMyProductListBeans(productHandler, pageNo.toString(), sortType, sellersId, searchKey, categoryId);
                    }
                    break;
                case R.id.jiageLay:
                    if (!loading) {
                        loading = true;
                        productRecycler.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        defaultSortView.setTextColor(getResources().getColor(R.color.gray999));
                        salesSortView.setTextColor(getResources().getColor(R.color.gray999));
                        priceSortView.setTextColor(getResources().getColor(R.color.zhushe));
                        // Toggles between "2" and "3". The first click from "0" or "1" gives "2",
                        // the next gives "3", and the one after that gives "2" again, since "3" is
                        // not "2".
                        if (sortType.equals("2")) {
                            pageNo = 1;
                            sortType = "3";
                            priceArrow.setImageResource(R.drawable.jiagej);
                            service.getMyProductListBeans(productHandler, pageNo.toString(), sortType, sellersId, searchKey, categoryId);
                        } else {
                            pageNo = 1;
                            sortType = "2";
                            priceArrow.setImageResource(R.drawable.jiages);
                            service.getMyProductListBeans(productHandler, pageNo.toString(), sortType, sellersId, searchKey, categoryId);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    protected boolean isScrolledToBottom(RecyclerView recyclerView) {
      // Bottom is reached when the visible extent plus the offset covers the range. For example,
      // extent 800 plus offset 1200 reaches a range of 2000. A null view returns false.
      return    recyclerView != null && (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()) >= recyclerView.computeVerticalScrollRange()  ;
    }
    @Subscribe(threadMode = ThreadMode.MAIN,priority = 1)
    public void onMainEventBus(List<ShoppingcartItemBean> data) {
        for (int i = 0; i < products.size(); i++) {
            boolean flag = true;  //表示是否跟购物车所有数据都不同
            boolean updateCount = false;  //是否用累计数量更新
            int addCount = 0;
            if(data.size()>0){
                for (int j = 0; j < data.size(); j++) {
                    if (products.get(i).getProductId().equals(data.get(j).getProductId())) {
                        if (products.get(i).getProductTypes() != null) {
                            //有多规格的情况
                            addCount += data.get(j).getQuantity();
                            updateCount = true;
                        } else {
                            products.get(i).setAddGwcSl(data.get(j).getQuantity());
                        }
                        flag = false;
                    }
                    // flag is still true at the last cart entry only if no entry matched, so an
                    // unmatched product is reset just once, after the whole cart has been checked.
                    if (flag) {//表示和购物车所有的商品都不同
                        if (j == data.size() - 1) {
                            products.get(i).setAddGwcSl(0);
                        }
                    }
                }
            }else {
                addCount=0;
                updateCount=true;
            }

            if (updateCount) {
                products.get(i).setAddGwcSl(addCount);
            }


        }
        // Relies on headerFooterAdapter having been created by a page-1 reply.
        headerFooterAdapter.notifyDataSetChanged();
    }
    @Subscribe(threadMode = ThreadMode.MAIN,priority = 1)
    public void onMainEventBus(String[] eventData) {
        try {
            Integer lastSl = 0;
            if (eventData[0].startsWith("selectYi")) {
                for (int i = 0; i < products.size(); i++) {
                    if (products.get(i).getProductId().toString().equals(eventData[0].replace("selectYi", ""))) {
                        Integer xuan = Integer.parseInt(eventData[2]);
                        lastSl = xuan;
                        products.get(i).setAddGwcSl(products.get(i).getAddGwcSl() + lastSl);
                    }
                }
                headerFooterAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
