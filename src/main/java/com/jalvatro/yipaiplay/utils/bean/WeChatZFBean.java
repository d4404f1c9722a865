package com.jalvatro.yipaiplay.utils.bean;

import java.io.Serializable;

/**
 * WeChat Pay order parameters as the server answers them; the pay screens copy them into a PayReq.
 */
public class WeChatZFBean implements Serializable {

    private String appid;

    private String partnerid;

    private String prepayid;

    private String noncestr;

    private String timestamp;

    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
