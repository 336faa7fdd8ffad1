/*
 * Resumes an interrupted request after a token refresh. On success it re-executes the original
 * prepared request with the original callback and cookie flag, which creates a fresh
 * RequestCallback. On failure it reports the refresh error to the original callback instead.
 */
package com.obdavex.app.easymoney.http;

import android.util.Log;

import com.obdavex.app.easymoney.model.entity.basis.LoginEntityWrapper;

class RefreshTokenCallback extends ResultCallback<LoginEntityWrapper> {
    RefreshTokenCallback(RequestCallback requestCallback) {
        this.requestCallback = requestCallback;
    }

    @Override
    public void onSuccess(LoginEntityWrapper result) {
        Log.i("HttpManager", "122 onResponse:");
        requestCallback.manager.execute(requestCallback.url, requestCallback.request, requestCallback.callback, requestCallback.storeCookie);
    }

    @Override
    public void onFailure(String content, String detail) {
        Log.i("HttpManager", "128 content:" + content);
        requestCallback.manager.notifyFailure(content, detail, requestCallback.callback);
    }

    final RequestCallback requestCallback;
}
