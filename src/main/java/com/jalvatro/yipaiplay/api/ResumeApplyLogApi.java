/*
 * Declares sending a résumé to a job by Integer ids with a Short language type, and paging
 * application logs into a caller's list.
 */
package com.jalvatro.yipaiplay.api;

import android.os.Handler;

import com.jalvatro.yipaiplay.dao.entity.ZpResumeApplylogs;

import java.util.ArrayList;

public interface ResumeApplyLogApi extends BaseApi<ZpResumeApplylogs>{

    void sendResume(Integer zpResumeId, Integer zpJobId, Short languageType, Handler handler);

    void listMyApplyLogs(Integer pageId, ArrayList<ZpResumeApplylogs> list, Handler handler);
}
