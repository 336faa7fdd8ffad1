/*
 * Closes the export confirmation dialog when its cancel button is tapped, without starting any
 * export.
 */
package com.obdavex.app.easymoney.Fragment;

import android.view.View;

class OrderExportCancelListener implements View.OnClickListener {

    final OrderExtraClickListener owner;

    OrderExportCancelListener(OrderExtraClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.dismissExportDialog();
    }
}
