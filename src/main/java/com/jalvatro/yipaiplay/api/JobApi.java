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
     * @param idx
     * @param quantity
     * @param companyId
     * @param contact
     * @param search
     * @param list
     */
    void searchJobs(Handler handler, int idx, int quantity, int companyId, String contact, String search, ArrayList<ZpJob> list);

    /**
     * 指定Job
     * @param handler
     * @param id
     */
    void loadJob(Handler handler, String id);

    /**
     * s and s1 are both String, so passing them in swapped order still compiles. Keep the argument
     * order in step with the implementation.
     */
    void updateJob(Handler handler, String s, String s1);

    /**
     * 所有Jobs
     * @param handler
     * @param companyId
     * @param list
     */
    void listJobs(Handler handler, String companyId, ArrayList<ZpJob> list);

    /**
     * 搜索高级
     * @param keyword
     * @param jobtype
     * @param experience
     * @param salary
     * @param areaId
     * @param peopleNumber
     * @param degreeId
     * @param buildtime
     * @param tagid
     * @param education
     * @param welfare
     * @param sortField
     */
    void searchJobsAdvanced(String keyword, Short jobtype, Short experience, Short salary, String areaId, String peopleNumber, Short degreeId, String buildtime, String tagid, String education, Integer welfare, Handler handler, ArrayList<ZpJob> list, String sortField);
}
