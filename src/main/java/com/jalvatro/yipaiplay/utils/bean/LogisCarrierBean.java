/*
 * Holds one carrier's id, name, message, logo URL and a list of LogisModelBean entries. The three
 * String setters keep null as null and otherwise trim leading and trailing whitespace, so "  abc "
 * is stored as "abc" and an all-blank value becomes the empty string; the id and the list are
 * stored unchanged, the list by reference.
 */
package com.jalvatro.yipaiplay.utils.bean;

import java.io.Serializable;
import java.util.List;

public class LogisCarrierBean implements Serializable {

    private Integer logisCarrierId;
    private String carrierName;
    private String msg;
    private String logoUrl;
    private List<LogisModelBean> logisModels;

    public String getCarrierName() {
        return carrierName;
    }

    public Integer getLogisCarrierId() {
        return logisCarrierId;
    }

    public List<LogisModelBean> getLogisModels() {
        return logisModels;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getMsg() {
        return msg;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName == null ? null : carrierName.trim();
    }

    public void setLogisCarrierId(Integer logisCarrierId) {
        this.logisCarrierId = logisCarrierId;
    }

    public void setLogisModels(List<LogisModelBean> logisModels) {
        this.logisModels = logisModels;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl == null ? null : logoUrl.trim();
    }

    public void setMsg(String msg) {
        this.msg = msg == null ? null : msg.trim();
    }
}
