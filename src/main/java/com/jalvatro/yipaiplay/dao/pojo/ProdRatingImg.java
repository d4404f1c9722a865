/*
 * Holds one media entry of a product rating, linked by prodRatingId, with a URL, media type and
 * description. String setters trim input and keep null. The BaseBean hooks carry no data here, so
 * the entry's own id is reached only through prodRatingImgId.
 */
package com.jalvatro.yipaiplay.dao.pojo;

import com.jalvatro.yipaiplay.dao.entity.BaseBean;

import java.util.Map;

public class ProdRatingImg extends BaseBean {
    private Long prodRatingImgId;

    private Long prodRatingId;

    private String imgUrl;
    /*媒体类型*/
    private Short mediaType;
    /*图片描述*/
    private String msg;

    private static final long serialVersionUID = 7126437422104821863L;

    public String getImgUrl() {
        return imgUrl;
    }

    public Short getMediaType() {
        return mediaType;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public Map<String, String> getParams() {
        // Always null; no parameter map is built for this type.
        return null;
    }

    public Long getProdRatingId() {
        return prodRatingId;
    }

    public Long getProdRatingImgId() {
        return prodRatingImgId;
    }

    @Override
    public Long getServiceId() {
        // Always null, whatever prodRatingImgId holds.
        return null;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl == null ? null : imgUrl.trim();
    }

    public void setMediaType(Short mediaType) {
        this.mediaType = mediaType;
    }

    public void setMsg(String msg) {
        this.msg = msg == null ? null : msg.trim();
    }

    public void setProdRatingId(Long prodRatingId) {
        this.prodRatingId = prodRatingId;
    }

    public void setProdRatingImgId(Long prodRatingImgId) {
        this.prodRatingImgId = prodRatingImgId;
    }

    @Override
    public void setServiceId(Long serviceId) {

    }

}
