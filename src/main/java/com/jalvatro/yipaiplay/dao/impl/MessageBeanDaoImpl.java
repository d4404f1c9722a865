/*
 * Handles MessageBean storage and the MessageBeanList counters on top of BaseDaoImpl. It reads
 * messages of one content type, totals the unread counts of the logged-in user with a cap of 99,
 * and drops both message tables.
 */
package com.jalvatro.yipaiplay.dao.impl;

import android.content.Context;

import com.jalvatro.yipaiplay.dao.MessageBeanDao;
import com.jalvatro.yipaiplay.dao.base.BaseDaoImpl;
import com.jalvatro.yipaiplay.dao.entity.MessageBean;
import com.jalvatro.yipaiplay.dao.entity.MessageBeanList;
import com.jalvatro.yipaiplay.utils.Constants;

import java.util.List;

import org.xutils.ex.DbException;

public class MessageBeanDaoImpl extends BaseDaoImpl<MessageBean> implements MessageBeanDao {
    public MessageBeanDaoImpl() {
        this.entityClass=MessageBean.class;
        // With "id" as the match column, saveOrUpdateAll compares each bean's service id against
        // the local id column.
        this.idColumnName = "id";
    }

    @Override
    public List<MessageBean> findSpecialMessages() {
        List<MessageBean> msgList = null;
        try {
            // Selects the messages whose contentType is "3"; null if the query fails.
            msgList = db.selector(MessageBean.class).where("contentType", "=", "3").findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return msgList;
    }

    @Override
    public void init(Context context) {
        super.init(context);
    }

    public int getUnreadCount(){
    	int sum = 0;
        List<MessageBeanList> all=null;
		try {
			// Counts only MessageBeanList rows with num above 0 that belong to
			// Constants.loginUserId.
			all = db.selector(MessageBeanList.class).where("num", ">", "0").and("myUserId","=",Constants.loginUserId).findAll();
			if (all != null && all.size() > 0) {
	            for (MessageBeanList temp : all) {
	                sum += temp.getNum();
	                // Stops at 99: counts 60 and 50 give 110, which becomes 99 and ends the loop.
	                if (sum >=99) {
	                    sum = 99;
	                    break;
	                }
	            }
	        }
		} catch (Exception e) {
			// Any failure returns the sum gathered so far, which is 0 when the query itself fails.
			e.printStackTrace();
		}
		return sum;
		
    }

    public void clearAll(){
        // Drops the MessageBean table first, then MessageBeanList; a failure on one is printed and
        // does not stop the other drop.
        this.dropTable();
        try {
            db.dropTable(MessageBeanList.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
