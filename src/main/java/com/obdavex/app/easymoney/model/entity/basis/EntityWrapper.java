/*
 * Base for every reply type. It holds the status code and the message, and each boolean helper
 * compares code with exactly one constant. A caller tests isSuccess first and uses the other
 * helpers to decide how to handle a failure.
 */
package com.obdavex.app.easymoney.model.entity.basis;

/**
 * Reply envelope {"code": int, "msg": String, "data": ...}. Subclasses add a typed data.
 */
public class EntityWrapper {
    public static final int CODE_SUCCESS = 1001;
    /** Failure with a message to show (wrong password, bad field, unknown order). */
    public static final int CODE_FAILURE = 1002;
    public static final int CODE_TOKEN_EXPIRED = 1003;
    /** Unknown or logged-out token. */
    public static final int CODE_NOT_LOGIN = 1004;
    public static final int CODE_ACCOUNT_ABNORMAL = 1005;

    /**
     * Stays 0 until set, which matches none of the constants, so every helper returns false for a
     * reply that has no code.
     */
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    /** The access token has expired: refresh it and retry. */
    public boolean isNotAccessToken() {
        return code == CODE_TOKEN_EXPIRED;
    }

    public boolean isNotLogin() {
        return code == CODE_NOT_LOGIN;
    }

    /** The account is abnormal: log out. */
    public boolean isLoginOut() {
        return code == CODE_ACCOUNT_ABNORMAL;
    }
}
