/*
 * Receives the outcome of the OkHttp request that DownloadThread enqueues, on OkHttp's worker
 * thread. On success it streams the body into the partial file in 1 KB buffers and calls
 * updateProgress after each buffer. On failure it either restarts a failed ranged request from
 * zero or shows an error in the notification.
 */
package com.obdavex.app.download;

import android.util.Log;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.obdavex.app.storage.FileUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;

class ResponseCallback implements Callback {
	final Downloader.DownloadThread thread;
	final String filePath;
	
	ResponseCallback(
			Downloader.DownloadThread downloadThread, String filePath) {
		super();
		thread = downloadThread;
		this.filePath = filePath;
	}

	@Override
	public void onFailure(Request request, IOException e) {
		Log.d("Downloader", "onFailure_IOException:" + e
				+ " requestState:" + thread.requestState);
		// A request cancelled by pause arrives here with state 3, and pause is called again so the
		// state and notification show paused.
		if(thread.getDownloader().getState() == 3) {
			thread.getDownloader().pause();
		}else{
			// State 5 lets download pass its guard, statePaused makes the next request ask for the
			// whole file, and deleting the partial file restarts the download from zero.
			if(thread.requestState == thread.stateRanged){// 断点续传失败，删除缓存后重新下载
				thread.getDownloader().setState((short) 5);
				thread.setRequestState(thread.statePaused);
				if(thread.getDownloader().targetFile == null){
					thread.getDownloader().createDownloadFile(thread.getDownloader().cacheName, 
							thread.getDownloader().savePath);
				}
				FileUtils.deleteFile(thread.getDownloader().targetFile);
				thread.getDownloader().download();
			}else{
				if(e instanceof SocketTimeoutException){
					thread.getDownloader().notification.updateContentText("\u7f51\u7edc\u8bf7\u6c42\u8d85\u65f6,\u8bf7\u91cd\u65b0\u4e0b\u8f7d!", "");
				}else{
					thread.getDownloader().notification.updateContentText("\u8bf7\u6c42\u8d85\u65f6,\u8bf7\u91cd\u65b0\u4e0b\u8f7d!", "");
				}			
			}		
		}
	}

	@Override
	public void onResponse(Response response)
			throws IOException {
		// While downloading is true, another response is already being written, so this one is
		// ignored.
		if(thread.getDownloader().downloading){
			Log.d("Downloader", "onResponse_isWording");
			return;
		}
		if(response.isSuccessful() && response.body() != null && response.body().byteStream() != null) {
			byte[] bytes = new byte[1024];
			long readBytes = 0;
			InputStream is = response.body().byteStream();
			// A 206 reply appends to the partial file. Any other success code truncates the file
			// and writes from the start, matching a full-body response.
			FileOutputStream fos = new FileOutputStream(filePath, response.code() == 206);// 仅断点续传的206接在已下载部分之后
			try {
				// checkDownloading ends the loop as soon as the state leaves 2, whether through
				// pause, cancel or completion in updateProgress.
				while((readBytes = is.read(bytes)) != -1&&thread.getDownloader().checkDownloading()){								
					fos.write(bytes, 0, (int) readBytes);
					thread.updateProgress();
				}
			} finally {
				fos.close();
				is.close();
			}
		}else{
			Log.d("Downloader", "response.code:" + response.code());
			thread.getDownloader().notification.showTipNotification("\u4e0b\u8f7d\u5f02\u5e38...", 0);
			thread.getDownloader().setState((short) 5);
		}
	}
}
