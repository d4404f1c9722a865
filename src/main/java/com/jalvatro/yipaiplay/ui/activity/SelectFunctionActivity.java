/*
 * Shows a list of parameter categories for the key passed in the Intent, and keeps the list of
 * chosen function strings passed in as "funcs". onCreate reads the extras and then calls
 * initViews, which sets the labels by language code and gets the SysParameterApi from DaoFactory;
 * initAdapter then uses that API to fill the list. Tapping a row opens SelectFunctionInfoActivit
 * with that row and the current selection, and a result with code 101 from it replaces the
 * selection in place. The back button, the save button and the hardware back key all return the
 * selection, with a result code chosen from the key.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysParameterApi;
import com.jalvatro.yipaiplay.dao.entity.SysParameter;
import com.jalvatro.yipaiplay.ui.utils.SysParameterFilterAdapter;
import com.jalvatro.yipaiplay.utils.DaoFactory;

import java.util.ArrayList;

/*
* 选择职能类型*/
public class SelectFunctionActivity extends BaseActivity {

    private ImageView backButton;
    private ListView listView;
    private TextView saveButton;
    private TextView titleView;
    private TextView maxHintView;
    private TextView selectTextView;
    private TextView countView;
    private SysParameterFilterAdapter adapter;


    /**
     * Set in initViews and first used in initAdapter, so initViews has to run before initAdapter.
     */
    private SysParameterApi sysParameterDao;

    /**
     * Read from the "key" extra; it picks which parameters are listed and which result code is
     * sent back.
     */
    private String functionKey;

    private ArrayList<SysParameter> sysParameters = new ArrayList<>();
    /**
     * The list object from the "funcs" extra; the same object is handed to the adapter and
     * returned to the caller, so it is changed in place rather than replaced.
     */
    private ArrayList<String> selectedFunctions;

    /**
     * Language code from the "language" extra, default 1; 1 gets the Chinese labels, 2 the English
     * labels, and any other value the default branch.
     */
    private int language5;

    /**
     * Set in onCreate to 101 for "Func_Type" or 102 for "Industry_Type", and sent with every exit.
     */
    private int resultCode;



    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back);
        listView = (ListView) findViewById(R.id.listView);
        saveButton = (TextView) findViewById(R.id.save);
        maxHintView = (TextView) findViewById(R.id.textView2);
        selectTextView = (TextView) findViewById(R.id.selectText);
        countView = (TextView) findViewById(R.id.num);
        titleView = (TextView) findViewById(R.id.titleName);
        // Only the default branch writes a label into countView and "0" into selectTextView; codes
        // 1 and 2 leave the number to countView.
        switch (language5) {
            case 1:
                titleView.setText("选择职能类型");
                maxHintView.setText("最多选择5个");
                saveButton.setText("确定");
                break;
            case 2:
                titleView.setText("Select function type");
                maxHintView.setText("Maximum of 5");
                saveButton.setText("Enter");
                selectTextView.setText("Selected");
                break;
            default:
                titleView.setText("\u1010\u1000\u1039\u1000\u107d\u103c\u1014\u1039\u1038\u101e\u100a\u1039\u1037\u1021\u1019\u103a\u102d\u1033\u1038\u1005\u102c\u1038,");
                maxHintView.setText("\u1021\u1019\u103a\u102c\u1038\u1006\u1036\u102f\u1038 5 \u1001\u102f\u1031\u101b\u103c\u1038\u1001\u103a\u101a\u1039\u108f\u102d\u102f\u1004\u1039 ");
                saveButton.setText("\u1031\u101e\u1001\u103a\u102c");
                selectTextView.setText("0");
                countView.setText("\u1031\u101b\u103c\u1038\u1001\u103a\u101a\u1039\u103b\u1015\u102e\u1038 ");
                break;
        }
        backButton.setOnClickListener(onClickListener);
        saveButton.setOnClickListener(onClickListener);

        listView.setOnItemClickListener(onItemClickListener);

        sysParameterDao = (SysParameterApi) DaoFactory.selectModel("SysParameter", SelectFunctionActivity.this);
    }

    private void initAdapter() {
        // Code 3 takes the default branch in initViews, where countView holds a label, so its
        // count goes to selectTextView; with three functions chosen, "3" is shown.
        switch (language5) {
            case 3:
                selectTextView.setText(selectedFunctions.size() + "");
                break;
            default:
                countView.setText(selectedFunctions.size() + "");
                break;
        }
        // The list positions follow this order, and onItemClick uses the same positions to pick
        // the tapped parameter.
        sysParameters = (ArrayList<SysParameter>) sysParameterDao.listParameters(functionKey);
        // The adapter gets the shared selection list, so its rows reflect the functions already
        // chosen.
        adapter = new SysParameterFilterAdapter(sysParameters, selectedFunctions, SelectFunctionActivity.this, language5);
        listView.setAdapter(adapter);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 101, which SelectFunctionInfoActivit always sends, changes the selection.
        // Clearing and refilling keeps the adapter's reference to the same list valid before
        // notifyDataSetChanged redraws it.
        switch (resultCode) {
            case 101:
                selectedFunctions.clear();
                selectedFunctions.addAll(data.getStringArrayListExtra("funcs"));
                adapter.notifyDataSetChanged();
                switch (language5) {
                    case 3:
                        selectTextView.setText(selectedFunctions.size() + "");
                        break;
                    default:
                        countView.setText(selectedFunctions.size() + "");
                        break;
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_function);

        functionKey = super.getIntent().getStringExtra("key");
        selectedFunctions = super.getIntent().getStringArrayListExtra("funcs");
        language5 = super.getIntent().getIntExtra("language", 1);

        initViews();
        initAdapter();
        // Only resultCode depends on the key here, and it is read only when the activity exits.
        switch (functionKey) {
            case "Func_Type":
                resultCode = 101;
                break;
            case "Industry_Type":
                resultCode = 102;
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        // A repeat count of 0 limits this to the first event of a held key; it returns the same
        // result as the save button and consumes the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("funcs", selectedFunctions);
            setResult(resultCode, intent);
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The position indexes sysParameters; the child gets the whole parameter serialized under
     * "sysParameter", the current selection and the language code, with request code 101.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            Intent intent = new Intent(SelectFunctionActivity.this, SelectFunctionInfoActivit.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("sysParameter", sysParameters.get(position));
            intent.putExtras(bundle);
            intent.putStringArrayListExtra("funcs", selectedFunctions);
            intent.putExtra("language", language5);
            SelectFunctionActivity.this.startActivityForResult(intent, 101);
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Back and save share one path, so both return the current selection.
                case R.id.back:
                case R.id.save:
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("funcs", selectedFunctions);
                    setResult(resultCode, intent);
                    SelectFunctionActivity.this.finish();
                    break;

            }
        }
    };

}
