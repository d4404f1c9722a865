/*
 * Shows one election contestant: the profile header, a photo pager, a paged comment list, and
 * actions to praise, vote, comment, share, or open the previous or next contestant. onCreate reads
 * the intent extras, and initViews shows a loading dialog and asks for the contestant either by
 * number and direction or by id. userInfoHandler binds the reply and requests the first page of
 * comments. commentsHandler feeds each page to showComments, and scrolling to the bottom asks for
 * the next page. Every server call answers through a Handler subclass whose dispatchMessage treats
 * what == 1 as a reply with data.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.line.Line;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.pojo.ElectionUser;
import com.jalvatro.yipaiplay.dao.pojo.ElectionUserComment;
import com.jalvatro.yipaiplay.ui.fragments.ElectionImageFragment;
import com.jalvatro.yipaiplay.ui.utils.ElectionCommentAdapter;
import com.jalvatro.yipaiplay.ui.utils.LoadingDialog;
import com.jalvatro.yipaiplay.ui.utils.FragmentListPagerAdapter;
import com.jalvatro.yipaiplay.utils.CircularImageView;
import com.jalvatro.yipaiplay.utils.ImageLoader;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Moving to the previous or next contestant starts a fresh instance and finishes this one, so each
 * instance binds exactly one contestant.
 */
public class BeautyInfoShowActivity extends BaseActivity {
    /**
     * Backing list shared with ElectionCommentAdapter. showComments clears it when a page-1 reply
     * arrives and appends to it for later pages.
     */
    private List<ElectionUserComment> comments = new ArrayList<ElectionUserComment>();
    private ListView commentList;
    /**
     * Inflated in initViews with no parent, added below the comments in bindUserInfo, and removed
     * once an empty or null page comes back.
     */
    private View loadMoreFooter;
    private ImageView backButton;
    private ImageView shareButton;
    private CircularImageView avatar;
    private ImageView praiseIcon;
    private TextView nameView;
    private TextView userNumView;
    private ViewPager photoPager;
    private TextView pageNumView;
    private TextView voteCountView;
    private TextView praiseCountView;
    private TextView commentCountView;
    private TextView sloganView;
    private RelativeLayout praiseLayout;
    private RelativeLayout commentLayout;
    private Button voteButton;
    private Button onButton;
    private Button nextButton;
    //头像的imageloader
    private ImageLoader imageLoader;
    private LoadingDialog loadingDialog;
    /**
     * Obtained from DaoFactory in initViews; each call passes one of the handlers below, which
     * receives the result.
     */
    private SysConfigApi dataService;
    //评论的页码，最初值为1，每次加载后自增1
    private Integer pageIndex = 1;

    //是否可以加载下一页（当前没有正在加载）
    private boolean hasMore = true;
    //活动时发送过来一些数据
    private String upOrDown, electionId, eleNum, userId;
    //ViewPager中显示的图片页
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Created only in bindUserInfo, before any comments request is sent, so showComments can call
     * notifyDataSetChanged on it.
     */
    private ElectionCommentAdapter commentAdapter;
    /**
     * Set by userInfoHandler. The praise, vote, comment, navigation, pager and share code all read
     * its fields.
     */
    private ElectionUser electionUser;
    private TextView dialogTitle;
    private EditText commentInput;
    private Button submitButton;
    /**
     * These dialog fields are replaced each time showCommentDialog runs, so commentDialogHandler
     * and commentSubmitHandler always act on the newest dialog.
     */
    private AlertDialog.Builder dialogBuilder;
    private ProgressDialog progressDialog;
    private AlertDialog dialog;
    /**
     * Either the user's existing comment returned by the server, whose msg a submit overwrites, or
     * a new comment tied to this contestant's id.
     */
    private ElectionUserComment editingComment;

    /**
     * praiseEnabled and voteEnabled are cleared when a request is sent and set again when its
     * handler runs, so a second tap can't send another request while one is still pending.
     */
    private boolean praiseEnabled = true;
    private boolean voteEnabled = true;
    /**
     * 根据活动的id，选手的编号，上下页来获取数据
     */
    private Handler userInfoHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // Nothing happens while isDestroyed is set, not even dismissing the loading dialog,
            // because the views may no longer be usable.
            if (!BeautyInfoShowActivity.this.isDestroyed) {
                // The dialog is dismissed for every reply, success or not, so the screen is
                // unblocked in all cases.
                loadingDialog.dismiss();
                switch (msg.what) {
                    case 1:
                        // The contestant arrives serialized under the Constants.applyAction key. A
                        // null payload with what 1 gets the same network_err toast as a failed
                        // call.
                        electionUser =
                                (ElectionUser) msg.getData().getSerializable(Constants.applyAction);
                        if (electionUser != null) {
                            bindUserInfo();

                            //加载第一页的评论
                            dataService.getElectionUserComments(commentsHandler,
                                    electionUser.getElectionUserId().toString(), pageIndex.toString());
                            // The first request used page "1". Raising pageIndex to 2 at once
                            // makes it the next page to ask for, and lets showComments recognise
                            // the reply to page 1.
                            pageIndex++;
                        } else {
                            //查无人员
                            try {
                                MessageUtils2.showToast(
                                        BeautyInfoShowActivity.this.getString(R.string.network_err),
                                        BeautyInfoShowActivity.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    default:
                        //查询用户信息失败
                        try {
                            MessageUtils2.showToast(
                                    BeautyInfoShowActivity.this.getString(R.string.network_err),
                                    BeautyInfoShowActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
            }
        }
    };

    /**
     * Fills the fixed views, then builds the list header, footer, pager and comment adapter from
     * electionUser. It runs for each successful user reply, and initViews sends one user request
     * per activity.
     */
    private void bindUserInfo() {
        // When CanPraise is 0, the icon starts as zan_pth, the same drawable praiseHandler sets
        // after a successful praise.
        if (electionUser.getCanPraise() != null
                && electionUser.getCanPraise().intValue() == 0) {
            praiseIcon.setImageResource(R.drawable.zan_pth);
        }
        // 头像
        imageLoader.display(avatar, "http://img.example" + electionUser.getImgUrl() + "_s.jpg");
        // 名字
        nameView.setText(
                electionUser.getUserName() + " (" + getString(R.string.rqi) + ":" + electionUser.getSumCount() + ")");
        // 编号
        userNumView.setText(electionUser.getEleNum());
        // The header is inflated without a parent and attached with addHeaderView, so it scrolls
        // along with the comments. That is why its views are looked up here and not in initViews.
        View headerView = View.inflate(BeautyInfoShowActivity.this, R.layout.beauty_info_show_list_header, null);
        photoPager = (ViewPager) headerView.findViewById(R.id.viewpager);
        pageNumView = (TextView) headerView.findViewById(R.id.page_num);
        voteCountView = (TextView) headerView.findViewById(R.id.piao);
        sloganView = (TextView) headerView.findViewById(R.id.xuanyan);
        praiseCountView = (TextView) headerView.findViewById(R.id.zhan_num);
        commentCountView = (TextView) headerView.findViewById(R.id.pingl_num);
        onButton = (Button) headerView.findViewById(R.id.on);
        nextButton = (Button) headerView.findViewById(R.id.next);
        onButton.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
        // The header and footer are added before setAdapter below. On older platform versions,
        // adding a header after an adapter is set throws.
        commentList.addHeaderView(headerView);
        commentList.addFooterView(loadMoreFooter);
        // The pager opens at position 0, so the counter starts at 1. For example, three photos
        // give "1/3".
        pageNumView.setText("1" + "/" + electionUser.getElectionUserDatas().size());
        // Keeps the counter drawn above its sibling views, which include the pager, inside the
        // header.
        pageNumView.bringToFront();
        if (electionUser.getUserDesc() != null) {
            //选手宣言
            sloganView.setText(electionUser.getUserDesc());
        }
        // Every count is shown as "<number> <label>", with 0 when the value is null. The vote,
        // praise and comment handlers depend on this format: they split on the space and parse the
        // first part.
        if (electionUser.getVotesCount() != null) {
            voteCountView.setText(electionUser.getVotesCount().toString() + " " + getString(R.string.piao));
        } else {
            voteCountView.setText("0" + " " + getString(R.string.piao));
        }
        if (electionUser.getCommentCount() != null) {
            commentCountView.setText(electionUser.getCommentCount().toString() + " " + getString(R.string.comment));
        } else {
            commentCountView.setText("0" + " " + getString(R.string.comment));
        }
        if (electionUser.getPraiseCount() != null) {
            praiseCountView.setText(electionUser.getPraiseCount().toString() + " " + getString(R.string.zhan));
        } else {
            praiseCountView.setText("0" + " " + getString(R.string.zhan));
        }
        // One ElectionImageFragment per photo entry. The entry is cast to Serializable and passed
        // as the "electionUserData" argument.
        for (int i = 0; i < electionUser.getElectionUserDatas().size(); i++) {
            ElectionImageFragment image = new ElectionImageFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("electionUserData", (Serializable) electionUser.getElectionUserDatas().get(i));
            image.setArguments(bundle);
            fragments.add(image);
        }
        // The pager adapter is given the same fragments list filled just above.
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        photoPager.setAdapter(adapter);
        photoPager.setOnPageChangeListener(pageChangeListener);

        commentAdapter = new ElectionCommentAdapter(comments, this);
        commentList.setAdapter(commentAdapter);

        // Only the scroll-state callback does any work; onScroll is left empty.
        commentList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView listView, int firstItemIndex, int visibleLen, int sumVisibleLen) {

            }

            @Override
            public void onScrollStateChanged(AbsListView listView, int scrollState) {
                // getCount includes the header and footer rows, so the last visible position
                // matches only when the footer row is on screen. hasMore is cleared before the
                // request, so more idle events can't send duplicates until commentsHandler resets
                // it. For example, after page 1 this sends page "2" and pageIndex becomes 3.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && listView.getLastVisiblePosition() == listView.getCount() - 1 && hasMore) {
                    //到最后了
                    hasMore = false;
                    //加载显示下一页的评论
                    dataService.getElectionUserComments(commentsHandler,
                            electionUser.getElectionUserId().toString(), pageIndex.toString());
                    pageIndex++;
                }

            }
        });
    }

    /**
     * Receives every comments page, whether from the first load, scrolling or a reload after a
     * submit, and passes the list read from Constants.applyAction to showComments. Replies with
     * any what other than 1 are ignored.
     */
    private Handler commentsHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Only a reply with what 1 and a non-empty page sets hasMore again; any other
                    // reply leaves it false, so no further pages are requested.
                    List<ElectionUserComment> electionUserComments =
                            (List<ElectionUserComment>) msg.getData().getSerializable(Constants.applyAction);
                    hasMore = electionUserComments != null && electionUserComments.size() > 0;
                    showComments(electionUserComments);
                    break;
            }
        }
    };

    /**
     * pageIndex == 2 means this reply answers a page-1 request, from the first load or a reload
     * after a submit. The old rows are replaced, not duplicated. For example, if 20 rows are shown
     * and a reload returns 5, the list then holds those 5.
     */
    private void showComments(List<ElectionUserComment> userComments) {
        //判断获取的数据是否为空
        if (userComments != null && userComments.size() > 0) {
            if (pageIndex == 2) {
                //评论清空，更新显示
                comments.clear();
            }
            comments.addAll(userComments);
            commentAdapter.notifyDataSetChanged();
        } else {
            //最后一页
            if (comments.size() == 0) {
                //0条评论，不显示【了解较多】
                commentList.removeFooterView(loadMoreFooter);
            } else {
                //显示[已经没有更多]，隐藏[了解较多]
                commentList.removeFooterView(loadMoreFooter);
                MessageUtils2.showToast(getResources().getString(R.string.no_moer), this);
            }
        }
    }

    /**
     * Shared by the top-level views and the header's on and next buttons, and dispatched by view
     * id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back: {
                    finish();
                    break;
                }
                case R.id.zhan: {
                    // A null login id opens LoginThirdActivity and skips the praise. The user has
                    // to tap again after logging in.
                    if (dataService.getLoginUserId() != null) {
                        //点赞之前的检测
                        if (electionUser.getCanPraise() != null
                                && electionUser.getCanPraise().intValue() == 1 && praiseEnabled) {
                            praiseEnabled = false;
                            //可以点赞
                            dataService.savePraiseUser(praiseHandler,
                                    electionUser.getElectionUserId().toString());
                        } else {
                            //不能点赞
                            MessageUtils2.showToast(BeautyInfoShowActivity.this.getString(R.string.zhan_cf),
                                    BeautyInfoShowActivity.this);
                        }

                    } else {
                        //需要登陆
                        Intent in = new Intent(BeautyInfoShowActivity.this, LoginThirdActivity.class);
                        startActivity(in);

                    }
                    break;
                }
                case R.id.pingl: {
                    if (dataService.getLoginUserId() != null) {
                        // Requires login, like praise and vote; the dialog loads the user's own
                        // comment before input is allowed.
                        showCommentDialog();
                    } else {
                        //需要登录
                        Intent in = new Intent(BeautyInfoShowActivity.this, LoginThirdActivity.class);
                        startActivity(in);
                    }
                    break;
                }
                case R.id.toup: {
                    if (dataService.getLoginUserId() != null) {
                        //投票之前的检测
                        if (electionUser.getCanVote() != null
                                && electionUser.getCanVote().intValue() == 1 && voteEnabled) {
                            voteEnabled = false;
                            //可以投票
                            dataService.saveVoteToday(voteHandler,
                                    electionUser.getElectionUserId().toString(), electionUser.getElectionId().toString());
                        } else {
                            //不能投票
                            MessageUtils2.showToast(BeautyInfoShowActivity.this.getString(R.string.jtyitoup),
                                    BeautyInfoShowActivity.this);
                        }
                    } else {
                        //需要登陆
                        Intent in = new Intent(BeautyInfoShowActivity.this, LoginThirdActivity.class);
                        startActivity(in);
                    }
                    break;
                }
                case R.id.next: {
                    //跳转到下一个选手，重新创建BeautyInfoShowActivity
                    Intent intent = new Intent(BeautyInfoShowActivity.this, BeautyInfoShowActivity.class);
                    // The new instance gets eleNum, electionId and upOrDown "1". Its initViews
                    // then calls getElecUser with these instead of loading by id. Finishing here
                    // stops the back stack from growing as the user pages through contestants.
                    intent.putExtra("eleNum", electionUser.getEleNum().toString());
                    intent.putExtra("electionId", electionUser.getElectionId().toString());
                    intent.putExtra("upOrDown", "1");
                    BeautyInfoShowActivity.this.startActivity(intent);
                    BeautyInfoShowActivity.this.finish();
                    break;
                }
                case R.id.on: {
                    //跳转到上一个选手，重新创建BeautyInfoShowActivity
                    Intent intent = new Intent(BeautyInfoShowActivity.this, BeautyInfoShowActivity.class);
                    // Same as next, except upOrDown is "0".
                    intent.putExtra("eleNum", electionUser.getEleNum().toString());
                    intent.putExtra("electionId", electionUser.getElectionId().toString());
                    intent.putExtra("upOrDown", "0");
                    BeautyInfoShowActivity.this.startActivity(intent);
                    BeautyInfoShowActivity.this.finish();
                    break;
                }
                case R.id.fenx: {
                    //调用分享
                    share();
                    break;
                }
            }
        }
    };
    /**
     * voteEnabled is restored before what is checked, so a failed call re-enables voting as well.
     * Flag "1" is success, "2" and "3" show their own toasts, and any other flag shows toupcb.
     */
    private Handler voteHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            if (!BeautyInfoShowActivity.this.isDestroyed) {
                voteEnabled = true;
                switch (msg.what) {
                    case 1:
                        String flag = msg.getData().getString(Constants.applyAction);
                        if (flag != null && flag.equals("1")) {
                            //投票成功，票数加1
                            MessageUtils2.showToast(BeautyInfoShowActivity.this.getString(R.string.toupcg),
                                    BeautyInfoShowActivity.this);
                            //已经投票
                            electionUser.setCanVote(0);
                            //票数加1
                            String[] voteStr = voteCountView.getText().toString().split(" ");
                            voteCountView.setText(Integer.parseInt(voteStr[0]) + 1 + " " + voteStr[1]);

                        } else if (flag != null && flag.equals("2")) {
                            MessageUtils2.showToast(BeautyInfoShowActivity.this.getString(R.string.jtyitoup),
                                    BeautyInfoShowActivity.this);
                        } else if (flag != null && flag.equals("3")) {
                            MessageUtils2.showToast(BeautyInfoShowActivity.this.getString(R.string.toupjies),
                                    BeautyInfoShowActivity.this);
                        } else {
                            try {
                                MessageUtils2.showToast(BeautyInfoShowActivity.this.getString(R.string.toupcb),
                                        BeautyInfoShowActivity.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                }
            }
        }
    };
    /**
     * praiseEnabled is restored before anything else. Flag "1" greys the icon, sets CanPraise to 0
     * and adds one to the count. Flag "2" shows zhan_cf. Any other flag, or any what other than 1,
     * produces no message.
     */
    private Handler praiseHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            praiseEnabled = true;
            switch (msg.what) {
                case 1:
                    String flag = msg.getData().getString(Constants.applyAction);
                    if (flag.equals("1") && !BeautyInfoShowActivity.this.isDestroyed) {
                        //点赞成功，点赞数量加1，按钮置灰
                        praiseIcon.setImageResource(R.drawable.zan_pth);
                        MessageUtils2.showToast(BeautyInfoShowActivity.this.getString(R.string.zhan_ress),
                                BeautyInfoShowActivity.this);
                        //已经点赞，置灰
                        electionUser.setCanPraise(0);
                        //点赞数量加1
                        String[] praiseStr = praiseCountView.getText().toString().split(" ");
                        praiseCountView.setText(Integer.parseInt(praiseStr[0]) + 1 + " " + praiseStr[1]);

                    } else if (flag.equals("2") && !BeautyInfoShowActivity.this.isDestroyed) {
                        MessageUtils2.showToast(BeautyInfoShowActivity.this.getString(R.string.zhan_cf),
                                BeautyInfoShowActivity.this);
                    }
                    break;
            }
        }
    };

    /**
     * Answers getMyElectionUserComment. If the dialog has already been closed, the reply is
     * ignored. The submit listener is installed only here, so the submit button does nothing until
     * the lookup returns.
     */
    private Handler commentDialogHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (dialog.isShowing()) {
                        editingComment
                                = (ElectionUserComment) msg.getData().getSerializable(Constants.applyAction);
                        commentInput.setEnabled(true);
                        commentInput.setHint(getString(R.string.please_enter));
                        // An existing comment prefills the input, and the submit reuses that
                        // object. Otherwise a new comment is created, with the contestant id
                        // parsed to a long.
                        if (editingComment != null) {
                            commentInput.setText(editingComment.getMsg());
                        } else {
                            //新建评论
                            editingComment = new ElectionUserComment();
                            //选手id
                            editingComment.setElectionUserId(
                                    Long.parseLong(electionUser.getElectionUserId().toString()));
                        }

                        submitButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //提交信息
                                if (!TextUtils.isEmpty(commentInput.getText().toString().trim())
                                        && commentInput.getText().toString().trim().length() >= 4) {
                                    editingComment.setMsg(commentInput.getText().toString().trim());

                                    // A non-cancelable spinner blocks further taps.
                                    // commentSubmitHandler dismisses it on every reply.
                                    progressDialog = new ProgressDialog(BeautyInfoShowActivity.this);
                                    progressDialog.setMessage(
                                            getResources().getString(R.string.czz));
                                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                    progressDialog.setIndeterminate(false);
                                    progressDialog.setCancelable(false);
                                    progressDialog.show();

                                    //存储评论到服务器
                                    dataService.saveElectionUserComment(commentSubmitHandler, editingComment);
                                } else {
                                    MessageUtils2.showToast(
                                            BeautyInfoShowActivity.this.getString(R.string.zhuis4gezhif),
                                            BeautyInfoShowActivity.this);
                                }
                            }
                        });
                    }

                    break;
            }
        }
    };

    /**
     * The progress dialog is dismissed first, for any reply. Flags "1" and "2" both close the
     * comment dialog and reload comments from page 1; only "1" adds one to the shown comment
     * count. Any other flag keeps the dialog open, so the user can retry.
     */
    private Handler commentSubmitHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            progressDialog.dismiss();
            switch (msg.what) {
                case 1:
                    String flag = msg.getData().getString(Constants.applyAction);
                    if (flag != null && flag.equals("1")) {
                        //评论成功
                        dialog.dismiss();
                        MessageUtils2.showToast(BeautyInfoShowActivity.this.getString(R.string.comment_success),
                                BeautyInfoShowActivity.this);
                        //评论成功，评论数量加1
                        String[] commentStr = commentCountView.getText().toString().split(" ");
                        commentCountView.setText(Integer.parseInt(commentStr[0]) + 1 + " " + commentStr[1]);
                        // hasMore is cleared so scrolling can't request a page while the reload is
                        // pending.
                        hasMore = false;
                        // The assignment sends page "1", and the increment after it leaves
                        // pageIndex at 2, which makes showComments replace the old rows.
                        dataService.getElectionUserComments(commentsHandler,
                                electionUser.getElectionUserId().toString(),
                                "" + (pageIndex = 1));
                        pageIndex++;
                    } else if (flag != null && flag.equals("2")) {
                        //评论成功
                        dialog.dismiss();
                        MessageUtils2.showToast(BeautyInfoShowActivity.this.getString(R.string.comment_success),
                                BeautyInfoShowActivity.this);
                        hasMore = false;
                        dataService.getElectionUserComments(commentsHandler,
                                electionUser.getElectionUserId().toString(),
                                "" + (pageIndex = 1));
                        pageIndex++;
                    } else {
                        //评论失败
                        MessageUtils2.showToast(BeautyInfoShowActivity.this.getString(R.string.comment_err),
                                BeautyInfoShowActivity.this);
                    }
                    break;
                // Any reply with a what other than 1 shows network_err and leaves the comment
                // dialog open.
                default:
                    //评论失败
                    MessageUtils2.showToast(BeautyInfoShowActivity.this.getString(R.string.network_err),
                            BeautyInfoShowActivity.this);
            }
        }
    };

    /**
     * Finds the top-level views, wires the shared click listener, creates the image loader and
     * data service, then shows the loading dialog and sends the user request. It needs the intent
     * extras, so onCreate reads them first.
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back);
        avatar = (CircularImageView) findViewById(R.id.touxaing);
        shareButton = (ImageView) findViewById(R.id.fenx);
        praiseIcon = (ImageView) findViewById(R.id.zhan_iamge);   // 点赞图标
        nameView = (TextView) findViewById(R.id.name);
        userNumView = (TextView) findViewById(R.id.user_num);
        praiseLayout = (RelativeLayout) findViewById(R.id.zhan);
        commentLayout = (RelativeLayout) findViewById(R.id.pingl);
        voteButton = (Button) findViewById(R.id.toup);
        commentList = (ListView) findViewById(R.id.listView);
        loadMoreFooter = LayoutInflater.from(BeautyInfoShowActivity.this).inflate(R.layout.listview_loading_more_item, null);
        backButton.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
        praiseLayout.setOnClickListener(clickListener);
        commentLayout.setOnClickListener(clickListener);
        voteButton.setOnClickListener(clickListener);
        imageLoader = new ImageLoader(this);
        dataService = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);
        loadingDialog = LoadingDialog.show(this);
        // Any key on the loading dialog, such as back, finishes the activity. Returning false
        // leaves the event unconsumed. Because the dialog is non-cancelable, back can't simply
        // dismiss it and leave an empty screen.
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                BeautyInfoShowActivity.this.finish();
                return false;
            }
        });
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        // The on and next buttons set upOrDown. When it is absent, the contestant is loaded by the
        // electionUserId extra.
        if (upOrDown != null) {
            //通过上一、下一个访问
            dataService.getElecUser(userInfoHandler, eleNum, electionId, upOrDown);
        } else {
            //通过id获取UserInfo
            dataService.getElectionUser(userInfoHandler, userId);
        }
    }

    /**
     * Builds a new dialog on every call, with the input disabled and showing a loading hint, then
     * asks for the user's own comment. commentDialogHandler enables the input once that reply
     * arrives.
     */
    public void showCommentDialog() {
        View updateView = LayoutInflater.from(this).inflate(R.layout.update_resume_dialog, null);
        dialogBuilder = new AlertDialog.Builder(this, R.style.AlertDialog).setView(updateView);
        dialogTitle = (TextView) updateView.findViewById(R.id.title);
        submitButton = (Button) updateView.findViewById(R.id.button);
        commentInput = (EditText) updateView.findViewById(R.id.leirong);
        submitButton.setBackgroundColor(getResources().getColor(R.color.fen));
        dialogTitle.setText(R.string.comment);
        commentInput.setFilters(new InputFilter[]{new
                InputFilter.LengthFilter(200)});
        //未加载时置灰
        commentInput.setEnabled(false);
        commentInput.setHint(R.string.loading);
        dialog = dialogBuilder.create();
        dialog.show();
        /**
         * 查找自己的评论信息
         */
        dataService.getMyElectionUserComment(commentDialogHandler, electionUser.getElectionUserId().toString());
    }

    /**
     * 点击分享的监听事件
     */
    public void share() {
        // Initialises ShareSDK, then sets up OnekeyShare with the contestant's image, a page URL
        // carrying the contestant id and a locale parameter, the description and the election
        // name. ShareContentCustomizer can override these per platform.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        oks.setShareContentCustomizeCallback(new ShareContentCustomizer());
        oks.setImageUrl("http://img.example" + electionUser.getImgUrl());   //分享网络图片
        String locale = null;
        // languageId comes from BaseActivity: 1 maps to zh_CN, 2 to en_US, and any other value to
        // my_MM. ShareContentCustomizer repeats the same mapping.
        switch (languageId) {
            case 1:
                locale = "&locale=zh_CN";
                break;
            case 2:
                locale = "&locale=en_US";
                break;
            default:
                locale = "&locale=my_MM";
                break;
        }
        oks.setUrl("http://web.example/phoneElection/phoneElectionUserFx?reqFrom=2&electionUserId=" + electionUser.getElectionUserId().toString() + locale);
        oks.setText(electionUser.getUserDesc());
        oks.setTitle(electionUser.getElectionName());

        // 启动分享GUI
        oks.show(this);
    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        //不显示标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_beauty_info_show);

        // The extras are read before initViews because it chooses between loading by id and
        // loading by number and direction.
        userId = super.getIntent().getStringExtra("electionUserId");
        upOrDown = super.getIntent().getStringExtra("upOrDown");
        electionId = super.getIntent().getStringExtra("electionId");
        eleNum = super.getIntent().getStringExtra("eleNum");
        initViews();
    }

    /**
     * position is zero-based, so it is shown plus one. For example, position 2 of 5 photos shows
     * "3/5".
     */
    private ViewPager.OnPageChangeListener pageChangeListener =
            new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    //ListView header显示
                    // 图片选择
                    pageNumView.setText((position + 1) + "/" +
                            electionUser.getElectionUserDatas().size());
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                    // Do Nothing

                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                    // Do Nothing

                }

            };
    /**
     * For Facebook it opens the Facebook SDK ShareDialog with link content built from the same
     * contestant data, instead of filling paramsToShare. For Line the page URL is appended to the
     * description text and also set as url and titleUrl. Every other platform gets the
     * description, image, title and url.
     */
    public class ShareContentCustomizer implements ShareContentCustomizeCallback {
        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            String locale = null;
            switch (languageId) {
                case 1:
                    locale = "&locale=zh_CN";
                    break;
                case 2:
                    locale = "&locale=en_US";
                    break;
                default:
                    locale = "&locale=my_MM";
                    break;
            }
            if (Facebook.NAME.equals(platform.getName())) {
                ShareDialog shareDialog = new ShareDialog(BeautyInfoShowActivity.this);
                ShareLinkContent linkContent;
                ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
                builder.setContentTitle(electionUser.getElectionName());
                builder.setContentDescription(electionUser.getUserDesc());
                builder.setContentUrl(Uri.parse("http://web.example/phoneElection/phoneElectionUserFx?reqFrom=2&electionUserId=" + electionUser.getElectionUserId().toString() + locale));

                builder.setImageUrl(Uri.parse("http://img.example" + electionUser.getImgUrl()));
                builder.setImageUrl(Uri.parse("http://img.example" + electionUser.getImgUrl()));
                linkContent = builder.build();
                shareDialog.show(linkContent);
            } else if (Line.NAME.equals(platform.getName())) {
                paramsToShare.setText(electionUser.getUserDesc() + " http://web.example/phoneElection/phoneElectionUserFx?reqFrom=2&electionUserId=" + electionUser.getElectionUserId().toString() + locale);
                paramsToShare.setImageUrl("http://img.example" + electionUser.getImgUrl());
                paramsToShare.setTitle(electionUser.getElectionName());
                paramsToShare.setUrl("http://web.example/phoneElection/phoneElectionUserFx?reqFrom=2&electionUserId=" + electionUser.getElectionUserId().toString() + locale);
                paramsToShare.setTitleUrl("http://web.example/phoneElection/phoneElectionUserFx?reqFrom=2&electionUserId=" + electionUser.getElectionUserId().toString() + locale);
            } else {
                paramsToShare.setText(electionUser.getUserDesc());
                paramsToShare.setImageUrl("http://img.example" + electionUser.getImgUrl());
                paramsToShare.setTitle(electionUser.getElectionName());
                paramsToShare.setUrl("http://web.example/phoneElection/phoneElectionUserFx?reqFrom=2&electionUserId=" + electionUser.getElectionUserId().toString() + locale);
            }
        }
    }
}
