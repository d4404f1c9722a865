/*
 * Sends a resume to a job and pages through the user's past applications, both keyed by the login
 * user id from sysConfig, so init must run before either call.
 */
package com.jalvatro.yipaiplay.request;

import android.content.Context;
import android.os.Handler;

import com.jalvatro.yipaiplay.api.ResumeApplyLogApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.entity.ZpResumeApplylogs;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZpResumeApplylogsRequest extends
        AbstractRequest<ZpResumeApplylogs> implements ResumeApplyLogApi {

    public ZpResumeApplylogsRequest(String daoName) {
        this.cacheName = daoName;
        this.listType = new TypeToken<List<ZpResumeApplylogs>>() {
        }.getType();
        this.beanClass = ZpResumeApplylogs.class;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        this.sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig", context);
    }

    /**
     * 投递简历
     */
    @Override
    public void sendResume(Integer zpResumeId, Integer zpJobId,
            Short languageType, Handler handler) {
        String subUrl = "http://api.recruit.example/mobilePhone/zpResume/send?reqFrom=2";
        Map<String, String> params = new HashMap<String, String>();
        // Each argument is dereferenced with toString, so a null zpResumeId, zpJobId or
        // languageType throws NullPointerException before any request is built.
        params.put("zpResumeId", zpResumeId.toString());
        params.put("zpJobId", zpJobId.toString());
        params.put("languageType", languageType.toString());
        params.put("sadfty", sysConfig.getLoginUserId());
        // postMapString takes its arguments as params, url, handler, the reverse of the url-first
        // helpers used elsewhere.
        postMapString(params, subUrl, handler);
    }

    /**
     * 我的投递
     */
    @Override
    public void listMyApplyLogs(Integer pageId, ArrayList<ZpResumeApplylogs> list,
            Handler handler) {
        String subUrl = "http://api.recruit.example/mobilePhone/zpResume/getMyApplylogs?reqFrom=2";
        subUrl += "&sadfty=" + sysConfig.getLoginUserId();
        // The page number appears in the query as page, and the same pageId is handed to
        // loadListPage together with the caller's list.
        subUrl += "&page=" + pageId;
        loadListPage(subUrl, handler, list, pageId);
    }

}
