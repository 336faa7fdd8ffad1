/*
 * Central HTTP client: a lazily created singleton that owns one OkHttpClient with 10-second
 * timeouts and a session cookie cached in memory and in UserInfoPrefs. post turns a parameter map
 * into a form POST carrying the cookie, enqueues it and returns a RequestCall. RequestCallback
 * then parses the reply via getTypeArgument and reports through notifySuccess or notifyFailure,
 * which post notifier tasks to the application Handler. Replies that end the session go through
 * handleSessionError.
 */
package com.obdavex.app.easymoney.http;

import android.text.TextUtils;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.obdavex.app.easymoney.activity.BaseActivity;
import com.obdavex.app.easymoney.activity.LoginActivity;
import com.obdavex.app.easymoney.common.LoginManager;
import com.obdavex.app.easymoney.common.MainApplication;
import com.obdavex.app.easymoney.log.LogUtil;
import com.obdavex.app.easymoney.model.entity.basis.EntityWrapper;
import com.obdavex.app.easymoney.prefs.PreferenceStore;
import com.obdavex.app.easymoney.prefs.UserInfoPrefs;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class HttpManager {
    private static HttpManager instance;
    private OkHttpClient client;
    private String cookie;

    public static HttpManager getInstance() {
        if (instance == null)
            instance = new HttpManager();
        return instance;
    }


    /**
     * Loads the cookie from UserInfoPrefs on first use. If storage also has none, the field stays
     * null and the next call reads storage again.
     */
    public String getCookie() {
        if (cookie == null)
            cookie = UserInfoPrefs.getInstance().getString("key_cookie");
        return cookie;
    }

    /**
     * Updates both the memory copy and storage, so later requests and later launches send the same
     * cookie. The log masks the value.
     */
    public void setCookie(String cookie) {
        this.cookie = cookie;
        LogUtil.info("HttpManager", "setCookie_cookie:" + (cookie != null ? "***" : null));
        UserInfoPrefs.getInstance().putString("key_cookie", cookie);
    }




    HttpManager() {
        client = new OkHttpClient();
        client.setConnectTimeout(10L, TimeUnit.SECONDS);
        client.setReadTimeout(10L, TimeUnit.SECONDS);
        client.setWriteTimeout(10L, TimeUnit.SECONDS);
    }

    
    public <T> RequestCall post(String url, HashMap<String, String> parameters, ResultCallback<T> callback, Object tag) {
        return send(url, parameters, callback, tag);
    }

    /**
     * Always passes store as true, so a Set-Cookie header on any reply replaces the saved cookie.
     */
    public <T> RequestCall send(String url, HashMap<String, String> parameters, ResultCallback<T> callback, Object tag) {
        RequestHolder request = this.buildRequest(url, parameters, tag);

        return execute(url, request, callback, true);
    }

    public String toJson(Object json) {
        return (json != null ? json.toString() : null);
    }
    /**
     * 构建请求
     */
    private RequestHolder buildRequest(String url, HashMap<String, String> params, Object object) {

        RequestHolder requestHolder = new RequestHolder();

        // A null map becomes empty, so the form body is still built, just with no fields.
        if (params == null) {
            params = new HashMap<>();
        }

        //invoke http post
        LogUtil.debug("api_request","=====post=====\n" + url + "\n-----content-----");

        FormEncodingBuilder formParsmBuilder = new FormEncodingBuilder();
        String value;
        for (String key : params.keySet()) {
            // Empty keys and null values are skipped. For example, listOrders with order_id null
            // sends no order_id field at all. Values are masked in the log.
            if (TextUtils.isEmpty(key)) {
                continue;
            }

            value = params.get(key);
            if (value != null) {
                formParsmBuilder.add(key, value);
                LogUtil.debug("api_request", key + ":***");
            }
        }
        RequestBody requestBody = formParsmBuilder.build();

        Request.Builder requestBuilder = new Request.Builder();

        /**
         * 从内存或本地存储中取出Cookie
         */
        if (!TextUtils.isEmpty(getCookie()))
                    requestBuilder.header("Cookie", cookie);

        requestBuilder.url(url)
                .post(requestBody);

        // 非空对象作为请求tag
        String json = "";
        // Only a non-null tag other than the empty string is attached, as its toString() form.
        if (!"".equals(object) && object != null) {
            json = this.toJson(object);
            requestBuilder.tag(json);
        }
        Request request = requestBuilder.build();
        requestHolder.setRequest(request);
        return requestHolder;
    }


    /**
     * 发起网络POST请求
     */
    <T> RequestCall execute(String url, RequestHolder request, ResultCallback<T> callback, boolean store) {

        // asynchronous
        Call call = client.newCall(request.getRequest());

        // start
        call.enqueue(new RequestCallback(this, call, callback, store, request, url));


        // enqueue returns immediately; the result arrives on OkHttp's thread through
        // RequestCallback, which forwards it via the Handler.
        RequestCall requestCall = new RequestCall();
        requestCall.setCall(call);
        return requestCall;

    }

    /**
     * Logs out, queues the failure to the caller with the server message as both texts, then
     * resets. If the current screen is not already LoginActivity, it opens LoginActivity with
     * state_logout, finishes login activities and blanks the stored token and password.
     */
    void handleSessionError(ResultCallback callback, EntityWrapper wrapper, String content) {
        LoginManager.getInstance().logout();

        String error = wrapper.getMsg();
        this.notifyFailure(error, error, callback);
        LoginManager.getInstance().reset();

        BaseActivity current = MainApplication.getInstance().getCurrentActivity();


        if (current != null && !(current instanceof LoginActivity)) {
            LoginActivity.launch(current, LoginActivity.class, "state_logout");
            BaseActivity.finishLoginActivities();

            //账号异常时清空token
            PreferenceStore.getInstance().putString("key_accessToken","");
            PreferenceStore.getInstance().putString("password","");
            LogUtil.error("token过期", "登录处理");
        }
    }

    /**
     * Returns the i-th type argument declared on subclass's direct superclass. It falls back to
     * Object.class if that superclass is not generic, i is out of range, or the argument is not a
     * plain class. For example, RefreshTokenCallback gives LoginEntityWrapper.class for index 0,
     * while ResultCallback<List<X>> gives Object.class.
     */
    Class getTypeArgument(Class subclass, int i) {
        Class classObj;

        Type genericSuperclass = subclass.getGenericSuperclass();
        if (!(genericSuperclass instanceof ParameterizedType)) {
            classObj = Object.class;
        } else {
            Type[] typeArguments = ((ParameterizedType) genericSuperclass)
                    .getActualTypeArguments();
            if (i >= typeArguments.length || i < 0) {
                classObj = Object.class;
            } else {
                if (!(typeArguments[i] instanceof Class)) {
                    classObj = Object.class;
                } else {
                    classObj = (Class) typeArguments[i];
                }
            }
        }

        return classObj;
    }

    <T> void notifyFailure(String content, String detail, ResultCallback<T> callback) {
        // With a null callback the result is dropped. Otherwise onFailure runs from the
        // application Handler rather than on OkHttp's thread.
        if (callback != null)
            MainApplication.getInstance().getHandler().post(new FailureNotifier(this, callback, content, detail));
    }

    <T> void notifySuccess(Object result, ResultCallback<T> callback) {
        if (callback != null)
            MainApplication.getInstance().getHandler().post(new SuccessNotifier(this, callback, result));
    }

    /**
     * Box for the built Request that only HttpManager can create. A token-refresh retry reuses the
     * same holder.
     */
    static class RequestHolder {
        private Request request;

        public Request getRequest() {
            return request;
        }

        public void setRequest(Request request) {
            this.request = request;
        }

        private RequestHolder() {
        }
    }
}
