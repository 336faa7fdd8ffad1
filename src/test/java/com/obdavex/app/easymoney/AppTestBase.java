/*
 * Base for Robolectric tests that drive the app against an ApiStandIn HTTP server. Before each
 * test it resets app singletons by reflection, drops pooled OkHttp connections and starts a new
 * server; after the test it stops the server. Helpers open activities through Robolectric and log
 * in through the real login screen. waitFor pumps the main looper until a condition holds, and
 * that is how tests wait for HTTP replies.
 */
package com.obdavex.app.easymoney;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.obdavex.app.easymoney.activity.HomeActivity;
import com.obdavex.app.easymoney.activity.LoginActivity;
import com.obdavex.app.easymoney.prefs.PreferenceStore;

import com.squareup.okhttp.ConnectionPool;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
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
        // Each listed class must declare a static field named instance, or clearStatic throws and
        // the test fails in setup. Setting it to null lets an accessor that creates on null, as
        // DownloadDatabase.getInstance does, build a new object on this test's context.
        for (String cls : new String[]{"prefs.PreferenceStore", "http.HttpManager",
                "widget.dialog.AnimationDialog", "log.UpgradeHelper"}) {
            clearStatic("com.obdavex.app.easymoney." + cls, "instance");
        }
        clearStatic("com.obdavex.app.download.DownloadManager", "instance");
        clearStatic("com.obdavex.app.model.DownloadDatabase", "instance");
        // Evicting pooled connections keeps this test's first request from reusing a connection
        // opened to the previous test's server.
        ConnectionPool.getDefault().evictAll();
        server = new ApiStandIn();
        server.start();
        server.useAsProxy();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Stops the stand-in but keeps the app pointed at its port: requests are refused until it starts again. */
    protected void refuseRequests() {
        String port = System.getProperty("http.proxyPort");
        server.stop();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
    }

    private static void clearStatic(String className, String field) throws Exception {
        // getDeclaredField also finds private fields, and setAccessible lets set write them; the
        // null target works because the field is static.
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Opens the activity the intent names, through onCreate..onResume. */
    protected static <T extends Activity> T open(Intent intent) throws Exception {
        Class<?> cls = Class.forName(intent.getComponent().getClassName());
        // The cast to T is unchecked, so choosing the wrong T fails only where the caller assigns
        // the result.
        return (T) Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup().get();
    }

    /** Opens the launcher activity that the manifest names. */
    protected static LoginActivity launchLogin() throws Exception {
        // If the manifest's launcher is not LoginActivity, the return fails with a
        // ClassCastException.
        return open(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.obdavex.app.easymoney"));
    }

    protected static void typeAndLogin(LoginActivity activity, String name, String password) {
        ((EditText) activity.findViewById(R.id.login_user_name)).setText(name);
        ((EditText) activity.findViewById(R.id.login_user_password)).setText(password);
        // The click only sends the request; callers must then wait for the reply, as loginToHome
        // does.
        activity.findViewById(R.id.login_button).performClick();
    }

    /** Logs in as the stand-in's account and opens Home once its project and payee items show. */
    protected HomeActivity loginToHome() throws Exception {
        LoginActivity login = launchLogin();
        typeAndLogin(login, ApiStandIn.USERNAME, ApiStandIn.PASSWORD);
        // Login counts as done when the server's current token equals the one stored under
        // key_accessToken, which means the reply has been handled and saved.
        waitFor(() -> server.currentAccessToken() != null
                && server.currentAccessToken().equals(PreferenceStore.getInstance().getString("key_accessToken")));
        // Advances the paused main looper by one second, so tasks posted with a delay during login
        // run before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // getNextStartedActivity returns the intent the login screen passed to startActivity, and
        // open builds that activity from it.
        final HomeActivity home = open(shadowOf(login).getNextStartedActivity());
        waitFor(() -> ApiStandIn.OPERATION_PROJECT_TITLES[0].equals(
                ((TextView) home.findViewById(R.id.payeeItem)).getText().toString())
                && ApiStandIn.PROJECT_TITLE.equals(
                ((TextView) home.findViewById(R.id.homepage_easymoney)).getText().toString()));
        return home;
    }

    /** Runs the main looper until the condition holds (replies arrive on OkHttp's threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // The limit is five seconds of wall-clock time, checked after each try, so the condition
        // always gets at least one try.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // idle runs everything queued on the main looper so far, then the condition is read;
            // any exception from the condition propagates to the test.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            // The short sleep gives the network threads time to post their results.
            Thread.sleep(10);
        }
    }
}
