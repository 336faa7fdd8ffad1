package com.obdavex.app.easymoney.http;

import android.text.TextUtils;

import com.a.a.a_2;
import com.a.a.d_2;
import com.d.b.ae;
import com.d.b.ai;
import com.obdavex.app.easymoney.common.AppContext;
import com.obdavex.app.easymoney.common.MainApplication;
import com.obdavex.app.easymoney.log.LogUtil;
import com.obdavex.app.easymoney.model.entity.basis.EntityWrapper;
import com.obdavex.app.easymoney.prefs.UserInfoPrefs;
import com.obdavex.app.storage.NetworkUtils;

import java.io.IOException;

class RequestCallback implements com.d.b.h {
    final com.d.b.f call;

    RequestCallback(HttpManager httpManager, com.d.b.f httpCall, ResultCallback resultCallback, boolean storeCookie,
            HttpManager.RequestHolder requestHolder, String requestUrl) {
        this.manager = httpManager;
        this.call = httpCall;
        this.callback = resultCallback;
        this.useCookie = storeCookie;
        this.request = requestHolder;
        this.url = requestUrl;
    }

    @Override
    public void a(ae request, IOException e) {

        if (!NetworkUtils.isConnected(AppContext.getInstance().getContext())) {
            MainApplication.getInstance().getHandler().post(new ShowNetErrorTask(this));
        }
        LogUtil.error("api_request", "=====onFailure=====\n" + request.c() + "-----error-----\n" + e.getMessage());
        if (!call.b()) {
            this.manager.notifyFailure("当前网络异常，请检查后重试。", "当前网络异常，请检查后重试。", callback);
        }
    }


    @Override
    public void a(ai response) {

        EntityWrapper wrapperObj = null;
        try {
            String cookie = response.a("Set-Cookie");
            LogUtil.info("HttpManager", "onResponse ——cookie:" + (cookie != null ? "***" : null));
            if (useCookie && cookie != null) {
                manager.setCookie(cookie);
            }

            String content = response.f().f();
            wrapperObj = a_2.a(content, EntityWrapper.class);

            LogUtil.info("api_request", "=====onResponse=====\n" + request.getRequest().a() + "\n-----result-----\n" + content);
            if (!call.b()) {
                EntityWrapper wrapper = null;
                Object model = a_2.a(content, this.manager.getTypeArgument(this.callback.getClass(), 0));
                wrapper = (EntityWrapper) model;
                if (wrapper.isSuccess()) {
                    this.manager.notifySuccess(model, this.callback);
                } else if(wrapper.isNotAccessToken()){
                    refreshAndRetry();
                } else if (wrapper.isNotLogin()) {
                    this.manager.handleSessionError(callback, wrapper, content);
                } else if (wrapper.isLoginOut()) {//账号异常
                    this.manager.handleSessionError(callback, wrapper, content);
                } else {
                    String message = wrapper.getMsg();
                    if (!TextUtils.isEmpty(message)) {
                        this.manager.notifyFailure(content, message, this.callback);
                    } else {
                        this.manager.notifyFailure("当前网络异常，请检查后重试。", "当前网络异常，请检查后重试。", this.callback);
                    }
                }
            }

        } catch (d_2 e) {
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

        String key = UserInfoPrefs.getInstance().getString("key_refreshToken");
        if (key != null) {
            ApiService.getInstance().refreshToken(key, new RefreshTokenCallback(this), null);
        } else {
            manager.notifyFailure("刷新Token为null", "刷新Token为null", callback);
        }
    }

    final HttpManager manager;
    final boolean useCookie;
    final HttpManager.RequestHolder request;
    final String url;
    final ResultCallback callback;
}
