/*
 * Shows the categories of one seller, taken from the "sellersId" extra, as a list whose rows open
 * ShoppingSellerInfoShowActivity for that category, plus an "all" button that opens it without a
 * category. onCreate sets the layout and then calls initViews. initViews registers with EventBus,
 * wires the buttons, covers the list with a loading overlay and asks SysConfigApi for the
 * categories. The reply comes back in categoryHandler, which fills the list and removes the
 * overlay. A "more" button opens a popup with message and home entries, and the hasNewMessage
 * flag, shared by onResume and both EventBus subscribers, drives the dot on that button and inside
 * the popup.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.jalvatro.yipaiplay.MainActivity;
import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.MessageBeanDao;
import com.jalvatro.yipaiplay.dao.entity.MessageBean;
import com.jalvatro.yipaiplay.dao.pojo.SellerCategory;
import com.jalvatro.yipaiplay.ui.utils.SellerCategoryAdapter;
import com.jalvatro.yipaiplay.ui.utils.view.LoadingController;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.ListViewUtils;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.ScreenUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SellerCategoryInfoShowActivity extends BaseActivity {
    private ListView categoryList;
    private SysConfigApi sysConfigService;
    private LoadingController loadingIndicator;
    private String sellerId;
    private RelativeLayout allButton;
    private ImageView moreButton;
    private ImageView backButton;
    private PopupWindow popupWindow;
    private MessageBeanDao messageDao;
    private LinearLayout consultLayout, shareLayout, homeLayout;
    /**
     * True when the unread count is above zero or a message from another user has arrived; it is
     * read only when the popup is built, to set the popup's dot at that moment.
     */
    private boolean hasNewMessage;
    /**
     * Kept as a field so the row click listener, which runs long after the handler returns, can
     * look up the tapped position.
     */
    private List<SellerCategory> categories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_seller_category_info_show);

        // The key is "sellersId", with an s; the value is passed unchanged to the category request
        // and to every intent this screen starts.
        sellerId = super.getIntent().getStringExtra("sellersId");

        initViews();

    }

    void initViews() {
        // Paired with the unregister in onDestroy, so the subscribers below get events only while
        // this instance exists.
        EventBus.getDefault().register(this);

        moreButton = (ImageView) findViewById(R.id.more);
        backButton = (ImageView) findViewById(R.id.back);
        allButton = (RelativeLayout) findViewById(R.id.all);
        categoryList = (ListView) findViewById(R.id.listView);

        moreButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        allButton.setOnClickListener(clickListener);

        // The overlay covers the list until categoryHandler handles a what of 1, and an empty
        // result counts; other replies only show a toast.
        loadingIndicator = new LoadingController(categoryList);
        loadingIndicator.showLoading("");

        // Looked up by name through DaoFactory; used only for unread counts, in onResume and in
        // the string subscriber.
        messageDao = (MessageBeanDao) DaoFactory.selectDao("MessageBean", SellerCategoryInfoShowActivity.this);

        sysConfigService = (SysConfigApi) DaoFactory.selectModel("SysConfig", SellerCategoryInfoShowActivity.this);
        // Asynchronous: the categories arrive later through categoryHandler, not as a return
        // value.
        sysConfigService.getMyCategory(categoryHandler, sellerId);
    }

    private Handler categoryHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);

            // Replies that come after the activity is torn down are dropped, so views of a
            // finished screen are never touched.
            if (!isDestroyed) {
                switch (msg.what) {
                    case 1:
                        // The list travels under the key Constants.applyAction; a null or empty
                        // list leaves the ListView without an adapter but still removes the
                        // overlay below.
                        categories = (List<SellerCategory>) msg.getData().getSerializable(Constants.applyAction);
                        if (categories != null && categories.size() > 0) {
                            SellerCategoryAdapter sellerCategoryAdapter = new SellerCategoryAdapter(categories, SellerCategoryInfoShowActivity.this);
                            categoryList.setAdapter(sellerCategoryAdapter);
                            // Called after setAdapter, so the helper sees the new rows.
                            ListViewUtils.setListViewHeight(categoryList);
                            categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(SellerCategoryInfoShowActivity.this, ShoppingSellerInfoShowActivity.class);
                                    intent.putExtra("sellersId", sellerId);
                                    // Unlike the "all" button, which sends only sellersId, each
                                    // row also sends its category id as a string, so the tapped
                                    // row's id must be non-null.
                                    intent.putExtra("sellerCategoryId", categories.get(position).getSellerCategoryId().toString());
                                    startActivity(intent);
                                }
                            });
                        }
                        loadingIndicator.hideLoading();
                        break;
                    default:
                        MessageUtils2.showToast(getString(R.string.network_err), SellerCategoryInfoShowActivity.this);
                        break;

                }
            }
        }

    };

    /**
     * One listener serves the three header buttons and the three popup entries; the popup entries
     * are wired to it again each time the popup is built.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.all:
                    Intent intent = new Intent(SellerCategoryInfoShowActivity.this, ShoppingSellerInfoShowActivity.class);
                    intent.putExtra("sellersId", sellerId);
                    startActivity(intent);
                    break;
                case R.id.more:
                    LayoutInflater mLayoutInflater2 = getLayoutInflater();
                    // A fresh popup view is inflated on every tap, and the new PopupWindow
                    // replaces whatever the field held.
                    View layout2 = mLayoutInflater2.inflate(R.layout.shopping_product_info_popview_item, null, false);

                    // 130 by 132 dp, turned into pixels for the current screen density.
                    popupWindow = new PopupWindow(layout2,
                            ScreenUtils.dpToPx(130f, SellerCategoryInfoShowActivity.this),
                            ScreenUtils.dpToPx(132f, SellerCategoryInfoShowActivity.this));

                    ImageView dian = (ImageView) layout2.findViewById(R.id.dian);
                    RelativeLayout fenxRe = (RelativeLayout) layout2.findViewById(R.id.fenxRe);
                    View fxx = (View) layout2.findViewById(R.id.fxx);

                    // fenxRe and fxx are hidden, so this popup offers only the remaining entries.
                    fenxRe.setVisibility(View.GONE);
                    fxx.setVisibility(View.GONE);

                    // The dot shows hasNewMessage as it is when the popup is built; an event that
                    // arrives while the popup is open changes only the header icon.
                    if (hasNewMessage) {
                        dian.setVisibility(View.VISIBLE);
                    } else {
                        dian.setVisibility(View.GONE);
                    }

                    consultLayout = (LinearLayout) layout2.findViewById(R.id.xioaixLay);
                    shareLayout = (LinearLayout) layout2.findViewById(R.id.fenxLay);
                    homeLayout = (LinearLayout) layout2.findViewById(R.id.homeLay);


                    consultLayout.setOnClickListener(clickListener);
                    shareLayout.setOnClickListener(clickListener);
                    homeLayout.setOnClickListener(clickListener);

                    popupWindow.setOutsideTouchable(true);
                    // Focusable together with outside-touchable lets a tap outside the popup close
                    // it.
                    popupWindow.setFocusable(true);

                    // A touch that reaches the popup's root view closes it and clears the field;
                    // returning false leaves the event unconsumed.
                    layout2.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View arg0, MotionEvent arg1) {
                            if (popupWindow != null && popupWindow.isShowing()) {
                                popupWindow.dismiss();
                                popupWindow = null;
                            }
                            return false;
                        }
                    });
                    // Anchored directly under the "more" button, with no offset.
                    popupWindow.showAsDropDown(v, 0, 0);
                    break;
                case R.id.xioaixLay:
                    // Each popup entry first closes the popup and clears the field, so the next
                    // "more" tap starts from null.
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                    // A null user id means nobody is logged in, so the login screen opens instead
                    // of the messages.
                    if (sysConfigService.getLoginUserId() != null) {
                        Intent messageIntent = new Intent(SellerCategoryInfoShowActivity.this, MyMessageMainActivity.class);
                        startActivity(messageIntent);
                    } else {
                        Intent loginIntent = new Intent(SellerCategoryInfoShowActivity.this, LoginThirdActivity.class);
                        startActivity(loginIntent);
                    }
                    break;
                // The share entry only closes the popup.
                case R.id.fenxLay:
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                    break;
                case R.id.homeLay:
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                    Intent mainIntent = new Intent(SellerCategoryInfoShowActivity.this, MainActivity.class);
                    startActivity(mainIntent);
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends event delivery to this instance; EventBus would otherwise keep a reference to the
        // finished activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the dot unless the sender matches Constants.loginUserId; when that is null, every
     * message shows it. This handler only sets the dot and never clears it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void onMainEventBus(MessageBean bean) {
        if (Constants.loginUserId == null || !bean.getFromAppUserId().equals(Constants.loginUserId)) {
            moreButton.setImageResource(R.drawable.more_shopping2_dian);
            hasNewMessage = true;
        }
    }

    /**
     * Handles string events; only strings that start with "appGetMyMsg#" and have "1" as their
     * second part re-read the unread count, and everything else is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(String str) {
        if (str.startsWith("appGetMyMsg#")) {
            // For "appGetMyMsg#1" the split gives {"appGetMyMsg", "1"}, so args[1] is "1" and the
            // count is read.
            String args[] = str.split("#");
            if (args[1].equals("1")) {
                // Unlike the MessageBean subscriber, this path can clear the dot when the count is
                // 0.
                int unreadCount = messageDao.getUnreadCount();
                if (unreadCount > 0) {
                    moreButton.setImageResource(R.drawable.more_shopping2_dian);
                    hasNewMessage = true;
                } else {
                    moreButton.setImageResource(R.drawable.more_shopping2);
                    hasNewMessage = false;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on every resume, so coming back from the messages screen updates both the
        // icon and the popup flag; this can clear a dot set by the MessageBean subscriber.
        int unreadCount = messageDao.getUnreadCount();
        if (unreadCount > 0) {
            moreButton.setImageResource(R.drawable.more_shopping2_dian);
            hasNewMessage = true;
        } else {
            moreButton.setImageResource(R.drawable.more_shopping2);
            hasNewMessage = false;
        }
    }
}
