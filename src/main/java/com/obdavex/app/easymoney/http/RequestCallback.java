/*
 * Receives OkHttp's asynchronous result for one request and routes it. Transport errors become a
 * network-error failure. Replies are parsed and sent by status to success, a token refresh and
 * retry, a session reset, or a failure carrying the server message. Any Set-Cookie header is
 * stored first, and nothing is reported once the call is cancelled.
 */
package com.obdavex.app.easymoney.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.obdavex.app.easymoney.common.AppContext;
import com.obdavex.app.easymoney.common.MainApplication;
import com.obdavex.app.easymoney.log.LogUtil;
import com.obdavex.app.easymoney.model.entity.basis.EntityWrapper;
import com.obdavex.app.easymoney.prefs.UserInfoPrefs;
import com.obdavex.app.storage.NetworkUtils;

import java.io.IOException;

class RequestCallback implements Callback {
    final Call call;

    RequestCallback(HttpManager httpManager, Call httpCall, ResultCallback resultCallback, boolean storeCookie,
            HttpManager.RequestHolder requestHolder, String requestUrl) {
        this.manager = httpManager;
        this.call = httpCall;
        this.callback = resultCallback;
        this.storeCookie = storeCookie;
        this.request = requestHolder;
        this.url = requestUrl;
    }

    @Override
    public void onFailure(Request request, IOException e) {

        // The toast is posted only when the device is offline. The failure callback below still
        // runs in both cases unless the call was cancelled.
        if (!NetworkUtils.isConnected(AppContext.getInstance().getContext())) {
            MainApplication.getInstance().getHandler().post(new ShowNetErrorTask(this));
        }
        LogUtil.error("api_request", "=====onFailure=====\n" + request.urlString() + "-----error-----\n" + e.getMessage());
        if (!call.isCanceled()) {
            this.manager.notifyFailure("当前网络异常，请检查后重试。", "当前网络异常，请检查后重试。", callback);
        }
    }


    @Override
    public void onResponse(Response response) {

        EntityWrapper wrapperObj = null;
        try {
            String cookie = response.header("Set-Cookie");
            LogUtil.info("HttpManager", "onResponse ——cookie:" + (cookie != null ? "***" : null));
            // The cookie is stored before the body is parsed, so even an error reply updates the
            // session cookie.
            if (storeCookie && cookie != null) {
                manager.setCookie(cookie);
            }

            String content = response.body().string();
            // This first parse only keeps the base wrapper for its message, in case the typed
            // parse below throws JSONException.
            wrapperObj = JSON.parseObject(content, EntityWrapper.class);

            LogUtil.info("api_request", "=====onResponse=====\n" + request.getRequest().urlString() + "\n-----result-----\n" + content);
            if (!call.isCanceled()) {
                // The body is parsed again, this time into the callback's declared type. A result
                // that is not an EntityWrapper makes the cast throw, and the generic catch turns
                // that into the network-error message.
                Object model = JSON.parseObject(content, this.manager.getTypeArgument(this.callback.getClass(), 0));
                EntityWrapper wrapper = (EntityWrapper) model;
                if (wrapper.isSuccess()) {
                    this.manager.notifySuccess(model, this.callback);
                } else if(wrapper.isNotAccessToken()){
                    refreshAndRetry();
                } else if (wrapper.isNotLogin()) {
                    // Not-logged-in and account-error replies lead to the same session reset.
                    this.manager.handleSessionError(callback, wrapper, content);
                } else if (wrapper.isLoginOut()) {//账号异常
                    this.manager.handleSessionError(callback, wrapper, content);
                } else {
                    // Other failures pass the raw body as content and the server message as
                    // detail. An empty message falls back to the network-error text.
                    String message = wrapper.getMsg();
                    if (!TextUtils.isEmpty(message)) {
                        this.manager.notifyFailure(content, message, this.callback);
                    } else {
                        this.manager.notifyFailure("当前网络异常，请检查后重试。", "当前网络异常，请检查后重试。", this.callback);
                    }
                }
            }

        } catch (JSONException e) {
            String msg = "";
            if (wrapperObj != null) {
                msg = wrapperObj.getMsg();
            }
            this.manager.notifyFailure(msg, "服务器数据异常", callback);
        } catch (Exception e) {
            this.manager.notifyFailure("当前网络异常，请检查后重试。", "当前网络异常，请检查后重试。", callback);
        }
    }

    private void refreshAndRetry() {

        // Without a stored refresh token the original callback fails at once. Otherwise
        // refreshToken is sent with a RefreshTokenCallback holding this instance, so the original
        // request can be replayed.
        String key = UserInfoPrefs.getInstance().getString("key_refreshToken");
        if (key != null) {
            ApiService.getInstance().refreshToken(key, new RefreshTokenCallback(this), null);
        } else {
            manager.notifyFailure("刷新Token为null", "刷新Token为null", callback);
        }
    }

    final HttpManager manager;
    final boolean storeCookie;
    final HttpManager.RequestHolder request;
    final String url;
    final ResultCallback callback;
}
