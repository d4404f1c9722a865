/*
 * Shows one points-exchange product. onCreate reads the productId extra, and initViews binds the
 * widgets, asks the SysConfig data service for the product detail and shows a modal loading dialog
 * while the scroll view stays hidden. resultHandler receives the JfDhProductDetail and dismisses
 * the dialog. It then fills the image carousel, deadline, points, prices, sold count, texts and
 * seller list, and reveals the scroll view. The exchange button hands the loaded detail to
 * IntegralLotteryOrderActivity. A result code 101 from a started page makes this page return 102
 * to its own caller and close.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.entity.ProductMedia;
import com.jalvatro.yipaiplay.ui.utils.ImageCycleView;
import com.jalvatro.yipaiplay.ui.utils.LoadingDialog;
import com.jalvatro.yipaiplay.ui.utils.LotterySellersAdapter;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.DateUtils;
import com.jalvatro.yipaiplay.utils.ListViewUtils;
import com.jalvatro.yipaiplay.utils.PriceFormatter;
import com.jalvatro.yipaiplay.utils.bean.JfDhProductDetail;

import java.util.ArrayList;

/**
 * 预览兑换抽奖宝贝内容页面
 * 
 */
public class IntegralLotteryShowActivity extends Activity
{
    // 头部标题栏
    private ImageView backButton;
    // 滚动容器
    private ScrollView scrollView;

    // 产品详情
    private ImageCycleView adView;
    // 产品名称
    private TextView productNameView;
    // 产品描述
    private TextView productInfoView;
    // 截止时间
    private TextView expiryTimeView;
    // 货源列表
    private ListView sellerList;
    // 积分数目
    private TextView jifNumView;
    // 折扣
    private TextView discountView;
    // 价格
    private TextView priceView;
    // 折扣价格
    private TextView discountPriceView;
    // 已售
    private TextView soldCountView;

    // 兑换
    private TextView exchangeButton;

    // 加载控件
    private LoadingDialog loadingDialog;
    // 数据服务
    private SysConfigApi dataService;
    // 商品Id
    private String productId;
    // 加载的商品数据
    private JfDhProductDetail productDetail;

    // 处理数据异步加载
    private Handler resultHandler = new Handler()
    {
        // Runs for every message from the data service. Only what == 1 carries data; any other
        // code just dismisses the dialog and leaves the content hidden.
        public void dispatchMessage(Message msg)
        {
            loadingDialog.dismiss();
            switch (msg.what)
            {
                case 1:
                    // Kept in a field because the exchange click later sends it on. It may be null
                    // here, in which case every widget keeps its layout defaults but the scroll
                    // view is still shown.
                    productDetail = (JfDhProductDetail) msg.getData().getSerializable(Constants.applyAction);

                    ArrayList<String> images = new ArrayList<String>();
                    if (productDetail != null)
                    {

                        // This overwrites the shared Constants.currencySymbol with this product's
                        // currency symbol. The price texts below append it, so it must be set
                        // before them.
                        Constants.currencySymbol = productDetail.getCurrencyFh();

                        if (productDetail.getProductMedias() != null && productDetail.getProductMedias().size() > 0)
                        {

                            for (int i = 0; i < productDetail.getProductMedias().size(); i++)
                            {

                                // Each media path gets the media host prefix and an "_m.jpg"
                                // suffix. For example, a media URL "/p/7" becomes the prefix
                                // followed by "/p/7_m.jpg".
                                images.add("http://media.example" + ((ProductMedia) productDetail.getProductMedias().get(i)).getMediaUrl() + "_m.jpg");
                            }

                            adView.setImages(images, pageClickListener, 2);
                        }
                        else
                        {

                            // Without any media the carousel still gets exactly one image: the
                            // default image path with the host prefix and no size suffix.
                            images.add("http://media.example" + productDetail.getDefImg());
                            adView.setImages(images, pageClickListener, 2);
                        }

                        if (productDetail.getPlanEndTime() != null)
                        {
                            // The deadline line is only written when an end time exists; otherwise
                            // the view keeps its layout text.
                            expiryTimeView.setText(getString(R.string.jiez_duihuan) + " : " + DateUtils.formatDateHourMinute(productDetail.getPlanEndTime()));
                        }

                        // Requires a non-null points value. intValue() drops any fractional part,
                        // so 150.8 points shows as 150 followed by the points label.
                        jifNumView.setText(productDetail.getDhIntegral().intValue() + getString(R.string.jif));

                        // A non-null discount selects two-price mode: priceView shows the
                        // promotion price and discountPriceView shows the regular price struck
                        // through. Without a discount only the regular price shows, and both
                        // discount views are removed from the layout.
                        if (productDetail.getDiscount() != null)
                        {

                            discountView.setText(productDetail.getDiscount() + getString(R.string.off_b));
                            priceView.setText(PriceFormatter.format(productDetail.getPromotionPrice()) + Constants.currencySymbol);

                            // 设置折扣价格的中划线
                            discountPriceView.setText(PriceFormatter.format(productDetail.getPrice()) + Constants.currencySymbol);
                            // setFlags replaces every paint flag, which clears anti-aliasing, so
                            // the next line switches it back on.
                            discountPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            discountPriceView.getPaint().setAntiAlias(true);
                        }
                        else
                        {
                            priceView.setText(PriceFormatter.format(productDetail.getPrice()) + Constants.currencySymbol);
                            discountView.setVisibility(View.GONE);
                            discountPriceView.setVisibility(View.GONE);
                        }
                        // When the buy count is null the ternary yields the int 0, which string
                        // concatenation turns into "0", so the label reads the sold text followed
                        // by 0.
                        soldCountView.setText(getString(R.string.yishou) + (productDetail.getBuyCount() != null ? productDetail.getBuyCount().toString() : 0));

                        productNameView.setText(productDetail.getProductName());
                        productInfoView.setText(productDetail.getFullDesc());

                        // 加载卖家列表
                        if (productDetail.getSellers() != null && productDetail.getSellers().size() > 0)
                        {
                            // Sellers are only bound when the list has at least one entry, and the
                            // height helper is called right after the adapter is attached.
                            sellerList.setAdapter(new LotterySellersAdapter(productDetail.getSellers(), IntegralLotteryShowActivity.this));
                            ListViewUtils.setListViewHeight(sellerList);
                        }
                    }

                    // 显示数据
                    scrollView.setVisibility(View.VISIBLE);

                    break;
            }
        }
    };

    // 点击事件处理
    private View.OnClickListener clickListener = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.back:
                    finish();
                    break;

                // productDetail is sent as the "jp" extra as it stands at click time, which is
                // null if no detail has loaded yet.
                case R.id.duihuan:

                    // 开启兑换订单页面，并传递商品数据
                    Intent intent = new Intent(IntegralLotteryShowActivity.this, IntegralLotteryOrderActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("jp", productDetail);
                    intent.putExtras(bundle);

                    // The request code 101 is not checked later; onActivityResult switches on the
                    // result code only.
                    startActivityForResult(intent, 101);
                    break;
            }
        }
    };

    // 图片轮播处理
    private ImageCycleView.OnItemClickListener pageClickListener = new ImageCycleView.OnItemClickListener()
    {

        @Override
        public void onItemClick(int position, View view)
        {
        }
    };

    // 初始化界面
    private void initViews()
    {
        backButton = (ImageView) this.findViewById(R.id.back);
        scrollView = (ScrollView) this.findViewById(R.id.scrollView);

        adView = (ImageCycleView) findViewById(R.id.ad_view);
        productNameView = (TextView) this.findViewById(R.id.product_name);
        productInfoView = (TextView) this.findViewById(R.id.productInfo);
        expiryTimeView = (TextView) this.findViewById(R.id.jiez_time);
        sellerList = (ListView) this.findViewById(R.id.listView);
        jifNumView = (TextView) this.findViewById(R.id.jifnum);
        discountView = (TextView) this.findViewById(R.id.zhekou);
        priceView = (TextView) this.findViewById(R.id.price);
        discountPriceView = (TextView) this.findViewById(R.id.zhekoupr);
        soldCountView = (TextView) this.findViewById(R.id.yishou);

        exchangeButton = (TextView) this.findViewById(R.id.duihuan);


        backButton.setOnClickListener(clickListener);
        exchangeButton.setOnClickListener(clickListener);

        // 加载数据
        dataService = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);
        // The request starts before the dialog exists. resultHandler dismisses loadingDialog, so
        // the dialog must be assigned before the first result message is dispatched.
        dataService.getIntegralMallDetails(resultHandler, productId);

        // 设置加载控件
        loadingDialog = LoadingDialog.show(this);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        // Although the dialog is not cancelable, any key event reaching it, the back key included,
        // closes the dialog and this page. Returning false leaves the event unconsumed.
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
        {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                loadingDialog.dismiss();
                finish();
                return false;
            }
        });

        // 隐藏显示数据
        scrollView.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent)
    {
        // A result code of 101 from any started page makes this page report 102 to its caller and
        // finish; other codes leave it open.
        switch (resultCode)
        {
            case 101:
                setResult(102);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_integral_lottery_show);

        // 接收上一界面传递的商品Id
        productId = super.getIntent().getStringExtra("productId");

        // 初始化界面
        this.initViews();

    }
}
