/*
 * Declares two rating listings, each taking a caller's list and a Handler; one takes state as a
 * String, the other as an Integer.
 */
package com.jalvatro.yipaiplay.api;

import android.os.Handler;

import com.jalvatro.yipaiplay.dao.pojo.ProdRating;

import java.util.List;

/**
 * 产品评价
 */
public interface ProdRatingApi extends BaseApi<ProdRating> {

    void listRatings(Handler handler, Integer id, String state, List<ProdRating> page);

    void pageRatings(Handler handler, List<ProdRating> page, Integer id, Integer state);
}
