/*
 * Click handler for the second confirm dialog's cancel button. It only dismisses the fragment's
 * confirm dialog.
 */
package com.obdavex.app.easymoney.Fragment;

import android.view.View;

class SecondDialogCancelListener implements View.OnClickListener {
    final OrderListItemClickListener parent;

     SecondDialogCancelListener(OrderListItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.fragment.dismissConfirmDialog();
    }

}
