/*
 * TextView and window helpers: null-tolerant text setting, left compound drawables sized from the
 * drawable itself, and the status bar height taken from the visible display frame.
 */
package com.obdavex.app.easymoney.log;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.obdavex.app.easymoney.common.MainApplication;

public class ViewUtil {


    public static void setTextSafe(TextView tv, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            tv.setText("");
            return;
        }
        tv.setText(text);
    }

    public static void setLeftDrawable(TextView view, int drawableId) {
        Drawable drawable = MainApplication.getInstance().getResources().getDrawable(drawableId);
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
        // own minimum size first; the other three slots are cleared.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(drawable, null, null, null);
    }

    public static void setLeftDrawableWithPadding(TextView view, int drawableId, int padding) {
        setLeftDrawable(view, drawableId);
        view.setCompoundDrawablePadding(padding);
    }



    /* 获取状态栏高度*/
    public static int getStatusBarHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }

        Rect frame = new Rect();
        activity.getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(frame);
        // The top of the visible frame is read as the status bar height; before layout, or in
        // full-screen, it can be 0.
        int statusBarHeight = frame.top;

        Log.i("hhhh", "top："+frame.top);
        return statusBarHeight;
    }
}
