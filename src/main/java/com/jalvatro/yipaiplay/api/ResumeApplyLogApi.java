package com.jalvatro.yipaiplay.api;

import android.os.Handler;

import com.jalvatro.yipaiplay.dao.entity.ZpResumeApplylogs;

import java.util.ArrayList;

/**
 * resumeId, logsId and status are boxed types, so the signature allows null for each.
 * saveApplyLogs takes an ArrayList, not a plain List.
 */
public interface ResumeApplyLogApi extends BaseApi<ZpResumeApplylogs>{

    /**
     * 获取简历申请岗位记录
     * @param resumeId
     */
    void fetchApplyLogs(Integer resumeId, Integer logsId, Short status, Handler handler);

    /**
     * 保存简历申请岗位记录
     * @param resumeId
     * @param list
     * @param handler
     */
    void saveApplyLogs(Integer resumeId, ArrayList<ZpResumeApplylogs> list, Handler handler);
}
