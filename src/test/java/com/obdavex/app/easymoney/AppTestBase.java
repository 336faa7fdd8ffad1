package com.obdavex.app.easymoney;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.okhttp.ConnectionPool;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import standin.ApiStandIn;

/**
 * Starts a fresh API stand-in for each test, points the app at it through the JVM proxy, and
 * clears the singletons the app keeps across Robolectric's application instances.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ApiStandIn server;

    @Before
    public void startServer() throws Exception {
        for (String cls : new String[]{"prefs.PreferenceStore", "http.HttpManager",
                "widget.dialog.AnimationDialog", "log.UpgradeHelper"}) {
            clearStatic("com.obdavex.app.easymoney." + cls, "instance");
        }
        clearStatic("com.obdavex.app.download.DownloadManager", "instance");
        clearStatic("com.obdavex.app.model.DownloadDatabase", "instance");
        ConnectionPool.getDefault().evictAll();
        server = new ApiStandIn();
        server.start();
        server.useAsProxy();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void clearStatic(String className, String field) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Runs the main looper until the condition holds (replies arrive on OkHttp's threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(10);
        }
    }
}
