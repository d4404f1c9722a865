/*
 * Lets the user edit or delete one education record of a resume, received as a serialized
 * ZpResumeEducation in the launching Intent together with a langPos value that chooses both the UI
 * strings and which field variant is read and written. onCreate reads both extras, snapshots the
 * record and calls initViews, which wires the listeners and fills the form. Edits go into the one
 * shared education object through the end-date listener, the description screen's result and save,
 * which copies the school name in. Save and delete go through ResumeApi, and the reply arrives in
 * a Handler that dismisses the progress dialog, shows a toast and, on success, finishes with
 * result 102.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.ResumeApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.bean.ZpResumeEducation;

import java.util.Calendar;
import java.util.Locale;

/**
 * Displays the education information editing screen.
 *
 */
public class SelectUpdateResumeJiaoYuInfoActivity extends BaseActivity {

    private ImageView backView;
    private TextView saveText;
    private TextView graduationLabel;
    private TextView graduationText;
    private RelativeLayout birthLayout;
    private RelativeLayout descLayout;

    /**
     * Overwritten in onCreate from the "langpos" extra; Bundle.getInt gives 0 when the key is
     * absent, and 0 matches no case in initViews but falls into the default branch of every other
     * switch.
     */
    private int langPos = 1;

    /**
     * Shared by both date listeners and showEndDatePicker; a picked date is written back here, so
     * the next picker reopens on that day of the month.
     */
    private Calendar calendar;
    private DatePickerDialog.OnDateSetListener startDateListener, endDateListener;

    private ResumeApi resumeApi;
    private SysConfigApi sysConfig;
    private TextView titleText;
    private TextView schoolLabel;
    private EditText nameEdit;
    private TextView descLabel;
    private TextView deleteText;
    private TextView descText;
    private Button saveButton;

    /**
     * toString of the record as received, compared in confirmLeave to detect edits.
     */
    private String initialState;

    /**
     * Text of the name field right after initViews has prefilled it, so a prefilled name does not
     * count as an edit.
     */
    private String initialName;

    /**
     * The single record instance that every listener and handler works on; it is changed in place
     * and sent as-is to saveEducation.
     */
    private ZpResumeEducation education;

    /**
     * Created anew for each save or delete request and dismissed by the handler that gets the
     * reply; the handlers call dismiss without a null check, so they need a request from this
     * class to have created it first.
     */
    private ProgressDialog progressDialog;

    /**
     * Constructs a new instance of the class.
     */
    public SelectUpdateResumeJiaoYuInfoActivity() {
        // The listeners are built before onCreate runs, but they only fire once a picker reports a
        // date, and by then onCreate has set education.
        calendar = Calendar.getInstance(Locale.CHINA);
        // Change listeners.
        startDateListener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int month, int day) {
                calendar.set(year, month, day);
                education.setStartYear((short) year);
                // DatePicker months are zero-based, so a picked January (0) is stored as 1.
                education.setStartMonth((short) (month + 1));

                String dateStr = (month + 1) + "/" + (month + 1);
            }
        };
        endDateListener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // Moving the shared calendar keeps the picked day, which showEndDatePicker reuses
                // as the day when it reopens.
                calendar.set(year, month, day);
                education.setEndYear((short) year);
                education.setEndMonth((short) (month + 1));

                // Shown as month/year with the 1-based month, e.g. March 2015 (month 2) displays
                // 3/2015, the same format initViews uses for a stored record.
                String dateStr = (month + 1) + "/" + year;
                graduationText.setText(dateStr);
            }
        };
    }

    /**
     * Initializes the different controls.
     */
    private void initViews() {

        // These lookups need the layout set first, which onCreate does before it calls initViews.
        backView = (ImageView) findViewById(R.id.back);
        saveText = (TextView) findViewById(R.id.save);

        birthLayout = (RelativeLayout) findViewById(R.id.biyeLay);
        descLayout = (RelativeLayout) findViewById(R.id.descLay);

        titleText = (TextView) findViewById(R.id.title);
        saveText = (TextView) findViewById(R.id.save);
        graduationLabel = (TextView) findViewById(R.id.buyeText);
        schoolLabel = (TextView) findViewById(R.id.nameText);
        descLabel = (TextView) findViewById(R.id.desc_Text);

        descText = (TextView) findViewById(R.id.desc);
        graduationText = (TextView) findViewById(R.id.biye);
        deleteText = (TextView) findViewById(R.id.del);

        saveButton = (Button) findViewById(R.id.button);

        nameEdit = (EditText) findViewById(R.id.name);

        // All six clickable views share one listener that dispatches on the view id.
        deleteText.setOnClickListener(clickListener);
        saveText.setOnClickListener(clickListener);
        saveButton.setOnClickListener(clickListener);
        backView.setOnClickListener(clickListener);
        birthLayout.setOnClickListener(clickListener);
        descLayout.setOnClickListener(clickListener);

        // The casts need DaoFactory to return a ResumeApi for this key and a SysConfigApi for the
        // next one; any other type throws ClassCastException here.
        resumeApi = (ResumeApi) DaoFactory.selectModel("ZpResume", this);
        sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);

        // langPos 1 keeps the text from the layout, 2 replaces it with English text and 3 with the
        // escaped Unicode text; any other value leaves the layout text as it is.
        switch (langPos) {
            case 1:
                break;
            case 2:
                titleText.setText("Modifying educational experience");
                saveText.setText("Save");
                saveButton.setText("Save");
                deleteText.setText("Delete educational experience");
                graduationLabel.setText("Graduation time");
                graduationText.setText("Please select");
                schoolLabel.setText("School name");
                nameEdit.setHint("Please ender");
                descLabel.setText("Professional description");
                descText.setHint("Please ender");

                break;
            case 3:
                titleText.setText("\u103b\u1015\u1033\u103b\u1015\u1004\u1039\u1019\u100a\u1039");
                saveText.setText("\u101e\u102d\u1019\u1039\u1038\u1006\u100a\u1039\u1038");
                saveButton.setText("\u101e\u102d\u1019\u1039\u1038\u1006\u100a\u1039\u1038");
                deleteText.setText("\u1015\u101a\u1039\u1016\u103a\u1000\u1039\u1019\u100a\u1039");
                graduationLabel.setText("\u1031\u1000\u103a\u102c\u1004\u1039\u1038\u103b\u1015\u102e\u1038\u1001\u103a\u102d\u1014\u1039");
                graduationText.setText("\u1031\u101b\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b");
                schoolLabel.setText("\u1031\u1000\u103a\u102c\u1004\u1039\u1038\u1021\u1019\u100a\u1039");
                descLabel.setText("\u1010\u1000\u1039\u1031\u101b\u102c\u1000\u1039\u1031\u101e\u102c\u1031\u1019\u1002\u103a\u102c");
                nameEdit.setHint("\u103b\u1016\u100a\u1039\u1037\u1005\u103c\u1000\u1039\u1015\u102b");
                descText.setHint("\u103b\u1016\u100a\u1039\u1037\u1005\u103c\u1000\u1039\u1015\u102b");

                break;
        }

        // A non-null id marks a record that is already stored, so the delete link is shown and the
        // form is prefilled; a new record keeps the link hidden and the form empty.
        if (education.getZpResumeEducationId() != null) {
            deleteText.setVisibility(View.VISIBLE);
            // setFlags replaces the whole flag set rather than adding to it, which is why
            // anti-aliasing is switched back on in the next line.
            deleteText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
            deleteText.getPaint().setAntiAlias(true);// 抗锯齿

            // The date is shown only when both parts are present, as month/year, e.g. month 6 and
            // year 2014 give 6/2014.
            if (education.getEndYear() != null && education.getEndMonth() != null) {
                graduationText.setText(education.getEndMonth().toString() + "/" + education.getEndYear().toString());
            }

            // Each language has its own name and detail fields, and only the variant for langPos
            // is loaded; the description row shows only the detail's length, e.g. a 42-character
            // detail appears as 已输入42 or Entered42.
            switch (langPos) {
                case 1:
                    // School
                    nameEdit.setText(education.getSchoolName());

                    if (education.getEduDetail() != null) {
                        descText.setText("已输入" + education.getEduDetail().length());
                    }
                    break;
                case 2:
                    nameEdit.setText(education.getEnSchoolName());
                    if (education.getEnEduDetail() != null) {
                        descText.setText("Entered" + education.getEnEduDetail().length());
                    }
                    break;
                // Covers every langPos other than 1 and 2, including 3 and the 0 that a missing
                // extra produces.
                default:
                    // School
                    nameEdit.setText(education.getBdSchoolName());

                    if (education.getBdEduDetail() != null) {
                        descText.setText(education.getBdEduDetail().length()
                                + " \u1031\u101b\u1038\u103b\u1016\u100a\u1039\u1037\u103b\u1015\u102e\u1038 ");
                    }
                    break;
            }
        } else {
            deleteText.setVisibility(View.GONE);
        }
    }

    /**
     * Defines the click listener.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The back arrow asks before leaving, the delete link asks before deleting, and the
            // description row and the graduation row open their own editors.
            switch (v.getId()) {
                case R.id.back:
                    confirmLeave();
                    break;
                case R.id.del:
                    confirmDelete();
                    break;
                case R.id.descLay:
                    // Displays the input description screen.
                    openDescInput();
                    break;
                // Click on the save button.
                case R.id.button:
                // The bottom button falls through to this case, so it and the save text at the top
                // both run the same save.
                case R.id.save:
                    SelectUpdateResumeJiaoYuInfoActivity.this.save();
                    break;
                case R.id.biyeLay:
                    showEndDatePicker();
                    break;
            }
        }
    };

    private void showEndDatePicker() {

        DatePickerDialog dateDialog = null;

        // A stored end date opens the picker on that year and month, e.g. stored month 6 becomes
        // picker month 5; the day still comes from the shared calendar. Only the year is
        // null-checked, so the month has to be set whenever the year is.
        if (education.getEndYear() != null) {
            dateDialog = new DatePickerDialog(SelectUpdateResumeJiaoYuInfoActivity.this,
                    endDateListener,
                    education.getEndYear().intValue(), education.getEndMonth().intValue() - 1,
                    calendar.get(Calendar.DAY_OF_MONTH));
        } else {
            // With no stored date the picker starts from the shared calendar: today at first, or
            // the last date picked on this screen.
            dateDialog = new DatePickerDialog(SelectUpdateResumeJiaoYuInfoActivity.this, endDateListener,
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
        }
        dateDialog.show();
    }

    /**
     * Opens and input description screen.
     */
    private void openDescInput() {
        // The description is edited on a separate screen, and the text comes back through
        // onActivityResult.
        Intent intent = new Intent(this, InputContextSimpleActivity.class);

        // The other screen gets langPos and, when it is not null, the current detail text for that
        // language to edit.
        intent.putExtra("langpos", langPos);

        switch (langPos) {
            case 1:
                if (education.getEduDetail() != null) {
                    intent.putExtra("desc", education.getEduDetail());
                }
                break;
            case 2:
                if (education.getEnEduDetail() != null) {
                    intent.putExtra("desc", education.getEnEduDetail());
                }
                break;
            default:
                if (education.getBdEduDetail() != null) {
                    intent.putExtra("desc", education.getBdEduDetail());
                }
                break;
        }

        // onActivityResult switches on the result code that the description screen returns, not on
        // this request code.
        startActivityForResult(intent, 101);
    }

    /**
     * Displays a dialog to confirm experience deletion.
     */
    private void confirmDelete() {
        String titleMsg = "";
        String contentMsg = "";
        String positiveString = "";
        String negativeString = "";
        // The dialog strings follow langPos: 1 uses Chinese text, 2 English, and every other value
        // the escaped Unicode text.
        switch (langPos) {
            case 1:
                titleMsg = "删除";
                contentMsg = "确定要删除吗？";
                positiveString = "确定";
                negativeString = "取消";
                break;
            case 2:
                titleMsg = "Delete";
                contentMsg = "You sure you want to delete it?";
                positiveString = "Enter";
                negativeString = "Cancel";
                break;
            default:
                titleMsg = "\u1015\u101a\u1039\u1016\u103a\u1000\u1039\u101e\u100a\u1039";
                contentMsg = "\u1015\u101a\u1039\u1016\u103a\u1000\u1039\u101b\u1014\u1039\u1031\u101e\u103b\u1001\u102c\u1015\u102b\u101e\u101c\u102c\u1038?";
                positiveString = "\u1031\u101e\u1001\u103a\u102c";
                negativeString = "\u1015\u101a\u1039\u1016\u103a\u1000\u1039";
                break;
        }
        AlertDialog settingsDialog = new AlertDialog.Builder(SelectUpdateResumeJiaoYuInfoActivity.this)
                .setTitle(titleMsg)
                .setMessage(contentMsg)
                .setNegativeButton(negativeString, null)
                .setPositiveButton(positiveString, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The request is sent before the progress dialog below is created, so
                        // deleteHandler has to get its reply after this method returns for its
                        // dismiss call to find the dialog.
                        resumeApi.deleteEducation(education.getZpResumeEducationId(), deleteHandler);
                        progressDialog = new ProgressDialog(SelectUpdateResumeJiaoYuInfoActivity.this);
                        progressDialog.setIndeterminate(false);
                        // The dialog cannot be cancelled, which keeps the user on this screen
                        // until the reply arrives.
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage(getResources().getString(R.string.czz));
                        progressDialog.show();
                    }
                })
                .show();
    }

    /**
     * Saves the resume.
     */
    private void save() {

        // The end year, the end month and a school name are required; the name is trimmed only for
        // this check, so a name of spaces alone is rejected.
        if (education.getEndYear() == null || education.getEndMonth() == null || TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            MessageUtils2.showToast(getString(R.string.bixu_tian), SelectUpdateResumeJiaoYuInfoActivity.this);
            return;
        }

        // The detail text for the current language must have come back from the description screen
        // at least once; only null is rejected, so an empty returned text passes.
        switch (langPos) {
            case 1:
                if (education.getEduDetail() == null) {
                    MessageUtils2.showToast(getString(R.string.bixu_tian), SelectUpdateResumeJiaoYuInfoActivity.this);
                    return;
                }
                break;
            case 2:
                if (education.getEnEduDetail() == null) {
                    MessageUtils2.showToast(getString(R.string.bixu_tian), SelectUpdateResumeJiaoYuInfoActivity.this);
                    return;
                }
                break;
            default:
                if (education.getBdEduDetail() == null) {
                    MessageUtils2.showToast(getString(R.string.bixu_tian), SelectUpdateResumeJiaoYuInfoActivity.this);
                    return;
                }
                break;
        }

        // Retrieves data.
        if (sysConfig.getZpResumeId() != null) {
            // The stored resume id is kept as a string and parsed here, so a non-numeric value
            // throws NumberFormatException; with no stored id the record keeps whatever resume id
            // it already had.
            education.setZpResumeId(Integer.parseInt(sysConfig.getZpResumeId()));
        }
        // The school name is saved untrimmed, and only into the field variant for langPos.
        switch (langPos) {
            case 1:
                education.setSchoolName(nameEdit.getText().toString());
                break;
            case 2:
                education.setEnSchoolName(nameEdit.getText().toString());
                break;
            default:
                education.setBdSchoolName(nameEdit.getText().toString());
                break;
        }

        // Same order as delete: send first, then show the blocking progress dialog that
        // saveHandler dismisses.
        resumeApi.saveEducation(education, saveHandler);
        progressDialog = new ProgressDialog(SelectUpdateResumeJiaoYuInfoActivity.this);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.czz));
        progressDialog.show();
    }

    /**
     * Define handler to display a message regarding the saving state.
     */
    private Handler saveHandler = new Handler() {
        // Overriding dispatchMessage handles every message posted to this Handler directly,
        // whatever callback the message carries.
        public void dispatchMessage(Message msg) {
            progressDialog.dismiss();
            // what 1 means the request got a reply; any other value shows the network error toast
            // and leaves the screen open.
            switch (msg.what) {
                // Success.
                case 1:
                    Bundle b = msg.getData();
                    String rs = b.getString(Constants.applyAction);
                    // The reply is a numeric string under Constants.applyAction and any value
                    // above 0 counts as saved, e.g. "17" succeeds while "0" or a missing value
                    // shows save_err; a non-numeric value throws NumberFormatException here.
                    if (rs != null && Integer.parseInt(rs) > 0) {
                        // With no resume id stored yet, the returned value is stored as the resume
                        // id before the screen closes.
                        if (sysConfig.getZpResumeId() == null) {
                            sysConfig.setZpResumeId(rs);
                            try {
                                MessageUtils2.showToast(getString(R.string.save_ress),
                                        SelectUpdateResumeJiaoYuInfoActivity.this);
                            } catch (Exception e) {
                                // An exception from the toast is printed and ignored, so it cannot
                                // stop setResult and finish from running.
                                e.printStackTrace();
                            }
                            // Result code 102 is the same code that deleteHandler sets after a
                            // successful delete.
                            setResult(102);
                            finish();
                        } else {
                            try {
                                MessageUtils2.showToast(getString(R.string.save_ress),
                                        SelectUpdateResumeJiaoYuInfoActivity.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            setResult(102);
                            finish();
                        }
                    } else {
                        try {
                            MessageUtils2.showToast(getString(R.string.save_err),
                                    SelectUpdateResumeJiaoYuInfoActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    try {
                        MessageUtils2.showToast(getString(R.string.network_err),
                                SelectUpdateResumeJiaoYuInfoActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Define the handler for deletion status.
     */
    private Handler deleteHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            progressDialog.dismiss();
            switch (msg.what) {
                // Success.
                case 1:
                    Bundle b = msg.getData();
                    String rs = b.getString(Constants.applyAction);
                    // Only the exact string "1" counts as deleted; any other value, e.g. "0",
                    // shows del_err and keeps the screen open.
                    if (rs != null && rs.equals("1")) {
                        // finish only schedules the close, so the toast below still runs with this
                        // activity as its context.
                        setResult(102);
                        finish();
                        try {
                            MessageUtils2.showToast(getString(R.string.del_ress),
                                    SelectUpdateResumeJiaoYuInfoActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            MessageUtils2.showToast(getString(R.string.del_err),
                                    SelectUpdateResumeJiaoYuInfoActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    try {
                        MessageUtils2.showToast(getString(R.string.network_err),
                                SelectUpdateResumeJiaoYuInfoActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Handles the back key by asking whether to leave the page.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean nReturn = false;
        // Only the first press of the back key is taken over, since repeats of a held key report a
        // repeat count above 0; the key is then consumed so the system does not close the screen
        // as well.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            confirmLeave();
            nReturn = true;
        } else {
            // All other keys keep the default handling.
            nReturn = super.onKeyDown(keyCode, event);
        }
        return nReturn;
    }

    /**
     * Confirms leaving the page.
     */
    private void confirmLeave() {
        // Compares against the snapshots taken in onCreate. The prompt appears only when the
        // record's toString output or the school name field has changed.
        if (!initialState.equals(education.toString())
                || !initialName.equals(nameEdit.getText().toString())) {
            String titleMsg = "";
            String positiveString = "";
            String negativeString = "";
            // The prompt strings follow langPos: 1 uses Chinese text, 2 English, and every other
            // value the escaped Unicode text.
            switch (langPos) {
                case 1:
                    titleMsg = "需要保存编辑并返回吗？";
                    positiveString = "保存";
                    negativeString = "取消";
                    break;
                case 2:
                    titleMsg = "Are you sure quit to edit and back?";
                    positiveString = "Save";
                    negativeString = "Cancel";
                    break;
                default:
                    titleMsg = "\u1010\u100a\u1039\u1038\u103b\u1016\u1010\u1039\u1019\u101c\u102f\u1015\u1039\u1031\u1010\u102c\u1037\u1018\u1032\u1031\u1014\u102c\u1000\u1039\u103b\u1015\u1014\u1039\u101c\u103d\u100a\u1039\u1037\u1019\u100a\u1039\u1031\u101e\u1001\u103a\u102c\u101c\u102c\u1038?";
                    positiveString = "\u101e\u102d\u1019\u1039\u1038\u1019\u100a\u1039";
                    negativeString = "\u1015\u101a\u1039\u1016\u103a\u1000\u1039";
                    break;
            }
            AlertDialog settingsDialog = new AlertDialog.Builder(SelectUpdateResumeJiaoYuInfoActivity.this)
                    .setMessage(titleMsg)
                    .setNegativeButton(negativeString, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The negative button drops the edits and closes without setting a
                            // result code.
                            dialog.dismiss();
                            SelectUpdateResumeJiaoYuInfoActivity.this.finish();
                        }
                    })
                    .setPositiveButton(positiveString, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The positive button runs save; the screen then closes only when
                            // saveHandler gets a success reply, and a failed check in save keeps
                            // it open.
                            SelectUpdateResumeJiaoYuInfoActivity.this.save();
                        }
                    }).show();
        } else {
            // Nothing changed, so the screen closes at once without showing a prompt.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 101 is handled; any other code, including RESULT_CANCELED, leaves the
        // record unchanged.
        switch (resultCode) {
            // Selected description
            case 101:
                // A null desc leaves the record untouched; otherwise it goes into the detail
                // variant for langPos, and the label shows its length in the same way as
                // initViews.
                if (data.getStringExtra("desc") != null) {
                    switch (langPos) {
                        case 1:
                            education.setEduDetail(data.getStringExtra("desc"));
                            descText.setText("已输入" + education.getEduDetail().length());
                            break;
                        case 2:
                            education.setEnEduDetail(data.getStringExtra("desc"));
                            descText.setText("Entered" + education.getEnEduDetail().length());
                            break;
                        default:
                            education.setBdEduDetail(data.getStringExtra("desc"));
                            descText.setText(education.getBdEduDetail().length()
                                    + " \u1031\u101b\u1038\u103b\u1016\u100a\u1039\u1037\u103b\u1015\u102e\u1038 ");
                            break;
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws an
        // AndroidRuntimeException.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_update_resume_jiaoyu_info);

        Bundle extras = super.getIntent().getExtras();

        // A missing "langpos" extra yields 0, which initViews treats as no language change and the
        // other switches send to their default branch.
        langPos = extras.getInt("langpos");

        // The Intent must carry a zpResumeEducation extra, because toString on a null record
        // throws on the next line.
        education = (ZpResumeEducation) extras.getSerializable("zpResumeEducation");
        // The snapshot is taken before any edit, and because it compares toString output, only the
        // fields that toString includes can count as changes.
        initialState = education.toString();

        initViews();
        // Taken after initViews has prefilled the field, so the stored school name counts as the
        // starting value.
        initialName = nameEdit.getText().toString();
    }
}
