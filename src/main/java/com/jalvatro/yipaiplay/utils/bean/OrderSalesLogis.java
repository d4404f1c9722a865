/*
 * Holds the logistics state of one sub-order, keyed by orderSalesId, as a serializable bean.
 * OrderLogis collects these in a list, and only setDoMsg alters its input.
 */
package com.jalvatro.yipaiplay.utils.bean;

import java.io.Serializable;

/**
 * @description 子订单物流信息
 */
public class OrderSalesLogis implements Serializable {
	
	    private Long orderSalesId;
	
	    private String doMsg;
	
	    /**
	     * rcTimeStr and rcTime are independent String fields, so setting one never updates the
	     * other.
	     */
	    private String rcTimeStr;
	
	    private String rcTime;
	
	    private Short doState;
	
	    public String getDoMsg() {
	        return doMsg;
	    }
	
	    public Short getDoState() {
	        return doState;
	    }
	
	    public Long getOrderSalesId() {
	        return orderSalesId;
	    }
	
	    public String getRcTime() {
	        return rcTime;
	    }
	
	    public String getRcTimeStr() {
	        return rcTimeStr;
	    }
	
	    public void setDoMsg(String doMsg) {
	        // Trims surrounding whitespace so the stored message has no leading or trailing
	        // spaces, and passes null through instead of throwing.
	        this.doMsg = doMsg == null ? null : doMsg.trim();
	    }
	
	    public void setDoState(Short doState) {
	        this.doState = doState;
	    }
	
	    public void setOrderSalesId(Long orderSalesId) {
	        this.orderSalesId = orderSalesId;
	    }
	
	    public void setRcTime(String rcTime) {
	        this.rcTime = rcTime;
	    }
	
	    public void setRcTimeStr(String rcTimeStr) {
	        this.rcTimeStr = rcTimeStr;
	    }
}
