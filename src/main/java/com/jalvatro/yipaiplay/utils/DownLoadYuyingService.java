package com.jalvatro.yipaiplay.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.jalvatro.yipaiplay.api.http.FileDownloader;
import com.jalvatro.yipaiplay.dao.MessageBeanDao;
import com.jalvatro.yipaiplay.dao.entity.MessageBean;

//消息下载语音
public class DownLoadYuyingService extends Service{
    private MessageBeanDao messageDao;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        messageDao = (MessageBeanDao)DaoFactory.selectDao("MessageBean",this.getApplicationContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Expects a serialized MessageBean under "Message". Its content and contentCode are passed to
     * the downloader.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent.getExtras()!=null){
                MessageBean messageBean = (MessageBean)intent.getExtras().getSerializable("Message");
                FileDownloader.downloadFile(messageBean.getContent(), messageBean.getContentCode(), this.getApplicationContext());
        }
        stopSelf(startId);
        // Stopped once the download is handed over, so nothing is redelivered after a process
        // kill; a voice row not yet loaded starts the download again on its next bind.
        return START_REDELIVER_INTENT;
    }
}
