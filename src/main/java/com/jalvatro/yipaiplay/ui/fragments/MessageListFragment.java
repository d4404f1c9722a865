/*
 * Shows the user's IM conversation list. onResume, and any EventBus string "newIm#<count>" with a
 * count above 1, call loadMessageList. It requests getMyImList for pageNum and converts each
 * ImListBean into a MessageBeanList row. Only page 1 replies are applied, and they replace the
 * rows. The adapter is built on the first reply after each onCreateView and notified afterwards.
 * Tapping a row opens MessageWindowActivity with that row's fromAppUserId. The fragment registers
 * with EventBus in onCreateView and unregisters in onDestroy.
 */
package com.jalvatro.yipaiplay.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.entity.MessageBeanList;
import com.jalvatro.yipaiplay.ui.activity.MessageWindowActivity;
import com.jalvatro.yipaiplay.ui.utils.MessageListAdapter;
import com.jalvatro.yipaiplay.ui.utils.view.LoadingController;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.bean.ImListBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息列表
 */
public class MessageListFragment extends BaseFragment {


    private ListView listView;

    /**
     * Null until the first reply. Later replies clear and refill this same list object, which the
     * adapter holds.
     */
    private List<MessageBeanList> messages;

    private MessageListAdapter messageAdapter;

    private View rootView;

    private LoadingController loadingView;

    /**
     * Sent to the API as a string. Only replies while it equals 1 change the rows.
     */
    private Integer pageNum = 1;

    private SysConfigApi sysConfig;

    /**
     * Positions index messages directly. The listener is attached only after messages has been
     * filled.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            Intent intent = new Intent(getActivity(), MessageWindowActivity.class);

            intent.putExtra("toAppUserId", messages.get(position).getFromAppUserId());

            startActivity(intent);

        }
    };


    private void loadMessageList() {

        // A new handler is made per request. Only what 1 is handled, so other replies leave the
        // loading view showing.
        sysConfig.getMyImList(new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                switch (msg.what) {
                    case 1: {
                        List<ImListBean> list = (List<ImListBean>) msg.getData().getSerializable(Constants.applyAction);

                        // A null list leaves the current rows as they are, but the loading view is
                        // still hidden below.
                        if (null != list) {

                            if (MessageListFragment.this.pageNum == 1) {
                                if (null == MessageListFragment.this.messages) {
                                    MessageListFragment.this.messages = new ArrayList<>();
                                } else {

                                    MessageListFragment.this.messages.clear();
                                }


                                for (ImListBean i : list) {
                                    MessageBeanList m = new MessageBeanList();

                                    // The last link time goes into contentCode, the unread count
                                    // into num, and the content type is fixed at 1.
                                    m.setContentCode(i.getLastLinkTime());
                                    m.setContent(i.getLastLinkMsg());
                                    m.setNum(i.getNoReadCount());
                                    m.setContentType(new Short("1"));
                                    m.setFromAppUserId(i.getRefUserId());
                                    m.setRefUserIdName(i.getRefUserIdName());
                                    m.setRefUserIdHurl(i.getRefUserIdHurl());

                                    MessageListFragment.this.messages.add(m);
                                }

                                // onCreateView resets the adapter to null, so each new view gets
                                // its own adapter and click listener on the first reply.
                                if (null != MessageListFragment.this.messageAdapter) {
                                    MessageListFragment.this.messageAdapter.notifyDataSetChanged();
                                } else {
                                    MessageListFragment.this.messageAdapter = new MessageListAdapter(getActivity(), MessageListFragment.this.messages);

                                    listView.setAdapter(MessageListFragment.this.messageAdapter);

                                    listView.setOnItemClickListener(itemClickListener);
                                }

                            }
                        }

                        // The loading view is hidden only if it is showing, so later reloads do
                        // not call hideLoading again.
                        if (loadingView.isLoading()) {
                            loadingView.hideLoading();
                        }

                        break;
                    }
                }

            }
        }, this.pageNum.toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.rootView = inflater
                .inflate(R.layout.fargment_message_listview, null);

        //注册
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }

        listView = (ListView) rootView.findViewById(R.id.listView);
        // Forces the next reply to bind a fresh adapter to this newly inflated list.
        this.messageAdapter = null;

        sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig", getActivity());

        // Shown until the first what 1 reply hides it.
        loadingView = new LoadingController(listView);

        loadingView.showLoading("");
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. Priority 1 puts it ahead of lower-priority String subscribers.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void onMainEventBus(String msgKey) {

        if (msgKey.startsWith("newIm")) {

            // For example, "newIm#3" becomes "3", gives a count of 3 and triggers a reload.
            // "newIm#1" does not reload, and a non-numeric remainder fails to parse and is only
            // logged.
            String c = msgKey.replace("newIm#", "");

            try {
                Integer count = Integer.valueOf(Integer.parseInt(c));

                if (count > 1) {
                    //重新加载消息
                    loadMessageList();
                }

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, which also fills the list the first time after onCreateView.
        loadMessageList();
    }
}
