package com.jalvatro.yipaiplay.api;

import android.os.Handler;

import com.jalvatro.yipaiplay.dao.entity.ZpJob;

import java.util.ArrayList;

/**
 * 职位搜索
 */
public interface JobApi extends BaseApi<ZpJob> {

    /**
     * 职位搜索
     * @param handler
     * @param pageId
     * @param isSale
     * @param isFj
     * @param jobType
     * @param keyWord
     * @param list
     */
    void searchJobs(Handler handler, int pageId, int isSale, int isFj, String jobType, String keyWord, ArrayList<ZpJob> list);

    /**
     * 指定Job
     * @param handler
     * @param id
     */
    void loadJob(Handler handler, String id);

    void loadJobIndex(Handler handler, String jobType, String keyWord);

    /**
     * 所有Jobs
     * @param handler
     * @param companyId
     * @param list
     */
    void listJobs(Handler handler, String companyId, ArrayList<ZpJob> list);

    /**
     * 搜索高级
     */
    void searchJobsAdvanced(String searchKey, Short funcType, Short industryType, Short zpIssueDate, String zpWorkTime, String salarySection, Short companyType, String jobType, String searchKeyType, String zpType, Integer pageId, Handler handler, ArrayList<ZpJob> list, String regionPath);
}
