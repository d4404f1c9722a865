/*
 * Holds the promotion description in three text variants plus a distance value, in a serializable
 * data holder. Each description setter trims surrounding whitespace and keeps null as null.
 * setDistance stores its value unchanged.
 */
package com.jalvatro.yipaiplay.utils.bean;

import java.io.Serializable;

public class PromotionWithBLOBs  implements Serializable {
    /**
     * Protected, so subclasses and classes in this package can assign it directly, bypassing
     * setDistance. It is a nullable Double.
     */
    protected Double distance;
    private String bdPromotionDescription;

    private String enPromotionDescription;

    private String promotionDescription;

    public String getBdPromotionDescription() {
        return bdPromotionDescription;
    }

    public Double getDistance() {
        return distance;
    }

    public String getEnPromotionDescription() {
        return enPromotionDescription;
    }

    public String getPromotionDescription() {
        return promotionDescription;
    }

    public void setBdPromotionDescription(String bdPromotionDescription) {
        this.bdPromotionDescription = bdPromotionDescription == null ? null : bdPromotionDescription.trim();
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public void setEnPromotionDescription(String enPromotionDescription) {
        this.enPromotionDescription = enPromotionDescription == null ? null : enPromotionDescription.trim();
    }

    public void setPromotionDescription(String promotionDescription) {
        // Trims before storing, so "  text  " is kept as "text". A whitespace-only description
        // ends up as an empty string.
        this.promotionDescription = promotionDescription == null ? null : promotionDescription.trim();
    }
}
