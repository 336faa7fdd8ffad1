/*
 * Runnable that HttpManager.notifySuccess posts to the application Handler. It hands the parsed
 * reply to callback.onSuccess away from OkHttp's callback thread.
 */
package com.obdavex.app.easymoney.http;

class SuccessNotifier implements Runnable {
    SuccessNotifier(HttpManager httpManager, ResultCallback resultCallback, Object result) {
        this.manager = httpManager;
        this.callback = resultCallback;
        this.data = result;
    }

    public void run() {
        this.callback.onSuccess(this.data);
    }

    final HttpManager manager;
    final ResultCallback callback;
    final Object data;
}
