/*
 * Lets a user edit the personal section of a job resume in one of three display languages, chosen
 * by the "langpos" extra: 1 Chinese, 2 English, 3 Burmese, per the code's own comments. Start-up
 * hides the form, loads lookup parameter groups, and then, if a user is logged in, loads that
 * user's resume into one shared ZpResume buffer, snapshots its text and fills the widgets from it.
 * Pickers, text inputs and the self-evaluation screen all write into that same buffer. Name,
 * address and self description go to per-language fields, while religion and nationality store all
 * three languages joined by commas. Saving validates required fields, normalizes birthday and
 * height and sends the buffer; back compares the buffer with the snapshot and asks before
 * discarding changes.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.ResumeApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.api.SysParameterApi;
import com.jalvatro.yipaiplay.dao.entity.ZpResume;
import com.jalvatro.yipaiplay.ui.utils.LoadingDialog;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;

import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

public class SelectUpdateResumeGeRenActivity extends BaseActivity {

    /**
     * Loads the logged-in user's resume and saves the edited buffer. It is obtained in initViews
     * from DaoFactory under the model name "ZpResume". Both calls report back through Handlers
     * (loadHandler and saveHandler) rather than returning results.
     */
    private ResumeApi zpResumeService;
    /**
     * Used here only for getLoginUserId(). A null id stops the resume load, so the form opens
     * empty.
     */
    private SysConfigApi sysConfig;
    /**
     * Source of every option list and code-to-label lookup used by the pickers and
     * fillResumeFields. Those reads rely on loadParameterList having finished, which the handler
     * chain from initViews ensures before any resume is shown.
     */
    private SysParameterApi sysParameter;
    /**
     * Kept GONE from initViews until either the resume load succeeds or no user is logged in, so
     * the form cannot be edited while still empty.
     */
    private ScrollView scrollView;
    /**
     * The single edit buffer for the whole screen. It starts empty, receives loaded values field
     * by field in loadHandler, is changed by every picker and by confirmBack and saveResume, and
     * is what gets sent. It is never replaced, so the id copied on load stays in it.
     */
    private ZpResume resume = new ZpResume();
    /**
     * Text of resume.toString() taken right after a successful load. It stays null when nothing
     * was loaded, and confirmBack compares the current buffer text against it to detect edits.
     */
    private String resumeJson;



    /**
     * Fixed captions for each row. They keep the layout's own text for language 1 and are
     * rewritten by setEnglishLabels or setBurmeseLabels for 2 and 3.
     */
    private TextView nameLabel;
    private TextView sexLabel;
    private TextView birthdayLabel;
    private TextView phoneLabel;
    private TextView workYearLabel;
    private TextView degreeLabel;
    private TextView religionLabel;
    private TextView addressLabel;
    private TextView idNumLabel;
    private TextView emailLabel;
    private TextView heightLabel;
    private TextView nationalityLabel;
    private TextView maritalStatusLabel;
    private TextView selfLabel;
    private TextView saveText;
    private TextView titleText;
    private TextView currentSituationLabel;

    /**
     * Show the currently chosen option of each picker row. They hold a "please select" style
     * placeholder until fillResumeFields or a picker writes a real value.
     */
    private TextView sexValue;
    private TextView currentSituationValue;
    private TextView birthdayValue;
    private TextView workYearValue;
    private TextView degreeValue;
    private TextView religionValue;
    private TextView nationalityValue;
    private TextView maritalStatusValue;
    private TextView selfValue;

    /**
     * Free-text inputs. Name and address map to different resume fields depending on language8,
     * while phone, id number and email are shared.
     */
    private EditText nameInput;
    private EditText phoneInput;
    private EditText addressInput;
    private EditText idNumInput;
    private EditText emailInput;
    /**
     * Feet and inch parts of the height. Text watchers in initViews keep feet within 1..9 and
     * inches within 1..11, or empty.
     */
    private EditText feetInput;
    private EditText inchInput;

    /**
     * Clickable rows; each opens the matching picker through clickListener.
     */
    private RelativeLayout sexLayout;
    private RelativeLayout birthdayLayout;
    private RelativeLayout workYearLayout;
    private RelativeLayout degreeLayout;
    private RelativeLayout religionLayout;
    private RelativeLayout nationalityLayout;
    private RelativeLayout maritalLayout;
    private RelativeLayout selfLayout;
    private RelativeLayout currentSituationLayout;

    private ImageView backImage;
    private Button saveButton;

    /**
     * Created anew on every save attempt that passes validation. saveHandler dismisses it on every
     * message, so it must exist before that handler runs.
     */
    private ProgressDialog progressDialog;
    /**
     * Blocks the screen during the parameter and resume loads. It is dismissed by paramHandler
     * when no user is logged in, or by loadHandler on a successful load.
     */
    private LoadingDialog loadingDialog;
    /**
     * Display language code: 1, 2 or 3. The picker dialogs assign their titles and options only in
     * cases 1, 2 and 3, while fillResumeFields and several handlers treat every value other than 1
     * and 2 as Burmese.
     */
    private int language8 = 1;

    /**
     * Supplies the default date for the birthday picker and is updated with each date the user
     * picks.
     */
    private Calendar calendar = Calendar.getInstance(Locale.CHINA);


    /**
     * Single listener shared by all clickable views; it routes each view id to the matching
     * action.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch(v.getId()) {
                case R.id.back:
                    SelectUpdateResumeGeRenActivity.this.confirmBack();
                    break;
                // The bottom button and the header save text both run the same save.
                case R.id.button:
                case R.id.save:
                    SelectUpdateResumeGeRenActivity.this.saveResume();
                    break;
                case R.id.sexLay:
                    SelectUpdateResumeGeRenActivity.this.showSexDialog();
                    break;
                case R.id.birthdayLay:
                    SelectUpdateResumeGeRenActivity.this.showBirthdayDialog();
                    break;
                case R.id.workYearLay:
                    SelectUpdateResumeGeRenActivity.this.showWorkYearDialog();
                    break;
                case R.id.current_situationLay:
                    SelectUpdateResumeGeRenActivity.this.showCurrentSituationDialog();
                    break;
                case R.id.degreeLay:
                    SelectUpdateResumeGeRenActivity.this.showDegreeDialog();
                    break;
                case R.id.religionLay:
                    SelectUpdateResumeGeRenActivity.this.showReligionDialog();
                    break;
                case R.id.nationalityLay:
                    SelectUpdateResumeGeRenActivity.this.showNationalityDialog();
                    break;
                case R.id.maritalLay:
                    SelectUpdateResumeGeRenActivity.this.showMaritalDialog();
                    break;
                case R.id.selfLay:
                    SelectUpdateResumeGeRenActivity.this.openSelfEvaluation();
                    break;
            }
        }
    };

    /**
     * Reads the language choice before initViews, because initViews uses language8 to pick the
     * captions.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView; requesting it after content
        // is added makes Android throw.
        super.requestWindowFeature(1);
        super.setContentView(R.layout.activity_select_update_resume_gereng);
        Intent intent = super.getIntent();
        // A missing "langpos" extra falls back to 1, the layout's own language.
        this.language8 = intent.getIntExtra("langpos", 1);
        this.initViews();
    }

    /**
     * Binds the views and wires the listeners, then starts the asynchronous load chain. Parameters
     * load first, then paramHandler starts the resume load, then loadHandler fills the form.
     */
    private void initViews() {
        this.backImage = (ImageView) super.findViewById(R.id.back);
        this.saveButton = (Button) super.findViewById(R.id.button);
        this.titleText = (TextView) super.findViewById(R.id.title);
        this.scrollView = (ScrollView)super.findViewById(R.id.scrollView);
        this.saveText = (TextView) super.findViewById(R.id.save);

        this.nameLabel = (TextView) super.findViewById(R.id.nameText);
        this.sexLabel = (TextView) super.findViewById(R.id.sexText);
        this.birthdayLabel = (TextView) super.findViewById(R.id.birthdayText);
        this.phoneLabel = (TextView) super.findViewById(R.id.phoneText);
        this.workYearLabel = (TextView) super.findViewById(R.id.work_yearText);
        this.degreeLabel = (TextView) super.findViewById(R.id.degree_Text);
        this.religionLabel = (TextView) super.findViewById(R.id.religion_Text);
        this.addressLabel = (TextView) super.findViewById(R.id.addressText);
        this.currentSituationLabel = (TextView) super.findViewById(R.id.current_situation_Text);
        this.idNumLabel = (TextView) super.findViewById(R.id.id_num_Text);
        this.emailLabel = (TextView) super.findViewById(R.id.emailText);
        this.heightLabel = (TextView) super.findViewById(R.id.heightText);
        this.nationalityLabel = (TextView) super.findViewById(R.id.nationality_Text);
        this.maritalStatusLabel = (TextView) super.findViewById(R.id.marital_status_Text);
        this.selfLabel = (TextView) super.findViewById(R.id.selfText);


        this.sexValue = (TextView) super.findViewById(R.id.sex);
        this.currentSituationValue = (TextView) super.findViewById(R.id.current_situation);
        this.birthdayValue = (TextView) super.findViewById(R.id.birthday);
        this.workYearValue = (TextView) super.findViewById(R.id.workYear);
        this.degreeValue = (TextView) super.findViewById(R.id.degree);
        this.religionValue = (TextView) super.findViewById(R.id.religion);
        this.nationalityValue = (TextView) super.findViewById(R.id.nationality);
        this.maritalStatusValue = (TextView) super.findViewById(R.id.marital_status);
        this.selfValue = (TextView) super.findViewById(R.id.self);

        this.nameInput = (EditText) super.findViewById(R.id.name);
        this.phoneInput = (EditText) super.findViewById(R.id.phone);
        this.addressInput = (EditText) super.findViewById(R.id.add);
        this.idNumInput = (EditText) super.findViewById(R.id.id_num);
        this.emailInput = (EditText) super.findViewById(R.id.email);
        this.feetInput = (EditText) super.findViewById(R.id.chi);
        this.inchInput = (EditText) super.findViewById(R.id.cun);


        this.sexLayout = (RelativeLayout) super.findViewById(R.id.sexLay);
        this.birthdayLayout = (RelativeLayout) super.findViewById(R.id.birthdayLay);
        this.workYearLayout = (RelativeLayout)super.findViewById(R.id.workYearLay);
        this.degreeLayout = (RelativeLayout)super.findViewById(R.id.degreeLay);
        this.religionLayout = (RelativeLayout)super.findViewById(R.id.religionLay);
        this.nationalityLayout = (RelativeLayout)super.findViewById(R.id.nationalityLay);
        this.maritalLayout = (RelativeLayout)super.findViewById(R.id.maritalLay);
        this.selfLayout = (RelativeLayout)super.findViewById(R.id.selfLay);
        this.currentSituationLayout = (RelativeLayout)super.findViewById(R.id.current_situationLay);

        // Every row, the back image and both save controls share clickListener, which dispatches
        // on the view id.
        this.currentSituationLayout.setOnClickListener(this.clickListener);
        this.selfLayout.setOnClickListener(this.clickListener);
        this.maritalLayout.setOnClickListener(this.clickListener);
        this.nationalityLayout.setOnClickListener(this.clickListener);
        this.religionLayout.setOnClickListener(this.clickListener);
        this.degreeLayout.setOnClickListener(this.clickListener);
        this.workYearLayout.setOnClickListener(this.clickListener);
        this.birthdayLayout.setOnClickListener(this.clickListener);
        this.sexLayout.setOnClickListener(this.clickListener);

        this.backImage.setOnClickListener(this.clickListener);
        this.saveButton.setOnClickListener(this.clickListener);
        this.saveText.setOnClickListener(this.clickListener);

        // The form stays hidden until one of the handlers makes it visible again.
        this.scrollView.setVisibility(View.GONE);


        // Services are looked up by model name, and each cast must match the type DaoFactory
        // returns for that name.
        this.sysConfig = (SysConfigApi)DaoFactory.selectModel("SysConfig", this);
        this.sysParameter = (SysParameterApi)DaoFactory.selectModel("SysParameter", this);
        this.zpResumeService = (ResumeApi)DaoFactory.selectModel("ZpResume", this);

        // Clamps the inch input as it is typed.
        inchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is left as is. A value of 12 or more becomes "11", with the cursor
                // placed after the first character, and 0 is cleared. For example, typing "15"
                // leaves "11". Each setText call fires this watcher again, but "11" is in range
                // and empty text is skipped, so the re-entry stops there.
                if(!s.toString().equals("")){
                    if(Integer.parseInt(s.toString()) >= 12){
                        inchInput.setText("11");
                        inchInput.setSelection(1);
                    }else if(Integer.parseInt(s.toString()) <=0){
                        inchInput.setText(null);
                    }
                }

            }
        });

        // Clamps the feet input the same way: a value of 10 or more becomes "9", with the cursor
        // after that single digit, and 0 is cleared. For example, typing "12" leaves "9".
        feetInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!s.toString().equals("")){
                    if(Integer.parseInt(s.toString()) >= 10){
                        feetInput.setText("9");
                        feetInput.setSelection(1);
                    }else if(Integer.parseInt(s.toString()) <=0){
                        feetInput.setText(null);
                    }
                }
            }
        });

        // Only languages 2 and 3 rewrite the captions; language 1 keeps the texts already in the
        // layout.
        switch(this.language8) {
            case 2:
                this.setEnglishLabels();
                break;
            case 3:
                this.setBurmeseLabels();
        }

        // The dialog is not cancelable, so the key listener below is the only way to leave during
        // loading.
        this.loadingDialog= LoadingDialog.show(this);
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.show();
        // Every key event that reaches the dialog dismisses it and finishes the activity,
        // abandoning the load. Returning false lets the event continue past the listener.
        this.loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                SelectUpdateResumeGeRenActivity.this.loadingDialog.dismiss();
                SelectUpdateResumeGeRenActivity.this.finish();
                return false;
            }
        });

        // Parameter groups fetched up front. Every group that the pickers and fillResumeFields
        // read (work time, religion, nationality, degree, marital status, job status) must be in
        // this list.
        String[] parameterKeys = new String[]{
                "Zp_Work_Time",
                "Religion",
                "Nationality",
                "Master_Degree",
                "Degree_From",
                "Marital_Status",
                "Job_Status"
        };

        // Completion arrives in paramHandler, which then starts the resume load. This ordering
        // means fillResumeFields can always translate stored codes.
        this.sysParameter.loadParameterList(parameterKeys, this.paramHandler);
    }
    // English Application
    private void setEnglishLabels() {
        // Runs before any resume is loaded. The placeholders it writes therefore stay only where
        // fillResumeFields finds no value.
        this.titleText.setText("modify personal information");
        this.saveText.setText("Save");
        this.nameLabel.setText("Name");
        this.sexLabel.setText("Gender");
        this.birthdayLabel.setText("Date of birth");
        this.phoneLabel.setText("Mobile");
        this.workYearLabel.setText("Work Experience");
        this.degreeLabel.setText("Education");
        this.religionLabel.setText("Religion");
        this.currentSituationLabel.setText("Status");
        this.addressLabel.setText("Address");

        this.idNumLabel.setText("ID Number");
        this.emailLabel.setText("Email");
        this.heightLabel.setText("Height");
        this.nationalityLabel.setText("Nationality");
        this.maritalStatusLabel.setText("Marital Status");
        this.selfLabel.setText("Self introduction");

        // Placeholder texts for the picker rows; fillResumeFields overwrites one only when the
        // matching resume field is non-null.
        this.sexValue.setText("Please select");
        this.birthdayValue.setText("Please select");
        this.workYearValue.setText("Please select");
        this.currentSituationValue.setText("Please select");
        this.degreeValue.setText("Please select");
        this.religionValue.setText("Please select");
        this.nationalityValue.setText("Please select");
        this.maritalStatusValue.setText("Please select");
        this.selfValue.setText("Please enter");

        this.nameInput.setHint("Please enter");
        this.phoneInput.setHint("Please enter");
        this.addressInput.setHint("Please enter");
        this.idNumInput.setHint("Please enter");
        this.emailInput.setHint("Please enter");
        // The height hints name the two units so the user can tell the two inputs apart.
        this.feetInput.setHint("Feet");
        this.inchInput.setHint("Inch");
        this.saveButton.setText("Save");
    }


    // Burmese Application
    private void setBurmeseLabels() {
        // Burmese counterpart of setEnglishLabels: it covers the same captions, placeholders,
        // hints and save controls.
        this.titleText.setText("CV \u103b\u1015\u1033\u103b\u1015\u1004\u1039\u101b\u1014\u1039");
        this.saveText.setText("\u101e\u102d\u1019\u1039\u1038\u1019\u100a\u1039");
        this.saveButton.setText("\u101e\u102d\u1019\u1039\u1038\u1019\u100a\u1039");
        this.nameLabel.setText("\u1021\u1019\u100a\u1039");
        this.sexLabel.setText("\u1000\u103a\u102c\u1038\u104a\u1019");
        this.birthdayLabel.setText("\u1031\u1019\u103c\u1038\u101e\u1000\u1060\u101b\u102c\u1007\u1039");
        this.phoneLabel.setText("\u1016\u102f\u1014\u1039\u1038\u1014\u1036\u1015\u102b\u1010\u1039");
        this.workYearLabel.setText("\u101c\u102f\u1015\u1039\u101e\u1000\u1039");
        this.degreeLabel.setText("\u1015\u100a\u102c\u1031\u101b\u1038");
        this.religionLabel.setText("\u1000\u102d\u102f\u1038\u1000\u103c\u101a\u1039\u101e\u100a\u1039\u1037\u1018\u102c\u101e\u102c");
        this.addressLabel.setText("\u101a\u1001\u102f\u1031\u1014\u101b\u1015\u1039\u101c\u102d\u1015\u1039\u1005\u102c");
        this.idNumLabel.setText("\u1019\u103d\u1010\u1039\u1015\u1036\u102f\u1010\u1004\u1039\u1021\u1019\u103d\u1010\u1039");
        this.emailLabel.setText("\u1021\u102e\u1038\u1031\u1019\u1038\u101c\u1039");
        this.currentSituationLabel.setText("\u1021\u101c\u102f\u1015\u1039\u1031\u101c\u103d\u103a\u102c\u1000\u1039\u1021\u1031\u103b\u1001\u1021\u1031\u1014");
        this.heightLabel.setText("\u1021\u101b\u1015\u1039");
        this.nationalityLabel.setText("\u108f\u102d\u102f\u1004\u1039\u1004\u1036\u101e\u102c\u1038");
        this.maritalStatusLabel.setText("\u1021\u102d\u1019\u1039\u1031\u1011\u102c\u1004\u1039\u1031\u101b\u1038");
        this.selfLabel.setText("\u1019\u102d\u1019\u102d\u1000\u102d\u102f\u101a\u1039\u1000\u102d\u102f\u1019\u102d\u1010\u1039\u1006\u1000\u1039\u1015\u102b");

        // One placeholder string is reused across all the picker rows, the same way the English
        // version reuses "Please select".
        this.sexValue.setText("\u1031\u101b\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b");
        this.birthdayValue.setText("\u1031\u101b\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b");
        this.workYearValue.setText("\u1031\u101b\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b");
        this.degreeValue.setText("\u1031\u101b\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b");
        this.religionValue.setText("\u1031\u101b\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b");
        this.nationalityValue.setText("\u1031\u101b\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b");
        this.maritalStatusValue.setText("\u1031\u101b\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b");
        this.currentSituationValue.setText("\u1031\u101b\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b");
        this.selfValue.setText("\u103b\u1016\u100a\u1039\u1037\u1005\u103c\u1000\u1039\u1015\u102b");

        this.nameInput.setHint("\u103b\u1016\u100a\u1039\u1037\u1005\u103c\u1000\u1039\u1015\u102b");
        this.phoneInput.setHint("\u103b\u1016\u100a\u1039\u1037\u1005\u103c\u1000\u1039\u1015\u102b");
        this.addressInput.setHint("\u103b\u1016\u100a\u1039\u1037\u1005\u103c\u1000\u1039\u1015\u102b");
        this.idNumInput.setHint("\u103b\u1016\u100a\u1039\u1037\u1005\u103c\u1000\u1039\u1015\u102b");
        this.emailInput.setHint("\u103b\u1016\u100a\u1039\u1037\u1005\u103c\u1000\u1039\u1015\u102b");
        this.feetInput.setHint("\u1031\u1015");
        this.inchInput.setHint("\u101c\u1000\u1039\u1019");

    }
    // 填充页面字段
    private void fillResumeFields() {
        // Copies the buffer into the widgets and never changes the buffer, so the snapshot taken
        // just before this call still matches it. Each language branch reads its own name, address
        // and self-description fields. Coded values are translated with the matching language tag.
        // Fields that are null leave the widget's placeholder in place.
        switch (language8) {
            case 1:
                // Chinese application
                if (this.resume.getUserName() != null) {
                    this.nameInput.setText(this.resume.getUserName());
                }
                if (this.resume.getAddress() != null) {
                    this.addressInput.setText(this.resume.getAddress());
                }
                // Code 1 shows the first sex label; any other non-null code, including 2 from the
                // sex dialog, shows the second.
                if (this.resume.getSex() != null) {
                    this.sexValue.setText(this.resume.getSex() == 1 ? "男" : "女");

                }
                // Stored codes are turned into labels with getParameterWithDefault, given the
                // group key, the code as text and the language tag. The groups are loaded, because
                // the resume load only starts from paramHandler.
                if (this.resume.getExperience() != null) {
                    this.workYearValue.setText(this.sysParameter.getParameterWithDefault(
                            "Zp_Work_Time", this.resume.getExperience().toString(), "zh"
                    ));

                }
                if (this.resume.getDegreeFrom() != null) {
                    this.degreeValue.setText(this.sysParameter.getParameterWithDefault(
                            "Degree_From", this.resume.getDegreeFrom().toString(), "zh"
                    ));

                }
                // Religion is stored as "zh,en,bd", and this branch shows part 0. For example,
                // "A,B,C" shows "A". When a part is missing, the indexing exception is caught and
                // printed and the placeholder stays.
                if (this.resume.getReligion() != null) {
                    try {
                        this.religionValue
                                .setText(this.resume.getReligion().split(",")[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (this.resume.getNationality() != null) {
                    try {
                        this.nationalityValue
                                .setText(this.resume.getNationality().split(",")[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (this.resume.getMaritalStatus() != null) {
                    this.maritalStatusValue.setText(this.sysParameter
                            .getParameterWithDefault(
                                    "Marital_Status",
                                    this.resume.getMaritalStatus().toString(),
                                    "zh"));

                }
                if (this.resume.getCurrentSituation() != null) {
                    this.currentSituationValue.setText(this.sysParameter
                            .getParameterWithDefault(
                                    "Job_Status",
                                    this.resume.getCurrentSituation().toString(),
                                    "zh"));

                }
                // Shows the length of the description instead of its text. For example, a
                // 30-character description shows the prefix followed by 30.
                if (this.resume.getShortDesc() != null) {

                    this.selfValue.setText("已输入"
                            + this.resume.getShortDesc().length());
                }
                break;
            // English reads the first-name field for the name and the English address field.
            case 2:
                // English application
                if (this.resume.getFirstName() != null) {
                    this.nameInput.setText(this.resume.getFirstName());
                }
                if (this.resume.getEnAddress() != null) {
                    this.addressInput.setText(this.resume.getEnAddress());
                }
                if (this.resume.getSex() != null) {
                    this.sexValue.setText(this.resume.getSex() == 1 ? "Male" : "Female");
                }
                if (this.resume.getExperience() != null) {
                    this.workYearValue.setText(this.sysParameter
                            .getParameterWithDefault("Zp_Work_Time", this.resume
                                    .getExperience().toString(), "en"));

                }
                if (this.resume.getDegreeFrom() != null) {
                    this.degreeValue.setText(this.sysParameter
                            .getParameterWithDefault("Degree_From", this.resume
                                    .getDegreeFrom().toString(), "en"));

                }
                // Part 1 of the comma-joined value is the English label, for example "B" from
                // "A,B,C".
                if (this.resume.getReligion() != null) {
                    try {
                        this.religionValue
                                .setText(this.resume.getReligion().split(",")[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (this.resume.getNationality() != null) {
                    try {
                        this.nationalityValue
                                .setText(this.resume.getNationality().split(",")[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (this.resume.getMaritalStatus() != null) {
                    this.maritalStatusValue.setText(this.sysParameter
                            .getParameterWithDefault("Marital_Status",
                                    this.resume.getMaritalStatus().toString(), "en"));

                }
                if (this.resume.getCurrentSituation() != null) {
                    this.currentSituationValue.setText(this.sysParameter
                            .getParameterWithDefault("Job_Status",
                                    this.resume.getCurrentSituation().toString(), "en"));

                }
                if (this.resume.getEnShortDesc() != null) {

                    this.selfValue.setText("Entered"
                            + this.resume.getEnShortDesc().length());
                }
                break;
            // Taken for language 3 and for any other value besides 1 and 2. It reads the Burmese
            // name, address and description fields.
            default:
                // Burmese application
                if (this.resume.getBdUserName() != null) {
                    this.nameInput.setText(this.resume.getBdUserName());
                }

                if (this.resume.getBdAddress() != null) {
                    this.addressInput.setText(this.resume.getBdAddress());
                }
                if (this.resume.getSex() != null) {
                    this.sexValue
                            .setText(this.resume.getSex() == 1 ? "\u1000\u103a\u102c\u1038" : "\u1019");
                }
                if (this.resume.getExperience() != null) {
                    this.workYearValue.setText(this.sysParameter
                            .getParameterWithDefault("Zp_Work_Time", this.resume
                                    .getExperience().toString(), "bd"));

                }
                if (this.resume.getDegreeFrom() != null) {
                    this.degreeValue.setText(this.sysParameter
                            .getParameterWithDefault("Degree_From", this.resume
                                    .getDegreeFrom().toString(), "bd"));

                }
                // Part 2 of the comma-joined value is the Burmese label; a stored value with fewer
                // than three parts throws, and the exception is caught here.
                if (this.resume.getReligion() != null) {
                    try {
                        this.religionValue
                                .setText(this.resume.getReligion().split(",")[2]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (this.resume.getNationality() != null) {
                    try {
                        this.nationalityValue.setText(this.resume.getNationality()
                                .split(",")[2]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (this.resume.getMaritalStatus() != null) {
                    this.maritalStatusValue.setText(this.sysParameter
                            .getParameterWithDefault("Marital_Status", this.resume
                                    .getMaritalStatus().toString(), "bd"));

                }
                if (this.resume.getCurrentSituation() != null) {
                    this.currentSituationValue.setText(this.sysParameter
                            .getParameterWithDefault("Job_Status", this.resume
                                    .getCurrentSituation().toString(), "bd"));

                }
                // In Burmese the count comes before the suffix text, rather than after a prefix as
                // in the other two languages.
                if (this.resume.getBdShortDesc() != null) {
                    this.selfValue.setText(this.resume.getBdShortDesc().length()
                            + " \u1031\u101b\u1038\u103b\u1016\u100a\u1039\u1037\u103b\u1015\u102e\u1038 ");
                }
                break;
        }
        // Fields stored once for all languages are filled after the language switch.
        if (this.resume.getBirthdayStr() != null) {
            // The stored birthday text is shown as is. showBirthdayDialog later reads this text
            // back by splitting it on "/" into day, month and year.
            this.birthdayValue.setText(this.resume.getBirthdayStr());

        }
        if (this.resume.getMobilePhone() != null) {
            this.phoneInput.setText(this.resume.getMobilePhone());
        }
        if (this.resume.getIdNumber()!=null){
            this.idNumInput.setText(this.resume.getIdNumber());
        }
        if (this.resume.getEmail()!=null){
            this.emailInput.setText(this.resume.getEmail());
        }
        // Null or empty height leaves both inputs blank. Otherwise element 0 of getChiCun() goes
        // to feet and element 1, if present, to inches. Appending "" turns each element into text.
        if(this.resume.getHeightYc()!=null&&this.resume.getHeightYc().length()!=0){
            this.feetInput.setText(this.resume.getChiCun()[0]+"");

            if(this.resume.getChiCun().length>1){
                this.inchInput.setText(this.resume.getChiCun()[1]+"");

            }

        }
    }



    /**
     * First step of the load chain, run when loadParameterList reports back. Overriding
     * dispatchMessage handles the message directly instead of going through handleMessage.
     */
    private Handler paramHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg){
            switch(msg.what) {
                case 1:
                    // With a logged-in user the resume is fetched, and the loading dialog stays up
                    // until loadHandler. Without one, the empty form is shown and resumeJson stays
                    // null.
                    if (SelectUpdateResumeGeRenActivity.this.sysConfig.getLoginUserId() != null) {
                        SelectUpdateResumeGeRenActivity.this.zpResumeService.loadMyResume(
                                SelectUpdateResumeGeRenActivity.this.sysConfig.getLoginUserId(),
                                SelectUpdateResumeGeRenActivity.this.loadHandler);
                    } else {
                        if (SelectUpdateResumeGeRenActivity.this.loadingDialog.isShowing()) {
                            SelectUpdateResumeGeRenActivity.this.loadingDialog.dismiss();
                        }
                        SelectUpdateResumeGeRenActivity.this.scrollView.setVisibility(View.VISIBLE);
                    }
                    break;
                // Any result code other than 1 only shows the network error toast; a failure
                // inside the toast call is printed, not rethrown.
                default:
                    try {
                        MessageUtils2.showToast(SelectUpdateResumeGeRenActivity.this.getString(R.string.network_err),
                                SelectUpdateResumeGeRenActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };


    /**
     * Final step of the load chain: it receives the user's resume and fills the screen.
     */
    private Handler loadHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg){
            switch(msg.what) {
                case 1:
                    if (SelectUpdateResumeGeRenActivity.this.loadingDialog.isShowing()) {
                        SelectUpdateResumeGeRenActivity.this.loadingDialog.dismiss();
                    }
                    SelectUpdateResumeGeRenActivity.this.scrollView.setVisibility(View.VISIBLE);
                    // The resume travels in the message bundle as a Serializable under
                    // Constants.applyAction. A null value leaves the form visible but empty, with
                    // no snapshot taken.
                    ZpResume that = (ZpResume)msg.getData().getSerializable(Constants.applyAction);
                    if(that != null) {
                        // Values are copied field by field into the existing buffer, including its
                        // id, rather than replacing the buffer object. Fields not copied here,
                        // such as the ones saveResume sets to fixed values, keep whatever the
                        // buffer already holds.
                        SelectUpdateResumeGeRenActivity.this.resume.setZpResumeId(that.getZpResumeId());
                        SelectUpdateResumeGeRenActivity.this.resume.setAddress(that.getAddress());
                        SelectUpdateResumeGeRenActivity.this.resume.setEnAddress(that.getEnAddress());
                        SelectUpdateResumeGeRenActivity.this.resume.setBdAddress(that.getBdAddress());
                        SelectUpdateResumeGeRenActivity.this.resume.setBdUserName(that.getBdUserName());
                        SelectUpdateResumeGeRenActivity.this.resume.setUserName(that.getUserName());
                        SelectUpdateResumeGeRenActivity.this.resume.setFirstName(that.getFirstName());
                        SelectUpdateResumeGeRenActivity.this.resume.setSex(that.getSex());
                        SelectUpdateResumeGeRenActivity.this.resume.setBirthdayStr(that.getBirthdayStr());
                        SelectUpdateResumeGeRenActivity.this.resume.setMobilePhone(that.getMobilePhone());
                        SelectUpdateResumeGeRenActivity.this.resume.setExperience(that.getExperience());

                        SelectUpdateResumeGeRenActivity.this.resume.setCurrentSituation(that.getCurrentSituation());
                        SelectUpdateResumeGeRenActivity.this.resume.setDegreeFrom(that.getDegreeFrom());
                        SelectUpdateResumeGeRenActivity.this.resume.setReligion(that.getReligion());

                        SelectUpdateResumeGeRenActivity.this.resume.setIdNumber(that.getIdNumber());

                        SelectUpdateResumeGeRenActivity.this.resume.setEmail(that.getEmail());
                        SelectUpdateResumeGeRenActivity.this.resume.setWeight(that.getWeight());
                        SelectUpdateResumeGeRenActivity.this.resume.setHeight(that.getHeight());
                        SelectUpdateResumeGeRenActivity.this.resume.setNationality(that.getNationality());
                        SelectUpdateResumeGeRenActivity.this.resume.setMaritalStatus(that.getMaritalStatus());
                        SelectUpdateResumeGeRenActivity.this.resume.setShortDesc(that.getShortDesc());
                        SelectUpdateResumeGeRenActivity.this.resume.setEnShortDesc(that.getEnShortDesc());
                        SelectUpdateResumeGeRenActivity.this.resume.setBdShortDesc(that.getBdShortDesc());
                        SelectUpdateResumeGeRenActivity.this.resume.setHeightYc(that.getHeightYc());
                        // The snapshot must be taken after every copy and before any edit.
                        // confirmBack compares against it to decide whether to prompt.
                        SelectUpdateResumeGeRenActivity.this.resumeJson = SelectUpdateResumeGeRenActivity.this.resume.toString();
                        SelectUpdateResumeGeRenActivity.this.fillResumeFields();
                    }
                    break;
                default:
                    try {
                        MessageUtils2.showToast(SelectUpdateResumeGeRenActivity.this.getString(R.string.network_err),
                                SelectUpdateResumeGeRenActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Handles a date picked in the birthday dialog.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // Keeps the calendar in step with the chosen date.
            SelectUpdateResumeGeRenActivity.this.calendar.set(year, monthOfYear, dayOfMonth);
            // The month is zero-based, so it is shifted by one. For example, year Y, monthOfYear 2
            // and day 9 display as "9/3/Y" and are stored as "Y-3-9".
            SelectUpdateResumeGeRenActivity.this.birthdayValue.setText(dayOfMonth + "/"
                    + (monthOfYear + 1) + "/" + year);
            try {
                SelectUpdateResumeGeRenActivity.this.resume.setBirthdayStr(year + "-"
                        + (monthOfYear + 1) + "-" + dayOfMonth);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Two-button choice: the positive button stores sex code 1 and the negative button stores code
     * 2, each also showing its label. The labels are copied into final locals so the anonymous
     * listeners can capture them.
     */
    private void showSexDialog() {
        String title = null, one = null, two = null;
        switch (this.language8) {
            case 1:// Chinese application
                title = "请选择";
                one = "男";
                two = "女";
                break;
            case 2:// English application
                title = "Please select";
                one = "Male";
                two = "Female";
                break;
            // Any language other than 1 and 2 gets the Burmese labels and title.
            default:// Burmese application
                one = "\u1000\u103a\u102c\u1038";
                two = "\u1019";
                title = "\u1031\u101b\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b";
                break;
        }
        final String s1 = one;
        final String s2 = two;
        new AlertDialog.Builder(SelectUpdateResumeGeRenActivity.this).setTitle(title)
                .setPositiveButton(one, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SelectUpdateResumeGeRenActivity.this.resume.setSex((short) 1);
                        SelectUpdateResumeGeRenActivity.this.sexValue.setText(s1);
                    }
                }).setNegativeButton(two, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                SelectUpdateResumeGeRenActivity.this.resume.setSex((short) 2);
                SelectUpdateResumeGeRenActivity.this.sexValue.setText(s2);

            }
        }).show();
    }

    /**
     * Opens a date picker pre-set either from the current birthday text or to a default date.
     */
    private void showBirthdayDialog() {
        DatePickerDialog dpd = null;
        String date = this.birthdayValue.getText().toString();
        // The branch is chosen by the buffer's birthday, but the values are parsed from the
        // displayed text as day/month/year. For example, "9/3/Y" opens at year Y, month index 2,
        // day 9.
        if(resume.getBirthdayStr() != null) {
            String[] av = date.split("/");
            dpd = new DatePickerDialog(SelectUpdateResumeGeRenActivity.this, this.dateSetListener,
                    Integer.parseInt(av[2]), Integer.parseInt(av[1]) - 1,
                    Integer.parseInt(av[0]));
        } else {
            // With no birthday yet, the picker opens 15 years before the calendar's year, on the
            // same month and day.
            dpd = new DatePickerDialog(SelectUpdateResumeGeRenActivity.this, this.dateSetListener,
                    this.calendar.get(Calendar.YEAR) - 15, this.calendar.get(Calendar.MONTH),
                    this.calendar.get(Calendar.DAY_OF_MONTH));
        }
        dpd.show();
    }
    /**
     * Picker for the current job situation, using the "Job_Status" group in the active language.
     */
    private void showCurrentSituationDialog() {
        Map<Integer, String[]> options = null;
        String title = null, cancel = null;
        switch (this.language8) {
            case 1:// Chinese application
                options = this.sysParameter.getParameterMap("Job_Status", "zh");
                title = "请选择";
                cancel = "取消";
                break;
            case 2:// English application
                options = this.sysParameter.getParameterMap("Job_Status", "en");
                title = "Please select";
                cancel = "Cancel";
                break;
            case 3:// Burmese application
                options = this.sysParameter.getParameterMap("Job_Status", "bd");
                title = "\u1031\u101b\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b";
                cancel = "\u1015\u101a\u1039\u1016\u103a\u1000\u1039";
                break;
        }
        // Key 1 of the map holds the display labels and key 2 holds the codes, index-aligned. For
        // example, choosing item 2 stores keys[2] parsed as a short and shows msgs[2].
        final String[] msgs = options.get(1);
        final String[] keys = options.get(2);
        new AlertDialog.Builder(SelectUpdateResumeGeRenActivity.this).setTitle(title)
                .setSingleChoiceItems(msgs, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SelectUpdateResumeGeRenActivity.this.resume.setCurrentSituation(Short
                                .parseShort(keys[which]));
                        SelectUpdateResumeGeRenActivity.this.currentSituationValue.setText(msgs[which]);
                        dialog.dismiss();
                    }
                }).setNegativeButton(cancel, null).show();
    }

    /**
     * Opens the self-evaluation screen with the language and the description stored for that
     * language. The edited text comes back in onActivityResult.
     */
    private void openSelfEvaluation() {
        Intent intent = new Intent(SelectUpdateResumeGeRenActivity.this, SelfEvaluationActivity.class);
        intent.putExtra("language", this.language8);
        switch(this.language8) {
            case 1:// Chinese application
                if (this.resume.getShortDesc() != null) {
                    intent.putExtra("self", this.resume.getShortDesc());
                }
                break;
            case 2:// English application
                if (this.resume.getEnShortDesc() != null) {
                    intent.putExtra("self", this.resume.getEnShortDesc());
                }
                break;
            default:// Burmese application
                if (this.resume.getBdShortDesc() != null) {
                    intent.putExtra("self", this.resume.getBdShortDesc());
                }
                break;
        }
        // Request code 104; the returned text is expected under the "self" extra.
        super.startActivityForResult(intent, 104);
    }

    /**
     * Same pattern as the job-situation picker, using the "Marital_Status" group. saveResume does
     * not require this field.
     */
    private void showMaritalDialog() {
        Map<Integer, String[]> options = null;
        String title = null, cancel = null;
        switch (this.language8) {
            case 1:// Chinese application
                options = this.sysParameter.getParameterMap("Marital_Status", "zh");
                title = "请选择";
                cancel = "取消";
                break;
            case 2:// English application
                options = this.sysParameter.getParameterMap("Marital_Status", "en");
                title = "Please select";
                cancel = "Cancel";
                break;
            case 3:// Burmese application
                options = this.sysParameter.getParameterMap("Marital_Status", "bd");
                title = "\u1031\u101b\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b";
                cancel = "\u1015\u101a\u1039\u1016\u103a\u1000\u1039";
                break;
        }
        final String[] msgs = options.get(1);
        final String[] keys = options.get(2);
        new AlertDialog.Builder(SelectUpdateResumeGeRenActivity.this).setTitle(title)
                .setSingleChoiceItems(msgs, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SelectUpdateResumeGeRenActivity.this.resume.setMaritalStatus(Short.parseShort(keys[which]));
                        SelectUpdateResumeGeRenActivity.this.maritalStatusValue.setText(msgs[which]);
                        dialog.dismiss();
                    }
                }).setNegativeButton(cancel, null).show();
    }

    /**
     * All three language arrays are fetched whatever the display language, so a choice always
     * records the label in every language. The arrays must line up index by index and be equal in
     * length.
     */
    private void showReligionDialog() {
        final String[] zhArray = this.sysParameter.getParameterArray("Religion", "zh");
        final String[] enArray = this.sysParameter.getParameterArray("Religion", "en");
        final String[] bdArray = this.sysParameter.getParameterArray("Religion", "bd");
        String title = null, cancel = null;
        String[] dlArray = null;
        switch (this.language8) {
            case 1:// Chinese application
                title = "请选择";
                cancel = "取消";
                dlArray = zhArray;
                break;
            case 2:// English application
                title = "Please select";
                cancel = "Cancel";
                dlArray = enArray;
                break;
            case 3:// Burmese application
                title = "\u1031\u101b\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b";
                cancel = "\u1015\u101a\u1039\u1016\u103a\u1000\u1039";
                dlArray = bdArray;
                break;
        }

        new AlertDialog.Builder(SelectUpdateResumeGeRenActivity.this).setTitle(title)
                .setSingleChoiceItems(dlArray, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stored as zh, en and bd labels joined by commas, for example
                        // "zhX,enX,bdX". fillResumeFields splits on commas by position, so this
                        // relies on no label containing a comma.
                        SelectUpdateResumeGeRenActivity.this.resume.setReligion(zhArray[which] + ","
                                + enArray[which] + "," + bdArray[which]);
                        // Only the label for the current language is shown. Every value other than
                        // 1 and 2 shows the Burmese label.
                        switch (SelectUpdateResumeGeRenActivity.this.language8) {
                            case 1:// Chinese application
                                SelectUpdateResumeGeRenActivity.this.religionValue.setText(zhArray[which]);
                                break;
                            case 2:// English application
                                SelectUpdateResumeGeRenActivity.this.religionValue.setText(enArray[which]);
                                break;
                            default:// Burmese application
                                SelectUpdateResumeGeRenActivity.this.religionValue.setText(bdArray[which]);
                                break;
                        }

                        dialog.dismiss();
                    }
                }).setNegativeButton(cancel, null).show();
    }

    /**
     * Same three-language scheme as the religion picker, using the "Nationality" group.
     * Nationality is optional for saving.
     */
    private void showNationalityDialog() {
        final String[] zhArray = this.sysParameter.getParameterArray("Nationality", "zh");
        final String[] enArray = this.sysParameter.getParameterArray("Nationality", "en");
        final String[] bdArray = this.sysParameter.getParameterArray("Nationality", "bd");
        String title = null, cancel = null;
        String[] dlArray = null;
        switch (this.language8) {
            case 1:// Chinese application
                title = "请选择";
                cancel = "取消";
                dlArray = zhArray;
                break;
            case 2:// English application
                title = "Please select";
                cancel = "Cancel";
                dlArray = enArray;
                break;
            case 3:// Burmese application
                title = "\u1031\u101b\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b";
                cancel = "\u1015\u101a\u1039\u1016\u103a\u1000\u1039";
                dlArray = bdArray;
                break;
        }

        new AlertDialog.Builder(SelectUpdateResumeGeRenActivity.this).setTitle(title)
                .setSingleChoiceItems(dlArray, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SelectUpdateResumeGeRenActivity.this.resume.setNationality(zhArray[which] + ","
                                + enArray[which] + "," + bdArray[which]);
                        switch (SelectUpdateResumeGeRenActivity.this.language8) {
                            case 1:// Chinese application
                                SelectUpdateResumeGeRenActivity.this.nationalityValue.setText(zhArray[which]);
                                break;
                            case 2:// English application
                                SelectUpdateResumeGeRenActivity.this.nationalityValue.setText(enArray[which]);
                                break;
                            default:// Burmese application
                                SelectUpdateResumeGeRenActivity.this.nationalityValue.setText(bdArray[which]);
                                break;
                        }

                        dialog.dismiss();
                    }
                }).setNegativeButton(cancel, null).show();
    }

    /**
     * Picker for education using the "Degree_From" group. saveResume requires this field, so
     * leaving it unset blocks saving.
     */
    private void showDegreeDialog() {
        Map<Integer, String[]> options = null;
        String title = null, cancel = null;
        switch (this.language8) {
            case 1:// Chinese application
                options = this.sysParameter.getParameterMap("Degree_From", "zh");
                title = "请选择";
                cancel = "取消";
                break;
            case 2:// English application
                options = this.sysParameter.getParameterMap("Degree_From", "en");
                title = "Please select";
                cancel = "Cancel";
                break;
            case 3:// Burmese application
                options = this.sysParameter.getParameterMap("Degree_From", "bd");
                title = "\u1031\u101b\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b";
                cancel = "\u1015\u101a\u1039\u1016\u103a\u1000\u1039";
                break;
        }
        final String[] msgs = options.get(1);
        final String[] keys = options.get(2);

        new AlertDialog.Builder(SelectUpdateResumeGeRenActivity.this).setTitle(title)
                .setSingleChoiceItems(msgs, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SelectUpdateResumeGeRenActivity.this.resume.setDegreeFrom(Short.parseShort(keys[which]));
                        SelectUpdateResumeGeRenActivity.this.degreeValue.setText(msgs[which]);
                        dialog.dismiss();
                    }
                }).setNegativeButton(cancel, null).show();
    }

    /**
     * Picker for work experience using the "Zp_Work_Time" group. This field is also required by
     * saveResume.
     */
    private void showWorkYearDialog() {
        Map<Integer, String[]> options = null;
        String title = null, cancel = null;
        switch (this.language8) {
            case 1:// Chinese application
                options = this.sysParameter.getParameterMap("Zp_Work_Time", "zh");
                title = "请选择";
                cancel = "取消";
                break;
            case 2:// English application
                options = this.sysParameter.getParameterMap("Zp_Work_Time", "en");
                title = "Please select";
                cancel = "Cancel";
                break;
            case 3:// Burmese application
                options = this.sysParameter.getParameterMap("Zp_Work_Time", "bd");
                title = "\u1031\u101b\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b";
                cancel = "\u1015\u101a\u1039\u1016\u103a\u1000\u1039";
                break;
        }
        final String[] msgs = options.get(1);
        final String[] keys = options.get(2);

        new AlertDialog.Builder(SelectUpdateResumeGeRenActivity.this).setTitle(title)
                .setSingleChoiceItems(msgs, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SelectUpdateResumeGeRenActivity.this.resume.setExperience(Short.parseShort(keys[which]));
                        SelectUpdateResumeGeRenActivity.this.workYearValue.setText(msgs[which]);
                        dialog.dismiss();

                    }
                }).setNegativeButton(cancel, null).show();
    }

    /**
     * Validates the form, copies the text inputs into the buffer, normalizes birthday and height,
     * then sends it. The outcome arrives in saveHandler.
     */
    private void saveResume() {
        // Required: non-blank name, address and phone after trimming, plus a birthday, education,
        // experience, religion and sex set in the buffer. Nationality, marital status, job
        // situation, id number, email and height are optional.
        if(!(TextUtils.isEmpty(this.nameInput.getText().toString().trim())
                || TextUtils.isEmpty(this.addressInput.getText().toString().trim())
                || TextUtils.isEmpty(this.phoneInput.getText().toString().trim())
                || this.resume.getBirthdayStr() == null
                || this.resume.getDegreeFrom() == null
                || this.resume.getExperience() == null
                || this.resume.getReligion() == null
                || this.resume.getSex() == null)) {
            // The phone length is checked on the untrimmed text. For example, a 7-character number
            // only shows the phone-size toast and nothing is saved.
            if (this.phoneInput.getText().toString().length() < 8) {
                MessageUtils2.showToast(this.getString(R.string.phone_size), this);

            } else {
                // Name and address go to the fields for the active language; the other languages'
                // fields keep their loaded values.
                switch (this.language8) {
                    case 1:// Chinese application
                        this.resume.setUserName(this.nameInput.getText().toString().trim());
                        this.resume.setAddress(this.addressInput.getText().toString().trim());
                        break;
                    case 2:// English application
                        this.resume.setFirstName(this.nameInput.getText().toString().trim());
                        this.resume.setEnAddress(this.addressInput.getText().toString().trim());
                        break;
                    default:// Burmese application
                        this.resume.setBdUserName(this.nameInput.getText().toString().trim());
                        this.resume.setBdAddress(this.addressInput.getText().toString().trim());
                        break;
                }
                this.resume.setMobilePhone(this.phoneInput.getText().toString().trim());
                // A blank input stores "" instead of leaving an older value. The same rule is
                // applied to email below.
                if(!TextUtils.isEmpty(this.idNumInput.getText().toString().trim())) {
                    this.resume.setIdNumber(this.idNumInput.getText().toString().trim());
                } else {
                    this.resume.setIdNumber("");
                }
                // Converts a "/"-style birthday into the "-" form by re-reading the displayed
                // day/month/year text. For example, "9/3/Y" becomes "Y-3-9". Dates picked in this
                // session already use "-", so they skip this step. On a parse failure the old
                // value is kept.
                if (this.resume.getBirthdayStr().contains("/")) {
                    String[] av = this.birthdayValue.getText().toString().split("/");
                    try {
                        this.resume.setBirthdayStr(av[2] + "-" + av[1] + "-" + av[0]);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if(!TextUtils.isEmpty(this.emailInput.getText().toString().trim())) {
                    this.resume.setEmail(this.emailInput.getText().toString().trim());
                } else {
                    this.resume.setEmail("");
                }
                // Joins feet and inches with a dot, using 0 for a blank part. For example, 5 and 7
                // give "5.7", 5 with no inches gives "5.0", and 7 inches alone gives "0.7".
                if(!(this.feetInput.getText().toString().equals("") && this.inchInput.getText().toString().equals(""))){
                    if(this.feetInput.getText().toString().equals("")){
                        this.resume.setHeightYc( "0."+this.inchInput.getText().toString());
                    }else if(this.inchInput.getText().toString().equals("")){
                        this.resume.setHeightYc( this.feetInput.getText().toString()+".0");
                    }else{
                        this.resume.setHeightYc( this.feetInput.getText().toString()+"."+this.inchInput.getText().toString());
                    }
                }
                // Both height parts empty clears the stored height to "".
                if(this.feetInput.getText().toString().equals("") && this.inchInput.getText().toString().equals("")){
                    this.resume.setHeightYc("");
                }
                // These two codes are set to the same fixed values on every save.
                this.resume.setCurrentSalaryCompany((short)6);
                this.resume.setIdNumberType((short)1);
                // The null second argument is passed through as is. The progress dialog is created
                // after the request is issued, and saveHandler dismisses it.
                this.zpResumeService.saveResume(this.resume, null,
                        this.saveHandler);
                this.progressDialog = new ProgressDialog(this);
                this.progressDialog.setIndeterminate(false);
                this.progressDialog.setCancelable(false);
                this.progressDialog.setMessage(getResources().getString(R.string.czz));
                this.progressDialog.show();
            }

        } else {
            // Any missing required field only shows the must-fill toast.
            MessageUtils2.showToast(this.getString(R.string.bixu_tian), this);
        }
    }

    /**
     * Receives the save outcome. It dismisses the progress dialog first on every path, then
     * reports success or failure.
     */
    private Handler saveHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            SelectUpdateResumeGeRenActivity.this.progressDialog.dismiss();
            switch (msg.what) {
                case 1:
                    String data = msg.getData().getString(Constants.applyAction);
                    // The reply string is under Constants.applyAction. A null value or "0" counts
                    // as failure and keeps the screen open. Any other value reports success, sets
                    // result code 103 for the caller and finishes.
                    if(data != null && !data.equals("0")) {
                        try {
                            MessageUtils2.showToast(
                                    SelectUpdateResumeGeRenActivity.this.getString(R.string.save_ress),
                                    SelectUpdateResumeGeRenActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SelectUpdateResumeGeRenActivity.this.setResult(103);
                        SelectUpdateResumeGeRenActivity.this.finish();
                    } else {
                        try {
                            MessageUtils2.showToast(
                                    SelectUpdateResumeGeRenActivity.this.getString(
                                            R.string.save_err), SelectUpdateResumeGeRenActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                default:
                    try {
                        MessageUtils2.showToast(
                                SelectUpdateResumeGeRenActivity.this.getString(R.string.network_err),
                                SelectUpdateResumeGeRenActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Writes the current inputs back into the buffer, untrimmed, so they can be compared with the
     * snapshot. The id number and email are copied only when non-empty, so clearing those inputs
     * does not count as a change here.
     */
    private void confirmBack() {
        switch (language8) {
            case 1:// Chinese application
                this.resume.setUserName(this.nameInput.getText().toString());
                this.resume.setAddress(this.addressInput.getText().toString());
                break;
            case 2:// English application
                this.resume.setFirstName(this.nameInput.getText().toString());
                this.resume.setEnAddress(this.addressInput.getText().toString());
                break;
            default:// Burmese application
                this.resume.setBdUserName(this.nameInput.getText().toString());
                this.resume.setBdAddress(this.addressInput.getText().toString());
                break;
        }
        if(!TextUtils.isEmpty(this.idNumInput.getText().toString())) {
            this.resume.setIdNumber(this.idNumInput.getText().toString());

        }
        if(!TextUtils.isEmpty(this.emailInput.getText().toString())) {
            this.resume.setEmail(this.emailInput.getText().toString());
        }
        if(this.resume != null) {
            // Any difference from the load-time text opens the prompt. When no resume was loaded,
            // resumeJson is null, and the prompt appears whenever toString returns non-null.
            if(!this.resume.toString().equals(this.resumeJson)) {
                String msg = null, yes = null, no =null;
                switch (this.language8) {
                    case 1:// Chinese application
                        msg = "需要保存编辑并返回吗？";
                        yes = "保存";
                        no = "取消";
                        break;
                    case 2:// English application
                        msg = "Are you sure quit to edit and back?";
                        yes = "Save";
                        no = "Cancel";
                        break;
                    default:// Burmese application
                        msg = "\u1010\u100a\u1039\u1038\u103b\u1016\u1010\u1039\u1019\u101c\u102f\u1015\u1039\u1031\u1010\u102c\u1037\u1018\u1032\u1031\u1014\u102c\u1000\u1039\u103b\u1015\u1014\u1039\u101c\u103d\u100a\u1039\u1037\u1019\u100a\u1039\u1031\u101e\u1001\u103a\u102c\u101c\u102c\u1038?";
                        yes = "\u101e\u102d\u1019\u1039\u1038\u1019\u100a\u1039";
                        no = "\u1015\u101a\u1039\u1016\u103a\u1000\u1039";
                        break;
                }
                // The negative button leaves without saving. The positive button runs saveResume,
                // which finishes the activity only through saveHandler on success, so a failed
                // validation keeps the user on the screen.
                new AlertDialog.Builder(SelectUpdateResumeGeRenActivity.this).setMessage(msg)
                        .setNegativeButton(no, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                SelectUpdateResumeGeRenActivity.this.finish();
                            }
                        }).setPositiveButton(yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SelectUpdateResumeGeRenActivity.this.saveResume();
                    }
                }).show();
            } else {
                this.finish();
            }
        }
    }

    /**
     * Acts only when the returned result code is 104, taking the edited description from the
     * "self" extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(resultCode) {
            case 104:
                switch(this.language8) {
                    case 1:// Chinese application
                        // The returned text replaces the stored description, even when it is null.
                        // The count is shown only when it is non-null.
                        this.resume.setShortDesc(data.getStringExtra("self"));
                        if (this.resume.getShortDesc() != null) {
                            this.selfValue.setText("已输入"
                                    + this.resume.getShortDesc().length());
                        }
                        break;
                    case 2:// English application
                        this.resume.setEnShortDesc(data.getStringExtra("self"));
                        if (resume.getEnShortDesc() != null) {
                            // Shows "Entered " plus the length. For example, 42 characters show
                            // "Entered 42".
                            this.selfValue.setText("Entered "
                                    + this.resume.getEnShortDesc().length());
                        }
                        break;
                    default:// Burmese application
                        this.resume.setBdShortDesc(data.getStringExtra("self"));
                        if (this.resume.getBdShortDesc() != null) {
                            this.selfValue.setText(this.resume.getBdShortDesc()
                                    .length() + " \u1031\u101b\u1038\u103b\u1016\u100a\u1039\u1037\u103b\u1015\u102e\u1038 ");
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Routes the first press of key code 4 to confirmBack and consumes it by returning true.
     * Repeats and all other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if(keyCode == 4 && event.getRepeatCount() == 0) {
            SelectUpdateResumeGeRenActivity.this.confirmBack();
        } else {
            flag = super.onKeyDown(keyCode, event);
        }

        return flag;
    }
}
