/*
 * Button handler for the non-cancelable update dialog: it calls UpgradeHelper.startDownload unless
 * downloadUrl is null, and an empty URL ends quietly in openUrl.
 */
package com.obdavex.app.easymoney.log;

import android.content.DialogInterface;

class ForceUpdateClickListener implements DialogInterface.OnClickListener {
    final UpgradeHelper owner;

    ForceUpdateClickListener(UpgradeHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.owner.downloadUrl != null) {
            this.owner.startDownload();
        }
    }
}
