package com.obdavex.app.easymoney.common;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;

import com.c.a.b.c_2;
import com.c.a.b.d_2;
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
        d_2 config = new d_2.a_2(context).b(2)//
                .a(new com.c.a.a.b.a.b_2(memoryCache))//
                .a(com.c.a.b.a.b_2.FIFO)//
                .a(3)//
                .a();
        c_2.a().a(config);
    }
}
