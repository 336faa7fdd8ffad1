/*
 * Tests the version-check prompt and the update download against the local server. setVersions
 * sets the versions the server reports. openScreen launches Login and waits for UpgradeHelper's
 * upgradeData to change, after which the newest Dialog is read. downloadUntil binds and starts
 * DownloadSerivce as the app asks, taps the prompt's button and pumps the main looper until a
 * condition holds, recording notification progress in progressShown. Results are read from
 * dialogs, notifications, files in the external cache and DownloadDatabase.
 */
package com.obdavex.app.easymoney;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.obdavex.app.download.Downloader;
import com.obdavex.app.easymoney.log.UpgradeHelper;
import com.obdavex.app.easymoney.widget.dialog.UpdateDialog;
import com.obdavex.app.model.DownloadDatabase;
import com.obdavex.app.service.DownloadSerivce;
import com.obdavex.app.storage.NetworkUtils;
import com.obdavex.app.storage.StorageUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import standin.ApiStandIn;

/** J17 (update prompt on a screen's version check) and J18 (the prompt's download and install). */
public class UpdateTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    /** The file DownloadManager names: app_name + the lowest version, with the served file's suffix. */
    private final File apk = new File(app.getExternalCacheDir(), "好易收" + ApiStandIn.APP_VERSION_CODE + ".apk");
    /**
     * Highest EXTRA_PROGRESS seen on any notification during downloadUntil; it stays 0 if no
     * notification carried progress. JUnit creates a new instance per test, so each test starts
     * from 0.
     */
    private int progressShown;

    @Test
    public void newerVersionPromptsOncePerVersion() throws Exception {
        // With the first value at the app's version and the second above it, the prompt can be
        // dismissed with back.
        server.setVersions(ApiStandIn.APP_VERSION_CODE, ApiStandIn.APP_VERSION_CODE + 1);
        openScreen();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof UpdateDialog && prompt.isShowing());
        assertEquals(ApiStandIn.VERSION_CONTENT, text(prompt, R.id.update_message));
        assertEquals(app.getString(R.string.download_btn_tips), text(prompt, R.id.update_button));
        prompt.onBackPressed();
        assertFalse(prompt.isShowing());

        // A second check for the same version shows no new dialog: the latest one is still the
        // dismissed prompt.
        openScreen();
        assertSame(prompt, ShadowDialog.getLatestDialog());
    }

    @Test
    public void upToDateShowsNothingAndRequiredUpdateCannotBeCancelled() throws Exception {
        openScreen();
        // With the versions the server starts with, the check creates no Dialog at all.
        assertNull(ShadowDialog.getLatestDialog());

        // With both values above the app's version, neither back nor the button closes the prompt.
        server.setVersions(ApiStandIn.APP_VERSION_CODE + 1, ApiStandIn.APP_VERSION_CODE + 1);
        openScreen();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof UpdateDialog);
        prompt.onBackPressed();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.update_button).performClick();
        assertTrue(prompt.isShowing());
    }

    @Test
    public void updateButtonDownloadsApkAndSendsInstallIntent() throws Exception {
        Intent install = downloadToInstall();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Uri.fromFile(apk), install.getData());
        // The apk holds exactly the served bytes, and the install Intent points at that file.
        assertArrayEquals(ApiStandIn.apkBytes(), Files.readAllBytes(apk.toPath()));
        assertTrue("notification showed no progress", progressShown > 0);
        // The database row may be marked finished only after the install Intent, so it is awaited
        // rather than asserted.
        waitFor(() -> DownloadDatabase.getInstance(app).queryInfo(ApiStandIn.DOWNLOAD_URL).isFinished());
    }

    @Test
    public void partDownloadOnDiskIsResumed() throws Exception {
        // What an interrupted download left under the Downloader's cache name (the served name without suffix).
        try (FileOutputStream part = new FileOutputStream(new File(app.getExternalCacheDir(), "easymoney"))) {
            // Only the first 2000 bytes are written, as a broken-off download would leave them.
            part.write(ApiStandIn.apkBytes(), 0, 2000);
        }
        downloadToInstall();
        // The part is appended to: only a 206 from byte 2000 (Range) gives the served bytes, a whole 200 would not.
        assertArrayEquals(ApiStandIn.apkBytes(), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void littleFreeSpaceStopsDownload() throws Exception {
        // One free block of 4096 bytes, less than the 5000 still to download.
        downloadUntil(1, () -> shownTitle("空间不足,下载失败"));
        assertFalse(apk.exists());
    }

    @Test
    public void fileMissingOnDownloadHostShowsFailure() throws Exception {
        // The host's answer gives no length to download.
        server.setDownloadUrl("http://downloads.example/missing.apk");
        // With 1000 free blocks, lack of space cannot be the cause, so this failure title comes
        // from the missing file alone.
        downloadUntil(1000, () -> shownTitle("下载异常..."));
    }

    @Test
    public void startCommandOnMobileNetworkWithMobileDataAllowedDownloads() throws Exception {
        // Free space is ample. No prompt or service is used; the Downloader is built and driven
        // directly.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        // The test environment's default network counts as mobile, as this check confirms.
        assertTrue(NetworkUtils.isMobileConnected(app));
        Downloader downloader = new Downloader(ApiStandIn.DOWNLOAD_URL, app.getExternalCacheDir().getPath(),
                "update", app, false, true, false, null);
        // The file is named from "update" plus the .apk extension taken from the download URL.
        downloader.handleCommand(1);
        waitFor(() -> downloader.getState() == 4);
        assertArrayEquals(ApiStandIn.apkBytes(), Files.readAllBytes(new File(app.getExternalCacheDir(), "update.apk").toPath()));
    }

    @Test
    public void fileExtensionOfUrlIsTakenFromItsFileName() {
        assertEquals("", StorageUtils.getFileExtension("http://downloads.example/update"));
        // Only the last path segment counts: the dot in the host name is ignored, and ?v=2 is
        // dropped before the extension is taken.
        assertEquals(".apk", StorageUtils.getFileExtension("http://downloads.example/easymoney.apk?v=2"));
    }

    @Test
    public void downUrlOffDownloadHostOpensBrowser() throws Exception {
        server.setVersions(ApiStandIn.APP_VERSION_CODE, ApiStandIn.APP_VERSION_CODE + 1);
        // A download URL on another host opens in the browser: an ACTION_VIEW activity starts and
        // no service does.
        server.setDownloadUrl("http://www.example.com/easymoney.apk");
        openScreen();
        ShadowDialog.getLatestDialog().findViewById(R.id.update_button).performClick();

        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse("http://www.example.com/easymoney.apk"), open.getData());
        assertNull(shadowOf(app).getNextStartedService());
    }

    /** Opens the launcher screen and waits until the version check it starts has been answered. */
    private void openScreen() throws Exception {
        // upgradeData is private, so it is read by reflection, and its reference before the launch
        // is kept.
        Field data = UpgradeHelper.class.getDeclaredField("upgradeData");
        data.setAccessible(true);
        Object before = data.get(UpgradeHelper.getInstance());
        launchLogin();
        // Waits until the field holds a different object, meaning the reply was stored; a reply
        // that left the same object would never end the wait.
        waitFor(() -> data.get(UpgradeHelper.getInstance()) != before);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private Intent downloadToInstall() throws Exception {
        // peek leaves the started activity queued so the next line can take it.
        downloadUntil(1000, () -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private boolean shownTitle(String title) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            // String.valueOf turns a missing title into "null", which never equals the titles
            // checked.
            if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                return true;
            }
        }
        return false;
    }

    /**
     * With freeBlocks (of 4096 bytes) free, shows the optional prompt and taps its button; runs the download
     * service as DownloadManager starts and binds it, task by task, until done (noting the notification's progress).
     */
    private void downloadUntil(int freeBlocks, Callable<Boolean> done) throws Exception {
        // Registers 1000 blocks in total, with freeBlocks both free and available, for the space
        // check before downloading.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, freeBlocks, freeBlocks);
        ServiceController<DownloadSerivce> service = Robolectric.buildService(DownloadSerivce.class).create();
        // Robolectric does not bind real services, so binding to DownloadSerivce is made to return
        // the binder of this already created service.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DownloadSerivce.class), service.get().onBind(null));
        server.setVersions(ApiStandIn.APP_VERSION_CODE, ApiStandIn.APP_VERSION_CODE + 1);
        openScreen();
        ShadowDialog.getLatestDialog().findViewById(R.id.update_button).performClick();
        // The service start the button requested is run here by hand, with start id 1.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 5000;
        while (!done.call()) {
            assertTrue("not done in time", System.currentTimeMillis() < end);
            // Runs one main-looper task at a time so download callbacks interleave with the
            // checks. When nothing is queued, a short sleep lets the download thread move on, with
            // five seconds in all before the assert fails.
            if (looper.isIdle()) {
                Thread.sleep(10);
            } else {
                looper.runOneTask();
            }
            // Progress is sampled every round, since a notification may be replaced before the
            // loop ends.
            for (Notification n : shadowOf(nm).getAllNotifications()) {
                progressShown = Math.max(progressShown, n.extras.getInt(Notification.EXTRA_PROGRESS));
            }
        }
    }
}
