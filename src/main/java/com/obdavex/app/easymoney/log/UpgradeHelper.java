/*
 * Checks the server for app updates and offers them. init records the context and installed
 * version code, then sends checkVersion through ApiService. UpgradeResponseListener writes the
 * package-private version fields and downloadUrl, then calls checkUpdateResult, which chooses a
 * non-cancelable dialog, a cancelable one or a toast. Either dialog's button calls startDownload,
 * which hands URLs under the download host to DownloadManager and opens anything else in a viewer.
 */
package com.obdavex.app.easymoney.log;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.obdavex.app.download.DownloadManager;
import com.obdavex.app.easymoney.R;
import com.obdavex.app.easymoney.common.AppContext;
import com.obdavex.app.easymoney.common.MainApplication;
import com.obdavex.app.easymoney.model.entity.user.UpgradeInfoEntityWrapper;
import com.obdavex.app.easymoney.prefs.UserInfoPrefs;
import com.obdavex.app.easymoney.widget.ToastUtil;
import com.obdavex.app.easymoney.widget.dialog.UpdateDialog;
import com.obdavex.app.model.DownloadTask;

public class UpgradeHelper  {

    static String TAG = "UpgradeUtil";
    private static UpgradeHelper instance = null;

    private UpgradeHelper() {
    }

    public static UpgradeHelper getInstance() {
        if (instance == null) {
            instance = new UpgradeHelper();
        }
        return instance;
    }

    private Context context;
    /**
     * Stays -1 until init, and is -1 again when the package lookup fails.
     */
    private int currentVersionCode = -1;
    /**
     * Filled by UpgradeResponseListener; until a response arrives these defaults are what
     * checkUpdateResult compares.
     */
    int minVersion = 0;
    int newestVersion = 0;
    String tipText = "";
    String downloadUrl = "";

    UpgradeInfoEntityWrapper.DataBean upgradeData = null;
    private boolean manualCheck = false;


    public void init(Context context) {
        this.context = context;
        currentVersionCode = getAppVersionCode();
        requestUpgradeInfo();
    }


    private int getAppVersionCode() {
        int vc = -1;
        try {
            String packageName = this.context.getPackageName();
            PackageInfo p = this.context.getPackageManager().getPackageInfo(packageName, 0);
            vc = p.versionCode;
            Log.d(TAG, "getAppVersion_vc:" + vc + " p:" + p);
        } catch (Exception e) {
            e.printStackTrace();
            // With -1 and the default minVersion of 0, isUpdateRequired returns true, so a failed
            // lookup leads to the required-update branch.
            vc = -1;
        }
        return vc;
    }

    private void requestUpgradeInfo() {
        AppContext.getInstance().getRequestHelper().checkVersion("YOUR_APP_ID",
                new UpgradeResponseListener(this), context);
    }


    final void checkUpdateResult() {

        // Example: installed 5 and lowest 7 means required. The first such prompt in the process
        // is non-cancelable and later ones are cancelable, since both dialogs clear
        // MainApplication's first-prompt flag.
        boolean upgraded = isUpdateRequired(minVersion, currentVersionCode);
        if (upgraded) {
            if (MainApplication.getInstance().isFirstUpdatePrompt()) {
                showForceUpdateDialog(tipText);
            } else {
                showOptionalUpdateDialog(tipText);
            }
        } else if (currentVersionCode < newestVersion) {
            // Defaults to the installed version, so with installed 5 and newest 8 the first check
            // shows the dialog and stores 8; later checks stay quiet until a version above 8
            // appears.
            int guideVersionForUpgrade = UserInfoPrefs.getInstance().getInt
                    ("KEY_UPGRADE_GUIDE_VERSION", currentVersionCode);
            if (guideVersionForUpgrade < newestVersion) {
                //升级提示
                showOptionalUpdateDialog(tipText);
                UserInfoPrefs.getInstance().putInt(
                        "KEY_UPGRADE_GUIDE_VERSION", newestVersion);
            }
        } else {
            // Reached when already current; the toast appears only when manualCheck is set, and
            // the flag is cleared after one use.
            if (manualCheck) {
                ToastUtil.show(R.string.community_me_setting_check_update_tips);
                manualCheck = false;
            }
        }

    }

    private boolean isUpdateRequired(int minVersion, int curVersionCode) {
        return minVersion > curVersionCode;
    }


    //  强制更新   不可取消
    private void showForceUpdateDialog(String text) {
        String title = CommonUtil.getStringRes(R.string.download_tips);
        if (TextUtils.isEmpty(text)) {
            text = title;
        }
        UpdateDialog upgradeDownloadDailog = UpdateDialog.create(context,
                text, CommonUtil.getStringRes(R.string.download_btn_tips),
                new ForceUpdateClickListener(this));
        // Neither back nor an outside touch closes this dialog.
        upgradeDownloadDailog.setCancelable(false);
        upgradeDownloadDailog.setCanceledOnTouchOutside(false);
        upgradeDownloadDailog.
                show();
        MainApplication.getInstance().setFirstUpdatePrompt(false);
    }

    //  可选更新 用户可有取消操作
    private void showOptionalUpdateDialog(String tipText) {
        String title = CommonUtil.getStringRes(R.string.download_tips);
        String downLoadTips = tipText;
            if (TextUtils.isEmpty(downLoadTips)) {
                downLoadTips = title;
            }
            UpdateDialog upgradeDownloadDailog = UpdateDialog.create(context,
                    downLoadTips, CommonUtil.getStringRes(R.string.download_btn_tips),
                    new OptionalUpdateClickListener(this));
            // Back still closes this one; only outside touches are ignored.
            upgradeDownloadDailog.setCanceledOnTouchOutside(false);
            upgradeDownloadDailog.show();
            MainApplication.getInstance().setFirstUpdatePrompt(false);

    }

    final void startDownload() {

            // Only URLs under the fixed download host prefix go to DownloadManager. The task is
            // named from the app name plus minVersion, and nothing new starts while the manager
            // reports state 2 for this URL.
            if (downloadUrl.contains("http://downloads.example/")) {
                if (DownloadManager.getInstance().getTaskState(downloadUrl) != 2) {
                    DownloadTask task = DownloadManager.getInstance().createTask(downloadUrl, CommonUtil.getStringRes(R.string.app_name) + minVersion, "", true, true, true, null);
                    DownloadManager.getInstance().startDownload(AppContext.getInstance
                            ().getContext(), task);
                }
            } else {
                openUrl(context,downloadUrl);
            }
        }

        private void openUrl(Context context, String url) {

        // A null context or empty URL returns without doing anything.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        context.startActivity(intent);
    }

}
