/*
 * Lets the user pick values from one SysParameter that arrives serialized under "sysParameter".
 * The parameter's text field for the chosen language is split at commas into list rows. The
 * selection list from the "funcs" extra is given to SelectFuncAdapter together with the text view
 * that shows the count. The back button, the save button and the hardware back key all return the
 * adapter's selection under "funcs" with result code 101, the code SelectFunctionActivity acts on.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.dao.entity.SysParameter;
import com.jalvatro.yipaiplay.ui.utils.SelectFuncAdapter;

import java.util.ArrayList;

public class SelectFunctionInfoActivit extends BaseActivity {

    private ImageView backButton;
    private ListView listView;
    private TextView saveButton;
    private TextView countView;
    private TextView maxHintView;
    private TextView titleView;
    private TextView selectTextView;
    private SelectFuncAdapter adapter;

    /**
     * This empty list is replaced in onCreate by the Intent's list before initViews hands it to
     * the adapter.
     */
    private ArrayList<String> selectedFunctions = new ArrayList<>();

    /**
     * Row labels: a value of "A,B,C" gives three rows.
     */
    private String[] values;

    private SysParameter sysParameter;

    private int language6;

    private void initViews(){
        backButton = (ImageView) findViewById(R.id.back);
        listView = (ListView) findViewById(R.id.listView);
        saveButton = (TextView) findViewById(R.id.save);
        countView = (TextView) findViewById(R.id.num);
        maxHintView = (TextView) findViewById(R.id.textView2);
        selectTextView = (TextView) findViewById(R.id.selectText);
        titleView= (TextView) findViewById(R.id.titleName);
        // sysParameter must already be set, so onCreate reads it before calling initViews; code 1
        // uses getDataValue, code 2 getEnDataValue, and any other code getBdDataValue.
        switch (language6){
            case 1:
                titleView.setText("选择职能类型");
                maxHintView.setText("最多选择5个");
                saveButton.setText("确定");
                values = sysParameter.getDataValue().split(",");
                break;
            case 2:
                titleView.setText("Select function type");
                maxHintView.setText("Maximum of 5");
                saveButton.setText("Enter");
                selectTextView.setText("Selected");
                values = sysParameter.getEnDataValue().split(",");
                break;
            default:
                titleView.setText("\u1010\u1000\u1039\u1000\u107d\u103c\u1014\u1039\u1038\u101e\u100a\u1039\u1037\u1021\u1019\u103a\u102d\u1033\u1038\u1005\u102c\u1038,");
                maxHintView.setText("\u1021\u1019\u103a\u102c\u1038\u1006\u1036\u102f\u1038 5 \u1001\u102f\u1031\u101b\u103c\u1038\u1001\u103a\u101a\u1039\u108f\u102d\u102f\u1004\u1039 ");
                saveButton.setText("\u1031\u101e\u1001\u103a\u102c");
                selectTextView.setText("0");
                countView.setText("\u1031\u101b\u103c\u1038\u1001\u103a\u101a\u1039\u103b\u1015\u102e\u1038 ");
                values = sysParameter.getBdDataValue().split(",");
                break;
        }

        backButton.setOnClickListener(onClickListener);
        saveButton.setOnClickListener(onClickListener);
        // This follows the same layout split as the caller: for code 3 the number goes to
        // selectTextView, otherwise to countView, and the adapter receives that same view.
        switch (language6) {
            case 3:
                adapter = new SelectFuncAdapter(selectTextView, selectedFunctions, values, SelectFunctionInfoActivit.this);
                selectTextView.setText(selectedFunctions.size() + "");
                break;
            default:
                adapter = new SelectFuncAdapter(countView, selectedFunctions, values, SelectFunctionInfoActivit.this);
                countView.setText(selectedFunctions.size() + "");
                break;
        }

        listView.setAdapter(adapter);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_function);

        selectedFunctions = super.getIntent().getStringArrayListExtra("funcs");
        language6 = super.getIntent().getIntExtra("language", 1);

        // The parameter is read from the extras Bundle, where the caller put it with
        // putSerializable.
        sysParameter = (SysParameter) super.getIntent().getExtras().getSerializable("sysParameter");

        initViews();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                case R.id.save:
                    Intent intent = new Intent();
                    // The result is taken from the adapter rather than the field, so it carries
                    // the choices made on this screen.
                    intent.putStringArrayListExtra("funcs", adapter.getSelected());
                    setResult(101, intent);
                    SelectFunctionInfoActivit.this.finish();
                    break;

            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        // This handles only the first event of a held back key and returns the same result as the
        // save button.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("funcs", adapter.getSelected());
            setResult(101, intent);
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
