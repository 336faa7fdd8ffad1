/*
 * Logging wrappers that print only while AppContext's debug flag is on; MainApplication.onCreate
 * sets it false, so they stay silent unless something calls setDebugEnabled(true).
 */
package com.obdavex.app.easymoney.log;

import android.util.Log;

import com.obdavex.app.easymoney.common.AppContext;

public class LogUtil {

    public static void info(String TAG, String msg) {
        if (AppContext.getInstance().isDebugEnabled()) {
            Log.i(TAG, msg);
        }
    }

    public static void debug(String TAG, String msg) {
        if (AppContext.getInstance().isDebugEnabled()) {
            Log.d(TAG, msg);
        }
    }

    public static void error(String msg) {
        // The single-argument form logs under the fixed tag LogUtil, subject to the same flag.
        error("LogUtil", msg);
    }

    public static void error(String tag, String errorMsg) {
        if (AppContext.getInstance().isDebugEnabled()) {
            Log.e(tag, errorMsg);
        }
    }
}
