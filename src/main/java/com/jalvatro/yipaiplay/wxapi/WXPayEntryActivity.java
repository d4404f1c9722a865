package com.jalvatro.yipaiplay.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives the WeChat pay result. The paying screen sets appId before it sends the PayReq; WeChat
 * then starts this screen with the result, which is posted on the EventBus as "WXPay_STATE_OK"
 * when WeChat answers ERR_OK and as "WXPay_STATE_NO" otherwise, including when the intent holds no
 * readable result.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public static String appId;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, appId);
        handleResult(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleResult(intent);
    }

    private void handleResult(Intent intent) {
        if (!api.handleIntent(intent, this)) {
            EventBus.getDefault().post("WXPay_STATE_NO");
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(resp.errCode == BaseResp.ErrCode.ERR_OK ? "WXPay_STATE_OK" : "WXPay_STATE_NO");
        }
        finish();
    }
}
