/*
 * Runnable that HttpManager.notifyFailure posts to the application Handler. It hands the short
 * message and the detail text to callback.onFailure away from OkHttp's callback thread.
 */
package com.obdavex.app.easymoney.http;

class FailureNotifier implements Runnable {
    final HttpManager manager;
    final ResultCallback callback;
    final String message;
    final String detail;

    FailureNotifier(HttpManager httpManager, ResultCallback resultCallback, String content, String detailMessage) {
        this.manager = httpManager;
        this.callback = resultCallback;
        this.message = content;
        this.detail = detailMessage;
    }

    public void run() {
        this.callback.onFailure(message, detail);
    }
}
