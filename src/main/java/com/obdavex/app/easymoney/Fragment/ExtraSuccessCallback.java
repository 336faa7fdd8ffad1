/*
 * Handles the reply to an order export request from OrderExtraFragment. On success it logs the
 * returned data and shows a result dialog through the fragment's exportDialog field, with
 * OrderExportSuccessListener on its OK button. On failure it logs the message and shows it as a
 * toast.
 */
package com.obdavex.app.easymoney.Fragment;

import com.obdavex.app.easymoney.R;
import com.obdavex.app.easymoney.http.ResultCallback;
import com.obdavex.app.easymoney.log.LogUtil;
import com.obdavex.app.easymoney.model.entity.basis.ExtraSuccessEntity;
import com.obdavex.app.easymoney.widget.ToastUtil;
import com.obdavex.app.easymoney.widget.dialog.ConfirmDialog;

class ExtraSuccessCallback extends ResultCallback<ExtraSuccessEntity> {

    final OrderExtraFragment fragment;

    ExtraSuccessCallback(OrderExtraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ExtraSuccessEntity extraSuccessEntity) {
        LogUtil.error("成功：", "" + extraSuccessEntity.getData());

        // The result dialog replaces exportDialog, so its OK button can close it through
        // dismissExportDialog.
        fragment.exportDialog = ConfirmDialog.create(fragment.getHostActivity(), R.drawable.paysuccess_success_icon, null, "订单导出结果已发送至邮箱，请查收"
                , null, null, "确定", null, new OrderExportSuccessListener(this));
        fragment.exportDialog.show();
    }

    @Override
    public void onFailure(String failureCode, String failureMessage) {
        // No dialog is shown on failure, so the message reaches the user only through the toast
        // below.
        LogUtil.error("失败：", "" + failureMessage);
        ToastUtil.show(failureMessage);
    }
}
