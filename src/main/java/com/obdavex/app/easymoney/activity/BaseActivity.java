/*
 * Common base for the app's activities. onCreate drops the window title, shortens the class name
 * for log tags, optionally starts the upgrade check, and records the activity both in a static
 * stack and as the application's current activity; it then makes the status bar transparent.
 * onDestroy removes the stack entry, so the stack holds each activity between those two callbacks,
 * which lets finishLoginActivities close any LoginActivity from anywhere. Subclasses may assign
 * titleView so that setTitle also updates their own header.
 */
package com.obdavex.app.easymoney.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obdavex.app.easymoney.R;
import com.obdavex.app.easymoney.common.MainApplication;
import com.obdavex.app.easymoney.log.CommonUtil;
import com.obdavex.app.easymoney.log.UpgradeHelper;
import com.obdavex.app.easymoney.widget.StatusBarTint;
import com.obdavex.app.easymoney.widget.StatusBarUtil;
import com.obdavex.app.easymoney.widget.dialog.AnimationDialog;

import java.util.ArrayList;

/**
 * 基础activity
 */
public class BaseActivity extends FragmentActivity {
    /**
     * Log tag; it stays empty until onCreate fills it in.
     */
    public String className = "";
    private boolean upgradeCheckEnabled = true;
    /**
     * Shared by every subclass: each activity adds itself in onCreate and removes itself in
     * onDestroy.
     */
    public static ArrayList<Activity> activityStack = new ArrayList<Activity>();
    protected TextView titleView;
    private ProgressDialog progressDialog;
    public Context baseContext;

    // 子类可覆盖该方法
    public boolean getUpgradeCheckEnabled() {
        return upgradeCheckEnabled;
    }

    public BaseActivity getActivity() {
        return this;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, which subclasses call after super.onCreate; the
        // framework rejects window features requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        className = this.getClass().getName();
        // Strips the fixed package prefix for shorter log tags:
        // "com.obdavex.app.easymoney.activity.X" becomes "easymoney.activity.X". Names no longer
        // than the prefix are kept whole.
        if ("com.obdavex.app.".length() < className.length()) {
            className = className.substring("com.obdavex.app.".length(), className.length());
        }

        // A subclass can override getUpgradeCheckEnabled to return false and skip the upgrade
        // helper. The check runs before the activity is pushed on the stack.
        if (getUpgradeCheckEnabled()) {
            UpgradeHelper.getInstance().init(getActivity());
        }
        // 加入到堆栈
        activityStack.add(this);
        baseContext = getBaseContext();
        progressDialog = new ProgressDialog(this);
        setupStatusBar();
        MainApplication.getInstance().setCurrentActivity(this);
    }
    /**
     * On 5.0 and later the status bar is made transparent and content is laid out behind it. On
     * 4.4 a translucent flag plus a transparent tint is used instead. Older versions are left
     * unchanged.
     */
    public void setupStatusBar()
    {
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0及以上
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
            } else {//4.4
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                StatusBarTint tintManager = new StatusBarTint(this);
                tintManager.setTintEnabled(true);
                tintManager.setTintResource(R.color.transparent);
                tintManager.setStatusBarTranslucent(true);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 设置当前状态栏的显示模式
     */
    public void setStatusBarLightMode(boolean isLightMode) {
        // Both branches pass the flag straight to StatusBarUtil.setLightMode; below 4.4 the method
        // does nothing.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (isLightMode) {
                StatusBarUtil.setLightMode(getActivity(), true);
            } else {
                StatusBarUtil.setLightMode(getActivity(), false);
            }
        }

    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the animation dialog obtained for this activity before the activity is removed
        // from the stack and the framework teardown runs.
        AnimationDialog.getInstance(this).dismiss();
        activityStack.remove(this);
        super.onDestroy();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);

        // titleView is null unless a subclass assigned it; in that case only the framework title
        // changes.
        if (titleView != null ) {

            titleView.setText(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        if (titleView != null ) {
            titleView.setText(titleId);
        }
    }

    /**
     * 销毁登录界面
     */
    public static void finishLoginActivities() {
        // finish() only requests destruction. Each LoginActivity leaves activityStack later, in
        // its own onDestroy, not while this loop is iterating.
        for (Activity act : activityStack) {
            if (act instanceof LoginActivity) {
                Log.i("finish", "com.obdavex.app.easymoney.activity:" + act.getLocalClassName());
                act.finish();
            }
        }
    }

    @Override
    public void finish() {
        // The keyboard is hidden while the window still exists, before the framework finish runs.
        CommonUtil.hideKeyboard(this);
        super.finish();
    }
}
