/*
 * Sets or clears the light-status-bar flag on the activity window's decor view and leaves every
 * other system UI flag as it was; setDarkMode only forwards to setLightMode.
 */
package com.obdavex.app.easymoney.widget;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Status-bar icon colour. Both modes mean dark icons on a light title bar (every caller passes
 * true on a light page); false gives the default light icons. Only API 23+ can change it.
 */
public class StatusBarUtil {

    public static void setLightMode(Activity activity, boolean darkIcons) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // The current flags are read first, so the write below changes only the
            // light-status-bar bit.
            int flags = decor.getSystemUiVisibility();
            if (darkIcons) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    public static void setDarkMode(Activity activity, boolean darkIcons) {
        setLightMode(activity, darkIcons);
    }
}
