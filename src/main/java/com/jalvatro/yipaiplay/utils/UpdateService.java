/*
 * Downloads a new APK from the static apkUrl into the app's external cache directory and installs
 * it. onCreate acts only when external storage is mounted: it registers the cancel receiver, shows
 * a progress notification and starts a background thread for the download. That thread reports
 * progress and completion to progressHandler, which runs on the main thread and updates the
 * notification or starts the installer. A cancel tap in the notification sets the flag that ends
 * the read loop.
 */
package com.jalvatro.yipaiplay.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.jalvatro.yipaiplay.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

/**
 * 
 * 下载更新apk，并且安装更新
 * 
 */
public class UpdateService extends Service {
	// 安装包下载地址
	public static String apkUrl;
	/**
	 * Last percentage sent to the handler, so a message goes out only when progress gains at least
	 * one point.
	 */
	private int lastProgress = 0;
	// 是否取消下载
	private boolean cancelled = false;
	// 下载路径
	private String apkDir;
	// 文件名字
	private String apkName;
	private NotificationManager notificationManager;
	private Notification notification;

	// 实现一个通知进度条，显示下载进度
	private void showNotification() {
		// 状态栏的icon的id，title，time
		notificationManager = (NotificationManager) this.getSystemService(this.NOTIFICATION_SERVICE);
		CharSequence title = this.getResources().getString(R.string.start_upl_app);
		long when = System.currentTimeMillis();
		notification = new Notification(R.drawable.logo2, title, when);
		// Notification的外部布局资源，id
		RemoteViews remoteViews = new RemoteViews(this.getPackageName(), R.layout.notify_update_layout);
		remoteViews.setTextViewText(R.id.name, this.getResources().getString(R.string.start_upl_app_new));
		// 设置通知栏PendingIntent - 取消点击事件
		Intent cancelIntent = new Intent("canceled");
		cancelIntent.putExtra("canceled", "canceled");
		// Request code 1 with FLAG_UPDATE_CURRENT keeps a single cancel PendingIntent. Its action
		// and extra both read "canceled", which is what CancelReceiver checks.
		PendingIntent cancelPi = PendingIntent.getBroadcast(this, 1, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.cancle, cancelPi);
		// notification的contentView
		notification.contentView = remoteViews;
		// Notification id 0 is shared by the progress updates and every cancel call below.
		notificationManager.notify(0, notification);
	}

	// 下载更新文件主要逻辑
	private void downloadApk() {
		try {
			URL url = new URL(this.apkUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// The length comes from the response header and serves as the 100 percent mark.
			int totalSize = conn.getContentLength();
			// 创建目录和文件
			File dir = new File(this.apkDir);
			if (!dir.exists()) {
				dir.mkdir();
			}
			File targetFile = new File(this.apkDir, this.apkName);
			InputStream is = conn.getInputStream();
			FileOutputStream fos = new FileOutputStream(targetFile);
			int len = 0;
			byte[] buffer = new byte[1024];
			int sum = 0;
			// Reads 1024 bytes at a time; the end-of-stream check comes after the progress step,
			// so the last pass still reports progress.
			do {
				len = is.read(buffer);
				sum += len;
				// 计算下载进度
				int progress = (int) (((float) sum / totalSize) * 100);
				// Example: with a 2048-byte file, the first 1024-byte read gives sum 1024 and
				// progress 50, which is at least 0 + 1, so 50 is sent and stored.
				if (progress >= lastProgress + 1) {
					this.lastProgress = progress;
					Message message = new Message();
					message.what = 1;
					message.arg1 = progress;
					this.progressHandler.sendMessage(message);
				}
				// 读取完毕，通知安装
				if (len <= 0) {
					this.progressHandler.sendEmptyMessage(2);
					// Setting cancelled also marks the download as finished for the loop
					// condition.
					this.cancelled = true;
					break;
				}
				fos.write(buffer, 0, len);
			} while (!this.cancelled);
			is.close();
			fos.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.toString();
			e.printStackTrace();
			// On a network or file error the notice is removed and the service stops.
			notificationManager.cancel(0);
			this.stopSelf();
		}
	}

	// Handler用来处理进度条更新的问题
	Handler progressHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					RemoteViews remoteViews = notification.contentView;
					int progress = msg.arg1;
					// At 100 the bars are left as they were and the service stops, while
					// installation waits for message 2 from the end of the stream.
					if (progress < 100) {
						remoteViews.setTextViewText(R.id.tv_progress, progress + "%");
						remoteViews.setProgressBar(R.id.progressbar, 100, progress, false);
					} else {
						UpdateService.this.stopSelf();
					}
					// 更新顶部状态栏显示进度
					notificationManager.notify(0, notification);
					break;
				case 2:
					notificationManager.cancel(0);
					installApk();
					break;
				default:
					break;

			}
		}
	};

	// 下载完成后系统调用系统的安装方法
	private void installApk() {
		File apkFile = new File(this.apkDir, this.apkName);
		if (!apkFile.exists()) {
			return;
		}
		// 校验安装包的包名和签名与当前应用一致
		if (!matchesInstalledPackage(apkFile)) {
			// An archive whose package name or signatures differ from this app is deleted and not
			// offered for install.
			apkFile.delete();
			return;
		}
		// 通过Intent安装APK文件
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
		startActivity(intent);
	}

	private boolean matchesInstalledPackage(File apkFile) {
		PackageManager pm = this.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		// Rejects an unreadable archive, one without signatures, or one for another package before
		// comparing.
		if (archive == null || archive.signatures == null || !this.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(this.getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the signature arrays element by element in order, so both
			// count and order must match.
			return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	// 接收从通知栏发出的取消广播
	public void registerCancelReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("canceled");
		CancelReceiver cancelReceiver = new CancelReceiver();
		registerReceiver(cancelReceiver, filter);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// 判断SDCard是否已挂载
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			this.apkDir = this.getApplicationContext().getExternalCacheDir().getAbsolutePath();
			this.apkName = "JalvaTro.apk";
			this.registerCancelReceiver();
			this.showNotification();
			Thread thread = new Thread(new DownloadTask());
			thread.start();
		} else {
			Toast.makeText(this, this.getResources().getString(R.string.sd_no), Toast.LENGTH_SHORT).show();
		}
	}

	class DownloadTask implements Runnable {

		@Override
		public void run() {
			downloadApk();
		}
	}

	class CancelReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getStringExtra("canceled");
			if ("canceled".equals(action)) {
				// The flag is checked after each written chunk, so the download thread stops on
				// its next pass.
				UpdateService.this.cancelled = true;
				notificationManager.cancel(0);
				UpdateService.this.stopSelf();
			}
		}
	}
}
