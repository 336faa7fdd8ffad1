/*
 * Robolectric tests of the login screen: that it opens, that a good login stores the token and
 * moves to Home, and that empty or wrong credentials only show toasts. Each test starts from
 * launchLogin() and fills the form through typeAndLogin(), both inherited. Results are read back
 * from PreferenceStore, the server's current token, Robolectric's record of started activities and
 * ShadowToast.
 */
package com.obdavex.app.easymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obdavex.app.easymoney.activity.HomeActivity;
import com.obdavex.app.easymoney.activity.LoginActivity;
import com.obdavex.app.easymoney.common.MainApplication;
import com.obdavex.app.easymoney.prefs.PreferenceStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.ApiStandIn;

public class LoginTest extends AppTestBase {

    @Test
    public void launcherOpensLoginScreen() throws Exception {
        LoginActivity activity = launchLogin();
        // The app's static instance must be the very application Robolectric built, so code that
        // reaches it through MainApplication sees the test's application.
        assertSame(MainApplication.getInstance(), RuntimeEnvironment.getApplication());
        assertTrue(activity.findViewById(R.id.login_user_name).isShown());
        assertTrue(activity.findViewById(R.id.login_button).isShown());
    }

    @Test
    public void loginStoresTokenAndOpensHome() throws Exception {
        final LoginActivity activity = launchLogin();
        typeAndLogin(activity, ApiStandIn.USERNAME, ApiStandIn.PASSWORD);
        // Comparing with the server's own token keeps a stale or unrelated stored value from
        // passing; the wait covers a reply that arrives after the tap.
        waitFor(() -> server.currentAccessToken() != null
                && server.currentAccessToken().equals(PreferenceStore.getInstance().getString("key_accessToken")));
        // One second of looper time lets any delayed start of Home run before the started intent
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(ApiStandIn.EMAIL, PreferenceStore.getInstance().getString("email"));
        assertEquals(ApiStandIn.PASSWORD, PreferenceStore.getInstance().getString("password"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginMistakesShowToasts() throws Exception {
        LoginActivity activity = launchLogin();
        // An empty name gives its toast even with a password typed, so the name check runs before
        // the password check.
        typeAndLogin(activity, "", "x");
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        typeAndLogin(activity, ApiStandIn.USERNAME, "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        typeAndLogin(activity, ApiStandIn.USERNAME, "wrong");
        // Only this case goes to the server, so its toast comes later and is waited for rather
        // than read at once.
        waitFor(() -> ApiStandIn.WRONG_PASSWORD_MSG.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
