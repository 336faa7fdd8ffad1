package com.obdavex.app.easymoney.http;

import android.util.Log;

import com.obdavex.app.easymoney.model.entity.basis.LoginEntityWrapper;

class RefreshTokenCallback extends ResultCallback<LoginEntityWrapper> {
    RefreshTokenCallback(RequestCallback requestCallback) {
        this.callback = requestCallback;
    }

    @Override
    public void onSuccess(LoginEntityWrapper result) {
        Log.i("HttpManager", "122 onResponse:");
        callback.manager.execute(callback.url, callback.request, callback.callback, callback.storeCookie);
    }

    @Override
    public void onFailure(String content, String detail) {
        Log.i("HttpManager", "128 content:" + content);
        callback.manager.notifyFailure(content, detail, callback.callback);
    }

    final RequestCallback callback;
}
