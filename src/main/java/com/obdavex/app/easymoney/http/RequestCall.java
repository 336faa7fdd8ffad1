/*
 * Holds the OkHttp Call that HttpManager.execute enqueued for one request.
 */
package com.obdavex.app.easymoney.http;

import com.squareup.okhttp.Call;

public class RequestCall {
    private Call call;

    public void setCall(Call call) {
        this.call = call;
    }

}
