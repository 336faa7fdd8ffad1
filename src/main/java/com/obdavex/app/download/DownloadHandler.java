/*
 * Handles the progress (what 1) and completion (what 2) messages that Downloader posts from its
 * download threads. It runs them on the Looper of the thread that built the Downloader, updates
 * the notification and the user, and forwards each one as a state message through
 * Downloader.sendState.
 */
package com.obdavex.app.download;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class DownloadHandler extends Handler {

	final Downloader downloader;

	DownloadHandler(Downloader dl) {
		super();
		downloader = dl;
	}

	@Override
	public void handleMessage(Message msg) {
		if(downloader.context != null) {
			if(msg.what == 1){// 进度更新
				int p = msg.arg1;
				int status = msg.arg2;
				// The notification is refreshed at most once every 500 ms, but every message still
				// reaches sendState. For example, updates arriving at 0, 300 and 600 ms refresh
				// the notification only at 0 and 600.
				if(downloader.showNotification && (System.currentTimeMillis() - downloader.lastUpdateTime) > 500){
					downloader.notification.updateProgress(p);
					downloader.lastUpdateTime =  System.currentTimeMillis();
				}
				downloader.sendState(2);
			}else if(msg.what == 2){// 下载完成
				if(downloader.showNotification){
					downloader.notification.cancel();
				}
				Toast.makeText(downloader.context, downloader.name + "文件已下载完成！", 
						Toast.LENGTH_SHORT).show();
				if(downloader.allowInstall){
					downloader.installApk();
				}
				downloader.progress = 100;
				downloader.sendState(1);
			}
		}
	}
}
