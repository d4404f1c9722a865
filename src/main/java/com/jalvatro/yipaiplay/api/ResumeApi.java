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
 * updateResumeItems, deleteItems and markItems take raw List parameters, so the compiler checks no
 * element type. saveEducation and saveWork take beans from utils.bean, not dao.entity types.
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
    void searchResumes(Handler handler, ArrayList<ZpResume> list, String search, String uid);

    /**
     * 保存Resume
     * @param resume
     */
    void saveResume(ZpResume resume, String json, Handler handler);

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
     * Looks up by Integer id. loadResumeByUser below looks up by String uid instead.
     */
    void loadResume(Integer id, Handler handler);

    void loadResumeByUser(String uid, Handler handler);

    /**
     * page is a primitive int and cannot be null, unlike the boxed ids elsewhere in this
     * interface.
     */
    void loadResumePage(String uid, Handler handler, int page);
    /**
     * 根据ResumeKey更新Resume
     */
    void updateResume(String key, String json, Handler handler);

    /**
     * 更新简历的子项
     * @param type
     * @param json
     * @param handler
     */
    void updateResumeItems(String type, List json, Handler handler);

    /**
     * Deletes by Integer id. deleteResumeByKey below takes a String key, the same kind of key
     * updateResume takes.
     */
    void deleteResume(Integer id, Handler handler);

    void deleteResumeByKey(String key, Handler handler);

    /**
     * 删除简历子项
     * @param id
     * @param type
     * @param handler
     */
    void deleteItems(String id, List type, Handler handler);

    /**
     * 删除简历子项
     * @param id
     * @param name
     * @param handler
     */
    void deleteItem(String id, String name, Handler handler);

    /**
     * 标记简历
     * @param id
     * @param handler
     */
    void markResume(Integer id, Handler handler);

    /**
     * 标记简历子项
     * @param type
     * @param id
     * @param handler
     */
    void markItems(String type, List id, Handler handler);


}
