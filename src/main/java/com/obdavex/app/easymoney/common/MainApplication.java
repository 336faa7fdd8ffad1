/*
 * Application subclass that publishes itself as a static instance at process start, picks the
 * backend base URL from the ENV_NAME_VALUE manifest meta-data, and then initialises AppContext. It
 * also carries small process-lifetime state shared with other classes. That state includes the
 * flag UpgradeHelper reads to decide whether the next required-update dialog is the non-cancelable
 * one, and the current activity reference.
 */
package com.obdavex.app.easymoney.common;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.squareup.leakcanary.RefWatcher;
import com.obdavex.app.easymoney.activity.BaseActivity;
import com.obdavex.app.easymoney.http.ApiConfig;
import com.obdavex.app.easymoney.log.ManifestUtil;

public class MainApplication extends Application {

    private static MainApplication instance;
    private Handler mainHandler;
    private RefWatcher refWatcher;
    private BaseActivity currentActivity;
    private final String TAG = "MainApplication";

    /**
     * Returns null until onCreate has run; CommonUtil and PreferenceStore read it during their
     * class or field initialisation.
     */
    public static MainApplication getInstance() {
        return instance;
    }

    private int counter = 0;
    private boolean firstUpdatePrompt = true;
    private String pendingText = "", pendingTitle = "";

    @Override
    protected void attachBaseContext(Context base) {
        MultiDex.install(base);
        super.attachBaseContext(base);
    }

    public Handler getHandler() {
        return mainHandler;
    }

    public static RefWatcher getRefWatcher(Context context) {
        // The cast fails unless the context's application object is this class.
        MainApplication app = (MainApplication) context.getApplicationContext();
        return app.refWatcher;
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate so code reached during startup can already use getInstance.
        instance = this;
        super.onCreate();

        String envName = ManifestUtil.getMetaData(this, "ENV_NAME_VALUE");
        Log.i("env", "77 envName:" + envName);
        AppContext.getInstance().setDebugEnabled(false);
        // Dev, Test and Pre must match exactly; any other value, including null when the meta-data
        // is missing, selects production.
        if ("Dev".equals(envName)) {
            useDevEnv();
        } else if ("Test".equals(envName)) {
            useTestEnv();
        } else if ("Pre".equals(envName)) {
            usePreEnv();
        } else {
            useProdEnv();
        }

        mainHandler = new Handler();
        // AppContext.init creates its Handler on this main thread and keeps this application as
        // its long-lived context.
        AppContext.getInstance().init(this);
    }

    //正式环境
    private void useProdEnv() {

        //修改baseUrl
        ApiConfig.devUrl = "http://api.example";

        Log.i("xxxx", "setEnvFinal_Config.BASE_URL:" + ApiConfig.devUrl);

    }

    //预发布环境
    private void usePreEnv() {

        //修改baseUrl
        ApiConfig.devUrl = "http://192.168.197.28:10010";

        Log.i("xxxx", "setEnvPre_Config.BASE_URL:" + ApiConfig.devUrl);

    }

    //测试环境
    private void useTestEnv() {

        //修改baseUrl
        ApiConfig.devUrl = "http://test-api.example";

        Log.i("xxxx", "setEnvPre_Config.BASE_URL:" + ApiConfig.devUrl);

    }

    //开发环境
    private void useDevEnv() {

        //修改baseUrl
        ApiConfig.devUrl = "http://192.168.197.28:10010";

        Log.i("xxxx", "setEnvDev_Config.BASE_URL:" + ApiConfig.devUrl);

    }

    public boolean isFirstUpdatePrompt() {
        return firstUpdatePrompt;
    }

    public void setFirstUpdatePrompt(boolean firstUpdatePrompt) {
        this.firstUpdatePrompt = firstUpdatePrompt;
    }

    public BaseActivity getCurrentActivity() {
        return this.currentActivity;
    }

    public void setCurrentActivity(BaseActivity mCurrentActivity) {
        this.currentActivity = mCurrentActivity;
    }
}
