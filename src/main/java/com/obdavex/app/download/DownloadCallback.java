/*
 * Relays download success and progress to one optional listener, logging each event under the
 * DownloadCallback tag first. With no listener set, events are only logged, and setting a new
 * listener replaces the previous one.
 */
package com.obdavex.app.download;

import android.util.Log;

public class DownloadCallback {

    private String tag = "DownloadCallback";
    private ProgressListener listener = null;

    private int progress = -1;

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void notifySuccess(String path){
        Log.i(tag,"onSuccess");
        if(listener != null){
            listener.onSuccess(path);
        }
    }

    public void notifyProgress(int progress,String path){
        Log.i(tag,"onProgress_progress:"+progress);
        if(listener != null){
            listener.onProgress(progress,path);
        }
    }

    public interface ProgressListener{
        void onSuccess(String path);
        void onProgress(int progress, String path);
    }
}
