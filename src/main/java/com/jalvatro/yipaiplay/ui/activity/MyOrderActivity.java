/*
 * Shows the user's orders in a pull-to-refresh list loaded page by page through
 * OrderSalesApi.listOrderSales, which reports back to the shared handler. A message with what 0x01
 * carries that page's list. page holds the number of the page last requested: pulling down resets
 * it to 1, reaching the list end or pulling up raises it by one, and a failed request steps it
 * back. showOrders replaces the list for page 1, appends for later pages and manages a loading
 * footer. Tapping an order opens MyOrderInfoShowActivity, whose result updates or removes that
 * row.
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
import android.widget.RelativeLayout;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.OrderSalesApi;
import com.jalvatro.yipaiplay.dao.pojo.OrderSales;
import com.jalvatro.yipaiplay.ui.utils.OrderSalesAdapter;
import com.jalvatro.yipaiplay.ui.utils.PullToRefreshLayout;
import com.jalvatro.yipaiplay.ui.utils.PulltableListView;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;

import java.io.Serializable;
import java.util.ArrayList;

public class MyOrderActivity extends BaseActivity {

    private ImageView backButton;
    private PulltableListView listView;
    private com.jalvatro.yipaiplay.ui.utils.PullToRefreshLayout refreshLayout;
    private RelativeLayout loadingLayout;

    private OrderSalesApi orderSalesDao;
    /**
     * The adapter shares this list, and it is also passed to listOrderSales, so the adapter has to
     * be notified after each change here.
     */
    private ArrayList<OrderSales> orders = new ArrayList<>();
    private Integer page = 1;
    private OrderSalesAdapter adapter;
    private int clickedPosition;
    /**
     * Keeps the scroll trigger from sending a second end-of-list request while one is pending;
     * every handler reply sets it back to true.
     */
    private boolean canLoadMore = true;
    private View footerView;

    private void initViews() {

        backButton = (ImageView) findViewById(R.id.back);

        listView = (PulltableListView) findViewById(R.id.listView1);
        listView.setOnItemClickListener(itemClickListener);

        refreshLayout = (com.jalvatro.yipaiplay.ui.utils.PullToRefreshLayout) findViewById(R.id.refresh_view);

        loadingLayout = (RelativeLayout) findViewById(R.id.loading);

        // Inflated once, then added or removed as needed. showOrders removes it before adding it,
        // so the list never holds two copies.
        footerView = LayoutInflater.from(MyOrderActivity.this).inflate(R.layout.listview_loading_more_item, null);

        backButton.setOnClickListener(backClickListener);

        adapter = new OrderSalesAdapter(orders, this);
        listView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new RefreshListener());

        orderSalesDao = (OrderSalesApi) DaoFactory.selectModel("OrderSales", this);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires when scrolling stops with the last row visible. With 15 orders plus the
                // footer, the count is 16, so position 15 being visible requests page 2.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    if (canLoadMore) {
                        canLoadMore = false;
                        // page is raised before the request, so showOrders sees the new number
                        // when the reply arrives.
                        orderSalesDao.listOrderSales(handler, orders, page = page + 1);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    //下拉刷新和上拉加载
    class RefreshListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(final PullToRefreshLayout swipeRefreshLayout) {

            // The request is sent 300 ms after the pull. finishRefresh(0) is called as soon as it
            // is sent, not when the data arrives.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    // Setting page to 1 makes showOrders replace the list instead of appending.
                    orderSalesDao.listOrderSales(MyOrderActivity.this.handler, orders, page = 1);
                    swipeRefreshLayout.finishRefresh(0);
                }
            };

            handler.sendEmptyMessageDelayed(0, 300);
        }


        @Override
        public void onLoadMore(final PullToRefreshLayout swipeRefreshLayout) {
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    orderSalesDao.listOrderSales(MyOrderActivity.this.handler, orders, page = page + 1);
                    swipeRefreshLayout.finishLoad(0);
                }
            };

            // Even with zero delay, the request is posted, so it runs after onLoadMore has
            // returned.
            handler.sendEmptyMessageDelayed(0, 0);

        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A click on the footer row lands at position orders.size() and is ignored.
            if (position >= orders.size()) {
                return;
            }
            // Kept so onActivityResult knows which row to update or remove.
            clickedPosition = position;
            Intent intent = new Intent(MyOrderActivity.this, MyOrderInfoShowActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("orderSales", (Serializable) orders.get(position));
            intent.putExtras(bundle);
            startActivityForResult(intent, 101);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_order);
        initViews();
        // Loads page 1. The loading view stays up until showOrders or the error branch hides it.
        orderSalesDao.listOrderSales(handler, orders, page);
    }

    private void showOrders(ArrayList<OrderSales> orderSalesDaoList) {

        if (orderSalesDaoList != null && orderSalesDaoList.size() > 0) {

            if (page == 1) {
                orders.clear();
                orders.addAll(orderSalesDaoList);
                // A full page of 15 means more may follow, so the footer is shown; a shorter page
                // means the end has been reached. Removing the footer before adding it keeps only
                // one copy.
                if (orderSalesDaoList.size() == 15) {
                    listView.removeFooterView(footerView);
                    listView.addFooterView(footerView);
                } else {
                    listView.removeFooterView(footerView);
                }
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            } else {
                // Later pages are appended, and the footer stays until an empty page arrives.
                orders.addAll(orderSalesDaoList);
                adapter.notifyDataSetChanged();
            }

        } else {
            // An empty later page marks the end: the footer is removed and a "no more" toast is
            // shown. page is not stepped back here, so the next scroll asks for the page after the
            // empty one.
            if (orders.size() > 0 && page != 1) {
                listView.removeFooterView(footerView);
                try {
                    MessageUtils2.showToast(getResources().getString(R.string.no_moer), MyOrderActivity.this);
                } catch (Exception e) {
                }
            } else if (page == 1) {
                orders.clear();
                listView.removeFooterView(footerView);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                try {
                    MessageUtils2.showToast(getResources().getString(R.string.no_orders), MyOrderActivity.this);
                } catch (Exception e) {
                }
            }

        }

        // Whatever the result, the list is revealed and the loading view hidden once the first
        // reply arrives.
        if (refreshLayout.getVisibility() != View.VISIBLE) {
            refreshLayout.setVisibility(View.VISIBLE);
        }

        if (loadingLayout.getVisibility() != View.GONE) {
            loadingLayout.setVisibility(View.GONE);
        }

    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    MyOrderActivity.this.finish();
                    break;
                default:
                    break;
            }
        }
    };

    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {

            switch (msg.what) {
                case 0x01:
                    // The flag is reset on success and on failure alike, so scrolling to the end
                    // can trigger another load.
                    canLoadMore = true;
                    ArrayList<OrderSales> orderSalesDaoList = (ArrayList<OrderSales>) msg.getData().getSerializable(Constants.applyAction);
                    showOrders(orderSalesDaoList);
                    break;

                default:
                    canLoadMore = true;
                    // A failed request steps page back, so the same page is requested again next
                    // time, and page 1 is never lowered. For example, if page 3 fails, page
                    // becomes 2 and the next scroll asks for 3 again.
                    if (page > 1) {
                        page = page - 1;
                    }
                    refreshLayout.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                    try {
                        MessageUtils2.showToast(getResources().getString(R.string.network_err), MyOrderActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }

        }
    };

    /**
     * The result code, not the request code, decides what happens. 101 replaces the clicked order
     * with the returned one, 102 removes it, and any other result leaves the list unchanged.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == 101) {
            OrderSales orderSales = (OrderSales) intent.getExtras().getSerializable("orderSales");
            orders.remove(clickedPosition);
            orders.add(clickedPosition, orderSales);
            adapter.notifyDataSetChanged();
        } else if (resultCode == 102) {
            orders.remove(clickedPosition);
            adapter.notifyDataSetChanged();
        }
    }

}
