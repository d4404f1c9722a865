/*
 * Lists messages page by page, opens a detail screen for a tapped item and marks it read.
 * initViews requests page 1 at once. Later pages are requested when the list stops scrolling at
 * its last row, and a pull-to-refresh goes back to page 1. Every reply lands in messagesHandler,
 * which either passes the page to showMessages or undoes the page increment and shows a network
 * error. pageNo and canLoadMore are shared by the listeners and the handler; canLoadMore stops the
 * scroll listener from sending another next-page request until a reply arrives.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.MessagesApi;
import com.jalvatro.yipaiplay.dao.entity.Messages;
import com.jalvatro.yipaiplay.ui.utils.PullToRefreshLayout;
import com.jalvatro.yipaiplay.ui.utils.MessagesAdapter;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;

import java.util.ArrayList;

/**
 * 企业获取的预约列表
 */
public class ZpMakeAppointmentActivity extends BaseActivity {
    private ImageView backButton;
    private ListView listView;
    private View footerView;
    private LinearLayout noDataContainer;
    private PullToRefreshLayout refreshLayout;
    private RelativeLayout loadingView;

    /**
     * Number of the page last requested, starting at 1. The scroll listener increments it before
     * each request, and the handler steps it back on failure.
     */
    private Integer pageNo = 1;
    private ArrayList<Messages> messages = new ArrayList<Messages>();
    private MessagesAdapter messagesAdapter;
    private MessagesApi messagesService;
    /**
     * Cleared when the scroll listener sends a request, and set again by every reply, whether it
     * succeeds or fails.
     */
    private boolean canLoadMore = true;

    private Handler messagesHandler = new Handler() {

        @SuppressWarnings("unchecked")
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {

            case 1:// 获取分页
                canLoadMore = true;
                loadingView.setVisibility(View.GONE);
                Bundle data = msg.getData();

                ArrayList<Messages> pageMessages = (ArrayList<Messages>) data.getSerializable(Constants.applyAction);
                showMessages(pageMessages);
                break;

            // On failure, a later page number is stepped back so the next scroll asks for the same
            // page again. For example, a failed page 3 leaves pageNo at 2, and the next bottom
            // scroll requests page 3 again. Page 1 is left as is.
            default:// 不可用
                loadingView.setVisibility(View.GONE);
                canLoadMore = true;
                if (pageNo > 1) {
                    pageNo--;
                }
                try {
                    MessageUtils2.showToast(getResources().getString(R.string.network_err), ZpMakeAppointmentActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
            // Rejects positions outside the data, such as the footer row, which sits after the
            // last message.
            if (index < 0 || index >= messages.size()) {
                return;
            }
            Intent intent = new Intent(ZpMakeAppointmentActivity.this, ZpMakeAppointmentInfoShowActivity.class);
            // The detail screen receives the message's template path under the key
            // zpMakeAppointmentId.
            intent.putExtra("zpMakeAppointmentId", messages.get(index).getTemplatePath());
            startActivity(intent);
            // Only messages whose look status is not 3 trigger markMessageRead. Setting 3 locally
            // afterwards makes a second tap skip the call.
            if (messages.get(index).getLookStatus() == null || messages.get(index).getLookStatus() != 3) {
                messagesService.markMessageRead(messages.get(index).getMessagesId().toString());
                messages.get(index).setLookStatus((short) 3);
                messagesAdapter.notifyDataSetChanged();
            }
        }
    };

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View source) {
            switch (source.getId()) {
            case R.id.back: {
                ZpMakeAppointmentActivity.this.finish();
            }
                break;
            }
        }
    };

    /**
     * Requests page 1 right away, before the scroll listener is attached. The refresh layout stays
     * hidden until a non-empty first page arrives.
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back);
        loadingView = (RelativeLayout) findViewById(R.id.loading);

        footerView = LayoutInflater.from(this).inflate(R.layout.listview_loading_more_item, null);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        noDataContainer = (LinearLayout) findViewById(R.id.fuLay);
        refreshLayout.setOnRefreshListener(new RefreshListener());
        listView = (ListView) findViewById(R.id.listView1);
        listView.setOnItemClickListener(itemClickListener);
        backButton.setOnClickListener(backClickListener);
        messagesAdapter = new MessagesAdapter(messages, this);
        messagesService = (MessagesApi) DaoFactory.selectModel("Messages", this);

        messagesService.pageZpMessages(messagesHandler, pageNo, messages);

        refreshLayout.setVisibility(View.GONE);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {// 当停止滚动时

                    // 判断滚动到底部
                    if (view.getLastVisiblePosition() == (view.getCount() - 1) && canLoadMore) {
                        canLoadMore = false;
                        messagesService.pageZpMessages(messagesHandler, ++pageNo, messages);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * A non-empty page 1 replaces the list and resets the adapter. The loading footer is attached
     * only when that page holds exactly 15 items, so 15 items show it and 14 do not. Later pages
     * are appended to the list.
     */
    private void showMessages(ArrayList<Messages> pageMessages) {
        if (pageMessages != null && pageMessages.size() > 0) {
            if (pageNo == 1) {
                messages.clear();
                messages.addAll(pageMessages);
                if (pageMessages.size() == 15) {
                    listView.removeFooterView(footerView);
                    listView.addFooterView(footerView);
                } else {
                    listView.removeFooterView(footerView);
                }
                listView.setAdapter(messagesAdapter);
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                messages.addAll(pageMessages);
                messagesAdapter.notifyDataSetChanged();
            }
        } else {
            // An empty or null reply removes the footer. After page 1 it tells the user there is
            // no more data. On page 1 it empties the list and adds a no-data view to
            // noDataContainer.
            listView.removeFooterView(footerView);
            if (messages.size() > 0 && pageNo != 1) {
                try {
                    MessageUtils2.showToast(getResources().getString(R.string.no_moer), this);
                } catch (Exception e) {
                }
            } else if (pageNo == 1) {
                messages.clear();
                if (messagesAdapter != null) {
                    messagesAdapter.notifyDataSetChanged();
                }
                RelativeLayout loadView = (RelativeLayout) getLayoutInflater().inflate(R.layout.no_data_show, null);
                ImageView image = (ImageView) loadView.findViewById(R.id.iamge);
                TextView messageshow = (TextView) loadView.findViewById(R.id.title);
                image.setImageResource(R.drawable.renshilaixin);
                messageshow.setText(getString(R.string.no_mians));
                loadView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                noDataContainer.addView(loadView);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_message_show);

        initViews();
    }

    /**
     * onRefresh waits 300 ms, sets pageNo back to 1 inside the call's argument and requests the
     * first page. It then ends the refresh animation without waiting for the reply.
     */
    class RefreshListener implements PullToRefreshLayout.OnRefreshListener {
        /**
         * 刷新
         */
        @Override
        public void onRefresh(final PullToRefreshLayout layout) {
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    messagesService.pageZpMessages(messagesHandler, pageNo = 1, messages);
                    layout.finishRefresh(0);
                }
            }.sendEmptyMessageDelayed(0, 300);
        }

        /**
         * 加载
         */
        @Override
        public void onLoadMore(final PullToRefreshLayout layout) {
            // Only ends the load animation, because paging is driven by the scroll listener rather
            // than by this callback.
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    layout.finishLoad(0);
                }
            }.sendEmptyMessageDelayed(0, 0);
        }
    }
}
