/*
 * Common base for the app's fragments. onCreate records and logs a shortened class name as
 * screenName, and getContext() is routed to the host Activity. onDestroy hands the fragment to the
 * leak watcher from MainApplication. Helpers set the status-bar mode and read the stored access
 * token. The other lifecycle overrides do nothing beyond calling super.
 */
package com.obdavex.app.easymoney.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.obdavex.app.easymoney.common.LoginManager;
import com.obdavex.app.easymoney.common.MainApplication;
import com.obdavex.app.easymoney.log.LogUtil;
import com.obdavex.app.easymoney.prefs.UserInfoPrefs;
import com.obdavex.app.easymoney.widget.StatusBarUtil;

public class BaseFragment extends Fragment {

    /**
     * Stays empty until onCreate fills it from the runtime class name.
     */
    public String screenName = "";

    /**
     * 返回宿主 Activity
     */
    public Activity getHostActivity() {
        // getContext() is overridden to return this same Activity, so callers using getContext() as a
        // Context get the host Activity.
        return getActivity();
    }

    @Override
    public Context getContext() {
        return getHostActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenName = getClass().getName();

        // 去掉 "com.obdavex.app." 前缀
        if ("com.obdavex.app.".length() < screenName.length()) {
            // The cut goes by length alone, so any name longer than the prefix loses its first 16
            // characters. Example: com.obdavex.app.easymoney.Fragment.OrderAccountFragment becomes
            // easymoney.Fragment.OrderAccountFragment.
            screenName = screenName.substring("com.obdavex.app.".length(), screenName.length());
        }
        LogUtil.info(screenName, getClass().getSimpleName());
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        getView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        com.squareup.leakcanary.RefWatcher refWatcher = MainApplication.getRefWatcher(getHostActivity());
        // The application may return no watcher for this activity. This fragment is only handed
        // over when one exists.
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
    }

    public void setStatusBarDarkMode(boolean bDarkMode) {
        // Below KitKat this does nothing. From KitKat on, the flag is passed straight to
        // StatusBarUtil for the host Activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (bDarkMode) {
                StatusBarUtil.setDarkMode(getHostActivity(), true);
            } else {
                StatusBarUtil.setDarkMode(getHostActivity(), false);
            }
        }
    }
    /**
     * 返回当前登录用户的 accessToken，未登录时返回 null
     *
     * @return
     */
    public String getAccessToken() {
        String accessToken = null;
        // The stored token is read only while LoginManager reports a logged-in user; otherwise
        // null is returned.
        if(LoginManager.getInstance().isLoggedIn()) {//如果用户处于登陆状态
            accessToken =  UserInfoPrefs.getInstance().getString("key_accessToken");
        }
        return accessToken;
    }

}
