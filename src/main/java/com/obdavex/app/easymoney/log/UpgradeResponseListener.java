/*
 * Receives the version-check response for UpgradeHelper. On success it copies the lowest version's
 * text and number, the newest version and its download URL into the helper's fields. It then runs
 * checkUpdateResult whether the request succeeded or failed.
 */
package com.obdavex.app.easymoney.log;

import android.util.Log;

import com.obdavex.app.easymoney.http.ResultCallback;
import com.obdavex.app.easymoney.model.entity.user.UpgradeInfoEntityWrapper;

class UpgradeResponseListener extends ResultCallback<UpgradeInfoEntityWrapper> {

    final UpgradeHelper owner;

    UpgradeResponseListener(UpgradeHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(UpgradeInfoEntityWrapper responseWarpper) {
        owner.upgradeData = responseWarpper.getData();
        owner.tipText = responseWarpper.getData().getLowest().getContent();
        // Versions arrive as strings; a non-numeric one makes Integer.valueOf throw before
        // checkUpdateResult runs.
        owner.minVersion =Integer.valueOf(responseWarpper.getData().getLowest().getVersion());
        owner.newestVersion = Integer.valueOf(responseWarpper.getData().getNewest().getVersion());
        owner.downloadUrl = (String) responseWarpper.getData().getNewest().getDown_url();
        Log.d(UpgradeHelper.TAG, "onResponse_MinVersion:" + owner.minVersion + " Tip:" +
               owner.tipText +  " newVersion:" + owner.newestVersion + " download_url:" + owner.downloadUrl);
        owner.checkUpdateResult();
    }

    @Override
    public void onFailure(String t, String errorCode) {
        // 失败处理
        Log.d(UpgradeHelper.TAG, "onErrorResponse_content:" + t + " errorStr:" + errorCode);
        // On a first failed request the fields still hold 0, so with a normal version code neither
        // update branch fires.
        owner.checkUpdateResult();
    }
}
