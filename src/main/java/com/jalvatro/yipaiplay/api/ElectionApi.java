package com.jalvatro.yipaiplay.api;

import android.os.Handler;

import com.jalvatro.yipaiplay.dao.pojo.ElectionUser;
import com.jalvatro.yipaiplay.dao.pojo.ElectionUserData;
import com.jalvatro.yipaiplay.dao.pojo.ElectionUserList;

/**
 * 投票API
 */
public interface ElectionApi extends BaseApi<ElectionUserList> {

    /**
     * 自定义投票接口
     * @param handler
     * @param vote
     * @param code
     */
    void saveElectionUser(Handler handler, ElectionUser vote, String code);

    /**
     * 自定义投票接口
     * @param handler
     * @param data
     * @param code
     */
    void saveElectionUserData(Handler handler, ElectionUserData data, String code);

    void loadElectionUser(Handler handler, String electionUserId);

    /**
     * 指定投票用户
     * @param electionUserId
     * @param electionId
     */
    void loadMyElectionUser(Handler handler, String electionUserId, String electionId);

    /**
     * 指定投票用户
     * @param electionId
     * @param eleNum
     * @param upOrDown
     */
    void loadNextElectionUser(Handler handler, String electionId, String eleNum, String upOrDown);

    /**
     * 删除指定投票列表
     * @param handler
     * @param electionUserDataId
     */
    void deleteElectionUserData(Handler handler, String electionUserDataId);

    void savePraiseUser(Handler handler, String electionUserId);
}
