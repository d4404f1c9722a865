/*
 * Runs in the background to post a notice for a new message. It registers ScreenBroadcastReceiver
 * for screen, unlock and connectivity broadcasts, and that receiver starts this service with
 * SBRTAG set to 1. Such a start loads the SysConfig model and, when a user is logged in, asks it
 * for the latest MessageBean, which reports back through messageHandler. A bean with a title
 * becomes a status bar notification that opens MainActivity. When destroyed, the service
 * unregisters its receiver and starts itself again.
 */
package com.jalvatro.yipaiplay.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.jalvatro.yipaiplay.MainActivity;
import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.utils.bean.MessageBean;

/**
 * 服务流程，初始化广播，监听广播，触发服务，单个intent消息进入，
 *
 *  此服务用于检测提示消息
 */


public class BackstageService extends Service {


    /**
     * Owned by this service for its whole life: registered in onCreate and unregistered in
     * onDestroy.
     */
    private ScreenBroadcastReceiver screenReceiver = null;//注册广播监听屏幕亮灭
    private SysConfigApi sysConfig;

    private void registerScreenReceiver() {
        screenReceiver = new ScreenBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);//开屏
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);//解锁
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);//网络连接,当有网络变化的时候会触发
        registerReceiver(screenReceiver, intentFilter);
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        registerScreenReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(screenReceiver);
        Intent localIntent = new Intent(this,BackstageService.class);
        // The restart intent carries no SBRTAG, so the new instance only registers the receiver
        // again.
        startService(localIntent);
    }
    //每当引起开启服务行为时都会触发此方法
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //取得值来判断是否做某件事
        //因为重新回复时intent是null
        if(intent!=null){
            // Intents without the extra read as 0 and do nothing; only 1 triggers the message
            // lookup.
            int type=intent.getIntExtra("SBRTAG",0);
            if(type==1){//来自消息进入
                sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig", this.getApplicationContext());
                if(sysConfig.getLoginUserId()!=null){
                sysConfig.getMyMessageBean(messageHandler);
                }
            }
        }
        // Asks the system to restart the service and deliver the last intent again if the process
        // is killed.
        return START_REDELIVER_INTENT;
    }

    private Handler messageHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            Bundle data;
            switch (msg.what) {
                case 1:
                    data = msg.getData();
                    final MessageBean messageBean = (MessageBean) data.getSerializable(Constants.applyAction);
                    // A bean without a title posts nothing.
                    if(messageBean.getMyTitle()!=null){
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        // CLEAR_TOP closes any activities above an existing MainActivity so it
                        // comes to the front, and the extras hand it the bean and the
                        // tsNotification flag.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("messageBean", messageBean);
                        bundle.putBoolean("tsNotification",true);
                        intent.putExtras(bundle);
                        //点击通知时打开主界面
                        PendingIntent peIntent = PendingIntent.getActivity(getApplicationContext(), 1, intent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                        // Request code 1 with FLAG_UPDATE_CURRENT keeps a single PendingIntent
                        // whose extras are replaced by each new bean, so any earlier notice opens
                        // with the newest bean.
                        Notification noti = new Notification.Builder(getApplicationContext())
                                .setSmallIcon(R.drawable.logotz)
                                .setContentTitle(messageBean.getMyTitle())
                                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.logo2))
                                .setContentText(messageBean.getMyDesc()).setWhen(System.currentTimeMillis())
                                .setFullScreenIntent(null, true)
                                .setContentIntent(peIntent)
                                .setDefaults(Notification.DEFAULT_VIBRATE).build();

                        // Tapping removes the notice, and sound is added on top of the vibration
                        // default set in the builder.
                        noti.flags |= Notification.FLAG_AUTO_CANCEL;
                        noti.defaults |= Notification.DEFAULT_SOUND;
                        //得到一个noti管理器
                        NotificationManager mn = (NotificationManager) getApplicationContext().getSystemService
                                (Context.NOTIFICATION_SERVICE);
                        // Id 1 is fixed, so each new message replaces the previous notice rather
                        // than stacking.
                        mn.notify(1, noti);//参数1为消息Id，参数2为Notification，就可以显示一条状态通知
                    }
                    break;
                default:
                    break;
            }
        }
    };


}
