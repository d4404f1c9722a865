/*
 * Keeps two polls running every 5 seconds from creation until destruction. One asks SysConfigApi
 * for unreceived chat messages; the other fetches the conversation with refUserId when one is set.
 * Results and send outcomes go out through EventBus. Start intents set or clear refUserId, or hand
 * over a MessageBean to send.
 */
package com.jalvatro.yipaiplay.utils;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.entity.MessageBean;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.List;

//聊天监听服务
public class ImService extends Service {
    private SysConfigApi sysConfig;
    private Handler imPollHandler;
    private Handler listPollHandler;
    /**
     * Null means no open conversation; it is set and cleared only in onStartCommand and read by
     * listPollTask.
     */
    private String refUserId;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sysConfig = (SysConfigApi)DaoFactory.selectModel("SysConfig",this);
        imPollHandler =  new Handler();
        listPollHandler = new Handler();
        // Both tasks run at once and then repost themselves, so each handler must be cleared in
        // onDestroy to stop the loop.
        listPollHandler.post(listPollTask);
        imPollHandler.post(imPollTask);
    }

    @Override
    public void onDestroy() {
        imPollHandler.removeCallbacks(imPollTask);
        listPollHandler.removeCallbacks(listPollTask);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Checks run in order: a refUserId string wins, then the refUserIdDes flag, then a message
        // bean; an intent with none of these changes nothing.
        if(intent.getExtras()!=null&&intent.getStringExtra("refUserId")!=null){
            refUserId = intent.getStringExtra("refUserId");
        }else if(intent.getExtras()!=null&&intent.getBooleanExtra("refUserIdDes",false)==true){
            refUserId = null;
        } else if(intent.getExtras()!=null){//接收用户消息
            if(intent.getExtras().getSerializable("messageBean")!=null){
                final MessageBean messageBean = (MessageBean)intent.getExtras().getSerializable("messageBean");
                // Only content type 1 leads to a send call.
                if(messageBean.getContentType()==1){//文本消息
                    sysConfig.sendImMessage(new Handler(){
                        @Override
                        public void dispatchMessage(Message msg) {
                            super.dispatchMessage(msg);
                            switch (msg.what){
                                case 1:
                                    // Success posts the bean's content code with status "0" and
                                    // any other result posts "-1", so subscribers match the
                                    // outcome to the bean by that code.
                                    String[] paraments1 = new String[]{messageBean.getContentCode(), "0"};
                                    EventBus.getDefault().post(paraments1);
                                    break;
                                default:
                                    String[] paraments2 = new String[]{messageBean.getContentCode(), "-1"};
                                    EventBus.getDefault().post(paraments2);
                                    break;
                            }
                        }
                    },messageBean.getContent(),messageBean.getToAppUserId().toString());
                }else if(messageBean.getContentType() == 2){//图片消息

                }else if(messageBean.getContentType()==3){//语音消息

                }
            }
        }
        return START_REDELIVER_INTENT;
    }
    private Handler imHandler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what){
                case 1:
                    String messages = msg.getData().getString(Constants.applyAction);
                    // Subscribers get a single string with the newIm# prefix followed by the
                    // returned text.
                    EventBus.getDefault().post("newIm#"+messages);
                    break;
                default:

                    break;
            }
        }
    };
    private Runnable imPollTask = new Runnable() {
        @Override
        public void run() {
            sysConfig.getImNoReceiveCount(imHandler);
            imPollHandler.postDelayed(imPollTask, 5000);
        }
    };
    private Runnable listPollTask = new Runnable() {
        @Override
        public void run() {
            // Without a conversation the fetch is skipped, but the task still reposts, so polling
            // resumes as soon as refUserId is set.
            if(refUserId!=null){
                sysConfig.getImWithOneReads(listHandler,refUserId);
            }
            listPollHandler.postDelayed(listPollTask, 5000);
        }
    };

    private Handler listHandler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what){
                case 1:
                    List<MessageBean> messages = (List<MessageBean>)msg.getData().getSerializable(Constants.applyAction);
                    if (messages!=null&&messages.size()>0){
                        // Reverses the list in place before posting; an empty or null result posts
                        // nothing.
                        Collections.reverse(messages);
                        EventBus.getDefault().post(messages);
                    }
                    break;
                default:

                    break;
            }
        }
    };


}
