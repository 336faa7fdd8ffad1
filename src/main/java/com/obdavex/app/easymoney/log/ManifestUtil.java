/*
 * Reads one application meta-data value from the manifest and returns it as a string. It returns
 * null when the context or name is null, the package lookup fails, or the key is absent.
 */
package com.obdavex.app.easymoney.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ManifestUtil {
    public static int defaultValue = -1;

    public static String getMetaData(Context ctx, String name) {
        if (ctx == null || name == null) {
            return null;
        }

        String metaData = null;
        try {
            ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(
                    ctx.getPackageName(), PackageManager.GET_META_DATA);

            Bundle bundle = null;

            if (appInfo != null) {
                bundle = appInfo.metaData;
            }

            if (bundle != null && bundle.get(name) != null) {
                // String.valueOf accepts any stored type, so an integer meta-data value 5 comes
                // back as "5".
                metaData = String.valueOf(bundle.get(name));
            }
        } catch (PackageManager.NameNotFoundException e) {

        }

        return metaData;
    }
}
