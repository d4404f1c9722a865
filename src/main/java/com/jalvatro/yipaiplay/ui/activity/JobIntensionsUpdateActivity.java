/*
 * Edits a resume's job-intention record (region, function, salary range, job type and start time)
 * in one of three interface languages chosen by an int extra. onCreate reads the language, puts a
 * placeholder entity in place and calls initViews, which starts an asynchronous parameter load;
 * loadOptionsHandler then either chains a stored-intention load into loadResumeHandler or builds a
 * new entity. Pickers and returned activity results write into the shared jobIntension field and
 * refresh text views, and updateViews sends binding to a per-language method. A toString()
 * snapshot in initialState lets handleBack decide whether to offer saving. save sends the entity
 * through ResumeApi, and saveHandler closes the screen with result 103 when the reply marks
 * success.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.RegionApi;
import com.jalvatro.yipaiplay.api.ResumeApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.api.SysParameterApi;
import com.jalvatro.yipaiplay.dao.entity.ZpResumeJobintension;
import com.jalvatro.yipaiplay.ui.utils.ClearEditText;
import com.jalvatro.yipaiplay.ui.utils.LoadingDialog;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;

import java.util.ArrayList;
import java.util.Map;

/***
 * 修改求职意向
 */
public class JobIntensionsUpdateActivity extends BaseActivity {


    /**
     * The entity being edited: every picker, onActivityResult branch and binder reads or writes
     * it, and save sends it. The load handlers replace it with the loaded or a fresh instance.
     */
    private ZpResumeJobintension jobIntension;
    private RegionApi regionService; // 地域
    private ResumeApi resumeService; // 简历
    /**
     * Supplies the option lists and per-language display text for codes in groups such as
     * Job_type, Salary_Section and Duty_Time. Like the other services it is set in initViews and
     * is null before that.
     */
    private SysParameterApi sysParameterService;
    private SysConfigApi sysConfigService; // 配置

    /**
     * Built anew on each save call; saveHandler dismisses whichever instance was assigned here
     * last.
     */
    private ProgressDialog progressDialog; // 异步对话框

    /**
     * Free-text salary input. Only bindEnglishView shows it, for salary types other than 1 and 2,
     * in place of salarySectionValue.
     */
    private ClearEditText salarySectionEdit;
    private ScrollView scrollView; // 视图布局

    /**
     * The ...Text views are field labels that the English and Myanmar binders relabel; the
     * ...Value views show the current selection or a placeholder.
     */
    private TextView regionText, funcText, salarySectionText,
            jobTypeText, dutyTimeText, regionValue, funcValue, salarySectionValue,
            jobTypeValue, dutyTimeValue, companyNameText;

    /**
     * Tappable rows; initViews routes them all to clickListener.
     */
    private RelativeLayout regionLayout, funcLayout, salarySectionLayout, jobTypeLayout,
            dutyTimeLayout;

    private ImageView backButton;
    private Button submitButton;
    private TextView saveText;

    /**
     * Snapshot of jobIntension.toString() taken by a load handler. handleBack treats an equal
     * current string as "nothing changed". It is null until one of those handlers has run.
     */
    private String initialState; // 初始化状态 与返回后的状态进行对比

    /**
     * Interface language from the "langpos" extra: 1 Chinese, 2 English, 3 Myanmar, matching the
     * switch cases in the binders and pickers.
     */
    private int language2; // 语言

    /**
     * Shown while options and the stored intention load; the load handlers dismiss it once data is
     * ready.
     */
    private LoadingDialog loadingDialog;

    /**
     * 当前视图控件点击监听事件
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        // Sends each tap to its action by view id. Ids without a case fall through and do nothing.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back: // 回退
                    handleBack();
                    break;
                // The save text and the submit button (R.id.button) both lead to the same save().
                case R.id.save:
                    save();
                    break;
                case R.id.button: // 保存
                    save();
                    break;
                case R.id.regionLay: // 地区
                    openRegionPicker();
                    break;
                case R.id.funcLay: // 职能
                    openFunctionPicker();
                    break;
                case R.id.salarySectionLay: // 薪金范围
                    showSalarySectionPicker();
                    break;
                case R.id.jobTypeLay: // 工作类别
                    showJobTypePicker();
                    break;
                case R.id.dutyTimeLay: // 开始时间
                    showDutyTimePicker();
                    break;
            }
        }
    };

    /***
     * 保存Handler
     */
    private Handler saveHandler = new Handler() {
        // Overrides dispatchMessage, so every message comes here directly and not through
        // handleMessage. The progress dialog is closed first whatever the outcome. what == 0x1
        // means a reply arrived, and the applyAction string "1" inside it means the save
        // succeeded. Any other what value is shown as a network error.
        @Override
        public void dispatchMessage(Message msg) {
            progressDialog.dismiss();
            switch (msg.what) {
                case 0x1: // 成功
                    if (msg.getData().getString(Constants.applyAction).equals("1")) {
                        try {
                            MessageUtils2.showToast(getString(R.string.save_ress), JobIntensionsUpdateActivity.this);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        // Result 103 tells the calling activity that the intention was saved.
                        JobIntensionsUpdateActivity.this.setResult(103);
                        JobIntensionsUpdateActivity.this.finish();
                    } else {
                        try {
                            MessageUtils2.showToast(getString(R.string.save_err), JobIntensionsUpdateActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    try {
                        MessageUtils2.showToast(getString(R.string.network_err), JobIntensionsUpdateActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * 加载选项信息
     */
    private Handler loadOptionsHandler = new Handler() {

        // Runs once loadParameterList has delivered the five option groups, which the binders and
        // pickers need for display text. When a resume id is configured, a second asynchronous
        // load goes to loadResumeHandler and the loading dialog stays up until it answers.
        // Otherwise a new entity is prepared here.
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 0x1:
                    if (sysConfigService.getZpResumeId() != null) {
                        resumeService.loadJobIntention(sysConfigService.getZpResumeId(),
                                loadResumeHandler);
                    } else {

                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // No stored resume: start from an empty entity with salary type 2, the
                        // monthly range that the Chinese and English binders and the salary picker
                        // map to Salary_Section.
                        jobIntension = new ZpResumeJobintension();
                        jobIntension.setSalaryType((short) 2);


                        // Baseline for handleBack's change check, taken before the views are
                        // bound.
                        initialState = jobIntension.toString();
                        // The form stays hidden from initViews until an entity is ready to bind.
                        scrollView.setVisibility(View.VISIBLE);
                        updateViews();
                    }
                    break;
                default:
                    try {
                        MessageUtils2.showToast(getString(R.string.network_err), JobIntensionsUpdateActivity.this);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    break;
            }
        }
    };

    /***
     * 加载简历Handler
     */
    private Handler loadResumeHandler = new Handler() {
        // Receives the stored intention. On success the entity is read from the reply bundle under
        // the Constants.applyAction key.
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 0x1: // 成功
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    jobIntension = (ZpResumeJobintension) msg.getData().getSerializable(
                            Constants.applyAction);
                    // A stored record is bound as it is. With none, a new entity defaults to job
                    // type 1, and its name is looked up in the "en" list and shown.
                    if (jobIntension != null) {
                        updateViews();
                    } else {
                        jobIntension = new ZpResumeJobintension();
                        jobIntension.setJobType((short) 0x1);
                        jobTypeValue.setText(sysParameterService.getParameterWithDefault(
                                "Job_type", jobIntension.getJobType().toString(), "en")); // 默认的工作类型
                    }
                    // Salary type 2 is forced after binding, so the binder saw the stored salary
                    // type but later pickers and save use the monthly type.
                    jobIntension.setSalaryType((short) 2);
                    // Baseline for handleBack, taken after the salary type has been forced.
                    initialState = jobIntension.toString();
                    scrollView.setVisibility(View.VISIBLE);
                    break;
                default:
                    try {
                        MessageUtils2.showToast(getString(R.string.network_err), JobIntensionsUpdateActivity.this);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * 初始化控件
     */
    private void initViews() {
        // Finds every view, obtains the services, attaches listeners and only then starts the
        // option load and shows the loading dialog. The loaded data reaches the screen only
        // through the handlers.
        this.backButton = (ImageView) this.findViewById(R.id.back);
        this.saveText = (TextView) this.findViewById(R.id.save);

        this.regionText = (TextView) this.findViewById(R.id.regionText);
        this.funcText = (TextView) this.findViewById(R.id.funcText);
        this.salarySectionText = (TextView) this.findViewById(R.id.salarySectionText);
        this.jobTypeText = (TextView) this.findViewById(R.id.jobTypeText);
        this.dutyTimeText = (TextView) this.findViewById(R.id.dutyTimeText);
        this.companyNameText = (TextView) this.findViewById(R.id.company_name);

        this.regionValue = (TextView) this.findViewById(R.id.region);
        this.salarySectionEdit = (ClearEditText) this.findViewById(R.id.salarySectionEdit);
        this.funcValue = (TextView) this.findViewById(R.id.func);
        this.salarySectionValue = (TextView) this.findViewById(R.id.salarySection);
        this.jobTypeValue = (TextView) this.findViewById(R.id.jobType);
        this.dutyTimeValue = (TextView) this.findViewById(R.id.dutyTime);
        this.submitButton = (Button) this.findViewById(R.id.button);

        this.regionLayout = (RelativeLayout) this.findViewById(R.id.regionLay);
        this.funcLayout = (RelativeLayout) this.findViewById(R.id.funcLay);
        this.salarySectionLayout = (RelativeLayout) this.findViewById(R.id.salarySectionLay);
        this.jobTypeLayout = (RelativeLayout) this.findViewById(R.id.jobTypeLay);
        this.dutyTimeLayout = (RelativeLayout) this.findViewById(R.id.dutyTimeLay);

        this.scrollView = (ScrollView) this.findViewById(R.id.scrollView);
        // Hidden until a load handler has an entity ready, so the user cannot edit half-loaded
        // fields.
        this.scrollView.setVisibility(View.GONE);

        // DaoFactory returns a model by name string; each cast assumes the type returned for that
        // key.
        this.regionService = (RegionApi) DaoFactory.selectModel("Region", this); // 地域
        this.sysConfigService = (SysConfigApi) DaoFactory.selectModel("SysConfig", this); // 配置
        this.resumeService = (ResumeApi) DaoFactory.selectModel("ZpResume", this); // 简历
        this.sysParameterService = (SysParameterApi) DaoFactory.selectModel("SysParameter", this); // 参数

        this.dutyTimeLayout.setOnClickListener(this.clickListener);
        this.jobTypeLayout.setOnClickListener(this.clickListener);
        this.salarySectionLayout.setOnClickListener(this.clickListener);
        this.funcLayout.setOnClickListener(this.clickListener);
        this.regionLayout.setOnClickListener(this.clickListener);
        this.backButton.setOnClickListener(this.clickListener);
        this.submitButton.setOnClickListener(this.clickListener);
        this.saveText.setOnClickListener(this.clickListener);

        // 加载选项值
        this.sysParameterService.loadParameterList(new String[]{"Job_type", "Salary_Section", "Func_Type",
                "Industry_Type", "Duty_Time"}, this.loadOptionsHandler);

        this.loadingDialog = LoadingDialog.show(JobIntensionsUpdateActivity.this);

        // The dialog cannot be cancelled by touch. The key listener below is the user's only way
        // out of the loading state.
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.show();
        // Any key event that reaches the dialog, back included, closes it and finishes the
        // activity. Returning false leaves the event unconsumed.
        this.loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                loadingDialog.dismiss();
                JobIntensionsUpdateActivity.this.finish();
                return false;
            }
        });
    }

    /**
     * 更新界面视图
     */
    private void updateViews() {
        // Picks the binder for language2. A value outside 1 to 3 binds nothing.
        switch (this.language2) {
            case 1:
                this.bindChineseView();
                break;
            case 2:
                this.bindEnglishView();
                break;
            case 3:
                this.bindMyanmarView();
                break;
        }
    }

    /**
     * 绑定中文视图
     */
    private void bindChineseView() {
        // 地域
        if (this.jobIntension.getRegionPath() != null) {
            // Region text comes from loadRegion on the stored path. Any exception, such as an
            // unknown path, is caught so the other fields still bind.
            try {
                this.regionValue.setText(this.regionService.loadRegion(this.jobIntension
                        .getRegionPath().toString()).getRegionName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 职能
        if (this.jobIntension.getFuncType() != null) {
            // Chinese reads the funcType field; the English and Myanmar binders read their own
            // variants, which onActivityResult keeps mutually exclusive.
            this.funcValue.setText(jobIntension.getFuncType());
        } else {
            this.funcValue.setText("请选择职能类别"); // 初始化职能名称
        }

        // 从属行业
        String industry_type = null;

        // Gathers the Chinese names of the set industry codes in slot order 1 to 5, joined with
        // commas.
        if (this.jobIntension.getIndustryType1() != null) {
            industry_type = this.sysParameterService.getParameterValue("Industry_Type",
                    this.jobIntension.getIndustryType1().toString(), "zh");
        }

        if (this.jobIntension.getIndustryType2() != null) {
            industry_type += ","
                    + this.sysParameterService.getParameterValue("Industry_Type",
                    this.jobIntension.getIndustryType2().toString(), "zh");
        }

        if (this.jobIntension.getIndustryType3() != null) {
            industry_type += ","
                    + this.sysParameterService.getParameterValue("Industry_Type",
                    this.jobIntension.getIndustryType3().toString(), "zh");
        }

        if (this.jobIntension.getIndustryType4() != null) {
            industry_type += ","
                    + this.sysParameterService.getParameterValue("Industry_Type",
                    this.jobIntension.getIndustryType4().toString(), "zh");
        }

        if (this.jobIntension.getIndustryType5() != null) {
            industry_type += ","
                    + this.sysParameterService.getParameterValue("Industry_Type",
                    this.jobIntension.getIndustryType5().toString(), "zh");
        }

        //薪金类型
        if (this.jobIntension.getSalaryType() != null)
            switch (this.jobIntension.getSalaryType()) {
                // Only type 2 (monthly range) is handled here: the free-text input is hidden and
                // the picked range name from Salary_Section is shown.
                case 2:
                    //月薪 -- 范围
                    this.salarySectionEdit.setVisibility(View.GONE);
                    this.salarySectionValue.setVisibility(View.VISIBLE);

                    // 选择默认值
                    if (this.jobIntension.getSalarySection() != null) {
                        this.salarySectionValue.setText(this.sysParameterService
                                .getParameterWithDefault(
                                        "Salary_Section",
                                        this.jobIntension.getSalarySection() != null ? this.jobIntension
                                                .getSalarySection().toString() : null, "zh"));
                    }
                    break;
            }


        // 工作类别
        if (this.jobIntension.getJobType() != null) {
            this.jobTypeValue.setText(this.sysParameterService.getParameterWithDefault("Job_type",
                    this.jobIntension.getJobType() != null ? this.jobIntension.getJobType()
                            .toString() : null, "zh"));
        } else {
            // With no job type, it defaults to 1 and is written into the entity, so a later save
            // sends 1.
            this.jobIntension.setJobType((short) 0x1);
            this.jobTypeValue.setText(this.sysParameterService.getParameterWithDefault("Job_type",
                    this.jobIntension.getJobType().toString(), "zh")); // 默认的工作类型
        }

        // 工作时间
        if (this.jobIntension.getDutyTime() != null) {
            this.dutyTimeValue.setText(this.sysParameterService.getParameterWithDefault("Duty_Time",
                    this.jobIntension.getDutyTime() != null ? this.jobIntension.getDutyTime()
                            .toString() : null, "zh"));
        }
    }

    /**
     * 绑定英语视图
     */
    private void bindEnglishView() {
        // Labels and every value field are reset to English placeholders first. Each field that
        // has data overwrites its placeholder below, and the rest keep "Please select".
        this.regionText.setText("Location");
        this.funcText.setText("Position");
        this.salarySectionText.setText("Expected salary");
        this.jobTypeText.setText("Job category");
        this.dutyTimeText.setText("Date of start");
        this.dutyTimeValue.setText("Please select");

        this.jobTypeValue.setText("Please select");
        this.salarySectionValue.setText("Please select");
        this.funcValue.setText("Please select");
        this.regionValue.setText("Please select");
        this.submitButton.setText("Save");
        this.companyNameText.setText("Job direction");
        this.saveText.setText("Save");

        // 地域
        if (this.jobIntension.getRegionPath() != null) {
            try {
                this.regionValue.setText(this.regionService.loadRegion(this.jobIntension
                        .getRegionPath().toString()).getEnRegionName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 职能
        if (this.jobIntension.getEnFuncType() != null) {
            this.funcValue.setText(this.jobIntension.getEnFuncType());
        } else {
            this.funcValue.setText("Please select"); // 初始化职能名称
        }

        // 从属行业
        String industry_type = null;

        // Same industry-name gathering as the Chinese binder, using the "en" texts.
        if (this.jobIntension.getIndustryType1() != null) {
            industry_type = this.sysParameterService.getParameterValue("Industry_Type",
                    this.jobIntension.getIndustryType1().toString(), "en");
        }

        if (this.jobIntension.getIndustryType2() != null) {
            industry_type += ","
                    + this.sysParameterService.getParameterValue("Industry_Type",
                    this.jobIntension.getIndustryType2().toString(), "en");
        }

        if (this.jobIntension.getIndustryType3() != null) {
            industry_type += ","
                    + this.sysParameterService.getParameterValue("Industry_Type",
                    this.jobIntension.getIndustryType3().toString(), "en");
        }

        if (this.jobIntension.getIndustryType4() != null) {
            industry_type += ","
                    + this.sysParameterService.getParameterValue("Industry_Type",
                    this.jobIntension.getIndustryType4().toString(), "en");
        }

        if (this.jobIntension.getIndustryType5() != null) {
            industry_type += ","
                    + this.sysParameterService.getParameterValue("Industry_Type",
                    this.jobIntension.getIndustryType5().toString(), "en");
        }


        //薪金类型
        if (this.jobIntension.getSalaryType() != null)
            switch (this.jobIntension.getSalaryType()) {
                // Type 1 (yearly) reads its range names from Salary_Section_Year, and type 2
                // (monthly) from Salary_Section. These are the same groups that
                // showSalarySectionPicker chooses from.
                case 1:
                    //年薪 范围
                    this.salarySectionEdit.setVisibility(View.GONE);
                    this.salarySectionValue.setVisibility(View.VISIBLE);
                    if (this.jobIntension.getSalarySection() != null) {
                        this.salarySectionValue.setText(this.sysParameterService
                                .getParameterWithDefault(
                                        "Salary_Section_Year",
                                        this.jobIntension.getSalarySection() != null ? this.jobIntension
                                                .getSalarySection().toString() : null, "en"));
                    }
                    break;
                case 2:
                    //月薪 -- 范围
                    this.salarySectionEdit.setVisibility(View.GONE);
                    this.salarySectionValue.setVisibility(View.VISIBLE);

                    // 选择默认值
                    if (this.jobIntension.getSalarySection() != null) {
                        this.salarySectionValue.setText(this.sysParameterService
                                .getParameterWithDefault(
                                        "Salary_Section",
                                        this.jobIntension.getSalarySection() != null ? this.jobIntension
                                                .getSalarySection().toString() : null, "en"));
                    }
                    break;
                // Any other salary type switches to free-text entry. The row's click listener is
                // removed so the range picker cannot open, and the raw section number is used as
                // the text.
                default:
                    //面议
                    this.salarySectionEdit.setVisibility(View.VISIBLE);
                    this.salarySectionValue.setVisibility(View.GONE);
                    this.salarySectionLayout.setOnClickListener(null);
                    this.salarySectionValue.setHint("Required");
                    // 选择默认值
                    if (this.jobIntension.getSalarySection() != null) {
                        this.salarySectionValue.setText(this.jobIntension.getSalarySection() != null ? this.jobIntension
                                .getSalarySection().toString() : null);
                    }
                    break;
            }

        // 工作类别
        if (this.jobIntension.getJobType() != null) {
            this.jobTypeValue.setText(this.sysParameterService.getParameterWithDefault("Job_type",
                    this.jobIntension.getJobType() != null ? this.jobIntension.getJobType()
                            .toString() : null, "en"));
        } else {
            // Same default as the Chinese binder: job type 1 is written back into the entity and
            // shown by its "en" name.
            this.jobIntension.setJobType((short) 0x1);
            this.jobTypeValue.setText(this.sysParameterService.getParameterWithDefault("Job_type",
                    this.jobIntension.getJobType().toString(), "en")); // 默认的工作类型
        }

        // 工作时间
        if (this.jobIntension.getDutyTime() != null) {
            this.dutyTimeValue.setText(this.sysParameterService.getParameterWithDefault("Duty_Time",
                    this.jobIntension.getDutyTime() != null ? this.jobIntension.getDutyTime()
                            .toString() : null, "en"));
        }
    }

    /**
     * 绑定缅甸视图
     */
    private void bindMyanmarView() {
        // Fixed Myanmar labels and placeholders, written as Unicode escapes. The shown values are
        // overwritten below where the entity has data.
        this.regionText.setText("\u101c\u102d\u1015\u1039\u1005\u102c");
        this.funcText.setText("\u1010\u1010\u1039\u1000\u103a\u103c\u1019\u1039\u1038");
        this.salarySectionText.setText("\u101b\u100a\u1039\u1019\u103d\u1014\u1039\u1038\u101c\u1005\u102c");
        this.jobTypeText.setText("\u1021\u101c\u102f\u1015\u1039\u1001\u103a\u102d\u1014\u1039");
        this.dutyTimeText.setText("\u1021\u101c\u102f\u1015\u1039\u101d\u1004\u1039\u1019\u100a\u1039\u1037\u101b\u1000\u1039");
        this.dutyTimeValue.setText("\u1031\u101b\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b");
        this.salarySectionValue.setText("\u1031\u101b\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b");
        this.jobTypeValue.setText("\u1031\u101b\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b");
        this.funcValue.setText("\u1031\u101b\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b");
        this.regionValue.setText("\u101c\u102d\u1015\u1039\u1005\u102c");
        this.companyNameText.setText("\u103b\u1015\u1033\u103b\u1015\u1004\u1039\u101b\u1014\u1039");
        this.saveText.setText("\u101e\u102d\u1019\u1039\u1038\u1019\u100a\u1039");
        this.submitButton.setText("\u101e\u102d\u1019\u1039\u1038\u1019\u100a\u1039");

        // 地域
        if (this.jobIntension.getRegionPath() != null) {
            // The region name uses the bd variant from loadRegion. Failures are caught as in the
            // other binders.
            try {
                this.regionValue.setText(this.regionService.loadRegion(this.jobIntension
                        .getRegionPath().toString()).getBdRegionName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 职能
        if (this.jobIntension.getBdFuncType() != null) {
            this.funcValue.setText(this.jobIntension.getBdFuncType());
        } else {
            this.funcValue.setText("\u1031\u101b\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b"); // 初始化职能名称
        }

        // 从属行业
        String industry_type = null;

        // Industry-name gathering with the "bd" texts.
        if (this.jobIntension.getIndustryType1() != null) {
            industry_type = this.sysParameterService.getParameterValue("Industry_Type",
                    this.jobIntension.getIndustryType1().toString(), "bd");
        }

        if (this.jobIntension.getIndustryType2() != null) {
            industry_type += ","
                    + this.sysParameterService.getParameterValue("Industry_Type",
                    this.jobIntension.getIndustryType2().toString(), "bd");
        }

        if (this.jobIntension.getIndustryType3() != null) {
            industry_type += ","
                    + this.sysParameterService.getParameterValue("Industry_Type",
                    this.jobIntension.getIndustryType3().toString(), "bd");
        }

        if (this.jobIntension.getIndustryType4() != null) {
            industry_type += ","
                    + this.sysParameterService.getParameterValue("Industry_Type",
                    this.jobIntension.getIndustryType4().toString(), "bd");
        }

        if (this.jobIntension.getIndustryType5() != null) {
            industry_type += ","
                    + this.sysParameterService.getParameterValue("Industry_Type",
                    this.jobIntension.getIndustryType5().toString(), "bd");
        }

        // 选择默认值
        if (this.jobIntension.getSalarySection() != null) {
            // Unlike the English binder, there is no salary-type switch here: the section is
            // always looked up in Salary_Section, whatever the type.
            this.salarySectionValue
                    .setText(this.sysParameterService
                            .getParameterWithDefault(
                                    "Salary_Section",
                                    this.jobIntension.getSalarySection() != null ? this.jobIntension
                                            .getSalarySection().toString() : null, "bd"));
        }

        // 工作类别
        if (this.jobIntension.getJobType() != null) {
            this.jobTypeValue.setText(this.sysParameterService.getParameterWithDefault("Job_type",
                    this.jobIntension.getJobType() != null ? this.jobIntension.getJobType()
                            .toString() : null, "bd"));
        } else {
            // Job type defaults to 1 as in the other binders, and the name comes from the "bd"
            // texts.
            this.jobIntension.setJobType((short) 0x1);
            this.jobTypeValue.setText(this.sysParameterService.getParameterWithDefault("Job_type",
                    this.jobIntension.getJobType().toString(), "bd")); // 默认的工作类型
        }

        // 工作时间
        if (this.jobIntension.getDutyTime() != null) {
            this.dutyTimeValue.setText(this.sysParameterService.getParameterWithDefault("Duty_Time",
                    this.jobIntension.getDutyTime() != null ? this.jobIntension.getDutyTime()
                            .toString() : null, "bd"));
        }
    }

    /**
     * 选择地域对话框
     */
    private void openRegionPicker() {
        // The language is passed so SelectCityActivity can match it. The reply is matched in
        // onActivityResult by result code 1002, so that activity has to return 1002 as its result
        // code.
        Intent intent = new Intent();
        intent.setClass(this, SelectCityActivity.class);
        intent.putExtra("language", this.language2);
        this.startActivityForResult(intent, 1002);
    }

    /**
     * 显示工作类别对话框
     */
    private void showJobTypePicker() {


        // getParameterMap returns two parallel arrays: key 0x1 holds the display names and key 0x2
        // the numeric codes as strings, both indexed alike.
        Map<Integer, String[]> jobTypes = null;

        String AlertViewTitle = null;
        String AlertViewCancelTitle = null;
        switch (this.language2) {
            case 0x1: // 中文
                jobTypes = this.sysParameterService.getParameterMap("Job_type", "zh");
                AlertViewTitle = "请选择";
                AlertViewCancelTitle = "取消";
                break;
            case 0x2: // 英文
                jobTypes = this.sysParameterService.getParameterMap("Job_type", "en");
                AlertViewTitle = "Please select";
                AlertViewCancelTitle = "Cancel";
                break;
            case 0x3: // 缅甸语
                jobTypes = this.sysParameterService.getParameterMap("Job_type", "bd");
                AlertViewTitle = "\u1031\u101b\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b";
                AlertViewCancelTitle = "\u1015\u101a\u1039\u1016\u103a\u1000\u1039";
                break;
        }

        final String[] names = jobTypes.get(0x1);
        final String[] values = jobTypes.get(0x2);

        // No item is preselected (-1). Tapping index i stores Short.parseShort(values[i]) and
        // shows names[i]: if values were {"1","2"} and names {"Full","Part"}, tapping index 1
        // stores 2 and shows "Part". Cancel only closes the dialog.
        new AlertDialog.Builder(this).setTitle(AlertViewTitle)
                .setSingleChoiceItems(names, -1, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        jobIntension.setJobType(Short.parseShort(values[which]));
                        jobTypeValue.setText(names[which]);
                        dialog.dismiss();
                    }
                }).setNegativeButton(AlertViewCancelTitle, null).show();
    }

    /**
     * 选择职能对话框
     */
    private void openFunctionPicker() {
        // The current function text for the active language goes along as "fun" so the picker can
        // start from it; nothing is added if it is unset.
        Intent intent = new Intent(this, SelectFunctionInputActivity.class);

        switch (this.language2) {
            case 0x1: // 中文
                if (this.jobIntension.getFuncType() != null) {
                    intent.putExtra("fun", this.jobIntension.getFuncType());
                }
                break;
            case 0x2: // 英文
                if (this.jobIntension.getEnFuncType() != null) {
                    intent.putExtra("fun", this.jobIntension.getEnFuncType());
                }
                break;
            default: // 缅甸语
                if (this.jobIntension.getBdFuncType() != null) {
                    intent.putExtra("fun", this.jobIntension.getBdFuncType());
                }
                break;
        }

        intent.putExtra("language", this.language2);
        // The reply is matched in onActivityResult by result code 101, not by this request code.
        this.startActivityForResult(intent, 101);
    }

    /**
     * 显示薪金范围对话框
     */
    private void showSalarySectionPicker() {
        String salarySectionName = null;
        Map<Integer, String[]> jobSections = null;

        String AlertViewTitle = null;
        String AlertViewCancelTitle = null;

        // With no salary type there is no range list to show, so only the toast at the end is
        // shown. The load handlers set type 2, which makes this branch the usual path.
        if (this.jobIntension.getSalaryType() != null) {
            switch (this.jobIntension.getSalaryType()) {
                // Type 1 uses the yearly range group and type 2 the monthly one. These are the
                // same groups that bindEnglishView reads names from.
                case 1:
                    salarySectionName = "Salary_Section_Year"; //年薪
                    break;
                case 2:
                    salarySectionName = "Salary_Section"; //月薪
                    break;
            }

            switch (this.language2) {
                case 0x1: // 中文
                    jobSections = this.sysParameterService.getParameterMap(salarySectionName, "zh");
                    AlertViewTitle = "请选择";
                    AlertViewCancelTitle = "取消";
                    break;
                case 0x2: // 英文
                    jobSections = this.sysParameterService.getParameterMap(salarySectionName, "en");
                    AlertViewTitle = "Please select";
                    AlertViewCancelTitle = "Cancel";
                    break;
                case 0x3: // 缅甸语
                    jobSections = this.sysParameterService.getParameterMap(salarySectionName, "bd");
                    AlertViewTitle = "\u1031\u101b\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b";
                    AlertViewCancelTitle = "\u1015\u101a\u1039\u1016\u103a\u1000\u1039";
                    break;
            }

            final String[] names =  jobSections.get(0x1);
            final String[] values = jobSections.get(0x2);

            // Same parallel-array pattern as the job-type picker: the chosen index stores the
            // parsed code into salarySection and shows the matching name.
            new AlertDialog.Builder(this).setTitle(AlertViewTitle)
                    .setSingleChoiceItems(names, -1, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            jobIntension.setSalarySection(Short
                                    .parseShort(values[which]));
                            salarySectionValue.setText(names[which]);
                            dialog.dismiss();
                        }
                    }).setNegativeButton(AlertViewCancelTitle, null).show();
        } else {
            Toast.makeText(this, getResources().getString(R.string.qxz_salaryType), 1000).show();
        }


    }

    /**
     * 显示开始时间对话框
     */
    private void showDutyTimePicker() {
        // Start-time choices come from the Duty_Time group in the active language, in the same
        // names and codes layout as the other pickers.
        Map<Integer, String[]> dutyTimes = null;

        String AlertViewTitle = null;
        String AlertViewCancelTitle = null;
        switch (this.language2) {
            case 0x1: // 中文
                dutyTimes = this.sysParameterService.getParameterMap("Duty_Time", "zh");
                AlertViewTitle = "请选择";
                AlertViewCancelTitle = "取消";
                break;
            case 0x2: // 英文
                dutyTimes = this.sysParameterService.getParameterMap("Duty_Time", "en");
                AlertViewTitle = "Please select";
                AlertViewCancelTitle = "Cancel";
                break;
            case 0x3: // 缅甸语
                dutyTimes = this.sysParameterService.getParameterMap("Duty_Time", "bd");
                AlertViewTitle = "\u101b\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b";
                AlertViewCancelTitle = "\u1015\u101a\u1039\u1016\u103a\u1000\u1039";
                break;
        }

        final String[] names = dutyTimes.get(0x1);
        final String[] values = dutyTimes.get(0x2);

        // A pick stores the parsed Duty_Time code and shows its name; cancel changes nothing.
        new AlertDialog.Builder(this).setTitle(AlertViewTitle)
                .setSingleChoiceItems(names, -1, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        jobIntension.setDutyTime(Short.parseShort(values[which]));
                        dutyTimeValue.setText(names[which]);
                        dialog.dismiss();
                    }
                }).setNegativeButton(AlertViewCancelTitle, null).show();
    }

    /**
     * 保存求职意向
     */
    private void save() {
        // With no entity, the call does nothing.
        if (jobIntension != null) { // 实体不为空
            // Region path and salary section are required; missing either, only the bixu_tian
            // toast is shown and nothing is sent.
            if (jobIntension.getRegionPath() != null && jobIntension.getSalarySection() != null) {
                if (sysConfigService.getZpResumeId() != null) {
                    // The resume id is kept as a string in config and parsed to an int for the
                    // entity, linking the intention to that resume.
                    jobIntension.setZpResumeId(Integer.parseInt(sysConfigService.getZpResumeId()));
                }
                // The save request goes out before the progress dialog is built. saveHandler
                // dismisses the progressDialog field, which is assigned just below.
                this.resumeService.saveJobIntention(jobIntension, saveHandler);
                progressDialog = new ProgressDialog(JobIntensionsUpdateActivity.this);
                progressDialog.setIndeterminate(false);
                progressDialog.setCancelable(false);
                progressDialog.setMessage(getResources().getString(R.string.czz));
                progressDialog.show();
            } else {
                MessageUtils2.showToast(getString(R.string.bixu_tian), this);
            }

        }
    }

    /**
     * 处理返回键
     */
    private void handleBack() {
        // Leaves at once when there is no entity or its toString() still equals the load snapshot.
        // Otherwise it asks whether to save.
        if (jobIntension == null || initialState.equals(jobIntension.toString())) {
            this.finish();
        } else {
            String AlertViewTitle = null;
            String AlertViewConfirmTitle = null;
            String AlertViewCancelTitle = null;
            switch (this.language2) {
                case 1:
                    AlertViewTitle = "需要保存编辑并返回吗？";
                    AlertViewConfirmTitle = "保存";
                    AlertViewCancelTitle = "取消";
                    break;
                case 2:
                    AlertViewTitle = "Are you sure quit to edit and back?";
                    AlertViewConfirmTitle = "Save";
                    AlertViewCancelTitle = "Cancel";
                    break;
                default:
                    AlertViewTitle = "\u1010\u100a\u1039\u1038\u103b\u1016\u1010\u1039\u1019\u101c\u102f\u1015\u1039\u1031\u1010\u102c\u1037\u1018\u1032\u1031\u1014\u102c\u1000\u1039\u103b\u1015\u1014\u1039\u101c\u103d\u100a\u1039\u1037\u1019\u100a\u1039\u1031\u101e\u1001\u103a\u102c\u101c\u102c\u1038?";
                    AlertViewConfirmTitle = "\u101e\u102d\u1019\u1039\u1038\u1019\u100a\u1039";
                    AlertViewCancelTitle = "\u1015\u101a\u1039\u1016\u103a\u1000\u1039";
                    break;
            }

            // Cancel discards the edits and finishes. Save calls save(), and the screen then
            // closes only when saveHandler reports success; a failed or rejected save stays on the
            // form.
            new AlertDialog.Builder(this).setMessage(AlertViewTitle)
                    .setNegativeButton(AlertViewCancelTitle, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).setPositiveButton(AlertViewConfirmTitle, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    save();
                }
            }).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Replies are told apart by resultCode rather than requestCode, so each child activity
        // must return the matching code.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1002) {
            String regionPath = data.getStringExtra("regionPath");
            String regionName = data.getStringExtra("regionName");
            // The region path is stored in the entity, and the returned display name is shown the
            // same way in every language branch.
            this.jobIntension.setRegionPath(regionPath);

            switch (this.language2) {
                case 1:
                    this.regionValue.setText(regionName);
                    break;
                case 2:
                    this.regionValue.setText(regionName);
                    break;
                default:
                    this.regionValue.setText(regionName);
                    break;
            }
        } else if (resultCode == 101) {
            // The returned function text goes into the field for the active language, and the
            // other two are cleared. Only one language variant is kept, and that is the one the
            // matching binder reads.
            switch (this.language2) {
                case 1:
                    jobIntension.setFuncType(data.getStringExtra("fun"));
                    jobIntension.setEnFuncType(null);
                    jobIntension.setBdFuncType(null);
                    break;
                case 2:
                    jobIntension.setEnFuncType(data.getStringExtra("fun"));
                    jobIntension.setFuncType(null);
                    jobIntension.setBdFuncType(null);
                    break;
                default:
                    jobIntension.setBdFuncType(data.getStringExtra("fun"));
                    jobIntension.setFuncType(null);
                    jobIntension.setEnFuncType(null);
                    break;
            }

            this.updateViews();
        } else if (resultCode == 102) {
            // Industry codes arrive as strings in "funcs". All five slots are cleared first, then
            // filled in order.
            ArrayList<String> names = data.getStringArrayListExtra("funcs");
            jobIntension.setIndustryType1(null);
            jobIntension.setIndustryType2(null);
            jobIntension.setIndustryType3(null);
            jobIntension.setIndustryType4(null);
            jobIntension.setIndustryType5(null);
            // A list shorter than five throws at its first missing index, which is caught: a
            // two-item list leaves slots 1 and 2 set and 3 to 5 null. A non-numeric entry stops
            // filling at that slot in the same way.
            try {
                jobIntension.setIndustryType1(Short.parseShort(names.get(0)));
                jobIntension.setIndustryType2(Short.parseShort(names.get(1)));
                jobIntension.setIndustryType3(Short.parseShort(names.get(2)));
                jobIntension.setIndustryType4(Short.parseShort(names.get(3)));
                jobIntension.setIndustryType5(Short.parseShort(names.get(4)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.updateViews();
        } else if (resultCode == 103) {
            // Result 103 carries a self-evaluation text that is stored in the entity; the view is
            // then refreshed.
            jobIntension.setSelfEvaluation(data.getStringExtra("self"));
            this.updateViews();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE. Window features have to be requested before
        // setContentView.
        this.requestWindowFeature(1);
        this.setContentView(R.layout.activity_job_intensions);

        // With no "langpos" extra, language 1 (Chinese) is used.
        this.language2 = super.getIntent().getIntExtra("langpos", 1);

        // A placeholder entity lets the first updateViews run, which applies the language labels
        // before any data arrives. The load handlers replace it later.
        this.jobIntension = new ZpResumeJobintension();
        this.initViews();
        this.updateViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean status = false;
        // Key code 4 is KeyEvent.KEYCODE_BACK. Only the first, non-repeated press goes to
        // handleBack, and returning true consumes it so the default back handling does not also
        // finish the activity.
        if ((keyCode == 4) && (event.getRepeatCount() == 0)) {
            this.handleBack();
            status = true;
        } else {
            status = super.onKeyDown(keyCode, event);
        }
        return status;
    }
}
