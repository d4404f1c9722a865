/*
 * Shows the user's job applications as a paged list that loads from listMyApplyLogs and grows on
 * scroll or pull. onCreate requests page 1, and every reply lands in dataHandler, which passes the
 * rows to showApplyLogs on success and steps pageNo back on failure. showApplyLogs replaces the
 * rows on page 1 and appends them on later pages. It also manages a footer view and the
 * canLoadMore flag, which the scroll listener and RefreshCallback both check before moving pageNo
 * forward. Tapping a row opens ZpJobInfoShowActivity with that row's job id.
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
import com.jalvatro.yipaiplay.api.ResumeApplyLogApi;
import com.jalvatro.yipaiplay.dao.entity.ZpResumeApplylogs;
import com.jalvatro.yipaiplay.ui.utils.PullToRefreshLayout;
import com.jalvatro.yipaiplay.ui.utils.PulltableListView;
import com.jalvatro.yipaiplay.ui.utils.ResumeDeliveryAdapter;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;

import java.util.ArrayList;

public class ResumeDeliveryInfoShow extends BaseActivity {

    private PullToRefreshLayout refreshLayout;
    private LinearLayout contentLayout;
    private ImageView backButton;
    private View footerView;
    private RelativeLayout loadingLayout;
    private ListView listView;

    /**
     * Backing list handed to the adapter and also passed into every listMyApplyLogs call; rows are
     * only added or cleared in place, so the adapter keeps working on the same list.
     */
    private ArrayList<ZpResumeApplylogs> applyLogs=new ArrayList<>();
    private ResumeDeliveryAdapter adapter;
    private ResumeApplyLogApi applyLogApi;
    /**
     * Page last requested, starting at 1; it goes up before each load-more call and back down if
     * that call fails.
     */
    private Integer pageNo=1;
    /**
     * Blocks a second load-more request until dataHandler answers, on success or failure, and
     * stays false once the last page has arrived.
     */
    private boolean canLoadMore=true;

    private void initViews() {

        backButton = (ImageView) findViewById(R.id.back);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        refreshLayout.setOnRefreshListener(new RefreshCallback());
        contentLayout = (LinearLayout) findViewById(R.id.fuLay);
        // Footer shown under the rows while more pages may exist; it is inflated once and removed
        // before each add so it is never attached twice.
        footerView = LayoutInflater.from(this).inflate(R.layout.listview_loading_more_item, null);

        listView = (PulltableListView) findViewById(R.id.listView1);
        adapter=new ResumeDeliveryAdapter(applyLogs,this);
        listView.setAdapter(adapter);

        backButton.setOnClickListener(backClickListener);

        listView.setOnItemClickListener(itemClickListener);

        applyLogApi = (ResumeApplyLogApi) DaoFactory.selectModel("ZpResumeApplylogs",this);

        // The list stays hidden until the first non-empty page arrives in showApplyLogs.
        refreshLayout.setVisibility(View.GONE);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads more once scrolling stops with the last item, footer included, in view.
                // For example, 10 rows plus the footer give a count of 11, so a last visible
                // position of 10 asks for page 2.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount() - 1
                        && canLoadMore) {
                    // The flag is cleared before the call so that repeated idle events at the
                    // bottom cannot request the same next page twice.
                    canLoadMore = false;
                    pageNo++;
                    applyLogApi.listMyApplyLogs(pageNo,applyLogs,dataHandler);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    ResumeDeliveryInfoShow.this.finish();
                    break;
            }
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Positions at or past the row count belong to the footer and open nothing.
            if (position >= applyLogs.size()) {
                return;
            }
            Intent it =new Intent();
            it.putExtra("zpJobId", applyLogs.get(position).getZpJobId()+"");
            it.setClass(ResumeDeliveryInfoShow.this,ZpJobInfoShowActivity.class);
            startActivity(it);

        }
    };

    /**
     * dispatchMessage is overridden without calling super, so handleMessage never runs. A msg.what
     * of 1 means a list came back under Constants.applyAction; anything else is treated as a
     * failure.
     */
    private Handler dataHandler=new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what){
                case 1:
                    // canLoadMore is reopened before showApplyLogs runs, and that method closes it
                    // again when the page is short or empty.
                    canLoadMore = true;
                    ArrayList<ZpResumeApplylogs> applylogs = (ArrayList<ZpResumeApplylogs>) msg.getData().getSerializable(Constants.applyAction);
                    showApplyLogs(applylogs);
                    break;
                default:
                    // Rolls the page counter back so the next scroll asks for the same page again;
                    // page 1 is never lowered.
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    canLoadMore = true;
                    try {
                        MessageUtils2.showToast(getResources().getString(R.string.network_err),ResumeDeliveryInfoShow.this);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
            }
        }
    };

    /**
     * Treats 10 rows as a full page: a full first page adds the footer and keeps paging open,
     * while a shorter one drops the footer and stops. Later pages are appended and shown through
     * notifyDataSetChanged. An empty later page removes the footer and shows the no-more toast. An
     * empty first page clears the rows and adds the no-data view to contentLayout.
     */
    public  void showApplyLogs(ArrayList<ZpResumeApplylogs> applylogs){

        if(applylogs != null && applylogs.size()>0){
            if(pageNo == 1){
                applyLogs.clear();
                applyLogs.addAll(applylogs);
                if(applylogs.size()==10)
                {
                    listView.removeFooterView(footerView);
                    listView.addFooterView(footerView);
                }else
                {
                    listView.removeFooterView(footerView);
                    canLoadMore = false;
                }

                // Setting the adapter again after the footer change redraws the list with the new
                // page-1 rows.
                listView.setAdapter(adapter);
                refreshLayout.setVisibility(View.VISIBLE);
            }else {
                applyLogs.addAll(applylogs);
                adapter.notifyDataSetChanged();
            }
        }else{
            canLoadMore = false;
            if(applyLogs.size() > 0 && pageNo != 1 ){
                listView.removeFooterView(footerView);
                try {
                    MessageUtils2.showToast(getResources().getString(R.string.no_moer),ResumeDeliveryInfoShow.this);
                }catch (Exception e){
                }
            }else if (pageNo == 1){
                applyLogs.clear();
                listView.removeFooterView(footerView);
                if(adapter != null){
                    adapter.notifyDataSetChanged();
                }

                RelativeLayout layout  =  (RelativeLayout) getLayoutInflater().inflate(R.layout.no_data_show,null);
                ImageView imageView = (ImageView) layout.findViewById(R.id.iamge);
                TextView textView = (TextView) layout.findViewById(R.id.title);
                imageView.setImageResource(R.drawable.toudijilu);
                textView.setText(getString(R.string.haimeiyou_jianli));
                layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
                contentLayout.addView(layout);
            }
        }

        // Runs on every successful reply, full or empty, so the loading view goes away after the
        // first one.
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_resume_delivery_info);
        initViews();
        applyLogApi.listMyApplyLogs(pageNo, applyLogs, dataHandler);
    }

    /**
     * Both callbacks post to a new Handler instead of acting at once: refresh waits 300 ms, and
     * load-more runs on the next pass of the message loop.
     */
    class RefreshCallback implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            Handler mHandler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    // Refresh restarts at page 1; finishRefresh is called right after the request
                    // is sent, not when its reply arrives.
                    pageNo = 1;
                    applyLogApi.listMyApplyLogs(pageNo, applyLogs, dataHandler);
                    pullToRefreshLayout.finishRefresh(0);
                }
            };
            mHandler.sendEmptyMessageDelayed(0, 300);

        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            Handler mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Moves on one page only when canLoadMore allows it.
                    if (canLoadMore) {
                        canLoadMore = false;
                        pageNo++;
                        applyLogApi.listMyApplyLogs(pageNo, applyLogs, dataHandler);
                    }
                    // The pull gesture is finished even when no page was requested.
                    pullToRefreshLayout.finishLoad(0);
                }
            };
            mHandler.sendEmptyMessageDelayed(0, 0);
        }
    }
}
