/*
 * Click handler for the first confirm dialog's cancel button. It only asks the owning fragment to
 * dismiss that dialog.
 */
package com.obdavex.app.easymoney.Fragment;

import android.view.View;

class FirstDialogCancelListener implements View.OnClickListener {
    final OrderListItemClickListener parent;

    FirstDialogCancelListener(OrderListItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.fragment.dismissConfirmDialog();
    }

}
