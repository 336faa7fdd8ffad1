/*
 * Caller-supplied result handler. Its type argument T chooses the class HttpManager parses replies
 * into.
 */
package com.obdavex.app.easymoney.http;

/**
 * 请求结果回调
 */
public abstract class ResultCallback<T> {
    public abstract void onSuccess(T result);

    public abstract void onFailure(String message, String detail);
}
