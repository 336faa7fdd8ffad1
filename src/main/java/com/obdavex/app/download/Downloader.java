/*
 * Drives a single file download as a state machine held in the state field: 0 initial, 1 started,
 * 2 downloading, 3 paused, 4 finished, 5 cancelled or failed, 6 waiting for network. download
 * moves the state to 2 and runs a DownloadThread. The thread fetches file details, compares them
 * with the database record, measures the partial file and enqueues an OkHttp request, whose
 * ResponseCallback writes the bytes and calls updateProgress. Progress goes through sendProgress
 * to DownloadHandler, which reports to the caller's handler via sendState.
 */
package com.obdavex.app.download;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.obdavex.app.model.DownloadDatabase;
import com.obdavex.app.entity.DownloadInfo;
import com.obdavex.app.storage.ApkInstaller;
import com.obdavex.app.storage.FileUtils;
import com.obdavex.app.storage.NetworkUtils;
import com.obdavex.app.storage.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

public class Downloader{

	private String url = "";
	private String fileName = "";
	/**
	 * lastModified and fileSize come from the response headers in requestFileInfo and are compared
	 * with the database record to decide whether to download again. fileSize is -1 when the server
	 * sends no length.
	 */
	private long lastModified;
	private long fileSize;
	private String suffix = "";
	/**
	 * cacheName is fileName without its suffix and names the partial file. name plus suffix names
	 * the finished file.
	 */
	String cacheName = "";
	String name = "";
	String savePath = "";
	private String apkPath = "";
	private String notificationText = "";
	private boolean needDownload = false;
	boolean showNotification = false;
	boolean allowInstall = false;
	private boolean allow3G = false;
	/**
	 * folder and targetFile are created on first use and then reused by every later check, so a
	 * different path passed afterwards is ignored.
	 */
	private File folder = null;
	File targetFile = null;
	private DownloadThread thread = null;
	DownloadNotification notification = null;
	private int notificationId = -1;
	int progress;
	long lastUpdateTime = 0;
	/**
	 * Mirrors state == 2 each time checkDownloading runs. ResponseCallback reads it to skip a
	 * response while a write loop is active.
	 */
	boolean downloading;
	private DownloadDatabase dbHelper;
	private Handler callbackHandler;
	private boolean waitingWifi;
	/**
	 * Built with the no-argument Handler constructor, so a Downloader must be created on a thread
	 * with a Looper, and DownloadHandler runs on that thread.
	 */
	private Handler progressHandler = new DownloadHandler(this);
	private short state;
	Context context;

	public Downloader(String downloadUrl, String downloadPath,
			String fileName, Context context, boolean allowInstall, boolean allow3G, boolean showNotification,
			Handler handler) {
		Log.d("Downloader", "Downloader()");
		this.savePath = downloadPath;
		this.name = fileName;
		this.url = downloadUrl;
		this.allowInstall = allowInstall;
		this.allow3G = allow3G;
		this.context = context;
		this.showNotification = showNotification;
		this.callbackHandler = handler;
		progress = 0;
		setState((short) 0);// 初始
		notificationId = hashCode();
		if(notification == null){
			notification = new DownloadNotification(context, notificationId, downloadUrl);
		}
	}

	/**
	 * 开始下载
	 */
	public void start() {
		Log.d("Downloader", "start_state:" + getState());
		setState((short) 1);// 开始
		if(showNotification){
			notification.updateState(2);
		}
		download();
	}

	/**
	 * 暂停下载
	 */
	public void pause() {
		Log.d("Downloader",
				"pause_state:" + getState() + " thread:" + thread + " t:" + thread);
		setState((short) 3);// 暂停
		if (thread != null) {
			Log.d("Downloader", "mDownloadThread.call:" + thread.call);
			if (thread.call != null) {
				thread.call.cancel();// 取消准备下载的文件
			}
		}
		if(showNotification){
			notification.updateContentText("\u5df2\u6682\u505c\u4e0b\u8f7d", notificationText);
			notification.updateState(1);
		}
		sendState(3);
	}

	/**
	 * 取消下载
	 */
	public void cancel() {
		Log.d("Downloader", "cancel_state:" + getState());
		setState((short) 5);// 取消
		if(showNotification){
			notification.cancel();
		}
		if (thread != null) {
			Log.d("Downloader", "mDownloadThread.call:" + thread.call);
			if (thread.call != null) {
				thread.call.cancel();// 取消准备下载的文件
			}
		}
		sendState(3);
	}

	/**
	 * 下载文件
	 */
	public void download() {
		Log.d("Downloader", "download_state:" + getState() + " url:" + url);
		// Re-entry guard: a call made while the state is 2 does nothing. Otherwise
		// checkDownloading has just set downloading to false, so the branch below always creates
		// and starts a fresh DownloadThread.
		if (checkDownloading() || getState() == 2) {
			return;
		}
		setState((short) 2);// 下载中
		if(showNotification){
			notification.show();
			notification.showTipNotification("\u51c6\u5907\u4e0b\u8f7d", 0);
		}

		if (!downloading) {
			Log.d("Downloader", "download_isWording");
			thread = new DownloadThread(url);// new一个对象，相当于一个下载的任务
			thread.start();// 开始运行
		}
		Log.d("Downloader", "download_start");
	}

	/**
	 * 发送状态
	 */
	void sendState(int state) {
		// The caller's handler receives what = state code, obj = URL and the current percent under
		// "progress". Nothing is sent when no handler was given.
		if (callbackHandler != null) {
			Message msg = Message.obtain();
			msg.what = state;
			msg.obj = url;
			Bundle data = new Bundle();
			data.putInt("progress", progress);
			msg.setData(data);
			callbackHandler.sendMessage(msg);
		}
	}

	private void ensureFileInfo(){
		// The network request is skipped when the database marks the URL finished and the final
		// file is on disk. needDownload keeps its value, which is false for a new Downloader, so
		// run reports completion at once.
		if(!isCachedFileReady()){
			requestFileInfo();
		}
	}
	
	private void requestFileInfo() {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(url)
					.openConnection();
			con.setConnectTimeout(5000);
			fileSize = con.getContentLength();
			lastModified = con.getLastModified();
			fileName = resolveFileName(con);
			Log.d("Downloader", "dfn:" + fileName + " dlm:" + lastModified
					+ " dfs:" + fileSize + " url:" + url);
			suffix = StorageUtils.getFileExtension(fileName);
			// Example: with the suffix ".apk", "app.apk" gives "app". An empty suffix makes
			// lastIndexOf return the full length, so cacheName becomes the whole file name.
			cacheName = fileName
					.substring(0, fileName.lastIndexOf(suffix));
			// A URL seen for the first time gets a new unfinished record and is always downloaded.
			// A known URL is checked against its stored details.
			if (!hasDownloadRecord(url)) {
				saveDownloadInfo();
				needDownload = true;
			} else {
				needDownload = isNeedDownload();
			}
			Log.d("Downloader", "dfn:" + fileName + " dlm:" + lastModified
					+ " dfs:" + fileSize + " suffix:" + suffix + " url:" + url);
		} catch (IOException e2) {
			// On failure the state becomes 5 and needDownload is left unchanged. For a new
			// Downloader it is false, so run neither finishes nor downloads.
			e2.printStackTrace();
			notification.updateContentText("\u8bf7\u6c42\u8d85\u65f6,\u8bf7\u91cd\u65b0\u4e0b\u8f7d!", "");
			setState((short) 5);
		}		
	}
	
	/**
	 * 检查已经下载的数据库记录是否存在文件
	 * 
	 * @return
	 */
	private boolean isCachedFileReady() {
		boolean isFinished = false;
		if(dbHelper == null){
			dbHelper = DownloadDatabase.getInstance(context);
		}
		DownloadInfo info = dbHelper.queryInfo(url);
		// The final path is built from the suffix stored in the record, and the APK path is
		// recorded when that suffix is .apk.
		if (info.isFinished()&&isFileExists(savePath + "/" + name + info.getSuffix())) {
			setApkPath(savePath, name, info.getSuffix());
			isFinished = true;
		}
		return isFinished;
	}
	
	/**
	 * 判断数据库是否存在记录
	 * @param url
	 * 
	 * @return
	 */
	private boolean hasDownloadRecord(String url) {
		if(dbHelper == null){
			dbHelper = DownloadDatabase.getInstance(context);
		}
		return dbHelper.hasRecord(url);
	}

	/**
	 * 获取下载文件的名字
	 * 
	 * @param con
	 * @return
	 */
	private String resolveFileName(HttpURLConnection con) {
		String fileName = "";
		String disposition = con
				.getHeaderField("Content-Disposition");
		// Example: the header attachment; filename="app.apk" yields the text after filename=, then
		// app.apk once the quotes are removed. Headers of 10 characters or fewer leave the name
		// empty.
		if (!TextUtils.isEmpty(disposition) && disposition.contains("filename=")) {
			if (disposition.length() > 10) {
				fileName = disposition.substring(disposition.indexOf("filename=") + 9).replace("\"", "");
				Log.d("Downloader", "getDownloadFileName_filename:" + fileName + " file:"
						+ disposition);
			}
			if (fileName.lastIndexOf("/") > 0) {// 针对URL中包含 /
				fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
			}
		} else {
			// Without the header, the last segment of the URL path is used, and a path ending in
			// "/" yields an empty name.
			String path = con.getURL()
					.getPath();
			fileName = path.substring(path
					.lastIndexOf("/") + 1);// 默认以url的名字命名文件
			Log.d("Downloader", "getDownloadFileName_filename2:" + fileName + " file:"
					+ path);
		}
		return fileName;
	}

	/**
	 * 保存下载文件相关信息到数据库
	 */
	private void saveDownloadInfo() {
		DownloadInfo info = new DownloadInfo();
		info.setUrl(url);
		if (fileName == null) {
			fileName = "";
		}
		info.setFileName(fileName);
		info.setLastModified(lastModified);
		info.setFileSize(fileSize);
		info.setSuffix(suffix);
		info.setFinished(false);
		dbHelper.insertInfo(info);
	}
	
	/**
	 * 判断是否需要下载
	 * @return
	 */
	private boolean isNeedDownload() {		
		boolean isNeed = false;		
		DownloadInfo info = dbHelper.queryInfo(url);
		Log.d("Downloader", "isNeedDownload_mDownloadInfo:" + info);
		String cachedName = "";
		cachedName = (info.getFileName() != null ? info.getFileName() : "");
		// Any change of name, modification time or size rewrites the record with the new details
		// and status 0, and forces a download. Otherwise, an unfinished record downloads and an
		// existing final file does not. If neither applies, the partial file decides: a length
		// different from fileSize means download, and an equal length means done.
		if (!cachedName.equals(fileName)) {
			Log.d("Downloader", "isNeedDownload_1");
			dbHelper.updateInfo(fileName, lastModified,
					fileSize, 0, url, suffix);
			isNeed = true;
		} else if (info.getLastModified() != lastModified) {
			Log.d("Downloader", "isNeedDownload_2");
			dbHelper.updateInfo(fileName, lastModified,
					fileSize, 0, url, suffix);
			isNeed = true;
		} else if (info.getFileSize() != fileSize) {
			Log.d("Downloader", "isNeedDownload_3");
			dbHelper.updateInfo(fileName, lastModified,
					fileSize, 0, url, suffix);
			isNeed = true;
		} else if (!info.isFinished()) {
			Log.d("Downloader", "isNeedDownload_4");
			isNeed = true;
		} else if (isFileExists(savePath + "/" + name + suffix)) {
			Log.d("Downloader", "isNeedDownload_5");
			setApkPath(savePath, name, suffix);
		} else {
			if(targetFile == null){
				targetFile = new File(savePath + "/" + cacheName);
			}
			if(targetFile.length() != fileSize){
				Log.d("Downloader", "isNeedDownload_6");
				isNeed = true;
			}else{
				Log.d("Downloader", "isNeedDownload_7_download_finish");
			}
		}
		return isNeed;
	}
	
	private boolean isFolderExists(String name){
		boolean flag = false;
		if(!TextUtils.isEmpty(name)){
			if(folder == null){
				folder = new File(name);
			}
			if(folder.exists()&&folder.isDirectory()){
				flag = true;
			}
		}
		return flag;
	}
	
	private boolean isFileExists(String path){
		boolean flag = false;
		if(!TextUtils.isEmpty(path)){
			File temp = new File(path);
			if(temp.exists()&&temp.isFile()){
				flag = true;				
			}
		}
		return flag;
	}	
	
	private boolean isTargetFileExists(String path){
		boolean flag = false;
		if(!TextUtils.isEmpty(path)){
			if(targetFile == null){
				targetFile = new File(path);
			}
			if(targetFile.exists()&&targetFile.isFile()){
				flag = true;				
			}
		}
		return flag;
	}	

	/**
	 * 创建临时未下载完成文件
	 * 
	 * @param cacheName
	 * @param savePath
	 */
	final void createDownloadFile(String cacheName, String savePath) {
		if (!TextUtils.isEmpty(cacheName) && !TextUtils.isEmpty(savePath)) {
			Log.d("Downloader", "createDownloadFile_fileName:" + cacheName + " filePath:"
					+ savePath + " targetFile:" + targetFile + " targetFolder:"
					+ folder);
			// On first use, folder comes from FileUtils.getFolder. A cached folder that has since
			// vanished is recreated with mkdirs. The partial file is created only while targetFile
			// is unset.
			if (folder == null) {
				folder = FileUtils.getFolder(savePath);
			}else if(!folder.exists()&&!folder.isDirectory()){
				Log.d("Downloader", "createDownloadFolder");
				folder.mkdirs();
			}
			if (targetFile == null && folder != null) {
				Log.d("Downloader", "createDownloadFile");
				targetFile = FileUtils.createFile(folder, cacheName);
			}
		}
	}

	public int getState() {
		return state;
	}

	public void setState(short state) {
		this.state = state;
	}

	/**
	 * 检查是否正在下载
	 * 
	 * @return
	 */
	final synchronized boolean checkDownloading() {
		boolean isDownloading = false;
		if (getState() == 2) {
			isDownloading = true;
			downloading = isDownloading;
		} else {
			downloading = isDownloading;
		}
		return isDownloading;
	}

	private void sendProgress(int state, int downloadProgress, int status) {
		Message msg = Message.obtain();
		// what 1 means a progress update and what 2 means completion, as DownloadHandler reads
		// them. arg2 carries the notification state.
		msg.what = state;
		msg.obj = url;
		msg.arg1 = downloadProgress;
		msg.arg2 = status;
		progressHandler.sendMessage(msg);
	}

	/**
	 * 下载完成
	 */
	private void finishDownload() {
		String newFilePath = savePath
				+ "/" + name + suffix;
		if (newFilePath != null) {
			renameTargetFile(newFilePath);
			setApkPath(savePath, name, suffix);
		}
	}

	/**
	 * 重命名下载的目标文件
	 * 
	 * @param newFilePath
	 */
	private void renameTargetFile(String newFilePath) {
		targetFile.renameTo(new File(newFilePath));
	}

	private void setApkPath(String savePath, String name, String suffix) {
		// Only a suffix of exactly ".apk" sets apkPath, so installApk does nothing for other
		// files.
		if (".apk".equals(suffix)) {
			apkPath = savePath + "/" + name
					+ suffix;
		}
	}
	
	public void installApk(){
		if(!TextUtils.isEmpty(apkPath)){
			ApkInstaller.install(context, new File(apkPath));
		}
	}

	public boolean getWaitingWifi() {
		return waitingWifi;
	}

	public void setWaitingWifi(boolean waitingWifi) {
		this.waitingWifi = waitingWifi;
	}
	
	public void handleCommand(int command){
		boolean mobileConnected = NetworkUtils
				.isMobileConnected(context);
		
		// This check runs before the command switch. With mobile data and allow3G false, every
		// command stops here, pause and cancel included, and waitingWifi is set.
		if ((!allow3G && mobileConnected)) {
			Log.i("Downloader","startTask_isAllow3GDownload");
			if(showNotification){
				notification.show();
				notification.updateContentText("请使用wiFi进行下载...", "");
			}else{
				Toast.makeText(context, "请使用wiFi进行下载...", Toast.LENGTH_SHORT).show();
			}
			waitingWifi = true;
			setWaitingWifi(waitingWifi);
			return;
		}
		// Commands: -1 downloads directly; 1 starts after checking that Wi-Fi or mobile data is
		// up, otherwise it sets state 6; 2 pauses; 3 cancels. Other values do nothing.
		if (command == -1) {
			Log.d("Downloader", "startTask_download:");
			download();
		}else if(command == 1){
			Log.d("Downloader", "startTask_download_start:");
			if (!NetworkUtils.isWifiConnected(context) && !mobileConnected) {
				setState((short) 6);// 等待网络
				notification.updateState(2);
				if(allow3G){
					showMessage("请开启移动网络或wifi进行下载...");
				}else{
					showMessage("请开启wifi网络进行下载...");
				}				
			} else {
				start();
			}
		}else if(command == 2){
			Log.d("Downloader", "startTask_download_pause:");
			pause();
		}else if(command == 3){
			Log.d("Downloader", "startTask_download_cancel:");
			cancel();
		}	
	}
	
	public void showMessage(String content){
		if(showNotification){
			notification.updateContentText(content, "");
		}else{
			Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
		}
	}
	
	public class DownloadThread extends Thread {
		
		private String url;		
		private Call call;

		/**
		 * requestState records whether the last request was whole-file (1) or ranged (2).
		 * ResponseCallback sets 3 after a ranged request fails, so the retry asks for the whole
		 * file.
		 */
		private final short stateSingle = 1;// 单线程下载状态
		final short stateRanged = 2;// 断点续传状态
		final short statePaused = 3;// 下载暂停状态
		short requestState = stateSingle;
		
		public DownloadThread(String downloadUrl) {
			super();
			Log.d("Downloader", "MyThread_downloadUrl:" + downloadUrl);
			this.url = downloadUrl;
		}
		
		public void setRequestState(short state){
			this.requestState = state;
		}

		Downloader getDownloader(){
			return Downloader.this;
		}
		
		@Override
		public void run() {
			Log.d("Downloader", "MyThread_run");
			// File details are fetched only while the size is unknown, so a restart after a pause
			// reuses them.
			if(fileSize <= 0){
				ensureFileInfo();
			}
			notificationText = " " + name + suffix;
			notification.setName(notificationText);
			// When there is nothing to download and the task is not cancelled, completion at 100
			// is reported through DownloadHandler.
			if(!needDownload && Downloader.this.getState() != 5){
				setState((short) 4);// 下载完成
				sendProgress(2, 100, 
						notification.getState());
			} else if(needDownload) {
				Log.d("Downloader", "MyThread_run_savePath:" + savePath  + " cacheName:" + cacheName + " suffix:" + suffix);
				String filePath = savePath + "/" + cacheName;
				long completeness = 0;
				completeness = resolveOffset(completeness, filePath);	
				try {
					Log.d("Downloader", "MyThread_.call_getDownloadState():" + getState());
					if(Downloader.this.getState() == 2){
						OkHttpClient client = new OkHttpClient();
						client.setConnectTimeout(10, TimeUnit.SECONDS);
						client.setReadTimeout(10, TimeUnit.SECONDS);
						client.setWriteTimeout(10, TimeUnit.SECONDS);
						if(fileSize > 0){
							// Example: with a fileSize of 10 MB and 4 MB already on disk, more
							// than 6 MB must be free to continue.
							if(fileSize - completeness > StorageUtils.getAvailableSize()){
								notification.showTipNotification("\u7a7a\u95f4\u4e0d\u8db3,\u4e0b\u8f7d\u5931\u8d25", 0);
								setState((short) 5);
							}else if(completeness > fileSize){
								int p = (int) ((targetFile.length()/(float)fileSize)*100);
								if(showNotification){
									notification.showTipNotification("\u4e0b\u8f7d\u5f02\u5e38...", p);
								}
								setState((short) 5);
								FileUtils.deleteFile(targetFile);
								download();
							}else{
								Log.d("Downloader", "MyThread_.call:");							
								call = client.newCall(buildRequest(completeness));
								call.enqueue(new ResponseCallback(this, filePath));
							}
						}else{
							// A size of 0, or -1 for an unknown length, is treated as an error.
							notification.showTipNotification("\u4e0b\u8f7d\u5f02\u5e38...", 0);
							setState((short) 5);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		private long resolveOffset(long completeness, String filePath) {
			// The offset is the existing partial file's length, or 0 when the folder exists but
			// the file does not. When the folder is missing, the folder and file are created and
			// their length is used.
			if(isFolderExists(Downloader.this.savePath)){
				if(isTargetFileExists(filePath)){
					completeness = targetFile.length();
				}else{
					completeness = 0;
				}
			}else{
				createDownloadFile(cacheName, Downloader.this.savePath);
				if(targetFile != null){
					completeness = targetFile.length();
				}
			}
			return completeness;
		}

		final void updateProgress() {
			// Example: 5,000,000 of 10,000,000 bytes gives 50. This runs after every buffer write.
			// Once the length equals fileSize, the file is renamed, completion is sent, the record
			// is marked 1, and state 4 ends the write loop.
			progress = (int) ((targetFile.length()/(float)fileSize)*100);
			if(targetFile.length() == fileSize){
				finishDownload();
				sendProgress(2, progress, 
						notification.getState());
				dbHelper.updateStatus(
						1, url);
				setState((short) 4);// 下载完成
			}else{
				sendProgress(1, progress, 
						notification.getState());
			}			
		}

		private Request buildRequest(long completeness) {
			Request request;
			Log.d("Downloader", "getRequest_completeness:" + completeness
					+ " requestState:" + requestState);
			// Example: an offset of 4096 sends Range: bytes=4096-. An offset of 0, or a retry
			// after a failed ranged request, asks for the whole file.
			if (completeness == 0 || requestState == statePaused) {
				setRequestState(stateSingle);
				request = new Request.Builder()
				.url(url).build();
			} else {
				setRequestState(stateRanged);
				request = new Request.Builder()
						.header("Range", "bytes=" + completeness + "-")
						.url(url)
						.build();
			}
			return request;
		}
	}
}
