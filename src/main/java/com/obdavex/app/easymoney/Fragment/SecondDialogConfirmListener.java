/*
 * Click handler for the second confirm dialog's confirm button. Like the others, it only dismisses
 * the fragment's confirm dialog.
 */
package com.obdavex.app.easymoney.Fragment;

import android.view.View;

class SecondDialogConfirmListener implements View.OnClickListener {
    final OrderListItemClickListener parent;

     SecondDialogConfirmListener(OrderListItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.fragment.dismissConfirmDialog();
    }

}
