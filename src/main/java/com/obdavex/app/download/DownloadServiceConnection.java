/*
 * Bridges the binding started by DownloadManager. On connect it marks the manager as bound, keeps
 * the service's binder and registers a new ServiceCallback on it. On disconnect it only clears the
 * bound flag and leaves the old binder in place, so getTaskState keeps using it.
 */
package com.obdavex.app.download;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.obdavex.app.service.DownloadSerivce;

class DownloadServiceConnection implements ServiceConnection {

	final DownloadManager manager;

	DownloadServiceConnection(DownloadManager dm) {
		super();
		manager = dm;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		manager.serviceBound = false;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		Log.d(manager.logTag, "bindService-onServiceConnected_myBinder:"
				+ manager.binder);

		manager.serviceBound = true;

		// The cast holds only when the service hands back its own DownloadBinder within the same
		// process.
		manager.binder = (DownloadSerivce.DownloadBinder) service;
		manager.binder.registerCallback(manager.new ServiceCallback());

	}

}
