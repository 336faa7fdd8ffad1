/*
 * Shows short toasts through the instance from MainApplication.getInstance(), from either literal
 * text or a string resource id; neither overload keeps the Toast.
 */
package com.obdavex.app.easymoney.widget;

import android.widget.Toast;

import com.obdavex.app.easymoney.common.MainApplication;

/**
 * Short toasts on the application context, so any screen or callback can show one.
 */
public class ToastUtil {

    public static void show(String text) {
        Toast.makeText(MainApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        Toast.makeText(MainApplication.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }
}
