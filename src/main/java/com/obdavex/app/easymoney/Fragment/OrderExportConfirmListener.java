/*
 * When the export dialog's confirm button is tapped, closes the dialog and then asks the fragment
 * to export orders under its current filter condition.
 */
package com.obdavex.app.easymoney.Fragment;

import android.view.View;

class OrderExportConfirmListener implements View.OnClickListener {

    final OrderExtraClickListener owner;

    OrderExportConfirmListener(OrderExtraClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.dismissExportDialog();
        owner.fragment.exportOrders(owner.fragment.filterCondition);
    }
}
