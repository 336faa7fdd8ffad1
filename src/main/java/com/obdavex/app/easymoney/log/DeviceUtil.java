/*
 * Produces a stable device id. It checks a static cache first, then preferences under deviceId,
 * and otherwise hashes the Android ID joined with the SIM subscriber id, saving the result so
 * later launches reuse it.
 */
package com.obdavex.app.easymoney.log;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.obdavex.app.easymoney.common.AppContext;
import com.obdavex.app.easymoney.prefs.PreferenceStore;

/**
 * 设备信息获取
 */

public class DeviceUtil {
    private static String deviceId;

    public static String getDeviceId() {
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        deviceId = PreferenceStore.getInstance().getString("deviceId");
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(getAndroidId(AppContext.getInstance().getContext()));
        sb.append(getSubscriberId(AppContext.getInstance().getContext()));
        // md5 already upper-cases its hex; if both ids are empty it returns "null", which is
        // stored as "NULL".
        deviceId = CommonUtil.md5(sb.toString()).toUpperCase();
        PreferenceStore.getInstance().putString("deviceId", deviceId);
        return deviceId;
    }

    private static String getSubscriberId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String subscriberId = tm.getSubscriberId();
        // Missing ids become empty strings so the concatenation never contains "null".
        if (TextUtils.isEmpty(subscriberId)) {
            subscriberId = "";
        }
        return subscriberId;
    }

    private static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            androidId = "";
        }
        return androidId;
    }
}
