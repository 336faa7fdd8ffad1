/*
 * Keeps one progress notification posted under a fixed id. Each time its text or progress changes,
 * the same builder is rebuilt and re-posted, so the system replaces the shown entry. The
 * constructor creates the builder with a 0-of-100 progress bar, and show posts it. updateProgress
 * and showTipNotification set the percent, title and info, updateContentText sets the body text,
 * and cancel removes the entry. updateContentText, showTipNotification and updateProgress do
 * nothing unless both manager and builder exist.
 */
package com.obdavex.app.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

import com.obdavex.app.R;

/**
 * Notification的初始化和一些状态的更新
 */
public class DownloadNotification {

    private NotificationManager manager;
    Notification.Builder builder;
    private Context context;
    private int notificationId = 0;
    /**
     * Stored by setState and updateState and returned by getState; nothing here reads it when
     * building the notification.
     */
    private int state = 0;
    private String name = "";
    private String url;
    private boolean visible = false;

    public DownloadNotification(Context context,int notificationId,String url){
        this.context = context;
        this.notificationId = notificationId;
        this.url = url;
        init();
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void init() {
        createNotification();
    }

    /**
     * 创建一个Notification
     *
     */
    private void createNotification() {
        // Without a context, neither the manager nor the builder is created.
        if (context == null) {
            return;
        }

        if (manager == null) {
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // A fresh builder is made on each call, so re-running init drops any earlier title, text
        // and progress; auto-cancel removes the entry when the user taps it.
        builder = new Notification.Builder(context).setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setWhen(System.currentTimeMillis()).setProgress(100,0, false);
    }

    /**
     * 通知下载中,会弹Notification
     */
    public void show() {
        postNotification();
    }

    /**
     * 弹通知栏
     *
     */
    private void postNotification() {
        // Re-creates whichever is missing; init keeps an existing manager but always builds a new
        // builder.
        if (manager == null || builder == null) {
            init();
        }

        manager.notify(notificationId, builder.build());
    }

    public void updateContentText(String text, String value) {
        if (manager != null && builder != null) {
            // text and value are joined with no separator, so "Size: " and "12MB" give "Size:
            // 12MB".
            builder.setContentText(text + value);
            manager.notify(notificationId, builder.build());
        }
    }

    public void showTipNotification(String tip, int progress) {
        Log.d("DownloaNotification", "showTipNotification:" + manager + " mContext:" + context);
        if (manager != null && builder != null) {
            // Progress is a percent of a maximum of 100: 45 shows the bar at 45 and the info
            // "45%", with tip as the title and the body text cleared.
            builder.setProgress(100, progress, false)
                    .setContentInfo(progress + "%").setContentText("")
                    .setContentTitle(tip);
            manager.notify(notificationId, builder.build());
        }
    }

    /**
     * 更新进度条
     *
     */
    public void updateProgress(int progress) {
        Log.d("DownloaNotification", "updateNotification_btn_progress:" + progress);
        if (context == null) {
            return;
        }

        if (manager != null && builder != null) {
            // Same as showTipNotification, but the title is "正在下载" followed by name, which is
            // empty unless setName was called.
            builder.setProgress(100, progress, false)
                    .setContentInfo(progress + "%").setContentText("")
                    .setContentTitle("正在下载"+name);
            manager.notify(notificationId, builder.build());
        }
    }

    /**
     * 更新状态
     *
     */
    public void updateState(int state) {
        Log.d("DownloaNotification", "updateNotification_btn_state:" + state + " mContext:" + context);
        if (context == null) {
            return;
        }

        if (manager != null) {
            setState(state);

            // Re-posts the builder unchanged; the new state is only stored, not shown.
            manager.notify(notificationId, builder.build());
        }
    }

    public void cancel(){
        if (manager != null) {
            Log.d("DownloaNotification", "clearNotification:");
            // Removes only the entry with this instance's id.
            manager.cancel(notificationId);
        }
    }
}
