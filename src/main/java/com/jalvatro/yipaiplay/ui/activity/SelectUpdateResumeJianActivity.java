/*
 * Lets a signed-in user view and edit a short job resume in one of three display languages, save
 * it, and change the head photo. onCreate reads the language from the "langpos" extra and calls
 * initView. initView binds the views, shows a blocking loading dialog and loads the Job_Status
 * parameters. parameterHandler then requests the resume, resumeHandler stores it in zpResumeBean
 * and calls fillResume, and regionHandler shows the region name. Every listener and dialog edits
 * the shared zpResumeBean in place, writing to the Chinese, English or Bd-prefixed field chosen by
 * langTag, and submitResume validates the bean and sends it.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.RegionApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.api.SysParameterApi;
import com.jalvatro.yipaiplay.dao.entity.Region;
import com.jalvatro.yipaiplay.ui.utils.LoadingDialog;
import com.jalvatro.yipaiplay.utils.BitmapUtils2;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.ImageLoader;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.PhotoUtils;
import com.jalvatro.yipaiplay.utils.bean.ZpResumeBean;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

/**
 * Implements TakeResultListener to receive photos taken or picked through TakePhoto, and
 * InvokeListener so the library asks this activity to check permissions before it captures or
 * picks.
 */
public class SelectUpdateResumeJianActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    private ImageView back, touxiang;
    private TextView title, nameText, sexText, phoneText, lamngText, stateText, shuoText, jiaoyuText, gongzuoText, quyu, tishi;
    private TextView sheng, state, shuo, yulan, jiaoyu, gongzuo, gaoduan, resumeName, resumeNameText, quyuText;
    private EditText name, phone, leirong;
    private CheckBox zhong, mian, ying;
    private Button button;
    private TextView dialogTitle;
    private Button dialogButton;
    private ScrollView scrollView;
    private TextView jobTypeText;
    private RadioButton nan, nv, quan, jian;
    /**
     * 个人信息
     */
    private RadioGroup radioGroup, radioGroup2;

    private RelativeLayout shengLay, stateLay, shuoLay, jiaoyuLay, gongzuoLay, quyuLay, resumeNameLay;

    /**
     * Read from the "langpos" extra in onCreate with 1 as default. It is passed on as "langpos" or
     * "language" to the screens opened from here, and it picks which bean fields every dialog and
     * handler reads and writes.
     */
    private int langTag = 1;//1:中文,2:英文,其他:缅文

    private SysConfigApi sysConfigApi;

    private SysParameterApi sysParameterApi;

    private LoadingDialog loadingDialog;

    /**
     * Resume being edited. It is null until resumeHandler stores it, and the form stays hidden
     * (scroll view GONE) until fillResume runs with it.
     */
    private ZpResumeBean zpResumeBean;

    private ImageLoader imageLoader;

    /**
     * Local path of the latest head image, taken from the TakePhoto compressed path or from the
     * PhotoUtils crop result, then handed to saveMyHeadUrl.
     */
    private String photoPath;

    /**
     * Shared by the resume save and the head upload. A new instance is created for each request,
     * and saveHandler and uploadHandler dismiss whichever instance the field holds at that moment.
     */
    private ProgressDialog progressdialog;

    /**
     * Builder and dialog reused by the three text dialogs. Each show method overwrites both, and
     * the button handlers dismiss mAlertDialog, which holds the dialog shown most recently.
     */
    private AlertDialog.Builder mDialogLogin;
    private AlertDialog mAlertDialog;
    private RegionApi regionApi;

    /**
     * Starts at the current time and is moved to each picked date by dateSetListener. With no
     * birthday set, showBirthdayDialog reads the year, month and day from it.
     */
    private Calendar c = Calendar.getInstance(Locale.CHINA);
    /**
     * Passed to regionApi.listRegions and scanned by regionHandler for the entry whose path
     * matches the resume's region path.
     */
    private ArrayList<Region> regions = new ArrayList<>();
    //执行拍照
    private TakePhoto takePhoto;
    //    获取拍照权限
    private InvokeParam invokeParam;

    /**
     * Binds every view, registers the click and check listeners, creates the API objects through
     * DaoFactory, hides the form, shows the loading dialog, applies the language texts and starts
     * the parameter load that leads to the resume fetch. It must run after setContentView, because
     * every lookup uses the inflated layout.
     */
    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        touxiang = (ImageView) findViewById(R.id.touxiang);
        tishi = (TextView) findViewById(R.id.info);
        title = (TextView) findViewById(R.id.title);
        nameText = (TextView) findViewById(R.id.nameText);
        sexText = (TextView) findViewById(R.id.sexText);

        quyu = (TextView) findViewById(R.id.quyu);
        quyuText = (TextView) findViewById(R.id.quyuText);
        shengText = (TextView) findViewById(R.id.shengText);
        phoneText = (TextView) findViewById(R.id.phoneText);
        lamngText = (TextView) findViewById(R.id.lamngText);
        stateText = (TextView) findViewById(R.id.stateText);
        shuoText = (TextView) findViewById(R.id.shuoText);
        jiaoyuText = (TextView) findViewById(R.id.jiaoyuText);
        gongzuoText = (TextView) findViewById(R.id.gongzuoText);
        jobTypeText = (TextView) findViewById(R.id.jobTypeText);
        sheng = (TextView) findViewById(R.id.sheng);
        state = (TextView) findViewById(R.id.state);
        shuo = (TextView) findViewById(R.id.shuo);
        yulan = (TextView) findViewById(R.id.yulan);
        jiaoyu = (TextView) findViewById(R.id.jiaoyu);
        gongzuo = (TextView) findViewById(R.id.gongzuo);
        gaoduan = (TextView) findViewById(R.id.gaoduan);
        resumeName = (TextView) findViewById(R.id.resumeName);
        resumeNameText = (TextView) findViewById(R.id.resumeNameText);

        name = (EditText) findViewById(R.id.name);
        phone = (EditText) findViewById(R.id.phone);

        radioGroup = (RadioGroup) findViewById(R.id.radio);
        radioGroup2 = (RadioGroup) findViewById(R.id.radio2);
        zhong = (CheckBox) findViewById(R.id.zhong);
        mian = (CheckBox) findViewById(R.id.mian);
        ying = (CheckBox) findViewById(R.id.ying);
        nan = (RadioButton) findViewById(R.id.nan);
        nv = (RadioButton) findViewById(R.id.nv);
        quan = (RadioButton) findViewById(R.id.quan);
        jian = (RadioButton) findViewById(R.id.jian);

        shengLay = (RelativeLayout) findViewById(R.id.shengLay);
        stateLay = (RelativeLayout) findViewById(R.id.stateLay);
        shuoLay = (RelativeLayout) findViewById(R.id.shuoLay);
        jiaoyuLay = (RelativeLayout) findViewById(R.id.jiaoyuLay);
        gongzuoLay = (RelativeLayout) findViewById(R.id.gongzuoLay);
        quyuLay = (RelativeLayout) findViewById(R.id.quyuLay);
        resumeNameLay = (RelativeLayout) findViewById(R.id.resumeNameLay);

        button = (Button) findViewById(R.id.button);

        resumeNameLay.setOnClickListener(onClickListener);

        gongzuoLay.setOnClickListener(onClickListener);
        stateLay.setOnClickListener(onClickListener);
        shengLay.setOnClickListener(onClickListener);
        shuoLay.setOnClickListener(onClickListener);
        jiaoyuLay.setOnClickListener(onClickListener);
        gongzuoLay.setOnClickListener(onClickListener);
        button.setOnClickListener(onClickListener);
        back.setOnClickListener(onClickListener);
        gaoduan.setOnClickListener(onClickListener);
        touxiang.setOnClickListener(onClickListener);
        quyuLay.setOnClickListener(onClickListener);
        yulan.setOnClickListener(onClickListener);
        gaoduan.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        gaoduan.getPaint().setAntiAlias(true);//抗锯齿

        scrollView = (ScrollView) findViewById(R.id.scrollView);

        sysConfigApi = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);

        sysParameterApi = (SysParameterApi) DaoFactory.selectModel("SysParameter", this);

        regionApi = (RegionApi) DaoFactory.selectModel("Region", this);

        // The form stays hidden until fillResume makes it visible, so no row can be tapped before
        // zpResumeBean exists.
        scrollView.setVisibility(View.GONE);

        imageLoader = new ImageLoader(this);

        // Sex becomes 1 when the nan button is checked and 2 for any other id. Like the listeners
        // below, this also fires when fillResume checks a button in code, which writes the same
        // value back into the bean.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.nan) {
                    zpResumeBean.setSex((short) 1);
                } else {
                    zpResumeBean.setSex((short) 2);
                }
            }
        });
        // Job type becomes "1" for quan and "2" for any other id, the same codes fillResume reads.
        radioGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.quan) {
                    zpResumeBean.setJobType("1");
                } else {
                    zpResumeBean.setJobType("2");
                }
            }
        });
        // Each language checkbox stores 1 when checked and null when cleared. submitResume rejects
        // the resume when all three flags are null.
        mian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    zpResumeBean.setLanguageClassesB((short) 1);
                else
                    zpResumeBean.setLanguageClassesB(null);
            }
        });

        zhong.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    zpResumeBean.setLanguageClassesZ((short) 1);
                else
                    zpResumeBean.setLanguageClassesZ(null);
            }
        });

        ying.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    zpResumeBean.setLanguageClassesE((short) 1);
                else
                    zpResumeBean.setLanguageClassesE(null);
            }
        });

        // Made non-cancelable, so it stays up until fillResume or a failing handler dismisses it.
        loadingDialog = LoadingDialog.show(this);

        loadingDialog.setCancelable(false);

        loadingDialog.show();

        // Any key event, not only back, dismisses the loading dialog and closes the screen, which
        // lets the user leave while the loads are still pending.
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                loadingDialog.dismiss();
                finish();
                return false;
            }
        });

        // Sets every label in the chosen language. Any langTag other than 1 or 2 gets the Burmese
        // texts.
        switch (langTag) {
            case 1:
                setChineseTexts();
                break;
            case 2:
                setEnglishTexts();
                break;
            default:
                setBurmeseTexts();
                break;
        }

        // The Job_Status list is loaded first, and parameterHandler fetches the resume only after
        // that succeeds. This lets fillResume and showJobStatusDialog look the status up.
        sysParameterApi.loadParameterList(new String[]{"Job_Status"}, parameterHandler);
    }

    /**
     * 区域选择
     */
    private void selectRegion() {
        // SelectCityActivity receives the language as "language". Its reply is matched in
        // onActivityResult by result code 1002 and carries regionPath and regionName.
        Intent it = new Intent();
        it.setClass(this, SelectCityActivity.class);
        it.putExtra("language", langTag);
        startActivityForResult(it, 1002);
    }

    /**
     * 保存简历
     */
    private void submitResume() {
        // Checks run in this order: name, phone, the job description for the current language, at
        // least one language, then birthday, status and post name. Each failure shows a field
        // error or toast and returns without saving. The trimmed name goes to userName, firstName
        // or bdUserName by langTag. Name and phone are already written into the bean even when a
        // later check fails.
        if (!TextUtils.isEmpty(name.getText().toString().trim())) {
            switch (langTag) {
                case 1:
                    zpResumeBean.setUserName(name.getText().toString().trim());
                    break;
                case 2:
                    zpResumeBean.setFirstName(name.getText().toString().trim());
                    break;
                default:
                    zpResumeBean.setBdUserName(name.getText().toString().trim());
                    break;
            }
        } else {
            // With an empty name, a field error is shown in the current language and the form
            // scrolls to the top.
            switch (langTag) {
                case 1:
                    name.setError("请输入完整");
                    break;
                case 2:
                    name.setError("Please enter");
                    break;
                default:
                    name.setError("\u103b\u1016\u100a\u1039\u1037\u1005\u103c\u1000\u1039\u1015\u102b");
                    break;
            }
            scrollView.fullScroll(View.FOCUS_UP);
            return;
        }
        // Only whether the trimmed phone is empty is checked here; its length is not.
        if (!TextUtils.isEmpty(phone.getText().toString().trim())) {
            zpResumeBean.setMobilePhone(phone.getText().toString().trim());
        } else {
            switch (langTag) {
                case 1:
                    phone.setError("您输入的手机号码有误,手机号码长度不得低于8位");
                    break;
                case 2:
                    phone.setError("Enter your phone number is wrong, the phone number length must be at least 8");
                    break;
                default:
                    phone.setError("\u1016\u102f\u1014\u1039\u1038\u1014\u1036\u1015\u102b\u1010\u1039\u1019\u103d\u102c\u1038\u1031\u1014\u1015\u102b\u101e\u100a\u1039 \u1002\u100f\u1014\u1039\u10388\u101c\u1036\u102f\u1038\u1031\u1021\u102c\u1000\u1039\u1019\u1014\u100a\u1039\u1038\u101b\u1015\u102b\u104b");
                    break;
            }
            scrollView.fullScroll(View.FOCUS_UP);
            return;
        }
        // Only the description for the current language must be present. A dialog closed with
        // empty input stores "", which fails this check just as null does.
        switch (langTag) {
            case 1:
                if (zpResumeBean.getShortDesc() == null || zpResumeBean.getShortDesc().equals("")) {
                    MessageUtils2.showToast("请将*号必填信息填写完整后再保存", SelectUpdateResumeJianActivity.this);
                    return;
                }
                break;
            case 2:
                if (zpResumeBean.getEnShortDesc() == null || zpResumeBean.getEnShortDesc().equals("")) {
                    MessageUtils2.showToast("Please write completed information with * and save later", SelectUpdateResumeJianActivity.this);
                    return;
                }
                break;
            default:
                if (zpResumeBean.getBdShortDesc() == null || zpResumeBean.getBdShortDesc().equals("")) {
                    MessageUtils2.showToast("\u1031\u1000\u103a\u1038\u1007\u1030\u1038\u103b\u1015\u1033\u104d (*)\u103b\u1015\u1021\u1001\u103a\u1000\u1039\u1019\u103a\u102c\u1038\u1000\u102d\u102f\u1021\u103b\u1015\u102e\u1038\u103b\u1016\u100a\u1039\u1037\u103b\u1015\u102e\u1038\u1019\u103d\u101e\u102d\u1019\u1039\u1038\u1006\u100a\u1039\u1038\u1015\u102b\u104b", SelectUpdateResumeJianActivity.this);
                    return;
                }
                break;
        }
        // At least one of the three language flags set by the checkboxes must be non-null.
        if (zpResumeBean.getLanguageClassesB() == null && zpResumeBean.getLanguageClassesZ() == null && zpResumeBean.getLanguageClassesE() == null) {
            switch (langTag) {
                case 1:
                    MessageUtils2.showToast("请将*号必填信息填写完整后再保存", SelectUpdateResumeJianActivity.this);
                    break;
                case 2:
                    MessageUtils2.showToast("Please write completed information with * and save later", SelectUpdateResumeJianActivity.this);
                    break;
                default:
                    MessageUtils2.showToast("\u1031\u1000\u103a\u1038\u1007\u1030\u1038\u103b\u1015\u1033\u104d (*)\u103b\u1015\u1021\u1001\u103a\u1000\u1039\u1019\u103a\u102c\u1038\u1000\u102d\u102f\u1021\u103b\u1015\u102e\u1038\u103b\u1016\u100a\u1039\u1037\u103b\u1015\u102e\u1038\u1019\u103d\u101e\u102d\u1019\u1039\u1038\u1006\u100a\u1039\u1038\u1015\u102b\u104b", SelectUpdateResumeJianActivity.this);
                    break;
            }
            return;
        }
        // These three are checked only for null. The birthday comes from dateSetListener, the
        // status from showJobStatusDialog and the post name from the
        // SelectUpdateResumeNameActivity reply.
        if (zpResumeBean.getBirthdayStr() == null || zpResumeBean.getCurrentSituation() == null || zpResumeBean.getResumeName() == null) {
            switch (langTag) {
                case 1:
                    MessageUtils2.showToast("请将*号必填信息填写完整后再保存", SelectUpdateResumeJianActivity.this);
                    break;
                case 2:
                    MessageUtils2.showToast("Please write completed information with * and save later", SelectUpdateResumeJianActivity.this);
                    break;
                default:
                    MessageUtils2.showToast("\u1031\u1000\u103a\u1038\u1007\u1030\u1038\u103b\u1015\u1033\u104d (*)\u103b\u1015\u1021\u1001\u103a\u1000\u1039\u1019\u103a\u102c\u1038\u1000\u102d\u102f\u1021\u103b\u1015\u102e\u1038\u103b\u1016\u100a\u1039\u1037\u103b\u1015\u102e\u1038\u1019\u103d\u101e\u102d\u1019\u1039\u1038\u1006\u100a\u1039\u1038\u1015\u102b\u104b", SelectUpdateResumeJianActivity.this);
                    break;
            }
            return;
        }
        // Sends the bean through saveShortZpResume. saveHandler receives the outcome and dismisses
        // the non-cancelable progress dialog created below.
        sysConfigApi.saveShortZpResume(saveHandler, zpResumeBean);
        progressdialog = new ProgressDialog(this);
        progressdialog.setIndeterminate(false);
        progressdialog.setCancelable(false);
        progressdialog.setMessage(getResources().getString(R.string.czz));
        progressdialog.show();
    }

    /**
     * 工作需求说明
     */
    private void showShortDescDialog() {
        // Opens the shared text dialog, prefilled with the job description for the current
        // language. Its button writes the trimmed text to the shuo row and to shortDesc,
        // enShortDesc or bdShortDesc. An empty entry puts placeholder text in the row and "" in
        // the bean, which submitResume then rejects.
        View view = LayoutInflater.from(this).inflate(R.layout.update_resume_dialog, null);
        mDialogLogin = new AlertDialog.Builder(this, R.style.AlertDialog).setView(view);
        dialogTitle = (TextView) view.findViewById(R.id.title);
        dialogButton = (Button) view.findViewById(R.id.button);
        leirong = (EditText) view.findViewById(R.id.leirong);
        // The Chinese and English branches set a hint and prefill only non-empty saved text. The
        // default branch sets the placeholder as editable text, which saved text then replaces.
        switch (langTag) {
            case 1:
                dialogTitle.setText("求职说明");
                dialogButton.setText("确定");
                leirong.setHint("请输入");
                if (zpResumeBean.getShortDesc() != null && !zpResumeBean.getShortDesc().equals("")) {
                    leirong.setText(zpResumeBean.getShortDesc());
                }
                break;
            case 2:
                dialogTitle.setText("Job description");
                dialogButton.setText("Save");
                leirong.setHint("Please enter");
                if (zpResumeBean.getEnShortDesc() != null && !zpResumeBean.getEnShortDesc().equals("")) {
                    leirong.setText(zpResumeBean.getEnShortDesc());
                }
                break;
            default:
                dialogTitle.setText("\u1021\u101c\u102f\u1015\u1039\u1031\u101c\u103d\u103a\u102c\u1000\u1039\u103b\u1001\u1004\u1039\u1038\u1031\u1016\u102c\u1039\u103b\u1015\u1015\u102b");
                dialogButton.setText("\u101e\u102d\u1019\u1039\u1038\u1019\u100a\u1039");
                leirong.setText("\u103b\u1016\u100a\u1039\u1037\u1005\u103c\u1000\u1039\u1015\u102b");
                if (zpResumeBean.getBdShortDesc() != null && !zpResumeBean.getBdShortDesc().equals("")) {
                    leirong.setText(zpResumeBean.getBdShortDesc());
                }
                break;
        }
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(leirong.getText().toString().trim())) {
                    shuo.setText(leirong.getText().toString().trim());
                    switch (langTag) {
                        case 1:
                            zpResumeBean.setShortDesc(leirong.getText().toString().trim());
                            break;
                        case 2:
                            zpResumeBean.setEnShortDesc(leirong.getText().toString().trim());
                            break;
                        default:
                            zpResumeBean.setBdShortDesc(leirong.getText().toString().trim());
                            break;
                    }
                } else {
                    switch (langTag) {
                        case 1:
                            shuo.setText("请输入");
                            zpResumeBean.setShortDesc("");
                            break;
                        case 2:
                            shuo.setText("Pleast enter");
                            zpResumeBean.setEnShortDesc("");
                            break;
                        default:
                            shuo.setText("\u103b\u1016\u100a\u1039\u1037\u1005\u103c\u1000\u1039\u1015\u102b");
                            zpResumeBean.setBdShortDesc("");
                            break;
                    }
                }
                // The dialog closes whatever was entered. mAlertDialog is assigned below before
                // the dialog is shown, so at click time it refers to this dialog.
                mAlertDialog.dismiss();
            }
        });
        mAlertDialog = mDialogLogin.create();
        mAlertDialog.setCancelable(true);
        mAlertDialog.show();
    }

    /**
     * 教育经历
     */
    private void showEduDialog() {
        // Same flow as showShortDescDialog, for education history, using eduDetail, enEduDetail or
        // bdEduDetail and the jiaoyu row. submitResume does not check these fields, so an empty
        // entry is saved as "".
        View view = LayoutInflater.from(this).inflate(R.layout.update_resume_dialog, null);
        mDialogLogin = new AlertDialog.Builder(this, R.style.AlertDialog).setView(view);
        dialogTitle = (TextView) view.findViewById(R.id.title);
        dialogButton = (Button) view.findViewById(R.id.button);
        leirong = (EditText) view.findViewById(R.id.leirong);
        switch (langTag) {
            case 1:
                dialogTitle.setText("教育经历");
                dialogButton.setText("确定");
                leirong.setHint("请输入");
                if (zpResumeBean.getEduDetail() != null && !zpResumeBean.getEduDetail().equals(""))
                    leirong.setText(zpResumeBean.getEduDetail());
                break;
            case 2:
                dialogTitle.setText("Education experience");
                dialogButton.setText("Save");
                leirong.setHint("Please enter");
                if (zpResumeBean.getEnEduDetail() != null && !zpResumeBean.getEnEduDetail().equals(""))
                    leirong.setText(zpResumeBean.getEnEduDetail());
                break;
            default:
                dialogTitle.setText("\u1015\u100a\u102c\u1031\u101b\u1038");
                dialogButton.setText("\u101e\u102d\u1019\u1039\u1038\u1019\u100a\u1039");
                leirong.setText("\u103b\u1016\u100a\u1039\u1037\u1005\u103c\u1000\u1039\u1015\u102b");
                if (zpResumeBean.getBdEduDetail() != null && !zpResumeBean.getBdEduDetail().equals(""))
                    leirong.setText(zpResumeBean.getBdEduDetail());
                break;
        }
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(leirong.getText().toString().trim())) {
                    jiaoyu.setText(leirong.getText().toString().trim());
                    switch (langTag) {
                        case 1:
                            zpResumeBean.setEduDetail(leirong.getText().toString().trim());
                            break;
                        case 2:
                            zpResumeBean.setEnEduDetail(leirong.getText().toString().trim());
                            break;
                        default:
                            zpResumeBean.setBdEduDetail(leirong.getText().toString().trim());
                            break;
                    }
                } else {
                    switch (langTag) {
                        case 1:
                            jiaoyu.setText("请输入");
                            zpResumeBean.setEduDetail("");
                            break;
                        case 2:
                            jiaoyu.setText("Please enter");
                            zpResumeBean.setEnEduDetail("");
                            break;
                        default:
                            jiaoyu.setText("\u103b\u1016\u100a\u1039\u1037\u1005\u103c\u1000\u1039\u1015\u102b");
                            zpResumeBean.setBdEduDetail("");
                            break;
                    }
                }
                mAlertDialog.dismiss();
            }
        });
        mAlertDialog = mDialogLogin.create();
        mAlertDialog.setCancelable(true);
        mAlertDialog.show();
    }

    /**
     * 工作经历
     */
    private void showWorkDialog() {
        // Same flow as showShortDescDialog, for work history, using workDesc, enWorkDesc or
        // bdWorkDesc and the gongzuo row. submitResume does not check these fields either.
        View view = LayoutInflater.from(this).inflate(R.layout.update_resume_dialog, null);
        mDialogLogin = new AlertDialog.Builder(this, R.style.AlertDialog).setView(view);
        dialogTitle = (TextView) view.findViewById(R.id.title);
        dialogButton = (Button) view.findViewById(R.id.button);
        leirong = (EditText) view.findViewById(R.id.leirong);
        switch (langTag) {
            case 1:
                dialogTitle.setText("工作经历");
                dialogButton.setText("确定");
                leirong.setHint("请输入");
                if (zpResumeBean.getWorkDesc() != null && !zpResumeBean.getWorkDesc().equals(""))
                    leirong.setText(zpResumeBean.getWorkDesc());
                break;
            case 2:
                dialogTitle.setText("Work experience");
                dialogButton.setText("Save");
                leirong.setHint("Please enter");
                if (zpResumeBean.getEnWorkDesc() != null && !zpResumeBean.getEnWorkDesc().equals(""))
                    leirong.setText(zpResumeBean.getEnWorkDesc());
                break;
            default:
                dialogTitle.setText("\u101c\u102f\u1015\u1039\u101e\u1000\u1039");
                dialogButton.setText("\u101e\u102d\u1019\u1039\u1038\u1019\u100a\u1039");
                leirong.setText("\u103b\u1016\u100a\u1039\u1037\u1005\u103c\u1000\u1039\u1015\u102b");
                if (zpResumeBean.getBdWorkDesc() != null && !zpResumeBean.getBdWorkDesc().equals(""))
                    leirong.setText(zpResumeBean.getBdWorkDesc());
                break;
        }
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(leirong.getText().toString().trim())) {
                    gongzuo.setText(leirong.getText().toString().trim());
                    switch (langTag) {
                        case 1:
                            zpResumeBean.setWorkDesc(leirong.getText().toString().trim());
                            break;
                        case 2:
                            zpResumeBean.setEnWorkDesc(leirong.getText().toString().trim());
                            break;
                        default:
                            zpResumeBean.setBdWorkDesc(leirong.getText().toString().trim());
                            break;
                    }
                } else {
                    switch (langTag) {
                        case 1:
                            gongzuo.setText("请输入");
                            zpResumeBean.setWorkDesc("");
                            break;
                        case 2:
                            gongzuo.setText("Please enter");
                            zpResumeBean.setEnWorkDesc("");
                            break;
                        default:
                            gongzuo.setText("\u103b\u1016\u100a\u1039\u1037\u1005\u103c\u1000\u1039\u1015");
                            zpResumeBean.setBdWorkDesc("");
                            break;
                    }
                }
                mAlertDialog.dismiss();
            }
        });
        mAlertDialog = mDialogLogin.create();
        mAlertDialog.setCancelable(true);
        mAlertDialog.show();
    }

    /**
     * 求职状态
     */
    private void showJobStatusDialog() {
        // Builds a single-choice list from the Job_Status parameters loaded in initView, with the
        // title and cancel text in the current language.
        Map map = null;

        String title = null;

        String custom = null;

        switch (langTag) {
            case 1:
                map = sysParameterApi.getParameterMap("Job_Status", "zh");
                title = "请选择";
                custom = "取消";
                break;
            case 2:
                map = sysParameterApi.getParameterMap("Job_Status", "en");
                title = "Please select";
                custom = "Cancel";
                break;
            case 3:
                map = sysParameterApi.getParameterMap("Job_Status", "bd");
                title = "\u1031\u101b\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b";
                custom = "\u1015\u101a\u1039\u1016\u103a\u1000\u1039";
                break;
        }

        // The map holds two parallel arrays: key 1 holds the labels shown and key 2 holds their
        // codes. Index which picks the same entry from both.
        final String[] key = (String[]) map.get(1);

        final String[] value = (String[]) map.get(2);

        // Preselection -1 leaves every item unchecked, even when the resume already has a status.
        // The cancel button has no listener and only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setSingleChoiceItems(key, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The chosen code string is parsed to a short and stored as
                        // currentSituation, and the label is shown in the state row. For example,
                        // a code "2" stores 2.
                        zpResumeBean.setCurrentSituation(Short.parseShort(value[which]));
                        state.setText(key[which]);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(custom, null)
                .show();
    }

    /**
     * 选择出生日期
     */
    private void showBirthdayDialog() {
        // With a birthday set, the picker starts from the date shown in the sheng row, read as
        // day/month/year, the format dateSetListener writes. For example, "5/3/1990" opens at year
        // 1990, month index 2, day 5. Without a birthday it opens 15 years before today.
        if (zpResumeBean.getBirthdayStr() != null) {
            String[] stringStr = sheng.getText().toString().split("/");
            new DatePickerDialog(this, dateSetListener, Integer.parseInt(stringStr[2]), Integer.parseInt(stringStr[1]) - 1, Integer.parseInt(stringStr[0])).show();
        } else {
            new DatePickerDialog(this, dateSetListener, c.get(Calendar.YEAR) - 15, c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
        }
    }

    /**
     * English labels, hints and placeholders. They are applied once from initView before the
     * resume arrives, and fillResume later replaces the placeholders of rows that have saved
     * values.
     */
    private void setEnglishTexts() {
        resumeName.setText("Please enter");
        resumeNameText.setText("Job posts");
        title.setText("English resume");
        nameText.setText("Name");
        name.setHint("Please enter");
        tishi.setText("Resume information");
        sexText.setText("Gender");
        shengText.setText("Date of birth");
        sheng.setText("Please Select");
        phoneText.setText("Mobile");
        phone.setHint("Please enter");
        nan.setText("Male");
        nv.setText("Female");
        lamngText.setText("Language");
        mian.setText("Burmese");
        ying.setText("English");
        zhong.setText("Chinese");
        stateText.setText("Status");
        state.setText("Please Select");
        shuoText.setText("Job description");
        shuo.setText("Please enter");
        jiaoyuText.setText("Education experience");
        jiaoyu.setText("Please enter");
        gongzuoText.setText("Work experience");
        gongzuo.setText("Please enter");
        button.setText("Save");
        gaoduan.setText("Elite talent resume entrance>>");
        quyuText.setText("Region");
        quyu.setText("Please enter");
        yulan.setText("Preview");
        jobTypeText.setText("Job category");
        quan.setText("full-time");
        jian.setText("part-time");
    }

    /**
     * Chinese counterpart of setEnglishTexts, including the job type options and the region label
     * and placeholder.
     */
    private void setChineseTexts() {
        resumeName.setText("请输入");
        resumeNameText.setText("求职岗位");
        title.setText("中文简历");
        nameText.setText("姓名");
        name.setHint("请输入您的真实姓名");
        tishi.setText("简历信息");
        sexText.setText("性别");
        nan.setText("男");
        nv.setText("女");
        jobTypeText.setText("工作类型");
        quan.setText("全职");
        jian.setText("兼职");
        shengText.setText("出生日期");
        sheng.setText("请选择");
        phoneText.setText("联系电话");
        phone.setHint("请输入");
        lamngText.setText("语言能力");
        mian.setText("缅文");
        ying.setText("英文");
        zhong.setText("中文");
        stateText.setText("求职状态");
        state.setText("请选择");
        shuoText.setText("求职说明");
        shuo.setText("请选择");
        jiaoyuText.setText("教育经历");
        jiaoyu.setText("请选择");
        gongzuoText.setText("工作经历");
        gongzuo.setText("请选择");
        button.setText("保存");
        gaoduan.setText("精英人才简历入口");
        quyuText.setText("求职区域");
        quyu.setText("请选择");
        yulan.setText("预览");
    }

    /**
     * Texts for any langTag other than 1 and 2, written as Unicode escapes. The language label
     * stays in English.
     */
    private void setBurmeseTexts() {
        resumeName.setText("\u103b\u1016\u100a\u1039\u1037\u1005\u103c\u1000\u1039\u1015\u102b");
        resumeNameText.setText("\u1031\u101c\u103d\u103a\u102c\u1000\u1039\u101c\u102d\u102f\u101e\u100a\u1039\u1037\u101b\u102c\u1011\u1030\u1038");
        title.setText("\u103b\u1019\u1014\u1039\u1019\u102c\u1005\u102c\u1000\u102d\u102f\u101a\u1039\u1031\u101b\u1038\u101b\u102c\u1007\u101d\u1004\u1039");
        nameText.setText("\u1021\u1019\u100a\u1039");
        name.setHint("\u103b\u1016\u100a\u1039\u1037\u1005\u103c\u1000\u1039\u1015\u102b");
        tishi.setText("CV\u1021\u1001\u103a\u1000\u1039\u1021\u101c\u1000\u1039\u1019\u103a\u102c\u1038");
        sexText.setText("\u1000\u103a\u102c\u1038\u104a\u1019");
        nan.setText("\u1000\u103a\u102c\u1038");
        nv.setText("\u1019");
        shengText.setText("\u1031\u1019\u103c\u1038\u101e\u1000\u1060\u101b\u102c\u1007\u1039");
        sheng.setText("\u1031\u101b\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b");
        phoneText.setText("\u1016\u102f\u1014\u1039\u1038\u1014\u1036\u1015\u102b\u1010\u1039");
        phone.setHint("\u103b\u1016\u100a\u1039\u1037\u1005\u103c\u1000\u1039\u1015\u102b");
        lamngText.setText("Language");
        mian.setText("\u103b\u1019\u1014\u1039\u1019\u102c");
        ying.setText("\u1021\u1002\u1064\u101c\u102d\u1015\u1039");
        zhong.setText("\u1010\u101b\u102f\u1010\u1039\u1005\u102c");
        stateText.setText("\u1021\u101c\u102f\u1015\u1039\u1031\u101c\u103d\u103a\u102c\u1000\u1039\u1021\u1031\u103b\u1001\u1021\u1031\u1014");
        state.setText("\u1031\u101b\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b");
        shuoText.setText("\u1021\u101c\u102f\u1015\u1039\u1031\u101c\u103d\u103a\u102c\u1000\u1039\u103b\u1001\u1004\u1039\u1038\u1031\u1016\u102c\u1039\u103b\u1015\u1015\u102b");
        shuo.setText("\u103b\u1016\u100a\u1039\u1037\u1005\u103c\u1000\u1039\u1015\u102b");
        jiaoyuText.setText("\u1015\u100a\u102c\u1031\u101b\u1038");
        jiaoyu.setText("\u103b\u1016\u100a\u1039\u1037\u1005\u103c\u1000\u1039\u1015\u102b");
        gongzuoText.setText("\u101c\u102f\u1015\u1039\u101e\u1000\u1039");
        gongzuo.setText("\u103b\u1016\u100a\u1039\u1037\u1005\u103c\u1000\u1039\u1015\u102b");
        button.setText("\u101e\u102d\u1019\u1039\u1038\u1019\u100a\u1039");
        gaoduan.setText("\u101c\u1030\u101b\u100a\u1039\u1001\u107d\u103c\u1014\u1039\u1019\u103a\u102c\u1038CV From>>");
        quyuText.setText("\u101c\u102d\u1015\u1039\u1005\u102c");
        quyu.setText("\u1031\u101b\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b");
        yulan.setText("\u1005\u102e\u1005\u1005\u1039");
        jobTypeText.setText("\u1021\u101c\u102f\u1015\u1039\u1001\u103a\u102d\u1014\u1039");
        quan.setText("\u1021\u1001\u103a\u102d\u1014\u1039\u107f\u1015\u100a\u1039\u1037");
        jian.setText("\u1021\u1001\u103a\u102d\u1014\u1039\u1015\u102d\u102f\u1004\u1039\u1038");
    }

    /**
     * 基本信息初始化
     */
    private void fillResume() {
        // Copies the loaded resume into the form. Shared fields come first, then the name, status
        // and three text rows for the current language. Last, it dismisses the loading dialog and
        // reveals the form. Missing values keep the placeholder texts set by initView.
        if (zpResumeBean.getResumeName() != null && !zpResumeBean.getResumeName().equals("")) {
            resumeName.setText(zpResumeBean.getResumeName());
        }
        if (zpResumeBean.getZpResumeId() != null) {
            sysConfigApi.setZpResumeId(zpResumeBean.getZpResumeId().toString());
        }
        if (zpResumeBean.getHeadUrl() != null) {
            // The stored head path is appended to a fixed image host prefix and loaded into the
            // head image view.
            imageLoader.display(touxiang, "http://images.example" + zpResumeBean.getHeadUrl());
        }
        // A sex of 1 or 2 checks the matching button. Null or any other value is reset to 1 in the
        // bean without checking a button, so 1 is saved unless the user picks.
        if (zpResumeBean.getSex() != null) {
            if (zpResumeBean.getSex() == 1) {
                nan.setChecked(true);
            } else if (zpResumeBean.getSex() == 2) {
                nv.setChecked(true);
            } else {
                zpResumeBean.setSex((short) 1);
            }
        } else {
            zpResumeBean.setSex((short) 1);
        }
        // Job type works the same way as sex: "1" or "2" checks a button, and null or any other
        // string becomes "1" in the bean.
        if (zpResumeBean.getJobType() != null) {
            if (zpResumeBean.getJobType().equals("1")) {
                quan.setChecked(true);
            } else if (zpResumeBean.getJobType().equals("2")) {
                jian.setChecked(true);
            } else {
                zpResumeBean.setJobType("1");
            }
        } else {
            zpResumeBean.setJobType("1");
        }
        if (zpResumeBean.getMobilePhone() != null) {
            phone.setText(zpResumeBean.getMobilePhone());
        }
        // Any positive language flag checks its box. Checking fires the box listener, which
        // rewrites the flag as 1.
        if (zpResumeBean.getLanguageClassesZ() != null && zpResumeBean.getLanguageClassesZ() > 0) {
            zhong.setChecked(true);
        }
        if (zpResumeBean.getLanguageClassesB() != null && zpResumeBean.getLanguageClassesB() > 0) {
            mian.setChecked(true);
        }
        if (zpResumeBean.getLanguageClassesE() != null && zpResumeBean.getLanguageClassesE() > 0) {
            ying.setChecked(true);
        }
        // The birthday is shown exactly as stored, and showBirthdayDialog later splits this text
        // on "/".
        if (zpResumeBean.getBirthdayStr() != null) {
            sheng.setText(zpResumeBean.getBirthdayStr());
        }
        // These fields depend on the language. The status label is resolved through
        // getParameterWithDefault with the code "zh", "en" or "mm".
        switch (langTag) {
            case 1:
                if (zpResumeBean.getUserName() != null) {
                    name.setText(zpResumeBean.getUserName());
                }
                if (zpResumeBean.getCurrentSituation() != null) {
                    state.setText(sysParameterApi.getParameterWithDefault("Job_Status", zpResumeBean.getCurrentSituation().toString(), "zh"));
                }
                if (zpResumeBean.getShortDesc() != null) {
                    shuo.setText(zpResumeBean.getShortDesc());
                }
                if (zpResumeBean.getEduDetail() != null && !zpResumeBean.getEduDetail().equals("")) {
                    jiaoyu.setText(zpResumeBean.getEduDetail());
                }
                if (zpResumeBean.getWorkDesc() != null && !zpResumeBean.getWorkDesc().equals("")) {
                    gongzuo.setText(zpResumeBean.getWorkDesc());
                }
                break;
            case 2:
                if (zpResumeBean.getFirstName() != null) {
                    name.setText(zpResumeBean.getFirstName());
                }
                if (zpResumeBean.getCurrentSituation() != null) {
                    state.setText(sysParameterApi.getParameterWithDefault("Job_Status", zpResumeBean.getCurrentSituation().toString(), "en"));
                }
                if (zpResumeBean.getEnShortDesc() != null) {
                    shuo.setText(zpResumeBean.getEnShortDesc());
                }
                if (zpResumeBean.getEnEduDetail() != null && !zpResumeBean.getEnEduDetail().equals("")) {
                    jiaoyu.setText(zpResumeBean.getEnEduDetail());
                }
                if (zpResumeBean.getEnWorkDesc() != null && !zpResumeBean.getEnWorkDesc().equals("")) {
                    gongzuo.setText(zpResumeBean.getEnWorkDesc());
                }
                break;
            default:
                if (zpResumeBean.getBdUserName() != null) {
                    name.setText(zpResumeBean.getBdUserName());
                }
                if (zpResumeBean.getCurrentSituation() != null) {
                    state.setText(sysParameterApi.getParameterWithDefault("Job_Status", zpResumeBean.getCurrentSituation().toString(), "mm"));
                }
                if (zpResumeBean.getBdShortDesc() != null) {
                    shuo.setText(zpResumeBean.getBdShortDesc());
                }
                if (zpResumeBean.getBdEduDetail() != null && !zpResumeBean.getBdEduDetail().equals("")) {
                    jiaoyu.setText(zpResumeBean.getBdEduDetail());
                }
                if (zpResumeBean.getBdWorkDesc() != null && !zpResumeBean.getBdWorkDesc().equals("")) {
                    gongzuo.setText(zpResumeBean.getBdWorkDesc());
                }
                break;
        }

        loadingDialog.dismiss();

        scrollView.setVisibility(View.VISIBLE);
    }

    /**
     * 保存结果
     */
    private Handler saveHandler = new Handler() {
        // Result of saveShortZpResume, after the progress dialog is dismissed in every case. What
        // 1 with applyAction "1" means the resume was saved: a toast is shown and the screen
        // closes. What 1 with any other or missing string is a save error, and the screen stays
        // open for another try. Any other what is reported as a network error.
        @Override
        public void dispatchMessage(Message msg) {
            progressdialog.dismiss();
            switch (msg.what) {
                case 1:
                    String str = msg.getData().getString(Constants.applyAction);
                    if (str != null && str.equals("1")) {
                        MessageUtils2.showToast(getString(R.string.save_ress), SelectUpdateResumeJianActivity.this);
                        finish();
                    } else {
                        MessageUtils2.showToast(getString(R.string.save_err), SelectUpdateResumeJianActivity.this);
                    }
                    break;
                default:
                    MessageUtils2.showToast(getString(R.string.network_err), SelectUpdateResumeJianActivity.this);
                    break;
            }
        }
    };

    /**
     * Stores the picked date in two formats: the bean gets year-month-day without zero padding,
     * and the sheng row shows day/month/year. DatePicker months start at 0, hence m + 1. For
     * example, 1990, month index 2, day 5 stores "1990-3-5" and shows "5/3/1990".
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        //修改日历控件的年，月，日
        //这里的y,m,d即为改变后的年月日
        @Override
        public void onDateSet(DatePicker view, int y, int m, int d) {
            c.set(y, m, d);
            String birthday = y + "-" + (m + 1) + "-" + d;
            //完成输入值改变显示
            sheng.setText(d + "/" + (m + 1) + "/" + y);
            zpResumeBean.setBirthdayStr(birthday);
        }
    };
    /**
     * 参数加载完成后获取简历
     */
    private Handler parameterHandler = new Handler() {
        // On success, fetches the short resume of the logged-in user, with the reply going to
        // resumeHandler. On failure, closes the loading dialog and shows a network error, leaving
        // the form hidden. Exceptions raised there are printed and otherwise ignored.
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    sysConfigApi.getZpResumeShort(resumeHandler, sysConfigApi.getLoginUserId(), null);
                    break;
                default:
                    try {
                        loadingDialog.dismiss();
                        MessageUtils2.showToast(getString(R.string.network_err), SelectUpdateResumeJianActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * 基本信息初始化
     */
    private Handler resumeHandler = new Handler() {
        // Reads the resume from the applyAction extra. When it is present, fillResume shows it and
        // the region list is loaded for regionHandler. A null resume leaves the loading dialog up
        // and the form hidden. Other results dismiss the dialog and show a network error,
        // swallowing any exception.
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    zpResumeBean = (ZpResumeBean) msg.getData().getSerializable(Constants.applyAction);
                    if (zpResumeBean != null) {
                        fillResume();
                        regionApi.listRegions(SelectUpdateResumeJianActivity.this, regionHandler, regions);
                    }
                    break;
                default:
                    try {
                        loadingDialog.dismiss();
                        MessageUtils2.showToast(getString(R.string.network_err), SelectUpdateResumeJianActivity.this);
                    } catch (Exception e) {

                    }
                    break;
            }
        }
    };
    /**
     * 区域名称显示
     */
    private Handler regionHandler = new Handler() {
        // Acts only on what 1, and only when the resume has a region path. It scans regions for
        // the first entry with the same path and shows that entry's Chinese, English or Bd name by
        // langTag. With no match, the placeholder stays.
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (regions != null && zpResumeBean.getRegionPath() != null) {
                        for (int i = 0; i < regions.size(); i++) {
                            if (regions.get(i).getRegionPath().equals(zpResumeBean.getRegionPath())) {
                                switch (langTag) {
                                    case 1:
                                        quyu.setText(regions.get(i).getRegionName());
                                        break;
                                    case 2:
                                        quyu.setText(regions.get(i).getEnRegionName());
                                        break;
                                    default:
                                        quyu.setText(regions.get(i).getBdRegionName());
                                        break;
                                }
                                break;
                            }
                        }
                    }
                    break;
            }
        }
    };
    /**
     * 图像上传
     */
    private Handler uploadHandler = new Handler() {
        // Result of saveMyHeadUrl. After dismissing the progress dialog, what 1 shows saved or
        // failed depending on whether applyAction is "1", and any other what shows a network
        // error. The head image was already replaced before the upload and is not reset here.
        @Override
        public void dispatchMessage(Message msg) {
            progressdialog.dismiss();
            switch (msg.what) {
                case 1:
                    String str = msg.getData().getString(Constants.applyAction);
                    if (str.equals("1")) {
                        MessageUtils2.showToast(getString(R.string.save_ress), SelectUpdateResumeJianActivity.this);
                    } else {
                        MessageUtils2.showToast(getString(R.string.save_err), SelectUpdateResumeJianActivity.this);
                    }
                    break;
                default:
                    try {
                        MessageUtils2.showToast(getString(R.string.network_err), SelectUpdateResumeJianActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * One listener for every tappable row, chosen by view id and registered in initView.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.shengLay:
                    showBirthdayDialog();
                    break;
                case R.id.shuoLay:
                    showShortDescDialog();
                    break;
                case R.id.stateLay:
                    showJobStatusDialog();
                    break;
                case R.id.jiaoyuLay:
                    showEduDialog();
                    break;
                case R.id.gongzuoLay:
                    showWorkDialog();
                    break;
                case R.id.button:
                    submitResume();
                    break;
                case R.id.gaoduan:
                    // Opens SelectUpdateResumeInfoActivity with the same langpos; no result is
                    // expected back.
                    Intent intent = new Intent(SelectUpdateResumeJianActivity.this, SelectUpdateResumeInfoActivity.class);
                    intent.putExtra("langpos", langTag);
                    startActivity(intent);
                    break;
                case R.id.touxiang:
                    showPhotoDialog();
                    break;
                case R.id.quyuLay:
                    selectRegion();
                    break;
                case R.id.resumeNameLay:
                    // Uses request code 0x65. onActivityResult reads the new name from result code
                    // 0x66 and the "name" extra.
                    Intent intentRe = new Intent(SelectUpdateResumeJianActivity.this, SelectUpdateResumeNameActivity.class);
                    intentRe.putExtra("resumeName", zpResumeBean.getResumeName());
                    intentRe.putExtra("langpos", langTag);
                    startActivityForResult(intentRe, 0x65);
                    break;
                case R.id.yulan:
                    // A wzd below 80 opens ResumePreviewJianActivity and 80 or more opens
                    // ResumePreviewActivity; for example, 79 goes to the first and 80 to the
                    // second. A null wzd shows the wans_res toast instead.
                    if (zpResumeBean.getWzd() != null && zpResumeBean.getWzd() < 80) {
                        Intent intent2 = new Intent(SelectUpdateResumeJianActivity.this, ResumePreviewJianActivity.class);
                        intent2.putExtra("langpos", langTag);
                        startActivity(intent2);
                    } else if (zpResumeBean.getWzd() != null && zpResumeBean.getWzd() >= 80) {
                        Intent intent2 = new Intent(SelectUpdateResumeJianActivity.this, ResumePreviewActivity.class);
                        intent2.putExtra("langpos", langTag);
                        startActivity(intent2);
                    } else {
                        MessageUtils2.showToast(getString(R.string.wans_res), SelectUpdateResumeJianActivity.this);
                    }
                    break;
            }
        }
    };
    /**
     * Label for the birth date row, bound in initView with the other labels.
     */
    private TextView shengText;

    /**
     * 获取照片
     */
    public void showPhotoDialog() {
        // Offers camera or gallery. Either way TakePhoto crops the image with
        // PhotoUtils.getCropOptions(1, 1, 200, 200) into the URI from getImageOutputUri, and the
        // outcome arrives in takeSuccess, takeFail or takeCancel.
        String title = null;

        String items[] = null;

        String custom = null;

        switch (langTag) {
            case 1:
                title = "获取图片方式";
                items = new String[]{"拍照", "从手机中选择"};
                custom = "返回";
                break;
            case 2:
                title = "Ways to get picture";
                items = new String[]{"Photograph", "Select from mobile"};
                custom = "Back";
                break;
            default:
                title = "\u1013\u102c\u1010\u1039\u1015\u1036\u102f\u101b\u101a\u1030\u101b\u1014\u1039";
                items = new String[]{"\u1013\u102c\u1010\u1039\u1015\u1036\u102f\u101b\u102f\u102d\u1000\u1039\u101b\u1014\u1039", "\u1013\u102c\u1010\u1039\u1015\u102f\u1036\u1031\u101b\u103c\u1038\u101b\u1014\u1039"};
                custom = "\u1031\u1014\u102c\u1000\u1039\u101e\u102d\u102f \u1037";
                break;
        }
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        // Index 0 is the camera and index 1 the gallery, matching the order of
                        // items.
                        switch (which) {
                            case 0:
                                getTakePhoto().onPickFromCaptureWithCrop(PhotoUtils.getImageOutputUri(SelectUpdateResumeJianActivity.this), PhotoUtils.getCropOptions(1, 1, 200, 200));
                                break;
                            case 1:
                                getTakePhoto().onPickFromGalleryWithCrop(PhotoUtils.getImageOutputUri(SelectUpdateResumeJianActivity.this), PhotoUtils.getCropOptions(1, 1, 200, 200));
                                break;
                        }
                    }
                })
                .setNegativeButton(custom, null)
                .show();
    }

    //    获取拍照
    public TakePhoto getTakePhoto() {
        // Creates the TakePhoto instance once, wrapped by TakePhotoInvocationHandler so its calls
        // pass through invoke for permission checks. Compression (max size 20 * 1024 = 20480, max
        // pixel 300) and the options are reapplied on every call. onCreate, onActivityResult and
        // onSaveInstanceState all go through here, so the instance exists whenever the library is
        // used.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        //压缩图片
        takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(20 * 1024).setMaxPixel(300).create(), true);
        //矫正图片
        takePhoto.setTakePhotoOptions(new TakePhotoOptions.Builder().setWithOwnGallery(true).setCorrectImage(true).create());
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        // Uses the compressed path. It uploads that path through saveMyHeadUrl, shows a
        // non-cancelable progress dialog for uploadHandler to dismiss, and previews the file in
        // the head view.
        Log.i("devtag", "takeSuccess：" + result.getImage().getCompressPath());
        photoPath = result.getImage().getCompressPath();

        sysConfigApi.saveMyHeadUrl(uploadHandler, photoPath);

        progressdialog = new ProgressDialog(this);
        progressdialog.setIndeterminate(false);
        progressdialog.setCancelable(false);
        progressdialog.setMessage(getResources().getString(R.string.czz));
        progressdialog.show();

        touxiang.setImageURI(Uri.parse(photoPath));
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // A failed capture or pick is only logged; the user sees no message.
        Log.i("devtag", "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {

    }

    //    获取拍照权限
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Asks PermissionManager whether the method the library is about to run has its
        // permissions. On WAIT the parameter is kept for onRequestPermissionsResult, and the
        // returned type tells the library whether to go on.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto sees every result first so its capture and crop steps can finish. The checks
        // below then handle the region picker, the resume name screen and the PhotoUtils camera,
        // gallery and crop requests.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // A region reply is recognized by result code 1002, whatever the request code was.
        if (resultCode == 1002) {
            String regionPath = data.getStringExtra("regionPath");
            String regionName = data.getStringExtra("regionName");
            zpResumeBean.setRegionPath(regionPath);
            quyu.setText(regionName);
        }
        // A cancelled camera request 5001 stops here; every other result goes on to both switches.
        if (resultCode == RESULT_CANCELED && requestCode == 5001) {
            return;
        } else {
            switch (resultCode) {
                // 0x66 is the result code SelectUpdateResumeNameActivity replies with. The new
                // name is stored in the bean and shown.
                case 0x66:
                    zpResumeBean.setResumeName(data.getStringExtra("name"));
                    resumeName.setText(zpResumeBean.getResumeName());
                    break;
                default:
                    break;
            }
            switch (requestCode) {
                // Camera result: the image at PhotoUtils.cameraUri is sent to cropping with size
                // 200.
                case 5001://调用相机拍照
                    if (PhotoUtils.cameraUri != null) {
                        PhotoUtils.cropImage(this, PhotoUtils.cameraUri, 200);
                    }
                    break;
                case 5002://直接从相册获取
                    // Gallery result: the picked URI is cropped the same way, and nothing happens
                    // when no data came back.
                    if (data != null && data.getData() != null) {
                        PhotoUtils.cropImage(this, data.getData(), 200);
                    }
                    break;
                case PhotoUtils.REQUEST_CROP://裁剪
                    // After cropping, the real file path of cropImageUri is resolved. An existing
                    // non-empty file is previewed and uploaded, and an existing empty file is
                    // ignored. A missing file is rebuilt by reading the bitmap from the URI and
                    // saving it to photoPath before the upload. Any exception during the rebuild
                    // is printed and nothing is uploaded.
                    if (PhotoUtils.cropImageUri != null) {
                        //裁剪后的图片路径
                        photoPath = PhotoUtils.getRealPathFromUri(SelectUpdateResumeJianActivity.this, PhotoUtils.cropImageUri);
                        File file = new File(photoPath);
                        if (file.exists()) {
                            if (file.length() > 0) {
                                touxiang.setImageURI(PhotoUtils.cropImageUri);
                                sysConfigApi.saveMyHeadUrl(uploadHandler, photoPath);
                                progressdialog = new ProgressDialog(this);
                                progressdialog.setIndeterminate(false);
                                progressdialog.setCancelable(false);
                                progressdialog.setMessage(getResources().getString(R.string.czz));
                                progressdialog.show();
                            }
                            break;
                        } else {
                            try {
                                Bitmap photo = MediaStore.Images.Media.getBitmap(getContentResolver(), PhotoUtils.cropImageUri);
                                BitmapUtils2.getInstance().saveBitmap(photo, photoPath);
                                touxiang.setImageURI(PhotoUtils.cropImageUri);
                                sysConfigApi.saveMyHeadUrl(uploadHandler, photoPath);
                                progressdialog = new ProgressDialog(this);
                                progressdialog.setIndeterminate(false);
                                progressdialog.setCancelable(false);
                                progressdialog.setMessage(getResources().getString(R.string.czz));
                                progressdialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                                break;
                            }
                            break;
                        }
                    }
                    break;
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto restores its state from the bundle before super.onCreate.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_update_resume_jian);
        // The default 1 selects Chinese. langTag must be set before initView, which picks the
        // texts from it.
        langTag = super.getIntent().getIntExtra("langpos", 1);
        initView();
    }

    //    获取拍照权限
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the grant results into a permission type, and lets the library resume the call
        // kept in invokeParam by invoke.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    //    获取照片
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // If a camera capture was pending when the activity was destroyed, onSaveInstanceState
        // stored its URI, and cropping restarts from that URI.
        if (savedInstanceState.getBoolean("getpic")) {
            Uri uri = savedInstanceState.getParcelable("uri");
            PhotoUtils.cropImage(this, uri, 200);
        }
    }

    //    获取照片
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Records the pending camera URI under "getpic" and "uri" for onRestoreInstanceState, then
        // lets TakePhoto save its own state.
        if (PhotoUtils.cameraUri != null) {
            outState.putBoolean("getpic", true);
            outState.putParcelable("uri", PhotoUtils.cameraUri);
        }
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }
}
