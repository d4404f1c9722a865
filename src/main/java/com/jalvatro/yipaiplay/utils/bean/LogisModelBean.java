/*
 * Holds an id, an amount in money (Long) and in firstMoney (double), a message, a model name and a
 * region id; LogisCarrierBean keeps a list of these. setModelName trims non-null input, while
 * setMsg stores its argument exactly as given.
 */
package com.jalvatro.yipaiplay.utils.bean;

import java.io.Serializable;

/**
 * @describe 物流模板
 */

public class LogisModelBean implements Serializable {

    private Integer logisModelId;
    /**
     * 物流货币
     */
    private Long money;

    private double firstMoney;

    private String msg;
    private String modelName;

    private Integer logisToRegionId;

    public double getFirstMoney() {
        return firstMoney;
    }

    public Integer getLogisModelId() {
        return logisModelId;
    }

    public Integer getLogisToRegionId() {
        return logisToRegionId;
    }

    public String getModelName() {
        return modelName;
    }

    /**
     * A null money reads as 0: the conditional unboxes money to long and boxes the result back to
     * a Long, so callers never get null although the field itself can still hold null.
     */
    public Long getMoney() {
        return money != null ? money : 0;
    }

    public String getMsg() {
        return msg;
    }

    public void setFirstMoney(double firstMoney) {
        this.firstMoney = firstMoney;
    }

    public void setLogisModelId(Integer logisModelId) {
        this.logisModelId = logisModelId;
    }

    public void setLogisToRegionId(Integer logisToRegionId) {
        this.logisToRegionId = logisToRegionId;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName == null ? null : modelName.trim();
    }

    public void setMoney(Long money) {
        this.money = money;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
