/*
 * Acts as the process-wide entry point for downloads. startDownload validates a request, fills in
 * a default file name and save folder, starts DownloadSerivce with the request as intent extras,
 * and binds to the service once. Caller callbacks are kept per URL in pendingCallbacks. The
 * service reports back through ServiceCallback, which the connection registers on the binder, and
 * each report looks up its callback by URL. getTaskState can answer only after the binding has
 * completed.
 */
package com.obdavex.app.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.text.TextUtils;
import android.util.Log;

import com.obdavex.app.model.DownloadTask;
import com.obdavex.app.service.DownloadSerivce;

import java.util.HashMap;

public class DownloadManager {

	String logTag = "RFDownloadManager";
	/**
	 * The field is volatile so that the double-checked locking in getInstance never hands a
	 * half-built instance to another thread.
	 */
	private static volatile DownloadManager instance = null;
	private String lastUrl = "";
	/**
	 * Callbacks are keyed by URL, so a second download for the same URL replaces the earlier
	 * callback. A callback is removed only on success.
	 */
	private HashMap<String,DownloadCallback> pendingCallbacks = new HashMap<String,DownloadCallback>();;
	private Context appContext = null;
	private Context serviceContext = null;
	boolean serviceBound = false;
	DownloadSerivce.DownloadBinder binder = null;
	private ServiceConnection serviceConnection = null;


	private DownloadManager() {

	}

	public static DownloadManager getInstance() {
		if (instance == null) {
			synchronized (DownloadManager.class) {
				if (instance == null) {
					instance = new DownloadManager();
				}
			}
		}

		return instance;
	}

	/**
	 * 开始下载
	 *
	 * @param context
	 *            上下文
	 * @param downloadTask
	 *            下载任务，文件名为空时默认从url截取
	 */
	public DownloadCallback startDownload(Context context, DownloadTask downloadTask) {
		if (null == context) {
			Log.d(logTag, "Context is null");
		} else if(null == downloadTask){
			Log.d(logTag, "参数为空");
		} else if(TextUtils.isEmpty(downloadTask.getUrl())){
			Log.d(logTag, "url is empty");
		}else {
			Context mContext = context.getApplicationContext();
			String downloadFileName = downloadTask.getName();
			String downloadPath = downloadTask.getPath();
			if (TextUtils.isEmpty(downloadFileName)) {
				String url = downloadTask.getUrl();
				if (url.lastIndexOf("/") > 0
						&& url.length() > url.lastIndexOf("/") + 1) {// 用于存在url中有"/"
					downloadFileName = url.substring(url.lastIndexOf("/") + 1);
				} else {
					Log.d(logTag, "name is empty");
					return null;
				}
			}
			// When no path is given, the application's external cache directory is used. If
			// external storage is unavailable that directory is null, and the request is dropped.
			if (TextUtils.isEmpty(downloadTask.getPath())) {
				if (null == mContext.getExternalCacheDir()) {
					Log.d(logTag, "external cache dir is unavailable");
					return null;
				}
				downloadPath = mContext.getExternalCacheDir().getPath();
			}
			this.appContext = mContext;
			Log.d(logTag, "name:" + downloadFileName + " savePath:"
					+ downloadPath + " url:" + downloadTask.getUrl());
			// The callback is registered before the service is started, so a success reported for
			// this URL finds it.
			pendingCallbacks.put(downloadTask.getUrl(), downloadTask.getCallback());
			startDownloadService(mContext, downloadTask.getUrl(), downloadFileName, downloadPath,
					downloadTask.isShowNotification(), downloadTask.isAllow3G(), downloadTask.isAllowInstall());
			// Only the first request binds; later requests reuse the connection until
			// unbindDownloadService clears it.
			if (null == serviceConnection) {
				bindDownloadService(mContext);
			}
			Log.d(logTag, "startDownload_connection:" + serviceConnection
					+ " mContext:" + mContext);
			return downloadTask.getCallback();
		}
		return null;
	}


	private void bindDownloadService(Context mContext) {
		this.serviceContext = mContext;
		serviceConnection = new DownloadServiceConnection(this);
		Intent service = new Intent(mContext, DownloadSerivce.class);
		mContext.bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	public void unbindDownloadService(){
		if (null != serviceContext) {
			// serviceContext always holds the application context passed from startDownload, so
			// this first branch runs. If onServiceConnected has not yet set serviceBound, nothing
			// is unbound and the connection is kept, so no second bind is made.
			if(!(serviceContext instanceof Activity) || !((Activity)serviceContext).isFinishing()){
				if (null != serviceConnection) {
					if(serviceBound){
						serviceContext.unbindService(serviceConnection);
						serviceBound = false;
						serviceConnection = null;
					}
				}
			}else{
				serviceConnection = null;
			}
		}
	}

	/**
	 * 开启下载服务
	 */
	private void startDownloadService(Context mContext, String url,
									  String downloadFileName, String downloadPath, boolean isShowDownloadNotification, boolean allow3GDownload, boolean isAllowInstallApk) {
		// These extra keys carry the request to the service, so renaming one here must be matched
		// wherever the intent is read.
		Intent service = new Intent(mContext, DownloadSerivce.class);
		service.putExtra("url", url);
		service.putExtra("savePath", downloadPath);
		service.putExtra("downloadFileName", downloadFileName);
		service.putExtra("isShowDownloadNotification",isShowDownloadNotification);
		service.putExtra("isAllow3GDownload",allow3GDownload);
		service.putExtra("isAllowInstallApk", isAllowInstallApk);
		mContext.startService(service);
		Log.d(logTag, "startService_downloadFileName:" + downloadFileName
				+ " URL:" + lastUrl);
	}

	/**
	 * 获取任务状态
	 * @param url
	 * @return
	 */
	public int getTaskState(String url) {
		// -1 means the service is not bound yet, so no task state is known.
		if(binder != null){
			return binder.getTaskState(url);
		}else{
			return -1;
		}
	}

	public DownloadTask createTask(String url,String name, String path, boolean showNotification, boolean allow3G, boolean allowInstall,  DownloadCallback callback) {
		DownloadTask task = new DownloadTask();
		task.setUrl(url);
		task.setName(name);
		task.setPath(path);
		task.setAllow3G(allow3G);
		task.setAllowInstall(allowInstall);
		task.setShowNotification(showNotification);
		task.setCallback(callback);
		return task;
	}

	/**
	 * This is an inner class so each instance reaches this manager's callbacks and binding.
	 * DownloadServiceConnection creates one per connection and registers it on the binder.
	 */
	public class ServiceCallback {
		public void onReleased() {
			unbindDownloadService();
		}

		public void onSuccess(String url) {
			Log.i(logTag, "onSuccess");
			// The entry is removed even when its callback is null, so a URL reports success at
			// most once per registration.
			if (pendingCallbacks != null && pendingCallbacks.size() > 0) {
				DownloadCallback callback = pendingCallbacks.get(url);
				if (callback != null) {
					callback.notifySuccess(url);
				}
				pendingCallbacks.remove(url);
			}
		}

		public void onError(String url, int code, String errorMsg) {
			Log.d(logTag, "onError");
		}

		public void onProgress(String url, int progress, String errorMsg){
			if (pendingCallbacks != null && pendingCallbacks.size() > 0) {
				DownloadCallback callback = pendingCallbacks.get(url);
				if (callback != null) {
					callback.notifyProgress(progress,errorMsg);
				}
			}
		}
	}

}
