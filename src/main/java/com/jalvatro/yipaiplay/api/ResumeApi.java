/*
 * Declares résumé operations: listing and searching résumés, saving a résumé with a file path, and
 * saving, listing or deleting its sub-records (job intention, languages, education and work), plus
 * head-image upload and renaming. Every method returns void and takes an Android Handler, so
 * results never come back as return values. Sub-record lists are fetched by the string résumé id,
 * while deletes go by each sub-record's own Integer id.
 */
package com.jalvatro.yipaiplay.api;

import android.os.Handler;

import com.jalvatro.yipaiplay.dao.entity.ZpResume;
import com.jalvatro.yipaiplay.dao.entity.ZpResumeJobintension;
import com.jalvatro.yipaiplay.dao.entity.ZpResumeLanguage;
import com.jalvatro.yipaiplay.utils.bean.ZpResumeEducation;
import com.jalvatro.yipaiplay.utils.bean.ZpUserWork;

import java.util.ArrayList;
import java.util.List;

/**
 * The Handler is the first argument in listResumes and searchResumes but the last one in every
 * method after them, so argument order has to be checked per method.
 */
public interface ResumeApi extends BaseApi<ZpResume> {

    /**
     * 用户简历
     * @param handler
     * @param list
     */
    void listResumes(Handler handler, ArrayList<ZpResume> list);

    /**
     * 搜索简历
     */
    void searchResumes(Handler handler, ArrayList<ZpResume> list, String zpResumeId, String zpResumeInboxId);

    /**
     * 保存Resume
     * @param resume
     */
    void saveResume(ZpResume resume, String path, Handler handler);

    /**
     * 保存JobIntension
     * @param jobIntension
     * @param handler
     */
    void saveJobIntention(ZpResumeJobintension jobIntension, Handler handler);

    /**
     * 保存Language
     * @param language
     * @param handler
     */
    void saveLanguage(ZpResumeLanguage language, Handler handler);

    /**
     * 保存Education
     * @param education
     * @param handler
     */
    void saveEducation(ZpResumeEducation education, Handler handler);

    /**
     * 保存Work
     * @param work
     * @param handler
     */
    void saveWork(ZpUserWork work, Handler handler);

    /**
     * Deletes by the language record's own Integer id, not by the string résumé id that
     * listLanguages uses.
     */
    void deleteLanguage(Integer zpResumeLanguageId, Handler handler);

    void loadMyResume(String zpResumeId, Handler handler);

    /**
     * language is a plain int here, whereas ResumeApplyLogApi.sendResume takes its language type
     * as a Short.
     */
    void loadResumeRefBean(String zpResumeId, Handler handler, int language);
    void uploadResumeHeadImage(String zpResumeId, String path, Handler handler);

    /**
     * The list is a raw List, so the compiler checks no element type for what goes into it.
     */
    void listLanguages(String zpResumeId, List list, Handler handler);

    void deleteEducation(Integer zpResumeEducationId, Handler handler);

    void loadJobIntention(String zpResumeId, Handler handler);

    /**
     * Also a raw List, so element types are unchecked, as in listLanguages and listWorks.
     */
    void listEducations(String zpResumeId, List list, Handler handler);

    void saveResumeName(String zpResumeId, String resumeName, Handler handler);

    void deleteWork(Integer zpUserWorkId, Handler handler);

    void listWorks(String zpResumeId, List list, Handler handler);


}
