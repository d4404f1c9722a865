/*
 * Shows a contest entry form where the current user fills in a name, a phone number, a declaration
 * and an avatar, and lists and manages their uploaded media entries. Every server call goes
 * through SysConfigApi with one of four Handlers. Each reply comes back as a Message whose what is
 * 1 on success, with the payload under Constants.applyAction. The load reply fills the form and
 * uses the entry status to decide whether the form stays editable or becomes read-only, with a
 * save button that shares the entry. electionUserId links the steps: it is null until a load or a
 * save returns an id, and adding media needs it. Image capture and cropping go through the
 * TakePhoto library, and pickMode tells its success callback whether the image is the avatar or a
 * media entry.
 */
package com.jalvatro.yipaiplay.ui.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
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
import com.jalvatro.yipaiplay.dao.pojo.ElectionUserData;
import com.jalvatro.yipaiplay.ui.activity.BeautyRecorderVideoActivity;
import com.jalvatro.yipaiplay.ui.utils.ElectionUserAdapter;
import com.jalvatro.yipaiplay.ui.utils.LoadingDialog;
import com.jalvatro.yipaiplay.ui.utils.MyGridView;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.ImageLoader;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.PhotoUtils;
import com.facebook.share.widget.ShareDialog;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Beauty Contest join > contestant self-registration form, shown when you click 报名参加.
 */

public class ElectionJoinFragment extends BaseFragment implements TakePhoto.TakeResultListener, InvokeListener{
    private ImageView backButton;
    private Handler loadHandler;
    private Handler deleteHandler;
    private TextView msgView, statusView;
    private EditText nameField, descField, phoneField;
    private Button saveButton,avatarButton;
    private ImageView addButton;
    /**
     * electionUserId holds the server id as text and stays null on a fresh entry until the load
     * reply or a save reply supplies one. saveElection, uploads, deletes and the recorder all read
     * it. electionId comes from the fragment arguments.
     */
    private String electionUserId, electionId;
    /**
     * localImagePath is an avatar picked on the device and not yet sent; while it is set,
     * saveElection uploads the file with the entry. selectedMediaUrl is the media url of the grid
     * item the user asked to delete, and it is matched again when the delete reply arrives.
     */
    private String localImagePath, selectedMediaUrl;
    private MyGridView imageGrid;
    private View rootView;
    /**
     * Backing list of the grid adapter. Handlers append to it or remove from it and then notify
     * the adapter, and the add button caps it at 12 entries.
     */
    private List<ElectionUserData> userDataList;
    private ElectionUserAdapter userDataAdapter;
    private ImageView avatarView;
    private LoadingDialog loadingDialog;
    private SysConfigApi sysConfigApi;
    private Handler uploadHandler;
    /**
     * Entry built by uploadPendingMedia and completed by uploadHandler with the returned url. A
     * second upload started before the first reply replaces it.
     */
    private ElectionUserData pendingUserData;
    private ScrollView scrollView;
    private Handler saveHandler;
    private TakePhoto takePhoto;
    private ElectionUser electionUser;
    private InvokeParam invokeParam;
    private ImageLoader imageLoader;
    /**
     * Spinner shown by save, upload and delete; it is recreated for each request and dismissed by
     * the matching handler.
     */
    private ProgressDialog progressDialog;
    /**
     * takeSuccess reads this after the picker returns, so the click listener sets it before
     * opening either dialog.
     */
    public int pickMode = 1; //1上传头像 2 上传定妆照

    /**
     * The handlers are built here, before onCreateView, so they already exist when initViews sends
     * the first load request. Each one ignores replies that arrive once isDestroyed is set, because
     * the views may be gone by then.
     */
    public ElectionJoinFragment() {
        // Fills the form from the loaded ElectionUser. userDataList is appended to rather than
        // replaced, which is why reloadElection clears it first. A status of 1 locks the form, 2
        // and 3 only set the status text, and any other status or none keeps the grid clickable
        // for deletion.
        this.loadHandler = new Handler() {
            @Override
            public void dispatchMessage(android.os.Message message) {
                if (!isDestroyed) {
                    loadingDialog.dismiss();//隐藏旋转匡
                    switch (message.what){
                        case 1:
                            electionUser = (ElectionUser) message.getData().getSerializable(Constants.applyAction);
                            if (electionUser!=null && !isDestroyed){
                                if (electionUser.getElectionUserId()!=null) electionUserId=electionUser.getElectionUserId().toString();
                                if (electionUser.getUserName()!=null) nameField.setText(electionUser.getUserName());
                                if (electionUser.getTelephone()!=null) phoneField.setText(electionUser.getTelephone().toString());
                                if (electionUser.getUserDesc()!=null) descField.setText(electionUser.getUserDesc());
                                // The avatar url is the stored relative path appended to the image
                                // host.
                                if (electionUser.getImgUrl()!=null) imageLoader.display(avatarView,"http://images.example"+electionUser.getImgUrl());
                                // Constants.appParam picks the message: zh and en each have their
                                // own text, and any other value falls to the third message.
                                switch (Constants.appParam){
                                    case "zh":
                                        msgView.setText(electionUser.getElectionMsg());
                                        break;
                                    case "en":
                                        msgView.setText(electionUser.getElectionEnMsg());
                                        break;
                                    default:
                                        msgView.setText(electionUser.getElectionBdMsg());
                                        break;
                                }

                                // The adapter is created only here, after a successful reply, so
                                // uploadHandler, deleteHandler and reloadElection, which all call
                                // notifyDataSetChanged on it, need a load to have succeeded first.
                                if (electionUser.getElectionUserDatas()!=null) userDataList.addAll(electionUser.getElectionUserDatas());
                                userDataAdapter = new ElectionUserAdapter(getActivity(),userDataList);
                                imageGrid.setAdapter(userDataAdapter);
                                // Tapping a grid item to delete it is offered unless the status is
                                // exactly 1.
                                if (electionUser.getStatus()==null || electionUser.getStatus()!=1)
                                    imageGrid.setOnItemClickListener(itemClickListener);
                            }
                            if (electionUser!=null && electionUser.getStatus()!=null && electionUser.getStatus()==2){
                                // isAdded guards getString, which needs the fragment to be
                                // attached to an activity.
                                if (isAdded())
                                    statusView.setText(getString(R.string.she_dai));
                            }else if (electionUser!=null && electionUser.getStatus()!=null && electionUser.getStatus()==3) {
                                if (isAdded())
                                    statusView.setText(getString(R.string.she_no));
                            }
                            // Status 1 turns the form read-only: the upload controls are hidden,
                            // the fields are disabled and the save button is relabeled, and
                            // clickListener then sends that button to shareElection.
                            if (electionUser!=null && electionUser.getStatus()!=null && electionUser.getStatus()==1 && !isDestroyed){
                                avatarButton.setVisibility(View.GONE);
                                addButton.setVisibility(View.GONE);
                                saveButton.setText(getString(R.string.dianifx));
                                nameField.setEnabled(false);
                                // The entry number is appended to the displayed name only; with
                                // status 1 the save button shares instead of saving, so this text
                                // is never sent back.
                                nameField.append("("+getString(R.string.bianhao)+":"+electionUser.getEleNum()+")");
                                phoneField.setEnabled(false);
                                descField.setEnabled(false);
                            }
                            // The form stays hidden from initViews until this point. It is shown
                            // even when the reply carries no ElectionUser, leaving empty fields
                            // for a new entry.
                            scrollView.setVisibility(View.VISIBLE);
                            if (userDataAdapter!=null) userDataAdapter.notifyDataSetChanged();
                            break;
                        // Any what other than 1 counts as a network failure; the toast is wrapped
                        // because getString can throw once the fragment is detached.
                        default:
                            try {
                                MessageUtils2.showToast(getString(R.string.network_err),getActivity());
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                    }
                }
            }
        };
        // Takes the saved id as text from the reply; the local electionId shadows the field and
        // holds the entry id, not the contest id. A value that does not parse, or parses to 0 or
        // less, leaves id at 0 and shows no message. For example, a reply of "57" parses to 57 and
        // becomes electionUserId, which enables media upload. The toast then depends on whether
        // the list already has entries.
        this.saveHandler = new Handler(){
            @Override
            public void dispatchMessage(android.os.Message msg) {
                if (!isDestroyed){
                    progressDialog.dismiss();
                    switch (msg.what){
                        case 1:
                            String electionId = msg.getData().getString(Constants.applyAction);
                            int id = 0;
                            try {
                                id = Integer.parseInt(electionId);
                            }catch (NumberFormatException e){
                                e.printStackTrace();
                            }
                            if (id>0){
                                electionUserId = electionId;
                                if (userDataList!=null && userDataList.size()>0){
                                    MessageUtils2.showToast(getString(R.string.save_succ_sheng),getActivity());
                                }else{
                                    MessageUtils2.showToast(getString(R.string.save_ress),getActivity());
                                }
                            }
                            break;
                        default:
                            MessageUtils2.showToast(getString(R.string.network_err),getActivity());
                            break;
                    }
                }
            }
        };
        // On success the returned url is set on pendingUserData, which is then appended to the
        // grid. A null url leaves the list unchanged and shows nothing, and exceptions from the
        // failure toast are swallowed.
        this.uploadHandler = new Handler(){
            @Override
            public void dispatchMessage(android.os.Message msg) {
                if (!isDestroyed){
                    progressDialog.dismiss();
                    switch (msg.what){
                        case 1:
                            String src = msg.getData().getString(Constants.applyAction);
                            if (src != null){
                                pendingUserData.setMediaUrl(src);
                                userDataList.add(pendingUserData);
                                userDataAdapter.notifyDataSetChanged();
                                MessageUtils2.showToast(getString(R.string.save_ress),getActivity());
                            }
                            break;
                        default:
                            try {
                                MessageUtils2.showToast(getString(R.string.network_err),getActivity());
                            }catch (Exception e){}
                            break;
                    }
                }
            }
        };
        // A reply of "1" means the delete went through. The first list entry whose media url
        // equals selectedMediaUrl is then removed by its counted index. The break right after
        // remove ends the for-each loop, which would otherwise throw
        // ConcurrentModificationException on its next step. Any other reply shows the
        // delete-failed toast.
        this.deleteHandler = new Handler(){
            @Override
            public void dispatchMessage(android.os.Message msg) {
                if (!isDestroyed){
                    progressDialog.dismiss();
                    switch (msg.what){
                        case 1:
                            String index = msg.getData().getString(Constants.applyAction);
                            if (index!=null && index.equals("1")){
                                int i = 0;
                                for (ElectionUserData data: userDataList){
                                    if (data.getMediaUrl()!=null && data.getMediaUrl().equals(selectedMediaUrl)){
                                        userDataList.remove(i);
                                        userDataAdapter.notifyDataSetChanged();
                                        break;
                                    }
                                    i++;
                                }
                                MessageUtils2.showToast(getString(R.string.del_ress),getActivity());
                            }else{
                                MessageUtils2.showToast(getString(R.string.del_err),getActivity());
                            }
                            break;
                        default:
                            MessageUtils2.showToast(getString(R.string.network_err),getActivity());
                            break;
                    }
                }
            }
        };
        // Assigned here, and the field is declared below without an initializer, so its
        // declaration does not overwrite this value. The positive button carries the cancel label
        // and does nothing; the negative button carries the enter label and sends the delete.
        this.itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The url is captured now because deleteHandler matches entries by it after the
                // reply, not by position.
                selectedMediaUrl = userDataList.get(position).getMediaUrl();
                new AlertDialog.Builder(getActivity())
                        .setTitle(getResources().getString(R.string.del_qued))//提示框标题
                        .setPositiveButton(getResources().getString(R.string.cancel),//提示框的两个按钮
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {}
                                }).setNegativeButton(getResources().getString(R.string.enter), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        progressDialog = new ProgressDialog(getActivity());
                        progressDialog.setMessage(getResources().getString(R.string.czz));
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.setIndeterminate(false);
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        sysConfigApi.deleteElectionUserData(deleteHandler, electionUserId, selectedMediaUrl);
                    }
                }).show();
            }
        };
    }
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * One listener serves all four buttons, dispatching on the view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.back:
                    getActivity().finish();
                    break;
                case R.id.add:
                    //判断用户是否存在
                    if (electionUserId!=null){
                        if (userDataList.size()>=12){
                            MessageUtils2.showToast(getString(R.string.zuoduo12zhang),getActivity());
                        }else{
                            pickMode = 2;
                            showMediaPickerDialog();
                        }
                    }else{
                        new AlertDialog.Builder(getActivity())
                                .setMessage(getResources().getString(R.string.qingxian))//提示框内容
                                .setPositiveButton(getResources().getString(R.string.cancel),null)
                                .setNegativeButton(getResources().getString(R.string.save), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        saveElection();
                                    }
                                }).show();
                    }
                    break;
                case R.id.save:
                    // Once the status is 1, the same button shares instead of saving.
                    if (electionUser!=null && electionUser.getStatus()!=null && electionUser.getStatus()==1){
                        shareElection();
                    }else{
                        saveElection();
                    }
                    break;
                case R.id.touxiangButton:
                    pickMode = 1;
                    showImagePickerDialog();
                    break;
            }
        }
    };




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so no container layout params are applied. The fragment must
        // be created with arguments that hold electionId.
        rootView = inflater.inflate(R.layout.beauty_join_fargment,null);
        electionId = getArguments().getString("electionId");
        initViews();
        return rootView;
    }


    /**
     * Looks up the views, wires the listeners, hides the form and starts the first load;
     * loadHandler later shows the form and creates the adapter.
     */
    private void initViews() {
        backButton = (ImageView) rootView.findViewById(R.id.back);
        addButton = (ImageView) rootView.findViewById(R.id.add);
        nameField = (EditText) rootView.findViewById(R.id.name);
        phoneField = (EditText) rootView.findViewById(R.id.phone);
        descField = (EditText) rootView.findViewById(R.id.xuanyan);
        saveButton = (Button) rootView.findViewById(R.id.save);
        msgView = (TextView) rootView.findViewById(R.id.msg);
        statusView = (TextView) rootView.findViewById(R.id.zhuangtai);
        avatarView = (ImageView) rootView.findViewById(R.id.touxiang);
        avatarButton = (Button) rootView.findViewById(R.id.touxiangButton);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        imageGrid = (MyGridView) rootView.findViewById(R.id.iamgeGrid);
        //注册点击监听
        backButton.setOnClickListener(clickListener);
        addButton.setOnClickListener(clickListener);
        saveButton.setOnClickListener(clickListener);
        avatarButton.setOnClickListener(clickListener);
        userDataList = new ArrayList<>();
        selectedMediaUrl = null;
        imageLoader = new ImageLoader(getActivity());
        scrollView.setVisibility(View.GONE);

        // sysConfigApi has to exist before any request, so it is obtained ahead of the load call.
        sysConfigApi = (SysConfigApi) DaoFactory.selectModel("SysConfig",getActivity());
        loadingDialog = LoadingDialog.show(getActivity());
        //点击返回关闭Activity
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                getActivity().finish();
                return false;
            }
        });
        loadingDialog.setCancelable(false);
        loadingDialog.show();//显示旋转匡
        //请求获取用户信息
        sysConfigApi.getMyElectionUser(loadHandler,electionUserId,electionId);
    }

    /**
     * 报名参赛（Save）
     */
    private void saveElection() {
        // All three text fields must be non-blank after trimming, and an avatar must exist either
        // as localImagePath or as an image url on the loaded entry; otherwise only a toast is
        // shown. For example, a returning user with a stored avatar can save text changes without
        // picking a new image.
        if (TextUtils.isEmpty(nameField.getText().toString().trim()) ||
                TextUtils.isEmpty(phoneField.getText().toString().trim()) ||
                TextUtils.isEmpty(descField.getText().toString().trim()) ||
                (localImagePath==null && (electionUser==null || electionUser.getImgUrl()==null))){  //选手的问题（都是必需项）
            MessageUtils2.showToast(getString(R.string.please_enter_wangz),getActivity());
        }else{
            // A new ElectionUser is created only on a first save; an existing one keeps the fields
            // loaded from the server, such as its image url and status. electionId must parse as
            // an int here.
            if (electionUser == null) electionUser = new ElectionUser();
            electionUser.setTelephone(phoneField.getText().toString().trim());
            electionUser.setUserName(nameField.getText().toString().trim());
            electionUser.setUserDesc(descField.getText().toString().trim());
            electionUser.setElectionId(Integer.parseInt(electionId));
            // The id is sent only once it is known, so a first save goes out without one and
            // saveHandler stores the id that comes back.
            if (electionUserId!=null) electionUser.setElectionUserId(Long.parseLong(electionUserId));

            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getResources().getString(R.string.czz));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();

            // With a newly picked avatar, the file is sent together with the entry; otherwise only
            // the fields are sent. Both replies go to saveHandler, and localImagePath is not
            // cleared afterwards, so later saves send the file again.
            if (localImagePath!=null){
                sysConfigApi.saveElectionUserFile(saveHandler,electionUser,localImagePath);
            }else{
                sysConfigApi.saveElectionUser(saveHandler,electionUser);
            }

        }
    }


    /**
     * TakePhoto is created and restores its state before the fragment does; this call also sets
     * the takePhoto field that the picker dialogs use directly.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        //获取TakePhoto实例
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    /**
     * Lets TakePhoto keep its pending output uri when the fragment is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        //保存裁剪图片的uri地址
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    //获取TakePhoto实例
    public TakePhoto getTakePhoto() {
        // Built once, through TakePhotoInvocationHandler, so its calls pass through invoke for
        // permission checks. The options are set again on every call, enabling the library's own
        // gallery and image correction.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                    .bind(new TakePhotoImpl(this, this));
        }
        takePhoto.setTakePhotoOptions(new TakePhotoOptions.Builder()
                .setWithOwnGallery(true)
                .setCorrectImage(true)
                .create());
        return takePhoto;
    }

    /**
     * When the check returns WAIT, the call is kept in invokeParam so onRequestPermissionsResult
     * can resume it through PermissionManager.handlePermissionsResult once the user answers.
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    //图片上传
    public void uploadPendingMedia(String path){
        // Needs electionUserId, which the add button checks before opening the picker;
        // Long.parseLong of a null id would throw. Every entry sent from here uses media type 2.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getResources().getString(R.string.czz));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
        pendingUserData = new ElectionUserData();
        pendingUserData.setElectionUserId(Long.parseLong(electionUserId));
        pendingUserData.setMediaType((short) 2);
        sysConfigApi.saveElectionUserDataFile(uploadHandler,pendingUserData,path);
    }

    //重新从服务器加载选手信息
    public void reloadElection() {
        // Clears the grid and shows the blocking dialog at once, then asks the server again after
        // a 5000 ms delay, and loadHandler appends the fresh list. userDataAdapter must already
        // exist, so this needs an earlier successful load. The dialog and its key handling mirror
        // initViews.
        scrollView.setVisibility(View.GONE);
        userDataList.clear();
        userDataAdapter.notifyDataSetChanged();
        sysConfigApi = (SysConfigApi) DaoFactory.selectModel("SysConfig",getActivity());
        loadingDialog = LoadingDialog.show(getActivity());
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                getActivity().finish();
                return false;
            }
        });
        loadingDialog.setCancelable(false);
        loadingDialog.show();//显示旋转匡
        //请求获取用户信息
        new Handler().postDelayed(new Runnable() {
            public void run() {
                sysConfigApi.getMyElectionUser(loadHandler,electionUserId,electionId);
            }
        }, 5000);   //延时5秒

    }

    @Override
    public void takeSuccess(TResult result) {
        // Both modes use the compressed image path. In avatar mode, an entry that already has an
        // id is saved at once; on a new entry the path waits until the user presses save. Any
        // other pickMode value ignores the image.
        Log.i("ElectionJoinFragment", "takeSuccess："+result.getImage().getCompressPath());
        if (pickMode == 1){
            localImagePath = result.getImage().getCompressPath();
            avatarView.setImageURI(Uri.parse(localImagePath));
            //判断当前状态，确定是否直接保存
            if (electionUserId!=null){
                //用户存在 直接保存
                saveElection();
            }
        }else if (pickMode==2){
            uploadPendingMedia(result.getImage().getCompressPath());
        }
    }

    //拍照或选图失败
    @Override
    public void takeFail(TResult result, String msg) {
        // Failures are only logged; no message reaches the user and pickMode keeps its value.
        Log.i("ElectionJoinFragment", "takeFail:"+msg);
    }

    @Override
    public void takeCancel() {
    }

    /**
     * 展示拍照对话框
     */
    public void showImagePickerDialog() {
        // Avatar picker: both choices turn on compression with a size limit of 20480 and a
        // 500-pixel cap, then crop with PhotoUtils.getCropOptions(4, 3, 400, 300). takePhoto is
        // used directly for compression, relying on onCreate to have created it.
        String title = getResources().getString(R.string.get_image);
        String[] choice = new String[2];
        choice[0] = getResources().getString(R.string.pictures);
        choice[1] = getResources().getString(R.string.from_phone);

        new AlertDialog.Builder(getActivity()).setTitle(title)
                .setItems(choice, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        switch (which) {
                            case 0:
                                //拍照
                                takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(20480).setMaxPixel(500).create(), true);

                                getTakePhoto().onPickFromCaptureWithCrop(PhotoUtils.getImageOutputUri(getActivity()),
                                        PhotoUtils.getCropOptions(4, 3, 400, 300));
                                break;
                            case 1:
                                takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(20480).setMaxPixel(500).create(), true);
                                getTakePhoto().onPickFromGalleryWithCrop(PhotoUtils.getImageOutputUri(getActivity()),
                                        PhotoUtils.getCropOptions(4, 3, 400, 300));
                                break;
                            default:
                                break;
                        }
                    }
                })
                .setNegativeButton(getResources().getString(R.string.back), null).show();

    }

    /**
     * 展示拍照对话框
     * 上传定妆照
     */
    public void showMediaPickerDialog() {
        // Media picker: the first two choices compress with a size limit of 300*1024 = 307200 and
        // a 1000-pixel cap and do no cropping; the third opens the video recorder.
        String title = getResources().getString(R.string.get_image);
        String[] choice = new String[3];
        choice[0] = getResources().getString(R.string.pictures);
        choice[1] = getResources().getString(R.string.from_phone);
        choice[2] = getResources().getString(R.string.paishe);
        new AlertDialog.Builder(getActivity()).setTitle(title)
                .setItems(choice, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        switch (which) {
                            case 0:
                                //拍照
                                takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(300*1024).setMaxPixel(1000).create(), true);
                                getTakePhoto().onPickFromCapture(PhotoUtils.getImageOutputUri(getActivity()));
                                break;
                            case 1:
                                takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(300*1024).setMaxPixel(1000).create(), true);
                                getTakePhoto().onPickFromGallery();
                                break;
                            case 2:
                                // On API 23 and above, CAMERA and RECORD_AUDIO are checked at run
                                // time. If either is missing, both are requested with code 1,
                                // which onRequestPermissionsResult handles. Below 23 they are
                                // granted at install, so the recorder opens directly.
                                if (Build.VERSION.SDK_INT >= 23){
                                    if (getActivity().checkSelfPermission(Manifest.permission.CAMERA)
                                            == PackageManager.PERMISSION_GRANTED && getActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                                            == PackageManager.PERMISSION_GRANTED){
                                        Intent baseActInts = new Intent(getActivity(),BeautyRecorderVideoActivity.class);
                                        baseActInts.putExtra("electionUserId",electionUserId);
                                        // Started through the activity with request code 102, so
                                        // the result goes to the activity's onActivityResult
                                        // rather than to this fragment's.
                                        getActivity().startActivityForResult(baseActInts, 102);
                                    } else {
                                        //请求权限
                                        requestPermissions(new String[] { Manifest.permission.CAMERA,
                                                Manifest.permission.RECORD_AUDIO }, 1);
                                    }
                                }else{
                                    //使用视频录制
                                    Intent baseActInts = new Intent(getActivity(),BeautyRecorderVideoActivity.class);
                                    baseActInts.putExtra("electionUserId",electionUserId);
                                    getActivity().startActivityForResult(baseActInts, 102);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                })
                .setNegativeButton(getResources().getString(R.string.back), null).show();

    }

    /**
     * 拍照过后更新头像
     */
    public void applyCapturedImage() {
        // Takes the crop output from the static PhotoUtils.cropImageUri, so a crop must have
        // written it first. The resolved path becomes localImagePath, which the next save sends.
        localImagePath = PhotoUtils.getRealPathFromUri(getActivity(), PhotoUtils.cropImageUri);
        avatarView.setImageURI(PhotoUtils.cropImageUri);
    }

    /**
     * 分享页面
     */
    public void shareElection(){
        // Reached only when the loaded entry has status 1, so electionUser and its id are set. The
        // link carries the entry id and a locale suffix chosen from Constants.appParam: zh gives
        // zh_CN, en gives en_US and anything else gives my_MM. For entry 42 under en, the query
        // ends in electionUserId=42&locale=en_US. ShareContentCallback then adjusts the content
        // for each platform.
        ShareSDK.initSDK(getActivity());
        OnekeyShare oks = new OnekeyShare();
        oks.setShareContentCustomizeCallback(new ShareContentCallback());
        oks.setImageUrl("http://images.example"+electionUser.getImgUrl());
        String locale;
        switch (Constants.appParam){
            case "zh": locale = "&locale=zh_CN"; break;
            case "en": locale = "&locale=en_US"; break;
            default: locale = "&locale=my_MM"; break;
        }
        oks.setUrl("http://share.example/phoneElection/phoneElectionUserFx?reqFrom=2&electionUserId="+electionUser.getElectionUserId().toString()+locale);
        oks.setText(electionUser.getUserDesc());
        oks.setTitle(String.format(getResources().getString(R.string.lapainfu),electionUser.getElectionName()));
        //启动分享GUI
        oks.show(getActivity());
    }


    /**
     * Called by OnekeyShare for the chosen platform, and builds the same locale suffix again. For
     * Facebook it opens the Facebook SDK ShareDialog with link content instead of filling
     * paramsToShare. For Line the link is appended to the text and also set as the url and title
     * url. Other platforms get the text, image, title and url.
     */
    public class ShareContentCallback implements ShareContentCustomizeCallback{
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            String locale;
            switch (Constants.appParam){
                case "zh": locale = "&locale=zh_CN"; break;
                case "en": locale = "&locale=en_US"; break;
                default: locale = "&locale=my_MM"; break;
            }
            if (Facebook.NAME.equals(platform.getName())){
                ShareDialog shareDialog = new ShareDialog(getActivity());
                com.facebook.share.model.ShareLinkContent.Builder shareBuilder = new com.facebook.share.model.ShareLinkContent.Builder();
                shareBuilder.setContentTitle(String.format(getResources().getString(R.string.lapainfu),electionUser.getElectionName()));
                shareBuilder.setContentDescription(electionUser.getUserDesc());
                shareBuilder.setContentUrl(Uri.parse("http://share.example/phoneElection/phoneElectionUserFx?reqFrom=2&electionUserId="+electionUser.getElectionUserId().toString()+locale));
                shareBuilder.setImageUrl(Uri.parse("http://images.example"+electionUser.getImgUrl()));;
                shareBuilder.setImageUrl(Uri.parse("http://images.example"+electionUser.getImgUrl()));;
                shareDialog.show(shareBuilder.build());
            }else if (Line.NAME.equals(platform.getName())){
                paramsToShare.setText(electionUser.getUserDesc()+" http://share.example/phoneElection/phoneElectionUserFx?reqFrom=2&electionUserId="+electionUser.getElectionUserId().toString()+locale);
                paramsToShare.setImageUrl("http://images.example" + electionUser.getImgUrl());
                paramsToShare.setTitle(String.format(getResources().getString(R.string.lapainfu), electionUser.getElectionName()));
                paramsToShare.setUrl("http://share.example/phoneElection/phoneElectionUserFx?reqFrom=2&electionUserId="+electionUser.getElectionUserId().toString()+locale);
                paramsToShare.setTitleUrl("http://share.example/phoneElection/phoneElectionUserFx?reqFrom=2&electionUserId="+electionUser.getElectionUserId().toString()+locale);

            }else {
                paramsToShare.setText(electionUser.getUserDesc());
                paramsToShare.setImageUrl("http://images.example"+electionUser.getImgUrl());
                paramsToShare.setTitle(String.format(getResources().getString(R.string.lapainfu),electionUser.getElectionName()));
                paramsToShare.setUrl("http://share.example/phoneElection/phoneElectionUserFx?reqFrom=2&electionUserId="+electionUser.getElectionUserId().toString()+locale);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded to TakePhoto first so that camera, gallery and crop results reach takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type =
                PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets TakePhoto resume a call kept by invoke; invokeParam is only set when invoke saw
        // WAIT.
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
        // Request code 1 is the recorder permission request from showMediaPickerDialog. The length
        // check covers the empty result arrays Android returns when a request is interrupted, and
        // the grants are read in the order requested.
        switch (requestCode){
            case 1:
                // The recorder opens only when both CAMERA and RECORD_AUDIO are granted.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED){
                    Intent baseActInts = new Intent(getActivity(),BeautyRecorderVideoActivity.class);
                    baseActInts.putExtra("electionUserId",electionUserId);
                    getActivity().startActivityForResult(baseActInts, 102);
                }else {
                    MessageUtils2.showToast(getString(R.string.xaingjifangwen),getActivity());
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses the loading dialog so it does not outlive the fragment's window.
        super.onDestroy();
        if (loadingDialog!=null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

}
