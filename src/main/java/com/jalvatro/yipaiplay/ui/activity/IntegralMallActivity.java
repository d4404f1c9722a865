/*
 * Lists the points-mall products of one category. onCreate reads the "categoryid" extra, and
 * initViews shows a modal loading dialog and requests the mall index from the SysConfig data
 * service. resultHandler turns the returned IntegralMallBean into the user's points figure, the
 * shared currency symbol and the product grid, and wires grid clicks. Products whose sellers code
 * contains "JfdhCzkCz01" open one of two phone bill pages chosen by Constants.countryId; all
 * others open IntegralLotteryShowActivity with their id. The page stays registered on EventBus
 * from onCreate to onDestroy and reloads the index when the "IntegralMallOk" string arrives.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.entity.Product;
import com.jalvatro.yipaiplay.ui.utils.LoadingDialog;
import com.jalvatro.yipaiplay.ui.utils.ProductAdapter;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.bean.IntegralMallBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 积分商城 - 抽奖
 * 
 */
public class IntegralMallActivity extends BaseActivity
{
    // 标题栏
    private ImageView backButton;
    private TextView integralView;

    // 抽奖列表
    private GridView productGrid;

    private LoadingDialog loadingDialog;
    // 数据服务
    private SysConfigApi dataService;

    /**
     * Taken from the "categoryid" extra. It is sent with every index request and passed on to the
     * phone bill pages.
     */
    private String categoryId;

    // 加载的数据
    private IntegralMallBean mallData;

    // 左上角处理
    private View.OnClickListener backClickListener = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.back:
                    finish();
                    break;
            }
        }
    };

    // 处理异步加载数据
    private Handler resultHandler = new Handler()
    {
        // The dialog is dismissed first in every case. A null payload and any what other than 1
        // both end in the network error toast.
        public void dispatchMessage(Message msg)
        {
            loadingDialog.dismiss();
            switch (msg.what)
            {
                case 1:
                    mallData = (IntegralMallBean) msg.getData().getSerializable(Constants.applyAction);

                    if (mallData != null)
                    {

                        // Overwrites the shared currency symbol before the adapter is created, so
                        // anything reading it afterwards sees this response's value.
                        Constants.currencySymbol = mallData.getCurrencyFh();

                        // 积分
                        integralView.setText(mallData.getIntegral().toString());
                        // 设置商品列表
                        productGrid.setAdapter(new ProductAdapter(mallData.getProductList(), IntegralMallActivity.this));

                        // The listener reads mallData at click time. After an EventBus reload,
                        // position therefore indexes the newest list, the same one just given to
                        // the adapter.
                        productGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
                        {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                            {

                                // 判断是否是电话费充值
                                if (((Product) mallData.getProductList().get(position)).getSellersCode() != null && ((Product) mallData.getProductList().get(position)).getSellersCode().contains("JfdhCzkCz01"))
                                {

                                    Intent intent = null;
                                    // Constants.countryId "4" selects the Jpz variant of the top-up
                                    // page.
                                    if (Constants.countryId.equals("4"))
                                    {
                                        intent = new Intent(IntegralMallActivity.this, PayPhoneBillJpzActivity.class);
                                    }
                                    else
                                    {
                                        intent = new Intent(IntegralMallActivity.this, PayPhoneBillActivity.class);
                                    }

                                    // The phone bill pages get the category id, not a product id.
                                    intent.putExtra("categoryid", categoryId);
                                    startActivity(intent);
                                }
                                else
                                {

                                    // 普通商品打开兑换界面
                                    Intent intent = new Intent(IntegralMallActivity.this, IntegralLotteryShowActivity.class);
                                    // getProductId() must be non-null. Its string form becomes the
                                    // productId extra that the detail page sends to the data
                                    // service.
                                    intent.putExtra("productId", ((Product) mallData.getProductList().get(position)).getProductId().toString());
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                    else
                    {
                        MessageUtils2.showToast(getString(R.string.network_err), IntegralMallActivity.this);
                    }
                    break;
                default:
                    MessageUtils2.showToast(getString(R.string.network_err), IntegralMallActivity.this);
                    break;
            }
        }
    };

    private void initViews()
    {
        backButton = (ImageView) this.findViewById(R.id.back);
        integralView = (TextView) this.findViewById(R.id.textView73);
        productGrid = (GridView) this.findViewById(R.id.gridView);

        backButton.setOnClickListener(this.backClickListener);

        // 数据加载
        dataService = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);

        // The dialog is not cancelable, yet any key event reaching it finishes the page. This
        // listener does not dismiss the dialog itself; onDestroy does.
        loadingDialog = LoadingDialog.show(this);
        loadingDialog.setCancelable(false);
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                finish();
                return false;
            }
        });
        loadingDialog.show();
        // Sent only after loadingDialog is assigned and shown, so the field is set when
        // resultHandler dismisses it.
        dataService.getIntegralMallIndex(resultHandler, categoryId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // 注册EventBus，用于刷新页面
        EventBus.getDefault().register(this);

        // The translucent status bar flag exists only from KitKat on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_integral_mall);

        categoryId = super.getIntent().getStringExtra("categoryid");

        this.initViews();
    }

    @Override
    protected void onDestroy()
    {
        // 解除注册
        EventBus.getDefault().unregister(this);

        // Dismisses the dialog in case the page closes while a load is pending, as when a key
        // press finishes it.
        loadingDialog.dismiss();

        super.onDestroy();
    }

    // 收到刷新消息时重新加载数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(String event)
    {
        // Any other string posted on the bus is ignored. The reload does not show the dialog
        // again, and the handler's dismiss of an unshown dialog does nothing.
        if (event.equals("IntegralMallOk"))
        {
            dataService.getIntegralMallIndex(resultHandler, categoryId);
        }
    }
}
