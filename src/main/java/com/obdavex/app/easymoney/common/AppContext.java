/*
 * Holds process-wide handles that are set up once at startup. init stores the application context,
 * creates a main-thread Handler and a four-thread pool, and configures the Universal Image Loader
 * singleton. Other utilities reach the context through getInstance().getContext(), so init must
 * run before them; MainApplication.onCreate calls it after choosing the environment. The debug
 * flag that LogUtil reads is kept here too.
 */
package com.obdavex.app.easymoney.common;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.obdavex.app.easymoney.http.ApiService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppContext {

    private Context context;
    private boolean debugEnabled = false;

    private Handler handler;
    private ExecutorService executor;

    private static AppContext instance;

    private AppContext() {
    }

    public static AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }

    public void init(Context context) {
        // The context passed in is kept for the life of the process; MainApplication passes
        // itself.
        this.context = context;
        this.handler = new Handler();
        executor = Executors.newFixedThreadPool(4);
        initImageLoader(context);
    }


    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    public ApiService getRequestHelper() {
        return ApiService.getInstance();
    }


    public Context getContext() {
        return context;
    }

    private void initImageLoader(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int memoryClass = am.getMemoryClass();
        // 内存缓存使用应用可用内存的1/8
        int memoryCache = 1024 * 1024 * memoryClass / 8;
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(2)//
                .memoryCache(new LruMemoryCache(memoryCache))//
                .tasksProcessingOrder(QueueProcessingType.FIFO)//
                .threadPoolSize(3)//
                .build();
        ImageLoader.getInstance().init(config);
    }
}
