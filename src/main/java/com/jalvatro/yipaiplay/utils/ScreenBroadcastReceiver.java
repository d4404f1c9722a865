/*
 * Receives the broadcasts that BackstageService registers, starts that service when it is not seen
 * running, and starts it with SBRTAG set to 1 after an unlock or when connectivity changes and a
 * network is available.
 */
package com.jalvatro.yipaiplay.utils;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

//自定义监听广播
public class ScreenBroadcastReceiver extends BroadcastReceiver {
    /**
     * Never reset, so once this instance has seen the service running, it no longer starts it with
     * a plain intent.
     */
    private boolean backstageRunning = false;
    @Override
    public void onReceive(Context context, Intent intent) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            // Matched by full class name among the running services the system reports.
            if ("com.jalvatro.yipaiplay.utils.BackstageService".equals(service.service.getClassName())) {
                backstageRunning = true;
            }
        }
        if(!backstageRunning){
            Intent startIntent = new Intent(context, BackstageService.class);//启动⼀个Service
            // A plain start carries no SBRTAG, so it only creates the service.
            context.startService(startIntent);
        }
        String action = intent.getAction();
        if(Intent.ACTION_USER_PRESENT.equals(action)) {//解锁

            Intent localIntent = new Intent(context, BackstageService.class);//启动⼀个Service
            localIntent.putExtra("SBRTAG",1);
            // 启动⼀个Service，⽆论服务是否已经启动
           context.startService(localIntent);

        }
        //网络发生改变
       if(ConnectivityManager.CONNECTIVITY_ACTION.equals(action)){
            //需要判断是否有网络
            if(NetworkUtils.isNetworkAvailable(context)){
                Intent localIntent = new Intent(context, BackstageService.class);//启动⼀个Service
                localIntent.putExtra("SBRTAG",1);
                // 启动⼀个Service，⽆论服务是否已经启动
                context.startService(localIntent);

            }
        }

    }
}
