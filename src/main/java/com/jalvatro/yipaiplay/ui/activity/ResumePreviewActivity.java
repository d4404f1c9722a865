/*
 * Shows one job-seeker resume in one of three label languages, chosen by the "langpos" extra. The
 * screen first loads the parameter lists. When they arrive, sysParamHandler fetches the resume
 * into the resumes list. resumeHandler then calls bindResumeData, which appends each value after
 * its label or hides the row. When the launching intent carries a serialized resume list and a
 * position, the previous and next buttons replace this screen with the neighbouring resume,
 * passing the same list and the shifted position along.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.RegionApi;
import com.jalvatro.yipaiplay.api.ResumeApi;
import com.jalvatro.yipaiplay.api.SysParameterApi;
import com.jalvatro.yipaiplay.dao.entity.ZpResume;
import com.jalvatro.yipaiplay.dao.entity.ZpResumeJobintension;
import com.jalvatro.yipaiplay.ui.utils.LoadingDialog;
import com.jalvatro.yipaiplay.ui.utils.ResumeEducationAdapter;
import com.jalvatro.yipaiplay.ui.utils.ResumeLanguageAdapter;
import com.jalvatro.yipaiplay.ui.utils.ResumeWorkAdapter;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.DateUtils;
import com.jalvatro.yipaiplay.utils.ImageLoader;
import com.jalvatro.yipaiplay.utils.ListViewUtils;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.bean.ZpResumeList;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Each language-dependent value is picked per field: label text in initViews, parameter lookups
 * with "zh", "en" or "bd", a comma-separated index for nationality and religion, and a region name
 * getter.
 */
public class ResumePreviewActivity extends BaseActivity {

    /**
     * Value 1 keeps the layout's own labels and uses "zh" lookups, 2 switches to English labels
     * and "en" lookups, and any other value uses the third label set and "bd" lookups.
     */
    private int langPos = 1;// default zh
    private SysParameterApi sysParamService;
    private RegionApi regionService;
    private LoadingDialog loadingDialog;
    private ResumeApi resumeService;
    /**
     * Passed to the resume service and checked by resumeHandler after the call returns; only
     * element 0 is ever read, as the resume on display.
     */
    private ArrayList<ZpResume> resumes = new ArrayList<ZpResume>();
    /**
     * When non-null, the resume is fetched with searchResumes and the footer with the refresh time
     * is shown; when null, listResumes is used and the footer stays hidden.
     */
    private String resumeId;
    /**
     * Sent along with resumeId to searchResumes; it may be null when the "zpResumeInboxId" extra
     * is absent.
     */
    private String inboxId;

    private LinearLayout jobIntentionLayout;
    private LinearLayout languageLayout;
    private LinearLayout workLayout;
    private LinearLayout educationLayout;
    private LinearLayout selfIntroLayout;
    private LinearLayout footerLayout;
    private ImageView backButton;
    private ImageView headImageView;
    private Button phoneButton;
    private Button previousButton;
    private Button nextButton;
    private ScrollView contentScroll;

    /**
     * Set only when the launching intent carries the "zpResumes" extra; the previous and next
     * handlers read it to find neighbouring resume ids.
     */
    private List<ZpResumeList> resumeList;
    /**
     * Index of the shown resume within resumeList, taken from the "pos" extra; the navigation
     * handlers move it by one before handing it on.
     */
    private int position = 0;

    private TextView resumeNameText;
    private TextView refreshTimeText;
    private TextView statusText;
    private TextView nameText;
    private TextView genderText;
    private TextView educationText;
    private TextView birthdayText;
    private TextView maritalStatusText;
    private TextView idNumberText;
    private TextView mobileText;
    private TextView workExperienceText;
    private TextView heightText;
    private TextView emailText;
    private TextView nationalityText;
    private TextView religionText;
    private TextView addressText;
    private TextView expectedAddressText;
    private TextView expectedSalaryText;
    private TextView jobCategoryText;
    private TextView startDateText;
    private TextView selfIntroText;

    private ListView languageListView;
    private ListView educationListView;
    private ListView workListView;

    private TextView basicInfoTitleText;
    private TextView jobDirectionText;
    private TextView languageTitleText;
    private TextView workTitleText;
    private TextView educationTitleText;
    private TextView selfIntroTitleText;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; window features cannot be requested once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_resume_preview);
        // The three extras are read before initViews so the data request it starts already has the
        // right language and ids.
        langPos = super.getIntent().getIntExtra("langpos", 1);
        resumeId = super.getIntent().getStringExtra("resumeId");
        inboxId = super.getIntent().getStringExtra("zpResumeInboxId");
        initViews();
        // getExtras returns null when the intent has no extras, so the list and position reads are
        // guarded.
        if (super.getIntent().getExtras() != null) {
            // The cast is unchecked, which is why the method suppresses the warning; the list
            // travels as a Serializable put by the navigation handlers.
            resumeList = (List<ZpResumeList>) super.getIntent().getExtras()
                    .getSerializable("zpResumes");
            // getInt returns 0 when "pos" is missing, so a list without a position is treated as
            // starting at the first resume.
            position = super.getIntent().getExtras().getInt("pos");
            // Greys the ends of the list. For example, with 3 resumes and pos 2, position + 1
            // equals the size, so the next button turns gray; with pos 0 the previous button does.
            if (resumeList != null && resumeList.size() > 0) {
                // With a one-element list both conditions hold and both buttons turn gray.
                if (position == 0) {
                    previousButton.setBackgroundColor(getResources().getColor(
                            R.color.gray2));
                }
                if (resumeList.size() == (position + 1)) {
                    nextButton.setBackgroundColor(getResources().getColor(
                            R.color.gray2));
                }
            }
        }
    }

    /**
     * Runs when an intent is delivered to this existing screen: it takes over the new ids and
     * language and starts the same parameter-then-resume load as initViews.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Labels set in initViews are not reapplied here, so only lookups and value language
        // follow the new langPos.
        this.langPos = intent.getIntExtra("langpos", 1);
        this.resumeId = intent.getStringExtra("resumeId");
        inboxId = intent.getStringExtra("zpResumeInboxId");
        // Here the ends are found by comparing resumeId against the first and last ids in the
        // list, because position is not reread from the new intent.
        if (resumeList != null && resumeList != null && resumeList.size() > 0) {
            if (resumeList.get(0).getZpResumeId().toString().equals(resumeId)) {
                previousButton.setBackgroundColor(getResources().getColor(
                        R.color.gray2));
            }
            if (resumeList.get(resumeList.size() - 1).getZpResumeId()
                    .toString().equals(resumeId)) {
                nextButton.setBackgroundColor(getResources().getColor(
                        R.color.gray2));
            }
        }
        // Same request as in initViews; when its handler reports success, the resume for the new
        // resumeId is fetched.
        sysParamService.loadParameterList(new String[] { "Degree_From",
                        "Marital_Status", "Degree_From", "Zp_Work_Time",
                        "Nationality", "Religion", "Job_type", "Salary_Section",
                        "Func_Type", "Industry_Type", "Language_Classes",
                        "Master_Degree", "Duty_Time" },
                sysParamHandler);
        // A new dialog is created and stored in loadingDialog, which both handlers later dismiss.
        loadingDialog = LoadingDialog.show(ResumePreviewActivity.this);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        // Any key event on the dialog, including back, dismisses it and closes the screen, since
        // setCancelable(false) stops back from closing it on its own.
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                loadingDialog.dismiss();
                finish();
                // Returning false reports the key as not consumed; the screen is already finishing
                // at this point.
                return false;
            }
        });
    }

    /**
     * Finds all views, wires the shared click listener, applies labels for langPos, hides the
     * content until data arrives, then obtains the services and starts loading.
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back);
        headImageView = (ImageView) findViewById(R.id.imageView1);
        contentScroll = (ScrollView) findViewById(R.id.scrollView1);
        phoneButton = (Button) findViewById(R.id.et_phone);
        previousButton = (Button) findViewById(R.id.shang);
        nextButton = (Button) findViewById(R.id.xia);
        footerLayout = (LinearLayout) findViewById(R.id.footerLay);
        jobIntentionLayout = (LinearLayout) findViewById(R.id.qzyx_Lay);
        languageLayout = (LinearLayout) findViewById(R.id.yynl_Lay);
        workLayout = (LinearLayout) findViewById(R.id.gzjl_Lay);
        educationLayout = (LinearLayout) findViewById(R.id.jyjl_Lay);
        selfIntroLayout = (LinearLayout) findViewById(R.id.zwpj_Lay);
        resumeNameText = (TextView) findViewById(R.id.ResumeName);
        basicInfoTitleText = (TextView) findViewById(R.id.jiben_Text);
        statusText = (TextView) findViewById(R.id.qiuzzt);
        refreshTimeText = (TextView) findViewById(R.id.resTime);
        nameText = (TextView) findViewById(R.id.name);
        genderText = (TextView) findViewById(R.id.sex);
        educationText = (TextView) findViewById(R.id.xueli);
        birthdayText = (TextView) findViewById(R.id.chusheng);
        maritalStatusText = (TextView) findViewById(R.id.hunying);
        idNumberText = (TextView) findViewById(R.id.zhengjain);
        mobileText = (TextView) findViewById(R.id.shouji);
        workExperienceText = (TextView) findViewById(R.id.gonzuo);
        heightText = (TextView) findViewById(R.id.shengao);
        emailText = (TextView) findViewById(R.id.email);
        nationalityText = (TextView) findViewById(R.id.guoji);
        religionText = (TextView) findViewById(R.id.zongjiao);
        addressText = (TextView) findViewById(R.id.lianxi);
        jobDirectionText = (TextView) findViewById(R.id.qzyx_Text);
        expectedAddressText = (TextView) findViewById(R.id.didian);
        expectedSalaryText = (TextView) findViewById(R.id.qwxz);
        jobCategoryText = (TextView) findViewById(R.id.gzlx);
        startDateText = (TextView) findViewById(R.id.dgsj);
        languageTitleText = (TextView) findViewById(R.id.yynl_Text);
        workTitleText = (TextView) findViewById(R.id.gzjl_Text);
        educationTitleText = (TextView) findViewById(R.id.jyjl_Text);
        selfIntroTitleText = (TextView) findViewById(R.id.zwpj_Text);
        selfIntroText = (TextView) findViewById(R.id.zwpj);
        languageListView = (ListView) findViewById(R.id.yynl_listView);
        educationListView = (ListView) findViewById(R.id.jyjl_listView);
        workListView = (ListView) findViewById(R.id.gzjl_listView);

        // One listener serves all five clickable views and tells them apart by view id.
        backButton.setOnClickListener(clickListener);
        phoneButton.setOnClickListener(clickListener);
        previousButton.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
        headImageView.setOnClickListener(clickListener);

        // 1: layout labels kept as they are, 2: English labels, others: Burmese labels
        switch (langPos) {
            case 1:
                break;
            case 2:
                setEnglishLabels();
                break;
            default:
                setDefaultLabels();
                break;
        }
        // The scroll content and footer stay hidden until bindResumeData has filled them, so empty
        // labels never show while loading.
        contentScroll.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);
        // DaoFactory hands back a model chosen by name; the casts rely on each name yielding the
        // matching interface.
        resumeService = (ResumeApi) DaoFactory.selectModel(
                "ZpResume", ResumePreviewActivity.this);
        regionService = (RegionApi) DaoFactory.selectModel(
                "Region", ResumePreviewActivity.this);
        sysParamService = (SysParameterApi) DaoFactory
                .selectModel("SysParameter",
                        ResumePreviewActivity.this);
        // Loading the parameter lists comes first because bindResumeData turns stored codes into
        // text with getParameterWithDefault. "Degree_From" appears twice in the array.
        sysParamService.loadParameterList(new String[] { "Degree_From",
                        "Marital_Status", "Degree_From", "Zp_Work_Time",
                        "Nationality", "Religion", "Job_type", "Salary_Section",
                        "Func_Type", "Industry_Type", "Language_Classes",
                        "Master_Degree", "Duty_Time" },
                sysParamHandler);
        // setCancelable(false) and the key listener together make a key press leave the screen
        // rather than merely hide the dialog.
        loadingDialog = LoadingDialog.show(ResumePreviewActivity.this);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                loadingDialog.dismiss();
                finish();
                return false;
            }
        });
    }

    /**
     * Replaces each label with its English text; bindResumeData later appends the value right
     * after it, so each label keeps its trailing colon.
     */
    private void setEnglishLabels() {
        basicInfoTitleText.setText("Basic Information");
        nameText.setText("Name:");
        genderText.setText("Gender:");
        educationText.setText("Education:");
        birthdayText.setText("Date of birth:");
        maritalStatusText.setText("Marital Status:");
        idNumberText.setText("ID Number:");
        mobileText.setText("Mobile:");
        workExperienceText.setText("Work Experience:");
        heightText.setText("Height:");
        nationalityText.setText("Nationality:");
        religionText.setText("Religion:");
        addressText.setText("Address:");
        jobDirectionText.setText("Job direction");
        expectedAddressText.setText("Address exprction:");
        expectedSalaryText.setText("Expected salary:");
        jobCategoryText.setText("Job category:");
        startDateText.setText("Date of start:");
        educationTitleText.setText("Education experience");
        selfIntroTitleText.setText("Self introduction");
        workTitleText.setText("Work experience");
        languageTitleText.setText("Language");
        statusText.setText("Status:");
        emailText.setText("Email:");
    }

    /**
     * Sets the label set used for any langPos other than 1 or 2; each field label ends with " : "
     * so the appended value follows it.
     */
    private void setDefaultLabels() {
        basicInfoTitleText.setText("\u1021\u1031\u103b\u1001\u1001\u1036\u101e\u1010\u1004\u1039\u1038 ");
        nameText.setText("\u1021\u1019\u100a\u1039 : ");
        genderText.setText("\u1000\u103a\u102c\u1038\u104a\u1019 : ");
        educationText.setText("\u1015\u100a\u102c\u1031\u101b\u1038 : ");
        birthdayText.setText("\u1031\u1019\u103c\u1038\u101e\u1000\u1060\u101b\u102c\u1007\u1039 : ");
        maritalStatusText.setText("\u1021\u102d\u1019\u1039\u1031\u1011\u102c\u1004\u1039\u1031\u101b\u1038 : ");
        idNumberText.setText("\u1019\u103d\u1010\u1039\u1015\u1036\u102f\u1010\u1004\u1039\u1021\u1019\u103d\u1010\u1039 : ");
        mobileText.setText("\u1016\u102f\u1014\u1039\u1038\u1014\u1036\u1015\u102b\u1010\u1039 : ");
        workExperienceText.setText("\u101c\u102f\u1015\u1039\u101e\u1000\u1039 : ");
        heightText.setText("\u1021\u101b\u1015\u1039 : ");
        nationalityText.setText("\u108f\u102d\u102f\u1004\u1039\u1004\u1036\u101e\u102c\u1038 : ");
        religionText.setText("\u1000\u102d\u102f\u1038\u1000\u103c\u101a\u1039\u101e\u100a\u1039\u1037\u1018\u102c\u101e\u102c : ");
        addressText.setText("\u101a\u1001\u102f\u1031\u1014\u101b\u1015\u1039\u101c\u102d\u1015\u1039\u1005\u102c : ");
        jobDirectionText.setText("\u1021\u101c\u102f\u1015\u1039\u1021\u107e\u1000\u1036\u1005\u100a\u1039 : ");
        expectedAddressText.setText("\u1031\u101c\u103d\u103a\u102c\u1000\u1039\u101c\u102d\u102f\u1031\u101e\u102c\u107f\u1019\u102d\u1033\u1095\u1014\u101a\u1039 : ");
        expectedSalaryText.setText("\u101b\u100a\u1039\u1019\u103d\u1014\u1039\u1038\u101c\u1005\u102c : ");
        jobCategoryText.setText("\u1021\u101c\u102f\u1015\u1039\u1001\u103a\u102d\u1014\u1039 : ");
        startDateText.setText("\u1021\u101c\u102f\u1015\u1039\u101d\u1004\u1039\u1019\u100a\u1039\u1037\u101b\u1000\u1039 : ");
        educationTitleText.setText("\u1015\u100a\u102c\u1031\u101b\u1038");
        selfIntroTitleText.setText("\u1019\u102d\u1019\u102d\u1000\u102d\u102f\u101a\u1039\u1000\u102d\u102f\u1019\u102d\u1010\u1039\u1006\u1000\u1039\u1015\u102b");
        workTitleText.setText("\u101c\u102f\u1015\u1039\u101e\u1000\u1039");
        languageTitleText.setText("\u1018\u102c\u101e\u102c\u1005\u1000\u102c\u1038\u1000\u107d\u103c\u1019\u1039\u1038\u1000\u103a\u1004\u1039\u1019\u1088");
        statusText.setText("\u1021\u101c\u102f\u1015\u1039\u1031\u101c\u103d\u103a\u102c\u1000\u1039\u1021\u1031\u103b\u1001\u1021\u1031\u1014 : ");
        emailText.setText("\u1021\u102e\u1038\u1031\u1019\u1038\u101c\u1039:");
    }

    /**
     * Runs on the handler after a successful fetch with at least one resume. Rows with a value get
     * it appended after their label; rows without one are hidden. Fields whose text varies by
     * language are filled inside the langPos switch.
     */
    private void bindResumeData() {
        // append keeps the label set in initViews as a prefix, so the shown text is label plus
        // value.
        if (resumes.get(0).getCurrentSituationMsg() != null) {
            statusText.append(resumes.get(0).getCurrentSituationMsg());
        } else {
            statusText.setVisibility(View.GONE);
        }
        // The head image path is appended to a fixed prefix and loaded into the header image;
        // without a path the image view keeps its layout content.
        if (resumes.get(0).getHeadUrl() != null) {

            ImageLoader imageLoader = new ImageLoader(ResumePreviewActivity.this);
            imageLoader.display(headImageView, "http://img.example" + resumes.get(0).getHeadUrl());
        }
        // An empty id number is treated like a missing one and hides the row.
        if (resumes.get(0).getIdNumber() != null
                && !resumes.get(0).getIdNumber().equals("")) {
            idNumberText.append(resumes.get(0).getIdNumber());
        } else {
            idNumberText.setVisibility(View.GONE);
        }
        // A missing mobile number leaves the label visible with nothing after it; the row is not
        // hidden.
        if (resumes.get(0).getMobilePhone() != null) {
            mobileText.append(resumes.get(0).getMobilePhone());
        }
        // The presence check is on getHeightYc, but the shown value comes from the parts returned
        // by getChiCun.
        if (resumes.get(0).getHeightYc() != null
                && resumes.get(0).getHeightYc().length() != 0) {
            String[] height = resumes.get(0).getChiCun();
            // Two or more parts show as feet and inches, e.g. parts "5" and "7" give 5'7''. A
            // single part "6" shows as 6'0''.
            if (height.length > 1) {
                heightText.append(height[0] + "'" + height[1] + "''");
            } else {
                heightText.append(height[0] + "'" + 0 + "''");
            }
        } else {
            heightText.setVisibility(View.GONE);
        }
        if (resumes.get(0).getResumeName() != null) {
            resumeNameText.setText(resumes.get(0).getResumeName());
        }
        if (resumes.get(0).getBirthdayStr() != null) {
            birthdayText.append(resumes.get(0).getBirthdayStr());
        }
        // Only the first job intention is used for the expected location; with none, the whole job
        // intention section is hidden.
        if (resumes.get(0).getZpResumeJobintensions() != null
                && resumes.get(0).getZpResumeJobintensions().size() > 0) {
            // loadRegion is asked first, and a non-null result means the region is already at
            // hand, so its name is appended right away.
            if (regionService.loadRegion(resumes.get(0).getZpResumeJobintensions()
                    .get(0).getRegionPath()) != null) {
                // Region name getter per language: getRegionName for 1, getEnRegionName for 2,
                // getBdRegionName otherwise.
                switch (langPos) {
                    case 1:
                        expectedAddressText.append(regionService.loadRegion(
                                resumes.get(0).getZpResumeJobintensions().get(0).getRegionPath())
                                .getRegionName());
                        break;
                    case 2:
                        expectedAddressText.append(regionService.loadRegion(
                                resumes.get(0).getZpResumeJobintensions().get(0).getRegionPath())
                                .getEnRegionName());
                        break;
                    default:
                        expectedAddressText.append(regionService.loadRegion(
                                resumes.get(0).getZpResumeJobintensions().get(0).getRegionPath())
                                .getBdRegionName());
                        break;
                }
            } else {
                // With a null region path there is nothing to look up, so the location label stays
                // without a value.
                if (resumes.get(0).getZpResumeJobintensions().get(0).getRegionPath() != null) {

                    // regions are not loaded yet: load them, then show the region name if it
                    // is among them (a region of another country is not)
                    regionService.listRegions(ResumePreviewActivity.this, new Handler() {
                        // Called once listRegions reports back; only what == 1 counts as success,
                        // and the lookup is retried before appending.
                        @Override
                        public void dispatchMessage(Message msg) {
                            super.dispatchMessage(msg);
                            if (msg.what == 1 && regionService.loadRegion(resumes.get(0)
                                    .getZpResumeJobintensions().get(0).getRegionPath()) != null) {
                                switch (langPos) {
                                    case 1:
                                        expectedAddressText.append(regionService.loadRegion(resumes.get(0)
                                                .getZpResumeJobintensions().get(0).getRegionPath()).getRegionName());
                                        break;
                                    case 2:
                                        expectedAddressText.append(regionService.loadRegion(resumes.get(0)
                                                .getZpResumeJobintensions().get(0).getRegionPath()).getEnRegionName());
                                        break;
                                    default:
                                        expectedAddressText.append(regionService.loadRegion(resumes.get(0)
                                                .getZpResumeJobintensions().get(0).getRegionPath()).getBdRegionName());
                                        break;
                                }
                            }
                        }
                    }, null);
                }
            }

        } else {
            jobIntentionLayout.setVisibility(View.GONE);
        }

        // Each list section gets an adapter built from the resume's entries and langPos, and its
        // height is set through ListViewUtils; an empty or null list hides the section.
        if (resumes.get(0).getZpResumeLanguages() != null
                && resumes.get(0).getZpResumeLanguages().size() > 0) {
            languageListView.setAdapter(new ResumeLanguageAdapter(resumes
                    .get(0).getZpResumeLanguages(),
                    ResumePreviewActivity.this, langPos));
            ListViewUtils.setListViewHeight(languageListView);
        } else {
            languageLayout.setVisibility(View.GONE);
        }
        // An empty e-mail string is treated like a missing one and hides the row.
        if (resumes.get(0).getEmail() != null
                && !resumes.get(0).getEmail().equals("")) {
            emailText.append(resumes.get(0).getEmail());
        } else {
            emailText.setVisibility(View.GONE);
        }
        if (resumes.get(0).getZpResumeEducations() != null
                && resumes.get(0).getZpResumeEducations().size() > 0) {
            educationListView.setAdapter(new ResumeEducationAdapter(resumes
                    .get(0).getZpResumeEducations(),
                    ResumePreviewActivity.this, langPos));
            ListViewUtils.setListViewHeight(educationListView);
        } else {
            educationLayout.setVisibility(View.GONE);
        }
        if (resumes.get(0).getZpUserWorks() != null
                && resumes.get(0).getZpUserWorks().size() > 0) {
            workListView.setAdapter(new ResumeWorkAdapter(resumes.get(0)
                    .getZpUserWorks(), ResumePreviewActivity.this,
                    langPos));
            ListViewUtils.setListViewHeight(workListView);
        } else {
            workLayout.setVisibility(View.GONE);
        }
        // langPos picks the self-introduction text, address and name variants, the gender text,
        // the parameter language code and the index into comma-separated fields.
        switch (langPos) {
            case 1:
                // An empty self-introduction hides the whole section, not just the text view.
                if (resumes.get(0).getShortDesc() != null
                        && !resumes.get(0).getShortDesc().equals("")) {
                    selfIntroText.setText(resumes.get(0).getShortDesc());
                } else {
                    selfIntroLayout.setVisibility(View.GONE);
                }
                // The address row is never hidden; with no address the label shows alone.
                if (resumes.get(0).getAddress() != null) {
                    addressText.append(resumes.get(0).getAddress());
                }
                // Name fallback for 1: user name, then the bd name, then the first name; if all
                // are null the label shows alone.
                if (resumes.get(0).getUserName() != null) {
                    nameText.append(resumes.get(0).getUserName());
                } else {
                    if (resumes.get(0).getBdUserName() != null) {
                        nameText.append(resumes.get(0).getBdUserName());
                    } else {
                        if (resumes.get(0).getFirstName() != null) {
                            nameText.append(resumes.get(0).getFirstName());
                        }
                    }
                }
                // Only sex == 1 gets the first string; null or any other value, e.g. 2, gets the
                // second.
                if (resumes.get(0).getSex() != null
                        && resumes.get(0).getSex() == 1) {
                    genderText.append("\u7537");
                } else {
                    genderText.append("\u5973");
                }

                // Coded fields are turned into text with getParameterWithDefault using the
                // parameter list name, the code as a string and the language code "zh".
                if (resumes.get(0).getDegreeFrom() != null) {
                    educationText.append(sysParamService.getParameterWithDefault(
                            "Degree_From",
                            resumes.get(0).getDegreeFrom().toString(), "zh"));
                } else {
                    educationText.setVisibility(View.GONE);
                }
                if (resumes.get(0).getMaritalStatus() != null) {
                    maritalStatusText.append(sysParamService
                            .getParameterWithDefault("Marital_Status", resumes
                                    .get(0).getMaritalStatus().toString(), "zh"));
                } else {
                    maritalStatusText.setVisibility(View.GONE);
                }
                // Only the experience lookup is checked for null; a null result hides the row
                // instead of appending.
                if (resumes.get(0).getExperience() != null) {
                    String experienceStr = sysParamService
                            .getParameterWithDefault("Zp_Work_Time", resumes
                                    .get(0).getExperience().toString(), "zh");
                    if (experienceStr != null)
                        workExperienceText.append(experienceStr);
                    else
                        workExperienceText.setVisibility(View.GONE);
                } else {
                    workExperienceText.setVisibility(View.GONE);
                }
                // Nationality and religion hold one text per language separated by commas; this
                // branch takes part 0. A value "a,b,c" shows "a" here, "b" for 2 and "c"
                // otherwise.
                if (resumes.get(0).getNationality() != null) {
                    String nationalityStr = resumes.get(0).getNationality()
                            .split(",")[0];
                    nationalityText.append(nationalityStr);
                } else {
                    nationalityText.setVisibility(View.GONE);
                }
                if (resumes.get(0).getReligion() != null) {
                    String religionStr = resumes.get(0).getReligion()
                            .split(",")[0];
                    religionText.append(religionStr);
                } else {
                    religionText.setVisibility(View.GONE);
                }
                // The salary, job type and start date rows each require a first job intention with
                // that field set, or the row is hidden.
                if (resumes.get(0).getZpResumeJobintensions() != null
                        && resumes.get(0).getZpResumeJobintensions().size() > 0
                        && resumes.get(0).getZpResumeJobintensions().get(0)
                        .getSalarySection() != null) {
                    // The Integer-like value is turned into its string form by concatenating with
                    // "", which is the key passed to the lookup.
                    String salarySectionStr = sysParamService
                            .getParameterWithDefault("Salary_Section", resumes
                                    .get(0).getZpResumeJobintensions().get(0)
                                    .getSalarySection() + "", "zh");
                    expectedSalaryText.append(salarySectionStr);
                } else {
                    expectedSalaryText.setVisibility(View.GONE);
                }
                if (resumes.get(0).getZpResumeJobintensions() != null
                        && resumes.get(0).getZpResumeJobintensions().size() > 0
                        && resumes.get(0).getZpResumeJobintensions().get(0)
                        .getJobType() != null) {
                    String jobTypeStr = sysParamService
                            .getParameterWithDefault("Job_type", resumes.get(0)
                                    .getZpResumeJobintensions().get(0)
                                    .getJobType() + "", "zh");
                    jobCategoryText.append(jobTypeStr);
                } else {
                    jobCategoryText.setVisibility(View.GONE);
                }
                if (resumes.get(0).getZpResumeJobintensions() != null
                        && resumes.get(0).getZpResumeJobintensions().size() > 0
                        && resumes.get(0).getZpResumeJobintensions().get(0)
                        .getDutyTime() != null) {
                    String dutyTimeStr = sysParamService
                            .getParameterWithDefault("Duty_Time", resumes
                                    .get(0).getZpResumeJobintensions().get(0)
                                    .getDutyTime() + "", "zh");
                    startDateText.append(dutyTimeStr);
                } else {
                    startDateText.setVisibility(View.GONE);
                }
                break;
            // English branch: same fields as case 1, but with the En variants of text, the "en"
            // lookup code and part 1 of comma-separated fields.
            case 2:
                if (resumes.get(0).getEnShortDesc() != null
                        && !resumes.get(0).getEnShortDesc().equals("")) {
                    selfIntroText.setText(resumes.get(0).getEnShortDesc());
                } else {
                    selfIntroLayout.setVisibility(View.GONE);
                }
                if (resumes.get(0).getEnAddress() != null) {
                    addressText.append(resumes.get(0).getEnAddress());
                }
                // Name fallback for 2: first name, then the bd name, then the user name.
                if (resumes.get(0).getFirstName() != null) {
                    nameText.append(resumes.get(0).getFirstName());
                } else {
                    if (resumes.get(0).getBdUserName() != null) {
                        nameText.append(resumes.get(0).getBdUserName());
                    } else {
                        if (resumes.get(0).getUserName() != null) {
                            nameText.append(resumes.get(0).getUserName());
                        }
                    }
                }
                // Gender rule as in case 1: sex == 1 gives "Male", anything else including null
                // gives "Female".
                if (resumes.get(0).getSex() != null
                        && resumes.get(0).getSex() == 1) {
                    genderText.append("Male");
                } else {
                    genderText.append("Female");
                }
                if (resumes.get(0).getDegreeFrom() != null) {
                    educationText.append(sysParamService.getParameterWithDefault("Degree_From",
                            resumes.get(0).getDegreeFrom().toString(), "en"));
                } else {
                    educationText.setVisibility(View.GONE);
                }
                if (resumes.get(0).getMaritalStatus() != null) {
                    maritalStatusText.append(sysParamService.getParameterWithDefault(
                            "Marital_Status", resumes.get(0).getMaritalStatus().toString(), "en"));
                } else {
                    maritalStatusText.setVisibility(View.GONE);
                }
                if (resumes.get(0).getExperience() != null) {
                    String experienceStr = sysParamService.getParameterWithDefault("Zp_Work_Time",
                            resumes.get(0).getExperience().toString(), "en");
                    if (experienceStr != null)
                        workExperienceText.append(experienceStr);
                    else
                        workExperienceText.setVisibility(View.GONE);
                } else {
                    workExperienceText.setVisibility(View.GONE);
                }
                if (resumes.get(0).getNationality() != null) {
                    // Part 1 of the comma-separated value, e.g. "b" from "a,b,c".
                    String nationalityStr = resumes.get(0).getNationality().split(",")[1];
                    nationalityText.append(nationalityStr);
                } else {
                    nationalityText.setVisibility(View.GONE);
                }
                if (resumes.get(0).getReligion() != null) {
                    String religionStr = resumes.get(0).getReligion().split(",")[1];
                    religionText.append(religionStr);
                } else {
                    religionText.setVisibility(View.GONE);
                }
                if (resumes.get(0).getZpResumeJobintensions() != null
                        && resumes.get(0).getZpResumeJobintensions().size() > 0
                        && resumes.get(0).getZpResumeJobintensions().get(0).getSalarySection() != null) {
                    String salarySectionStr = sysParamService
                            .getParameterWithDefault("Salary_Section",
                                    resumes.get(0).getZpResumeJobintensions().get(0)
                                            .getSalarySection() + "", "en");
                    expectedSalaryText.append(salarySectionStr);
                } else {
                    expectedSalaryText.setVisibility(View.GONE);
                }
                if (resumes.get(0).getZpResumeJobintensions() != null
                        && resumes.get(0).getZpResumeJobintensions().size() > 0
                        && resumes.get(0).getZpResumeJobintensions().get(0)
                        .getJobType() != null) {
                    String jobTypeStr = sysParamService.getParameterWithDefault("Job_type",
                            resumes.get(0).getZpResumeJobintensions().get(0).getJobType() + "", "en");
                    jobCategoryText.append(jobTypeStr);
                } else {
                    jobCategoryText.setVisibility(View.GONE);
                }
                if (resumes.get(0).getZpResumeJobintensions() != null
                        && resumes.get(0).getZpResumeJobintensions().size() > 0
                        && resumes.get(0).getZpResumeJobintensions().get(0)
                        .getDutyTime() != null) {
                    String dutyTimeStr = sysParamService.getParameterWithDefault("Duty_Time",
                            resumes.get(0).getZpResumeJobintensions().get(0).getDutyTime() + "", "en");
                    startDateText.append(dutyTimeStr);
                } else {
                    startDateText.setVisibility(View.GONE);
                }

                break;
            // Any other langPos: Bd variants of text, the "bd" lookup code and part 2 of
            // comma-separated fields.
            default:
                if (resumes.get(0).getBdShortDesc() != null
                        && !resumes.get(0).getBdShortDesc().equals("")) {
                    selfIntroText.setText(resumes.get(0).getBdShortDesc());
                } else {
                    selfIntroLayout.setVisibility(View.GONE);
                }
                if (resumes.get(0).getBdAddress() != null) {
                    addressText.append(resumes.get(0).getBdAddress());
                }
                // Name fallback here: the bd name, then the first name, then the user name.
                if (resumes.get(0).getBdUserName() != null) {
                    nameText.append(resumes.get(0).getBdUserName());
                } else {
                    if (resumes.get(0).getFirstName() != null) {
                        nameText.append(resumes.get(0).getFirstName());
                    } else {
                        if (resumes.get(0).getUserName() != null) {
                            nameText.append(resumes.get(0).getUserName());
                        }
                    }
                }
                // sex == 1 takes the first fixed string; null or any other value takes the second.
                if (resumes.get(0).getSex() != null
                        && resumes.get(0).getSex() == 1) {
                    genderText.append("\u1000\u103a\u102c\u1038");
                } else {
                    genderText.append("\u1019");
                }

                if (resumes.get(0).getDegreeFrom() != null) {
                    educationText.append(sysParamService.getParameterWithDefault("Degree_From",
                            resumes.get(0).getDegreeFrom().toString(), "bd"));
                } else {
                    educationText.setVisibility(View.GONE);
                }
                if (resumes.get(0).getMaritalStatus() != null) {
                    maritalStatusText.append(sysParamService.getParameterWithDefault(
                            "Marital_Status", resumes.get(0).getMaritalStatus().toString(), "bd"));
                } else {
                    maritalStatusText.setVisibility(View.GONE);
                }
                if (resumes.get(0).getExperience() != null) {
                    String experienceStr = sysParamService.getParameterWithDefault("Zp_Work_Time",
                            resumes.get(0).getExperience().toString(), "bd");
                    if (experienceStr != null)
                        workExperienceText.append(experienceStr);
                    else
                        workExperienceText.setVisibility(View.GONE);
                } else {
                    workExperienceText.setVisibility(View.GONE);
                }
                if (resumes.get(0).getNationality() != null) {
                    // Part 2 of the comma-separated value, e.g. "c" from "a,b,c".
                    String nationalityStr = resumes.get(0).getNationality().split(",")[2];
                    nationalityText.append(nationalityStr);
                } else {
                    nationalityText.setVisibility(View.GONE);
                }
                if (resumes.get(0).getReligion() != null) {
                    String religionStr = resumes.get(0).getReligion().split(",")[2];
                    religionText.append(religionStr);
                } else {
                    religionText.setVisibility(View.GONE);
                }
                if (resumes.get(0).getZpResumeJobintensions() != null
                        && resumes.get(0).getZpResumeJobintensions().size() > 0
                        && resumes.get(0).getZpResumeJobintensions().get(0)
                        .getSalarySection() != null) {
                    String salarySectionStr = sysParamService
                            .getParameterWithDefault("Salary_Section",
                                    resumes.get(0).getZpResumeJobintensions().get(0)
                                            .getSalarySection() + "", "bd");
                    expectedSalaryText.append(salarySectionStr);
                } else {
                    expectedSalaryText.setVisibility(View.GONE);
                }
                if (resumes.get(0).getZpResumeJobintensions() != null
                        && resumes.get(0).getZpResumeJobintensions().size() > 0
                        && resumes.get(0).getZpResumeJobintensions().get(0)
                        .getJobType() != null) {
                    String jobTypeStr = sysParamService.getParameterWithDefault("Job_type",
                            resumes.get(0).getZpResumeJobintensions().get(0).getJobType() + "", "bd");
                    jobCategoryText.append(jobTypeStr);
                } else {
                    jobCategoryText.setVisibility(View.GONE);
                }
                if (resumes.get(0).getZpResumeJobintensions() != null
                        && resumes.get(0).getZpResumeJobintensions().size() > 0
                        && resumes.get(0).getZpResumeJobintensions().get(0)
                        .getDutyTime() != null) {
                    String dutyTimeStr = sysParamService.getParameterWithDefault("Duty_Time",
                            resumes.get(0).getZpResumeJobintensions().get(0)
                                    .getDutyTime() + "", "bd");
                    startDateText.append(dutyTimeStr);
                } else {
                    startDateText.setVisibility(View.GONE);
                }

                break;
        }
        // The footer with the refresh time appears only when a specific resume was requested by
        // id.
        if (resumeId != null) {
            footerLayout.setVisibility(View.VISIBLE);
            try {
                // The label text is followed by three spaces and the formatted refresh time; on a
                // ParseException the trace is printed and the refresh text is left unchanged.
                refreshTimeText.setText(getResources().getString(
                        R.string.update_time)
                        + "   " + DateUtils.formatMinuteStamp(resumes.get(0)
                        .getRefreshTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Shown last, so the content only becomes visible once every row has been filled or
        // hidden.
        contentScroll.setVisibility(View.VISIBLE);
    }

    /**
     * Shared handler for back, phone, previous, next and the head image, told apart by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                // ACTION_DIAL opens the dialer with the number filled in through a tel: URI; the
                // user still places the call.
                case R.id.et_phone:
                    if (resumes.get(0) != null
                            && resumes.get(0).getMobilePhone() != null) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:"
                                + resumes.get(0).getMobilePhone()));
                        startActivity(intent);
                    }
                    break;
                // Moves to the previous resume by starting a new screen and finishing this one, so
                // only one preview stays on the back stack.
                case R.id.shang:
                    // position > 0 means an earlier entry exists; e.g. position 2 leads to entry
                    // 1.
                    if (position > 0) {
                        Intent intent = new Intent();
                        intent.putExtra("resumeId",
                                resumeList.get(position - 1).getZpResumeId()
                                        .toString());
                        // The inbox id is only passed when the neighbour has one, so the next
                        // screen reads null otherwise.
                        if (resumeList.get(position - 1).getZpResumeInboxId() != null) {
                            intent.putExtra(
                                    "zpResumeInboxId",
                                    resumeList.get(position - 1)
                                            .getZpResumeInboxId().toString());
                        }
                        // The next screen gets languageId, not this screen's langPos, so the
                        // language can change on navigation if the two differ.
                        intent.putExtra("langpos", languageId);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("zpResumes",
                                (Serializable) resumeList);
                        // The pre-decrement changes the field before it is put in the bundle, so
                        // both the extra and the lookup below use the new index, e.g. 2 becomes 1.
                        bundle.putInt("pos", --position);
                        intent.putExtras(bundle);
                        // A non-null wzd below 80 opens ResumePreviewJianActivity; null or 80 and
                        // above opens this screen again.
                        if (resumeList.get(position).getWzd() != null
                                && resumeList.get(position).getWzd() < 80) {
                            intent.setClass(ResumePreviewActivity.this,
                                    ResumePreviewJianActivity.class);
                            startActivity(intent);
                        } else {
                            intent.setClass(ResumePreviewActivity.this,
                                    ResumePreviewActivity.class);
                            startActivity(intent);
                        }
                        // Called after startActivity so this screen leaves the stack once its
                        // replacement is on the way.
                        finish();
                    } else {
                        // At the start of the list a toast is shown, but only when the shown
                        // resume is really the first entry.
                        if (resumeList.get(0).getZpResumeId().toString()
                                .equals(resumeId)) {
                            MessageUtils2.showToast(getString(R.string.yijsdiyi),
                                    ResumePreviewActivity.this);
                        }
                    }
                    break;
                // Moves to the next resume in the same way as the previous handler.
                case R.id.xia:
                    // Checks there is an entry after the current one; with 3 resumes, position 1
                    // may move to 2, but position 2 gives 3, which is not below 3.
                    if (position + 1 < resumeList.size()) {
                        Intent intent = new Intent();
                        intent.putExtra("resumeId",
                                resumeList.get(position + 1).getZpResumeId()
                                        .toString());
                        if (resumeList.get(position + 1).getZpResumeInboxId() != null) {
                            intent.putExtra(
                                    "zpResumeInboxId",
                                    resumeList.get(position + 1)
                                            .getZpResumeInboxId().toString());
                        }
                        intent.putExtra("langpos", languageId);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("zpResumes",
                                (Serializable) resumeList);
                        // The pre-increment updates the field first, so the "pos" extra and the
                        // wzd check both refer to the next entry.
                        bundle.putInt("pos", ++position);
                        intent.putExtras(bundle);
                        // Same wzd rule as for previous: below 80 opens ResumePreviewJianActivity,
                        // otherwise this screen.
                        if (resumeList.get(position).getWzd() != null
                                && resumeList.get(position).getWzd() < 80) {
                            intent.setClass(ResumePreviewActivity.this,
                                    ResumePreviewJianActivity.class);
                            startActivity(intent);
                        } else {
                            intent.setClass(ResumePreviewActivity.this,
                                    ResumePreviewActivity.class);
                            startActivity(intent);
                        }
                        finish();
                    } else {
                        // At the end of the list the toast is shown only when the current resume
                        // is the last entry.
                        if (resumeList.get(resumeList.size() - 1)
                                .getZpResumeId().toString().equals(resumeId)) {
                            MessageUtils2.showToast(getString(R.string.yijszhuhyigel),
                                    ResumePreviewActivity.this);
                        }
                    }
                    break;
                // Opens CommentImageInfoShow with a one-element list holding the head image path,
                // and only when the resume and its path exist.
                case R.id.imageView1:
                    if (resumes != null && resumes.size() > 0 && resumes.get(0).getHeadUrl() != null) {
                        Intent intent = new Intent(ResumePreviewActivity.this, CommentImageInfoShow.class);
                        ArrayList<String> imagePath = new ArrayList<String>();
                        imagePath.add(resumes.get(0).getHeadUrl());
                        // The key "iamgePath" is the one passed to CommentImageInfoShow and is
                        // kept as written.
                        intent.putStringArrayListExtra("iamgePath", imagePath);
                        startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Receives the result of loadParameterList; only success moves on to the resume fetch, which
     * keeps the loading dialog open until resumeHandler runs.
     */
    private Handler sysParamHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            // what == 1 means success; any other value counts as failure.
            switch (msg.what) {
                case 1:
                    // A known id fetches that resume with searchResumes and the inbox id; without
                    // one, listResumes fills the same list.
                    if (resumeId != null) {
                        resumeService.searchResumes(resumeHandler,
                                resumes, resumeId, inboxId);
                    } else {
                        resumeService.listResumes(resumeHandler, resumes);
                    }
                    break;
                // On failure the dialog is closed here, because resumeHandler will not run; a
                // failure while showing the toast is printed, not rethrown.
                default:
                    loadingDialog.dismiss();
                    try {
                        MessageUtils2.showToast(getString(R.string.network_err),
                                ResumePreviewActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Receives the result of the resume fetch and closes the loading dialog before looking at the
     * result.
     */
    private Handler resumeHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            // Dismissed first, so the dialog closes on success and on every failure.
            loadingDialog.dismiss();
            switch (msg.what) {
                case 1:
                    // A success that leaves the list empty is reported like a network error, and
                    // the content stays hidden.
                    if (resumes != null && resumes.size() > 0) {
                        bindResumeData();
                    } else {
                        try {
                            MessageUtils2.showToast(getString(R.string.network_err),
                                    ResumePreviewActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Any non-success result shows the network error toast, and the screen keeps its
                // hidden content.
                default:
                    try {
                        MessageUtils2.showToast(getString(R.string.network_err),
                                ResumePreviewActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

}
