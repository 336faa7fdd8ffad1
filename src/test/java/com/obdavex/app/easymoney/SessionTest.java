/*
 * Drives the login session end to end in Robolectric against the local server held in server. Each
 * test logs in through loginToHome or launchLogin, acts on Home or Login, then checks the screen,
 * the toasts, the next started activity and the values in PreferenceStore. post calls the server
 * directly, so a token can be ended or checked without the app. currentAccessToken is compared
 * with the stored key_accessToken. Replies arrive asynchronously, so tests wait on waitFor and the
 * main looper before asserting.
 */
package com.obdavex.app.easymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obdavex.app.easymoney.activity.HomeActivity;
import com.obdavex.app.easymoney.activity.LoginActivity;
import com.obdavex.app.easymoney.common.LoginManager;
import com.obdavex.app.easymoney.prefs.PreferenceStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Scanner;

import standin.ApiStandIn;

public class SessionTest extends AppTestBase {

    @Test
    public void savedLoginOpensHomeWithoutTyping() throws Exception {
        loginToHome();
        // Kept so the wait below can tell the relaunch's new login from the one already done.
        String firstToken = server.currentAccessToken();
        LoginActivity relaunched = launchLogin();
        // Passes only once the relaunched Login, with no typing, has logged in again, so the
        // server has issued a new token, and has stored that token; the old token alone never
        // satisfies it.
        waitFor(() -> !firstToken.equals(server.currentAccessToken())
                && server.currentAccessToken().equals(PreferenceStore.getInstance().getString("key_accessToken")));
        // Advances the paused main looper by a second, so work posted with a delay of up to that
        // long has run before the next started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(relaunched).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.currentAccessToken(), PreferenceStore.getInstance().getString("key_accessToken"));
    }

    @Test
    public void homeShowsDateProjectAndFirstPayee() throws Exception {
        HomeActivity home = loginToHome();
        // The expected text is built in GMT+8. getDayOfWeek().getValue() runs from 1 for Monday to
        // 7 for Sunday, so Monday picks index 0 (一) and Sunday index 6 (天).
        ZonedDateTime now = ZonedDateTime.now(ZoneId.of("GMT+8"));
        String expected = now.getMonthValue() + "月" + now.getDayOfMonth() + "日\t星期"
                + "一二三四五六天".charAt(now.getDayOfWeek().getValue() - 1);
        assertEquals(expected, text(home, R.id.homepage_time));
        assertEquals(ApiStandIn.PROJECT_TITLE, text(home, R.id.homepage_easymoney));
        assertEquals(ApiStandIn.OPERATION_PROJECT_TITLES[0], text(home, R.id.payeeItem));
        // Loading Home also stores the project's row id, its project id and the first payee's id;
        // choosing a payee later overwrites the last of these.
        PreferenceStore prefs = PreferenceStore.getInstance();
        assertEquals(ApiStandIn.PROJECT_ROW_ID, prefs.getString("id"));
        assertEquals(ApiStandIn.PROJECT_ID, prefs.getString("project_id"));
        assertEquals(ApiStandIn.OPERATION_PROJECT_IDS[0], prefs.getString("operation_project_id"));
    }

    @Test
    public void choosingPayeeShowsItAndStoresItsId() throws Exception {
        HomeActivity home = loginToHome();
        home.findViewById(R.id.payeeItem).performClick();
        // The payee tap opens a Dialog, taken as the most recent one Robolectric recorded.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = (ListView) dialog.findViewById(R.id.meun_listview);
        assertEquals(ApiStandIn.OPERATION_PROJECT_IDS.length, list.getAdapter().getCount());
        // Robolectric's ListView has no child views until populateItems builds them from the
        // adapter, so getChildAt would return null without it.
        shadowOf(list).populateItems();
        assertEquals(ApiStandIn.OPERATION_PROJECT_TITLES[2],
                ((TextView) list.getChildAt(2).findViewById(R.id.text)).getText().toString());
        // Picking row 2 must close the dialog, show that title in black and replace
        // operation_project_id, which loading Home had set to the first payee's id.
        shadowOf(list).performItemClick(2);
        assertFalse(dialog.isShowing());
        TextView payee = (TextView) home.findViewById(R.id.payeeItem);
        assertEquals(ApiStandIn.OPERATION_PROJECT_TITLES[2], payee.getText().toString());
        assertEquals(Color.BLACK, payee.getCurrentTextColor());
        assertEquals(ApiStandIn.OPERATION_PROJECT_IDS[2], PreferenceStore.getInstance().getString("operation_project_id"));
    }

    @Test
    public void logoutForgetsTokenAndOpensLogin() throws Exception {
        HomeActivity home = loginToHome();
        // Saved before logout so the server can later be asked whether this token still works.
        String token = server.currentAccessToken();
        Dialog dialog = openLogoutDialog(home);
        assertEquals(ApiStandIn.USERNAME, ((TextView) dialog.findViewById(R.id.confirm_content)).getText().toString());
        // The left button dismisses without logging out: the dialog closes and Home keeps running,
        // so the menu is opened a second time for the right button.
        dialog.findViewById(R.id.confirm_left_btn).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        openLogoutDialog(home).findViewById(R.id.confirm_right_btn).performClick();
        // Logout completes asynchronously: the stored token becomes empty only when it is done,
        // and the password is cleared along with it.
        waitFor(() -> "".equals(PreferenceStore.getInstance().getString("key_accessToken")));
        assertEquals("", PreferenceStore.getInstance().getString("password"));
        // Posting the old token straight to the server shows the logout reached the server, not
        // just local storage.
        assertEquals(ApiStandIn.CODE_NOT_LOGIN, post("/v1/user/project", token));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Login is started with state set to state_logout, and Home finishes itself.
        assertEquals("state_logout", next.getStringExtra("state"));
        assertTrue(home.isFinishing());
    }

    @Test
    public void unknownTokenEndsSessionAndExpiredTokenFailsOnce() throws Exception {
        ActivityController<HomeActivity> controller = homeController();
        HomeActivity home = controller.get();
        // Storing "{}" under key_login_entity is enough for isLoggedIn to report true, so its
        // later false shows the session was ended.
        PreferenceStore.getInstance().putString("key_login_entity", "{}"); // a stored login
        assertTrue(LoginManager.getInstance().isLoggedIn());
        // Ends the token on the server alone; the app still holds it and learns it is unknown only
        // on its next request.
        post("/v1/user/logout", server.currentAccessToken());
        // Delivering a new Intent to the open Home makes it ask the server again, as the wait
        // below shows, now with an unknown token.
        controller.newIntent(new Intent(home, HomeActivity.class));
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast())
                && "".equals(PreferenceStore.getInstance().getString("key_accessToken"))
                && "".equals(PreferenceStore.getInstance().getString("password")));
        assertFalse(LoginManager.getInstance().isLoggedIn());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Exactly one Login start: a second queued start would fail this null check.
        assertNull(shadowOf(home).getNextStartedActivity());

        // Token expired: the refresh with the stored (empty) refresh token is refused and shown, once.
        controller = homeController();
        home = controller.get();
        // Expires the token the second login just received, so Home's next request needs a
        // refresh.
        server.expireAccessToken(null);
        // Clears toasts from the first half so the count below covers only this half.
        ShadowToast.reset();
        controller.newIntent(new Intent(home, HomeActivity.class));
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        // Sleeping and idling again gives a possible second failure toast time to appear, so a
        // count of 1 really means once.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("refresh_token无效", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        // A refused refresh does not end the session: no Login start, and the stored access token
        // stays non-empty.
        assertNotEquals("", PreferenceStore.getInstance().getString("key_accessToken"));
    }

    @Test
    public void noNetworkShowsNetTipAndFailure() throws Exception {
        LoginActivity login = launchLogin();
        ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a disconnected Wi-Fi network as the active one.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        int port = server.port();
        server.stop(); // the connection is refused
        // Routing plain HTTP through a proxy at the closed port makes requests that honour the
        // system proxy properties fail on connect, whatever their host.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        typeAndLogin(login, ApiStandIn.USERNAME, ApiStandIn.PASSWORD);
        waitFor(() -> "当前网络异常，请检查后重试。".equals(ShadowToast.getTextOfLatestToast()));
        // The toast must equal the community_tips_net string resource, so the awaited text is that
        // resource's value.
        assertTrue(ShadowToast.showedToast(login.getString(R.string.community_tips_net)));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** Logs in and opens Home through a controller kept for onNewIntent (singleTask). */
    private ActivityController<HomeActivity> homeController() throws Exception {
        // The first Home only completes the login; the returned controller drives a second
        // instance.
        HomeActivity first = loginToHome();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(first, HomeActivity.class)).setup();
        // Waits until the second Home has loaded its project and first payee, so later intents
        // reach a loaded screen.
        waitFor(() -> ApiStandIn.OPERATION_PROJECT_TITLES[0].equals(text(controller.get(), R.id.payeeItem))
                && ApiStandIn.PROJECT_TITLE.equals(text(controller.get(), R.id.homepage_easymoney)));
        return controller;
    }

    private static Dialog openLogoutDialog(HomeActivity home) {
        // The right title-bar icon opens a PopupWindow menu, read back through the application's
        // shadow.
        home.findViewById(R.id.title_bar_right_icon_1).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView menu = (ListView) popup.getContentView().findViewById(R.id.meun_listview);
        shadowOf(menu).populateItems();
        // Row 0 must be the logout entry. Clicking it closes the popup and opens the confirmation
        // Dialog that is returned.
        assertEquals("注销登录", ((TextView) menu.getChildAt(0).findViewById(R.id.text)).getText().toString());
        shadowOf(menu).performItemClick(0);
        assertFalse(popup.isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Posts to the stand-in directly and returns the reply's code. */
    private int post(String path, String token) throws Exception {
        // Calls the server on its own port, not through the app, so the reply gives the server's
        // view of the token.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        // setDoOutput makes HttpURLConnection send a POST carrying the form body written below.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The token goes as-is into a form field named access_token, with no URL encoding.
            out.write(("access_token=" + token).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            // The \A delimiter makes Scanner read the whole body as one token, which is parsed as
            // JSON for its code field. A status of 400 or above makes getInputStream throw
            // instead.
            return JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getIntValue("code");
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
