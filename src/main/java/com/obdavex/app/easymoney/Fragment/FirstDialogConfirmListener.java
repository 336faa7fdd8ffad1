/*
 * Click handler for the first confirm dialog's confirm button. Like the cancel handler, it only
 * dismisses the fragment's confirm dialog.
 */
package com.obdavex.app.easymoney.Fragment;

import android.view.View;

class FirstDialogConfirmListener implements View.OnClickListener {
    final OrderListItemClickListener parent;

    FirstDialogConfirmListener(OrderListItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.fragment.dismissConfirmDialog();
    }


}
