/*
 * Holds a Product list, three Integer counters and a currency symbol for display, with a fixed
 * serialVersionUID.
 */
package com.jalvatro.yipaiplay.utils.bean;

import com.jalvatro.yipaiplay.dao.entity.Product;
import com.jalvatro.yipaiplay.utils.Constants;

import java.io.Serializable;
import java.util.List;

public class IntegralMallBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps previously serialized instances readable as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = -1877112074324018366L;
    /**
     * Starts null and is stored by reference by setProductList.
     */
    List<Product> productList;
    /**
     * The counters start at 0 rather than null, so their getters return 0 before any set; the
     * setters still accept null.
     */
    Integer gold = new Integer(0);
    Integer integral = new Integer(0);


    Integer myBuyCount = new Integer(0);

    private String currencyFh;


    public String getCurrencyFh() {
        return currencyFh;
    }

    public Integer getGold() {
        return gold;
    }

    public Integer getIntegral() {
        return integral;
    }

    public Integer getMyBuyCount() {
        return myBuyCount;
    }

    public List<Product> getProductList() {
        return productList;
    }

    public void setCurrencyFh(String currencyFh) {
        this.currencyFh = currencyFh;
        // Side effect: every call also overwrites the shared static Constants.currencySymbol,
        // changing that global value for all code that reads it.
        Constants.currencySymbol = currencyFh;
    }

    public void setGold(Integer gold) {
        this.gold = gold;
    }

    public void setIntegral(Integer integral) {
        this.integral = integral;
    }

    public void setMyBuyCount(Integer myBuyCount) {
        this.myBuyCount = myBuyCount;
    }

    public void setProductList(List<Product> productList) {
        this.productList = productList;
    }
}
