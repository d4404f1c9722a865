/*
 * Sets up the app process. It installs MultiDex before anything else, then initialises xUtils, the
 * Facebook SDK and the Baidu map SDK. It also starts ImService for chat polling, installs a crash
 * handler and records device info.
 */
package com.jalvatro.yipaiplay.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.support.multidex.MultiDex;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.facebook.FacebookSdk;

public class MyApplication extends Application {
    private Boolean ready;

    public void setReady(Boolean ready) {
        this.ready = ready;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can load
        // during startup.
        MultiDex.install(this);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        this.setReady(true);
        org.xutils.x.Ext.init(this);
        org.xutils.x.Ext.setDebug(false);
        FacebookSdk.sdkInitialize(this.getApplicationContext());
        SDKInitializer.initialize(this);
        SDKInitializer.setCoordType(CoordType.BD09LL);

        //全局服务开启,用于私信监听列表
        Intent intent = new Intent(this,ImService.class);
        startService(intent);

        //抓取全局异常
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        // Stored as manufacturer, model and release joined by #.
        Constants.deviceInfo = Build.MANUFACTURER + "#" + Build.MODEL + "#" + Build.VERSION.RELEASE;
    }

    class CrashHandler implements Thread.UncaughtExceptionHandler{
        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            // Prints the trace and ends the process at once, without passing the error on to any
            // earlier default handler.
            throwable.printStackTrace();
            Process.killProcess(Process.myPid());
            System.exit(1);
        }
    }
}
