/*
 * Handles the title bar of OrderExtraFragment. The left button finishes the host activity. The
 * right button opens an export confirmation dialog with OrderExportCancelListener and
 * OrderExportConfirmListener on its buttons, and both are given this listener so they can reach
 * the fragment.
 */
package com.obdavex.app.easymoney.Fragment;

import android.view.View;

import com.obdavex.app.easymoney.R;
import com.obdavex.app.easymoney.prefs.UserInfoPrefs;
import com.obdavex.app.easymoney.widget.dialog.ConfirmDialog;

class OrderExtraClickListener implements View.OnClickListener {

    final OrderExtraFragment fragment;

    OrderExtraClickListener(OrderExtraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_txt:
                fragment.getHostActivity().finish();
                break;
            case R.id.title_bar_right_txt:
                // The dialog is kept in exportDialog so that both buttons can close it through
                // dismissExportDialog. It shows the email saved in UserInfoPrefs.
                fragment.exportDialog = ConfirmDialog.create(fragment.getHostActivity(), "订单导出"
                        , "导出结果将发送到以下邮箱中:"
                        , UserInfoPrefs.getInstance().getString("email")
                        , "取消", "确定", new OrderExportCancelListener(this), new OrderExportConfirmListener(this));
                // Each tap creates and shows a fresh dialog and overwrites exportDialog with it.
                fragment.exportDialog.show();
                break;

            default:
                break;
        }
    }
}
