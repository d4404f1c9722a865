/*
 * Lists the user's collected products with paging. listMyCollections(handler, page, "2") replies
 * to handler. The handler turns each UserCollection into its Product, copying the collection type,
 * and showProducts replaces the rows for page 1 or appends them for later pages. Scrolling to the
 * bottom and pulling up both request pageNum + 1, while loadFirstPage and pulling down reset it to
 * 1. The loading flag gates scroll-triggered requests, and a failed reply steps pageNum back.
 * Tapping a row opens a detail screen chosen by collection type and product type.
 */
package com.jalvatro.yipaiplay.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.UserCollectionApi;
import com.jalvatro.yipaiplay.dao.entity.Product;
import com.jalvatro.yipaiplay.dao.entity.UserCollection;
import com.jalvatro.yipaiplay.ui.activity.ProductInfoShowActivity;
import com.jalvatro.yipaiplay.ui.activity.SecondHandInfoShowActivity;
import com.jalvatro.yipaiplay.ui.activity.ShoppingProductInfoShowActivity;
import com.jalvatro.yipaiplay.ui.utils.PullToRefreshLayout;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.ProductAdapter;

import java.util.ArrayList;
import java.util.List;

public class CollectionListFragment extends BaseFragment {


    /**
     * Holds the page last requested. It is incremented before a next-page request, reset to 1 on
     * refresh and decremented on a failed reply.
     */
    private Integer pageNum = 1;

    private RelativeLayout loadingLayout;
    /**
     * The "loading more" footer. It is attached only when a first page comes back with exactly 15
     * items.
     */
    private View footerView;
    private ProductAdapter productAdapter;

    private View rootView;

    private PullToRefreshLayout refreshLayout;

    private UserCollectionApi collectionDao;

    /**
     * Shared with productAdapter and changed in place, so notifyDataSetChanged shows new rows
     * without a new adapter.
     */
    private List<Product> products = new ArrayList<Product>();


    /**
     * True when a scroll may request another page. The scroll listener clears it when it sends a
     * request, and any reply sets it back.
     */
    private boolean loading = true;

    private ListView listView;

    private RelativeLayout noDataContainer;

    /**
     * Receives replies from listMyCollections. A what of 1 carries the collections under
     * Constants.applyAction. Any other what steps back from a failed later page and hides the loading layout.
     */
    private Handler handler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {

            // Set on every reply, success or failure, so the next scroll to the bottom can ask
            // again.
            loading = true;

            switch (msg.what) {

                case 1:

                    List<UserCollection> collections = (List<UserCollection>) msg.getData().getSerializable(Constants.applyAction);

                    List<Product> products = new ArrayList<>();

                    // A null or empty reply, or collections without a product, yield an empty
                    // list. showProducts treats that as either the end of the list or no data.
                    if(null != collections && collections.size() > 0){

                        for (UserCollection collection : collections){

                            if(null != collection.getProduct()){

                                // The collection type is copied onto the product so the item click
                                // can route on it.
                                collection.getProduct().setCollectionType(collection.getCollectionType());

                                products.add(collection.getProduct());
                            }
                        }
                    }

                    // The local list shadows the field, and showProducts merges it into
                    // this.products.
                    CollectionListFragment.this.showProducts(products);

                    break;


                default:

                    loading = true;

                    // Undoes the increment made before the request. Page 1 is never decremented
                    // below 1.
                    if (pageNum > 1) {
                        pageNum--;
                    }

                    loadingLayout.setVisibility(View.GONE);

                    break;
            }

        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // Positions at or past the list size belong to the footer view, so they are ignored.
            if (position >= products.size()) {
                return;
            }
            Intent intenta = new Intent();
            intenta.putExtra("productId", products.get(position).getProductId() + "");
            intenta.putExtra("sellersId",products.get(position).getSellersId()+"");

            // Collection type 12 opens the shopping product screen. Otherwise product type 2 opens
            // the second-hand screen, and everything else opens the general product screen. Both
            // values are boxed, so they are null-checked first.
            if(null != products.get(position).getCollectionType() && 12 == products.get(position).getCollectionType()){

                intenta.setClass(getActivity(), ShoppingProductInfoShowActivity.class);
            }else{

                if(null != products.get(position).getProType() && 2 ==  products.get(position).getProType()){
                    intenta.setClass(getActivity(), SecondHandInfoShowActivity.class);
                }else{
                    intenta.setClass(getActivity(), ProductInfoShowActivity.class);
                }
            }

            // Started from the activity with request code 102, so the result goes to the
            // activity's onActivityResult.
            getActivity().startActivityForResult(intenta, 102);
        }
    };

    private void showProducts(List<Product> products) {

        // There are three cases: a non-empty reply, an empty later page, and an empty first page.
        // An empty reply for a later page while rows exist matches none of them when pageNum is 1.
        if (null != products && products.size() > 0) {

            if (this.pageNum == 1) {
                this.products.clear();
                this.products.addAll(products);

                // For example, a first page of 15 items keeps the footer and a first page of 9
                // drops it.
                if (products.size() == 15) {
                    // The footer is removed before it is added, so repeated first-page loads never
                    // attach it twice.
                    listView.removeFooterView(footerView);
                    listView.addFooterView(footerView);
                } else {
                    listView.removeFooterView(footerView);
                }
                listView.setAdapter(productAdapter);
            } else {
                // Later pages append to the shared list. pageNum already holds the page that was
                // requested.
                this.products.addAll(products);
                productAdapter.notifyDataSetChanged();
            }

            loadingLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);

        } else if (this.products.size() > 0 && this.pageNum != 1) {
            listView.removeFooterView(footerView);
            MessageUtils2.showToast(getResources().getString(R.string.no_moer),getActivity());
        } else if (this.pageNum == 1) {
            this.products.clear();
            listView.removeFooterView(footerView);
            productAdapter.notifyDataSetChanged();
            loadingLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);

            RelativeLayout v = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.no_data_show, null);
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            this.noDataContainer.addView(v);
        }
    }

    private void initViews() {

        listView = (ListView) rootView.findViewById(R.id.listView1);
        refreshLayout = ((PullToRefreshLayout) rootView.findViewById(R.id.refresh_view));
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loading);
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_loading_more_item, null);

        noDataContainer = (RelativeLayout) rootView.findViewById(R.id.fuLay);

        // The adapter wraps the field list itself, so the handler's additions reach it.
        productAdapter = new ProductAdapter(this.products, getActivity());

        listView.setOnItemClickListener(itemClickListener);
        refreshLayout.setOnRefreshListener(new RefreshListener());

        // The API must be selected before loadFirstPage, which uses it.
        collectionDao = (UserCollectionApi) DaoFactory.selectModel("UserCollection",getActivity());

        loadFirstPage();

        // The loading layout stays visible and the list hidden until showProducts gets a non-empty
        // reply or the handler gets a failure.
        loadingLayout.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);


        // When the list comes to rest with its last item visible, the next page is requested, but
        // only if no scroll request is waiting for its reply.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                //滑到到了最底部了
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount() - 1) {
                    // 到达底部
                    //开始执行下一页的数据
                    if (loading) {
                        loading = false;
                        // Pre-increment, so pageNum already holds the requested page when the
                        // reply arrives.
                        collectionDao.listMyCollections(handler, ++ CollectionListFragment.this.pageNum,"2");
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public void loadFirstPage() {
        // The assignment inside the argument both resets pageNum and passes 1.
        collectionDao.listMyCollections(handler, this.pageNum = 1,"2");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.business_listview, null);

        initViews();

        return rootView;
    }


    /**
     * Pull down reloads page 1 after 300 ms, and pull up requests the next page without checking
     * the loading flag. Both finish the pull gesture as soon as the request is sent, not when the
     * reply arrives.
     */
    class RefreshListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {


            // A one-off Handler on the calling thread's looper, used as a timer for the delayed
            // request.
            new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    collectionDao.listMyCollections(handler,CollectionListFragment.this.pageNum = 1,"2");


                    pullToRefreshLayout.finishRefresh(0);
                }

            }.sendEmptyMessageDelayed(0, 300);


        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {

            new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    collectionDao.listMyCollections(handler, ++ CollectionListFragment.this.pageNum,"2");

                    pullToRefreshLayout.finishLoad(0);
                }

            }.sendEmptyMessageDelayed(0, 0);
        }

    }
}
