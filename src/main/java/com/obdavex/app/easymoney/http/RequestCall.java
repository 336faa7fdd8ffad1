package com.obdavex.app.easymoney.http;

public class RequestCall {
    private com.d.b.f call;

    public void setCall(com.d.b.f call) {
        this.call = call;
    }

}
