/*
 * Keeps a map from url to Downloader, creating a Downloader on the first start command for a url
 * and reusing it on later ones. Each Downloader reports back through handler on the main looper.
 * Progress goes straight to the registered callback; any other state removes the task, reports
 * success or error, and stops the service once no task is left. Bound clients read task states and
 * set the callback through DownloadBinder.
 */
package com.obdavex.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.obdavex.app.download.DownloadManager;
import com.obdavex.app.download.Downloader;

import java.util.HashMap;

/**
 * Runs one Downloader per url and reports their states to the registered DownloadManager callback.
 */
public class DownloadSerivce extends Service {

    private final HashMap<String, Downloader> downloaders = new HashMap<String, Downloader>();
    private final DownloadBinder binder = new DownloadBinder();
    private DownloadManager.ServiceCallback callback;

    /**
     * Receives Downloader.sendState: 2 progress, 1 done, 3 paused/cancelled; obj is the url.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            String url = (String) msg.obj;
            if (msg.what == 2) {
                if (callback != null) {
                    callback.onProgress(url, msg.getData().getInt("progress"), "");
                }
                return;
            }
            // Any state other than progress ends the task, so a later start command for this url
            // builds a new Downloader.
            downloaders.remove(url);
            if (callback != null) {
                if (msg.what == 1) {
                    callback.onSuccess(url);
                } else {
                    // The state code itself is passed on as the error code.
                    callback.onError(url, msg.what, "paused or cancelled");
                }
            }
            // onReleased and stopSelf run only after the last task has ended.
            if (downloaders.isEmpty()) {
                if (callback != null) {
                    callback.onReleased();
                }
                stopSelf();
            }
        }
    };

    public class DownloadBinder extends Binder {

        /**
         * The url's Downloader state, or -1 when the url has no task.
         */
        public int getTaskState(String url) {
            Downloader downloader = downloaders.get(url);
            return downloader == null ? -1 : downloader.getState();
        }

        public void registerCallback(DownloadManager.ServiceCallback serviceCallback) {
            // Only one callback is held; registering another replaces it, and null is accepted
            // because every use checks for it.
            callback = serviceCallback;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent.getStringExtra("url");
        Downloader downloader = downloaders.get(url);
        if (downloader == null) {
            // DownloadManager sends the flags under these names: notification, 3G and install switches
            downloader = new Downloader(url, intent.getStringExtra("savePath"),
                    intent.getStringExtra("downloadFileName"), this,
                    intent.getBooleanExtra("isAllowInstallApk", false),
                    intent.getBooleanExtra("isAllow3GDownload", false),
                    intent.getBooleanExtra("isShowDownloadNotification", false), handler);
            downloaders.put(url, downloader);
        }
        // Called for new and existing downloaders alike, so repeating a start command for a url
        // already running reaches the same Downloader.
        downloader.handleCommand(-1);
        // If the process is killed, the system does not recreate the service to redeliver the
        // command.
        return START_NOT_STICKY;
    }
}
