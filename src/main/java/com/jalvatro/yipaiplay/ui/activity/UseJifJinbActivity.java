/*
 * Lets the buyer spend gold and points against an order and returns the recalculated order to the
 * caller. The order arrives as the "tempOrderSales" extra. Each edit replaces tempOrderSales with
 * a fresh OrderSalesApi.calculateSales result built from that unchanged input. Startup is chained:
 * initViews queues the stored user for integralHandler, which records the balances and asks
 * SysConfigApi for "GoldToIntegral"; goldHandler then receives the rate. Two TextWatchers cap each
 * field at the user's balance and recompute the order, and confirm returns the latest result with
 * result code 101.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.AppUserApi;
import com.jalvatro.yipaiplay.api.OrderSalesApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.entity.AppUser;
import com.jalvatro.yipaiplay.dao.pojo.OrderSales;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.NumberUtils;
import com.jalvatro.yipaiplay.utils.PriceFormatter;

/**
 * 使用积分和金币界面
 *
 */
public class UseJifJinbActivity extends BaseActivity {
    /**
     * yuanPrice shows the struck-through original subtotal and ptPrice the recomputed one. jinb
     * and jif show the balances, jinbText and jifText the discount amounts, and bili the exchange
     * rate.
     */
    private TextView yuanPrice, ptPrice, bili, jinb, jif, jifText, jinbText;
    private EditText jinbEdit , jifEdit;
    // 负责返回
    private ImageView backIv;
    // 确定使用积分
    private Button mPayBut;
    /**
     * Latest calculated order, replaced on every recompute and returned on confirm. orderSales is
     * the input order that every calculation starts from.
     */
    private OrderSales tempOrderSales ;
    /**
     * Set by goldHandler from the GoldToIntegral config value. It stays null until that reply
     * arrives and is passed as it stands to calculateSales.
     */
    private Integer exchangeRate;
    private SysConfigApi sysConfigService;
    private OrderSales orderSales;
    private AppUserApi appUserService;
    private AppUser appUser;
    /**
     * The user's balances. They stay 0 until integralHandler fills them, and they cap what the
     * edit fields accept.
     */
    private Integer gold =0, integral = 0;
    private OrderSalesApi orderSalesService;
    /**
     * Re-entry guards: setText inside a watcher fires the same watcher again, and the cleared flag
     * makes that nested call skip the recompute.
     */
    private boolean changeGold = true, changeIntegral = true;

    /**
     * 处理确定和返回按钮的点击
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button:
                    if (jifText.getCurrentTextColor() != R.color.red && jifText.getCurrentTextColor() != R.color.red) {
                        Intent intentret = new Intent();
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("tempOrderSales", tempOrderSales);
                        intentret.putExtras(mBundle);
                        // A null count is returned as 0.
                        intentret.putExtra("jif", tempOrderSales.getIntegralPayCount() == null ? 0 : tempOrderSales.getIntegralPayCount());
                        intentret.putExtra("jinb", tempOrderSales.getGoldPayCount() == null ? 0 : tempOrderSales.getGoldPayCount());
                        // saveMoney is the gold discount plus the points discount. It is added
                        // only when the gold amount is set, and the points amount is then passed
                        // to add as well.
                        if (tempOrderSales.getGoldPayMoney() != null) {
                            intentret.putExtra("saveMoney", tempOrderSales.getGoldPayMoney().add(tempOrderSales.getIntegralPayMoney()));
                        }
                        setResult(101, intentret);
                        finish();
                    }
                    break;
                case R.id.back:
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_use_jif_jinb);
        // getExtras must carry "tempOrderSales". initNew provides the result that applies before
        // any edit.
        orderSales = (OrderSales) super.getIntent().getExtras().getSerializable("tempOrderSales");
        tempOrderSales = orderSales.initNew();
        initViews();
    }

    private void initViews() {
        backIv = (ImageView) findViewById(R.id.back);
        jinb = (TextView) findViewById(R.id.jinb);
        jif = (TextView) findViewById(R.id.jif);
        jifText = (TextView) findViewById(R.id.jifText);
        jinbText = (TextView) findViewById(R.id.jinbText);
        jinbEdit = (EditText) findViewById(R.id.jinbEdit);
        jifEdit = (EditText) findViewById(R.id.jifEdit);
        bili = (TextView) findViewById(R.id.jif_duihuan);
        ptPrice = (TextView) findViewById(R.id.ply);
        yuanPrice = (TextView) findViewById(R.id.yuanPly);
        mPayBut = (Button) findViewById(R.id.button);
        // These "0" values are set before the watchers are attached below, so they trigger no
        // calculation.
        jinbEdit.setText("0");
        jifEdit.setText("0");
        appUserService = (AppUserApi) DaoFactory.selectModel("AppUser", UseJifJinbActivity.this);
        // The stored user is handed to integralHandler as a reply would be, once initViews is done.
        Message userMsg = integralHandler.obtainMessage(1);
        userMsg.getData().putSerializable(Constants.applyAction, appUserService.currentUser());
        integralHandler.sendMessage(userMsg);
        // The queued user message is handled only after this method returns, and its handler calls
        // sysConfigService, which is assigned here.
        orderSalesService = (OrderSalesApi) DaoFactory.selectModel("OrderSales", UseJifJinbActivity.this);
        sysConfigService = (SysConfigApi) DaoFactory.selectModel("SysConfig", UseJifJinbActivity.this);
        backIv.setOnClickListener(clickListener);
        mPayBut.setOnClickListener(clickListener);

        // The rounded subtotal is shown with two decimals: 12.99 shows as "12.99".
        yuanPrice.setText("" + PriceFormatter.format(NumberUtils.roundToTwoDecimals(orderSales.getSubtotal())));
        yuanPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        jinbEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An emptied field is reset to "0". That setText re-enters this watcher with "0"
                // and recomputes with zero gold.
                if(s==null||s.toString().equals("")){
                    jinbEdit.setText("0");
                    return;
                }
                // parseInt throws NumberFormatException on text that is not a plain integer, for
                // example digits beyond 2147483647.
                final Integer gold  = Integer.parseInt(s.toString());

                // Example: with a balance of 50, typing 80 resets the field to "50" and puts the
                // cursor at its end. That setText re-enters the watcher, which recomputes with 50.
                if(gold >UseJifJinbActivity.this.gold ){
                    jinbEdit.setText(UseJifJinbActivity.this.gold.toString());
                    jinbEdit.setSelection(UseJifJinbActivity.this.gold.toString().length());
                    return;
                }
                //防止修改输入框时重复计算
                if(changeGold){
                    changeGold = false;
                    //根据金币和积分重新计算订单
                    tempOrderSales = orderSalesService.calculateSales(orderSales,gold,TextUtils.isEmpty(jifEdit.getText().toString())?0:Integer.parseInt(jifEdit.getText().toString()),exchangeRate);
                    //把积分和金币的输入框修改为取到的值
                    jinbEdit.setText(tempOrderSales.getGoldPayCount().toString());
                    jifEdit.setText(tempOrderSales.getIntegralPayCount().toString());
                    jinbEdit.setSelection(tempOrderSales.getGoldPayCount().toString().length());
                    jinbText.setText(getResources().getString(R.string.dikou_ply)+tempOrderSales.getGoldPayMoney());
                    jinbText.setTextColor(getResources().getColor(R.color.gray2));
                }
                // Set back after the nested setText calls, so the next edit by the user recomputes
                // again.
                changeGold = true;
                ptPrice.setText(""+PriceFormatter.format(NumberUtils.roundToTwoDecimals(tempOrderSales.getSubtotal())));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        jifEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && !s.toString().equals("")) {
                    final Integer integral  = Integer.parseInt(s.toString());

                    if (integral > UseJifJinbActivity.this.integral) {
                        jifEdit.setText(UseJifJinbActivity.this.integral.toString());
                        jifEdit.setSelection(UseJifJinbActivity.this.integral.toString().length());
                        return;
                    }

                    if (changeIntegral) {
                        changeIntegral = false;

                        // Points are priced together with the gold count already in jinbEdit, or 0
                        // when that field is empty.
                        tempOrderSales = orderSalesService.calculateSales(orderSales, TextUtils.isEmpty(jinbEdit.getText().toString()) ? 0 : Integer.parseInt(jinbEdit.getText().toString()), integral, exchangeRate);

                        // Writing the returned gold count fires the gold watcher. Unlike that
                        // watcher, this one does not write the returned points count back into
                        // jifEdit.
                        if (!TextUtils.isEmpty(jinbEdit.getText().toString())) {
                            jinbEdit.setText(tempOrderSales.getGoldPayCount().toString());
                        }
                        jifText.setText(getResources().getString(R.string.dikou_ply) + tempOrderSales.getIntegralPayMoney());
                        jifText.setTextColor(getResources().getColor(R.color.gray2));
                        ptPrice.setText(""+PriceFormatter.format(NumberUtils.roundToTwoDecimals(tempOrderSales.getSubtotal())));
                    }
                    changeIntegral = true;
                }
                else {
                    // An emptied points field becomes "0", which re-enters this watcher and
                    // recomputes with zero points.
                    jifEdit.setText("0");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    private Handler goldHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The config value arrives as a string under Constants.applyAction and is
                    // parsed to an int.
                    exchangeRate = Integer.parseInt(msg.getData().getString(Constants.applyAction));
                    if (exchangeRate != null) {
                        bili.setText(getResources().getString(R.string.jif_duihuan_bili) + String.valueOf(exchangeRate));
                        // Once a rate exists, both fields are filled with the full balances if the
                        // user is already known. Each setText fires its watcher, which recomputes
                        // with this rate.
                        if(appUser !=null){
                            jinbEdit.setText(gold.toString());
                            jifEdit.setText(integral.toString());
                        }
                    }

            }
        }
    };

    private Handler integralHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The user comes from currentUser(). A null user leaves both balances at 0 and
                    // never requests the rate, so exchangeRate stays null.
                    appUser = (AppUser) msg.getData().getSerializable(Constants.applyAction);
                    if (appUser != null) {
                        sysConfigService.loadSysConfigValue(goldHandler, "GoldToIntegral");
                        if(appUser.getGold()!=null){
                            gold =  appUser.getGold();
                        };
                        if(appUser.getIntegral()!=null){
                            integral =  appUser.getIntegral();
                        };
                        jinb.setText(gold.toString());
                        jif.setText(integral.toString());
                        // The fields are filled here only if the rate is already known. Otherwise
                        // goldHandler fills them when the rate arrives.
                        if(exchangeRate!=null){
                            jinbEdit.setText(gold.toString());
                            jifEdit.setText(integral.toString());
                        }
                    }
                    break;
            }
        }
    };

}
