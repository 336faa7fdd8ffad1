/*
 * Adds a coloured view to the top of the window's decor view, sized to the system status bar
 * height and hidden at first. Callers set its background, show it, and make the status bar
 * translucent so the colour shows through.
 */
package com.obdavex.app.easymoney.widget;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * For 4.4 (API 19-20), which has no setStatusBarColor: a coloured view laid over the top of the
 * window, the height of the status bar, under a translucent status bar.
 */
public class StatusBarTint {

    private final Activity activity;
    private final View tintView;

    public StatusBarTint(Activity activity) {
        this.activity = activity;
        Resources res = activity.getResources();
        // Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0
        // when the dimension is absent, and getDimensionPixelSize(0) then throws
        // Resources.NotFoundException.
        int height = res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
        tintView = new View(activity);
        tintView.setVisibility(View.GONE);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Gravity.TOP in the layout params pins the view to the top of the decor. Each
        // StatusBarTint built for the same activity adds one more such view.
        decor.addView(tintView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
    }

    public void setTintEnabled(boolean enabled) {
        tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setTintResource(int resId) {
        tintView.setBackgroundResource(resId);
    }

    public void setStatusBarTranslucent(boolean translucent) {
        // The colour shows through only when this is set and setTintEnabled(true) has made the
        // view visible.
        if (translucent) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
