/*
 * Shows one resume for editing: the caller passes a ZpResume under "zpResume", and the screen
 * shows its name and avatar, swaps section labels between three languages, renames it through
 * ResumeApi, starts photo capture or gallery picking with cropping, and opens the personal-info
 * editor. All of these paths share the single resume field. The personal-info editor's result
 * replaces that field and sets resumeChanged. The back button reads that flag to decide whether to
 * hand the resume back. Results from network calls come back through two Handlers, and each one
 * dismisses the shared progressDialog.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.ResumeApi;
import com.jalvatro.yipaiplay.dao.entity.ZpResume;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.PhotoUtils;
import com.loopj.android.image.SmartImageView;

public class ResumeUpdateActivity extends BaseActivity {

    /**
     * Starts as an empty placeholder. onCreate replaces it with the caller's resume, and
     * onActivityResult replaces it again when an editor returns 101. The rename dialog changes the
     * name on whichever instance is current.
     */
    private ZpResume resume = new ZpResume();
    /**
     * Set only in onActivityResult on result 101, and never reset. The back button uses it to
     * choose between returning the resume and finishing without a result.
     */
    private boolean resumeChanged = false;//简历是否被更新
    /**
     * Label language: 1 is Chinese, 2 is English, 3 is local. It is passed to the personal-info
     * editor as "langpos".
     */
    private int language3 = 1;
    /**
     * Assigned at the end of initViews, so any click that triggers a save relies on initViews
     * having run first.
     */
    private ResumeApi resumeService;
    /**
     * Created again for every rename and shown as non-cancelable, so only a handler's dismiss call
     * closes it. Both handlers dismiss it in each branch they act on, which means it must already
     * exist when their messages arrive.
     */
    private ProgressDialog progressDialog;
    /**
     * Kept as a field so the dialog's inner listener can read the text. It is recreated on every
     * tap, so an earlier input never carries over.
     */
    private EditText nameInput;

    /**
     * 可变标签
     */
    private TextView basicInfoLabel, personalInfoLabel, educationLabel, workExpLabel, otherInfoLabel, jobIntentionLabel, trainingLabel, languageLabel, projectLabel, studentInfoLabel, scholarshipLabel, schoolPositionLabel, practicalExpLabel;

    /**
     * Shows the resume name. It is set in onCreate and again by nameHandler after a successful
     * save.
     */
    private TextView resumeNameText;
    private ImageView backButton;

    /**
     * The three language tabs. Each switchTo method gives one tab the zhushe text colour and the
     * other two gray2.
     */
    private TextView chineseTab, englishTab, localLanguageTab;
    /**
     * Underline bars that match the tabs: the selected bar gets zhushe and the other two white.
     */
    private LinearLayout chineseColorBar, englishColorBar, localColorBar;

    private SmartImageView avatarImage;
    private TextView updateNameButton;

    /**
     * Rows that open the section editors. initViews looks each one up and attaches clickListener
     * to most of them.
     */
    private RelativeLayout personalInfoLayout, educationLayout, workExpLayout, jobSeekersLayout, trainingLayout, languageLayout, projectLayout, scholarshipLayout, schoolPositionLayout, practicalExpLayout;

    /**
     * One listener shared by every clickable view. It dispatches on the view id, so a view whose
     * id has no case is simply ignored.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent;
            Bundle bundle;

            switch (v.getId()) {

                //基本信息============================================================================================================
                case R.id.back:
                    // When nothing was saved, finish() runs without setResult, so the caller gets
                    // Android's default cancelled result and no resume.
                    if (resumeChanged) {
                        intent = new Intent();
                        bundle = new Bundle();
                        bundle.putSerializable("zpResume", resume);
                        intent.putExtras(bundle);
                        // Returns the resume under the same key and result code 101 that this
                        // screen itself expects back from the personal-info editor.
                        setResult(101, intent);
                    }

                    finish();
                    break;

                case R.id.touxiang:
                    showPhotoPicker();
                    break;

                case R.id.english:
                    switchToEnglish();
                    break;

                case R.id.local_language:
                    switchToLocal();
                    break;

                case R.id.chinese:
                    switchToChinese();
                    break;

                case R.id.update_name:
                    nameInput = new EditText(ResumeUpdateActivity.this);
                    // LengthFilter caps the name at 20 characters as the user types. Single-line
                    // mode keeps newlines out of the name.
                    nameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                    nameInput.setSingleLine(true);
                    // The button labelled 确定 is attached as the negative button and holds the save
                    // logic. The button labelled 取消 has no listener and only closes the dialog.
                    new AlertDialog.Builder(ResumeUpdateActivity.this).setTitle("请输入简历名称").setView(nameInput).setPositiveButton("取消", null).setNegativeButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                            // An empty name returns early: no request is sent, no progress dialog
                            // appears, and the resume keeps its old name.
                            if (nameInput.getText().toString() == null || nameInput.getText().toString().equals("")) {
                                return;
                            }

                            // The new name goes onto the resume before the request is sent. On
                            // success, nameHandler copies it from the resume into resumeNameText.
                            resume.setResumeName(nameInput.getText().toString());
                            // The second argument is null. Only nameHandler's what values 0
                            // (failure) and 1 (success) are acted on.
                            resumeService.saveResume(resume, null, nameHandler);
                            // Built after saveResume returns, so nameHandler's dismiss call needs
                            // its message to be delivered after this assignment.
                            progressDialog = new ProgressDialog(ResumeUpdateActivity.this);
                            progressDialog.setIndeterminate(false);
                            progressDialog.setCancelable(false);
                            progressDialog.setMessage("处理中");
                            progressDialog.show();
                        }
                    }).show();
                    break;

                //个人信息============================================================================================================
                case R.id.update_personal_info:
                    intent = new Intent();
                    bundle = new Bundle();
                    bundle.putInt("langpos", language3);
                    bundle.putSerializable("zpResume", resume);
                    intent.setClass(ResumeUpdateActivity.this, SelectUpdateResumeGeRenActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 101);

                    break;
            }
        }
    };

    /**
     * Overrides dispatchMessage rather than handleMessage. Any other what value falls through with
     * no action.
     */
    private Handler nameHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {

                case 0:
                    progressDialog.dismiss();
                    Toast.makeText(ResumeUpdateActivity.this, "修改失败，请检查网络", 1000).show();
                    break;

                case 1:
                    resumeNameText.setText(resume.getResumeName());
                    progressDialog.dismiss();
                    Toast.makeText(ResumeUpdateActivity.this, "修改成功", 1000).show();
                    break;
            }
        }
    };

    /**
     * A what value of 1 carries a string under the key Constants.applyAction. "-1" means the
     * upload failed and "-2" means the image was too large. Any other value is treated as a path
     * and appended to the fixed host prefix, the same prefix onCreate uses. Every what value other
     * than 1 shows the generic failure toast.
     */
    private Handler avatarHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            String avatarUrl;
            switch (msg.what) {
                case 1:
                    avatarUrl = msg.getData().getString(Constants.applyAction);
                    if (avatarUrl.equals("-1")) {
                        progressDialog.dismiss();
                        Toast.makeText(ResumeUpdateActivity.this, "头像上传失败", 1000).show();
                        return;
                    }

                    if (avatarUrl.equals("-2")) {
                        progressDialog.dismiss();
                        Toast.makeText(ResumeUpdateActivity.this, "上传的头像太大，上传失败", 1000).show();
                        return;
                    }

                    avatarImage.setImageUrl("http://api.example" + avatarUrl);
                    progressDialog.dismiss();
                    Toast.makeText(ResumeUpdateActivity.this, "上传头像成功", 1000).show();
                    break;

                default:
                    progressDialog.dismiss();
                    Toast.makeText(ResumeUpdateActivity.this, "头像上传失败", 1000).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, and initViews needs that layout
        // in place for its findViewById calls. That is why these steps come in this order.
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_update_resume);
        initViews();//实例化所有控件

        // Requires the launching Intent to carry extras with a ZpResume under "zpResume". It
        // replaces the placeholder created by the field initializer.
        resume = (ZpResume) super.getIntent().getExtras().getSerializable("zpResume");

        resumeNameText.setText(resume.getResumeName());
        // The avatar is loaded only for a non-empty head path. Otherwise the layout's default
        // image stays.
        if (resume.getHeadUrl() != null && !resume.getHeadUrl().equals(""))
            avatarImage.setImageUrl("http://api.example" + resume.getHeadUrl());
    }

    //实例化控件
    private void initViews() {
        // findViewById only finds these ids because setContentView has already inflated
        // activity_update_resume. The steps after the lookups attach the shared listener and fetch
        // resumeService.
        basicInfoLabel = (TextView) findViewById(R.id.jiBenxx_text);
        personalInfoLabel = (TextView) findViewById(R.id.geRengxx_text);
        educationLabel = (TextView) findViewById(R.id.jiaoyujl_text);
        workExpLabel = (TextView) findViewById(R.id.gongzuojy_text);
        otherInfoLabel = (TextView) findViewById(R.id.qitaxx_text);
        jobIntentionLabel = (TextView) findViewById(R.id.qiuzhiyx_text);
        trainingLabel = (TextView) findViewById(R.id.peixunjl_text);
        languageLabel = (TextView) findViewById(R.id.yuyannl_text);
        projectLabel = (TextView) findViewById(R.id.xiangmujy_text);
        studentInfoLabel = (TextView) findViewById(R.id.xueshengxx_text);
        scholarshipLabel = (TextView) findViewById(R.id.xueshengjl_text);
        schoolPositionLabel = (TextView) findViewById(R.id.xuehsengzw_text);
        practicalExpLabel = (TextView) findViewById(R.id.shijianjy_text);

        resumeNameText = (TextView) findViewById(R.id.recrutme_name);
        backButton = (ImageView) findViewById(R.id.back);
        chineseTab = (TextView) findViewById(R.id.chinese);
        englishTab = (TextView) findViewById(R.id.english);
        localLanguageTab = (TextView) findViewById(R.id.local_language);
        chineseColorBar = (LinearLayout) findViewById(R.id.chinese_color);
        englishColorBar = (LinearLayout) findViewById(R.id.english_color);
        localColorBar = (LinearLayout) findViewById(R.id.local_color);
        avatarImage = (SmartImageView) findViewById(R.id.touxiang);
        updateNameButton = (TextView) findViewById(R.id.update_name);

        personalInfoLayout = (RelativeLayout) findViewById(R.id.update_personal_info);
        educationLayout = (RelativeLayout) findViewById(R.id.update_education_experience);
        workExpLayout = (RelativeLayout) findViewById(R.id.update_work_exp);
        jobSeekersLayout = (RelativeLayout) findViewById(R.id.update_job_seekers);
        trainingLayout = (RelativeLayout) findViewById(R.id.update_training_exp);
        languageLayout = (RelativeLayout) findViewById(R.id.update_language_knowledge);
        projectLayout = (RelativeLayout) findViewById(R.id.update_project_exp);
        scholarshipLayout = (RelativeLayout) findViewById(R.id.update_scholarship);
        schoolPositionLayout = (RelativeLayout) findViewById(R.id.update_school_position);
        practicalExpLayout = (RelativeLayout) findViewById(R.id.update_practical_exp);

        backButton.setOnClickListener(clickListener);
        chineseTab.setOnClickListener(clickListener);
        englishTab.setOnClickListener(clickListener);
        localLanguageTab.setOnClickListener(clickListener);
        avatarImage.setOnClickListener(clickListener);
        updateNameButton.setOnClickListener(clickListener);

        personalInfoLayout.setOnClickListener(clickListener);
        educationLayout.setOnClickListener(clickListener);
        workExpLayout.setOnClickListener(clickListener);
        jobSeekersLayout.setOnClickListener(clickListener);
        trainingLayout.setOnClickListener(clickListener);
        languageLayout.setOnClickListener(clickListener);
        projectLayout.setOnClickListener(clickListener);
        schoolPositionLayout.setOnClickListener(clickListener);
        practicalExpLayout.setOnClickListener(clickListener);

        // DaoFactory returns a general model for the key "ZpResume", and this line casts it to
        // ResumeApi.
        resumeService = (ResumeApi) DaoFactory.selectModel("ZpResume", this);
    }

    //切换至中文
    private void switchToChinese() {
        // language3 starts at 1 without this method being called. Until a tab is tapped, the
        // screen shows the layout's own label text and colours.
        language3 = 1;

        chineseTab.setTextColor(getResources().getColor(R.color.zhushe));
        englishTab.setTextColor(getResources().getColor(R.color.gray2));
        localLanguageTab.setTextColor(getResources().getColor(R.color.gray2));
        chineseColorBar.setBackgroundColor(getResources().getColor(R.color.zhushe));
        englishColorBar.setBackgroundColor(getResources().getColor(R.color.white));
        localColorBar.setBackgroundColor(getResources().getColor(R.color.white));

        // Chinese labels are hard-coded strings, so they stay the same whatever the device locale.
        updateNameButton.setText("修改名称");
        basicInfoLabel.setText("基本信息");
        personalInfoLabel.setText("个人信息");
        educationLabel.setText("教育经历");
        workExpLabel.setText("工作经历");
        otherInfoLabel.setText("其他信息");
        jobIntentionLabel.setText("求职意向");
        trainingLabel.setText("培训经历");
        languageLabel.setText("语言能力");
        projectLabel.setText("项目经验");
        studentInfoLabel.setText("学生信息");
        scholarshipLabel.setText("学生奖励");
        schoolPositionLabel.setText("学校职务");
        practicalExpLabel.setText("实践经验");
    }

    //切换至英文
    private void switchToEnglish() {
        // Code 2 is what the personal-info editor receives as "langpos" while this tab is active.
        language3 = 2;

        chineseTab.setTextColor(getResources().getColor(R.color.gray2));
        englishTab.setTextColor(getResources().getColor(R.color.zhushe));
        localLanguageTab.setTextColor(getResources().getColor(R.color.gray2));
        chineseColorBar.setBackgroundColor(getResources().getColor(R.color.white));
        englishColorBar.setBackgroundColor(getResources().getColor(R.color.zhushe));
        localColorBar.setBackgroundColor(getResources().getColor(R.color.white));

        // English labels are also hard-coded rather than read from resources.
        updateNameButton.setText("Modify name");
        basicInfoLabel.setText("Basic info");
        personalInfoLabel.setText("Personal info");
        educationLabel.setText("Education exp");
        workExpLabel.setText("Work emp");
        otherInfoLabel.setText("Other info");
        jobIntentionLabel.setText("Work of");
        trainingLabel.setText("Training exp");
        languageLabel.setText("Language knowledge");
        projectLabel.setText("Project exp");
        studentInfoLabel.setText("Student info");
        scholarshipLabel.setText("Scholarship");
        schoolPositionLabel.setText("School position");
        practicalExpLabel.setText("Practical exp");
    }

    //切换至本土语言
    private void switchToLocal() {
        // Code 3 marks the local-language tab.
        language3 = 3;

        chineseTab.setTextColor(getResources().getColor(R.color.gray2));
        englishTab.setTextColor(getResources().getColor(R.color.gray2));
        localLanguageTab.setTextColor(getResources().getColor(R.color.zhushe));
        chineseColorBar.setBackgroundColor(getResources().getColor(R.color.white));
        englishColorBar.setBackgroundColor(getResources().getColor(R.color.white));
        localColorBar.setBackgroundColor(getResources().getColor(R.color.zhushe));

        // Unlike the other two tabs, these labels come from string resources. Android resolves
        // them against the current configuration, so they follow the device locale.
        updateNameButton.setText(getResources().getString(R.string.updateName));
        basicInfoLabel.setText(getResources().getString(R.string.basic_info));
        personalInfoLabel.setText(getResources().getString(R.string.personal_info));
        educationLabel.setText(getResources().getString(R.string.education_experience));
        workExpLabel.setText(getResources().getString(R.string.work_exp));
        otherInfoLabel.setText(getResources().getString(R.string.other_info));
        jobIntentionLabel.setText(getResources().getString(R.string.job_seekers));
        trainingLabel.setText(getResources().getString(R.string.training_exp));
        languageLabel.setText(getResources().getString(R.string.language_knowledge));
        projectLabel.setText(getResources().getString(R.string.project_exp));
        studentInfoLabel.setText(getResources().getString(R.string.student_info));
        scholarshipLabel.setText(getResources().getString(R.string.scholarship));
        schoolPositionLabel.setText(getResources().getString(R.string.school_position));
        practicalExpLabel.setText(getResources().getString(R.string.practical_exp));
    }

    /**
     * Item index 0 starts the camera and index 1 the gallery, both through PhotoUtils.
     * onActivityResult below handles the PhotoUtils request codes that follow.
     */
    public void showPhotoPicker() {
        String titles[] = {"拍照", "从手机中选择"};
        new AlertDialog.Builder(this).setTitle("获取图片方式").setItems(titles, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The chooser closes before PhotoUtils is called, so it does not stay on screen
                // behind the next step.
                dialog.dismiss();
                switch (which) {
                    case 0:
                        PhotoUtils.takePhoto(ResumeUpdateActivity.this);
                        break;
                    case 1:
                        PhotoUtils.pickFromGallery(ResumeUpdateActivity.this);
                        break;
                }
            }
        }).setNegativeButton("返回", null).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Two independent checks follow. First, any request that returns result 101 replaces the
        // resume. Then a zero result code stops the photo handling.
        super.onActivityResult(requestCode, resultCode, data);
        Bundle bundle;

        if (resultCode == 101) {//个人信息更新成功
            resumeChanged = true;
            bundle = data.getExtras();
            // The returned resume becomes the one the back button hands to the caller. The name
            // text on screen is not refreshed from it here.
            resume = (ZpResume) bundle.getSerializable("zpResume");
        }

        //以下处理拍照、选图与裁剪
        if (resultCode == 0)
            return;

        switch (requestCode) {
            case PhotoUtils.REQUEST_GALLERY:
                // A gallery result without a content Uri is ignored, and no crop is started.
                if (data == null || data.getData() == null) {
                    return;
                }
                // The picked image's Uri goes to PhotoUtils to be cropped, and that crop comes
                // back under REQUEST_CROP.
                PhotoUtils.cropImage(this, data.getData(), 200);// 执行裁剪照片
                break;
            case PhotoUtils.REQUEST_CROP:
                if (PhotoUtils.cropImageUri != null) {
                }
                break;
            case PhotoUtils.REQUEST_CAMERA:
                // The camera path reads the Uri that PhotoUtils stores in cameraUri, not the
                // returned Intent, and crops it the same way as a gallery pick.
                if (PhotoUtils.cameraUri != null) {
                    PhotoUtils.cropImage(this, PhotoUtils.cameraUri, 200);
                }
                break;
        }
    }
}
