/*
 * Static helpers for the soft keyboard, MD5 hex hashing, string resources and screen size. String
 * lookups use a context captured from MainApplication when the class loads, while screen size goes
 * through AppContext, so both need startup to have finished.
 */
package com.obdavex.app.easymoney.log;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.obdavex.app.easymoney.common.AppContext;
import com.obdavex.app.easymoney.common.MainApplication;

import java.security.MessageDigest;
import java.util.Locale;

public class CommonUtil {
    /**
     * Evaluated once at class load, so MainApplication.onCreate must already have set its instance
     * or this line throws.
     */
    public static Context appContext = MainApplication.getInstance().getBaseContext();

    public CommonUtil() {
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService
                (Context.INPUT_METHOD_SERVICE);
        // Nothing is hidden when no view has focus or the focused view is not attached to a
        // window.
        if (activity.getCurrentFocus() != null && activity.getCurrentFocus()
                .getWindowToken() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //MD5
    public static String md5(String string) {
        // Null or empty input, and any exception below, yield the literal string "null" instead of
        // a hash.
        if (string == null || string.length() == 0) {
            return "null";
        }
        String hash = "null";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            char[] chars = string.toCharArray();
            byte[] bytes = new byte[chars.length];
            for (int i = 0; i < chars.length; i++) {
                // Each char is narrowed to its low byte, so characters above 0xFF lose their high
                // bits before hashing.
                bytes[i] = (byte) chars[i];
            }
            byte[] md5Bytes = digest.digest(bytes);
            StringBuffer hexValue = new StringBuffer();
            for (int i = 0; i < md5Bytes.length; i++) {
                // Masking maps the signed byte to 0..255, and values below 16 get a leading zero,
                // so byte 0x0A becomes "0a" and the 16-byte digest always gives 32 hex digits.
                int val = ((int) md5Bytes[i]) & 0xff;
                if (val < 16) {
                    hexValue.append("0");
                }
                hexValue.append(Integer.toHexString(val));
            }
            hash = hexValue.toString().toUpperCase(Locale.getDefault());
        } catch (Exception e) {

        }
        return hash;
    }

    public static String getStringRes(int resId) {
        return appContext == null ? "" : appContext.getString(resId);
    }

    public static int getScreenWidth() {
        return (
                (WindowManager) AppContext.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay()
                .getWidth();
    }

    public static int getScreenHeight() {
        return (
                (WindowManager) AppContext.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay()
                .getHeight();
    }
}
