/*
 * Closes the export result dialog when its OK button is tapped, reaching the fragment through the
 * callback that created it.
 */
package com.obdavex.app.easymoney.Fragment;

import android.view.View;

class OrderExportSuccessListener implements View.OnClickListener {

    final ExtraSuccessCallback owner;

    OrderExportSuccessListener(ExtraSuccessCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.dismissExportDialog();

    }
}
