/*
 * Button handler for the cancelable update dialog, with the same effect as the forced one: it
 * calls UpgradeHelper.startDownload unless downloadUrl is null.
 */
package com.obdavex.app.easymoney.log;

import android.content.DialogInterface;

class OptionalUpdateClickListener implements DialogInterface.OnClickListener {
    final UpgradeHelper owner;

    OptionalUpdateClickListener(UpgradeHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.owner.downloadUrl != null) {
            this.owner.startDownload();
        }
    }
}
