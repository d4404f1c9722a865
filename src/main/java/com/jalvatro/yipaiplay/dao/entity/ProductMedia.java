/*
 * Describes one media item attached to a product: its own id, the owning product id, a type code,
 * a URL, a description and an ordering number. The URL and description setters trim whitespace and
 * keep null as null. The other setters store values as given.
 */
package com.jalvatro.yipaiplay.dao.entity;

import java.io.Serializable;

public class ProductMedia  implements Serializable {
    private Long productMediaId;

    private Long productId;

    private Short mediaType;

    private String mediaUrl;

    private String mediaDescription;

    private Integer seq;

    public String getMediaDescription() {
        return mediaDescription;
    }

    public Short getMediaType() {
        return mediaType;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    /**
     * A Long here, while Product keeps its productId as an Integer, so matching the two needs a
     * conversion.
     */
    public Long getProductId() {
        return productId;
    }

    public Long getProductMediaId() {
        return productMediaId;
    }

    public Integer getSeq() {
        return seq;
    }

    public void setMediaDescription(String mediaDescription) {
        this.mediaDescription = mediaDescription == null ? null : mediaDescription.trim();
    }

    public void setMediaType(Short mediaType) {
        this.mediaType = mediaType;
    }

    public void setMediaUrl(String mediaUrl) {
        // Trims surrounding whitespace, so " a.jpg " is stored as "a.jpg"; null stays null.
        this.mediaUrl = mediaUrl == null ? null : mediaUrl.trim();
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public void setProductMediaId(Long productMediaId) {
        this.productMediaId = productMediaId;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }
}
