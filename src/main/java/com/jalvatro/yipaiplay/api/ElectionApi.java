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

    /**
     * 根据电子选举ID获取电子选举
     * @param handler
     * @param electionsId
     */
    void loadElection(Handler handler, String electionsId);

    /**
     * 指定投票用户
     * @param election
     * @param electionsId
     */
    void loadElectionByUser(Handler handler, String election, String electionsId);

    /**
     * 指定投票用户
     * @param election
     * @param electionsId
     * @param userId
     */
    void voteElection(Handler handler, String election, String electionsId, String userId);

    /**
     * 删除指定投票列表
     * @param handler
     * @param id
     */
    void deleteElection(Handler handler, String id);

    /**
     * 指定电子选举投票列表
     * @param handler
     * @param userId
     */
    void listElections(Handler handler, String userId);
}
