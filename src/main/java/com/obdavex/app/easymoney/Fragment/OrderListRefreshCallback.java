/*
 * Takes the refresh result for OrderListFragment. A non-null result first calls the fragment's
 * noOp, then the pull layout's refresh is finished and the loading dialog is dismissed if the
 * fragment has a host activity and showLoadingDialog is set. On failure the dialog is dismissed
 * first and the layout is finished with a different value than on success. The status string is
 * then toasted; the message argument is not shown.
 */
package com.obdavex.app.easymoney.Fragment;

import com.obdavex.app.easymoney.http.ResultCallback;
import com.obdavex.app.easymoney.model.entity.basis.OrderListEntityWrapper;
import com.obdavex.app.easymoney.widget.ToastUtil;
import com.obdavex.app.easymoney.widget.dialog.AnimationDialog;

class OrderListRefreshCallback extends ResultCallback<OrderListEntityWrapper> {
    final OrderListFragment fragment;
    OrderListRefreshCallback(OrderListFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onSuccess(OrderListEntityWrapper orderListEntityWrapper) {
        if (orderListEntityWrapper != null) {
            fragment.noOp();
        }
        fragment.refreshLayout.finishRefresh(10);

        if (null != fragment.getHostActivity() && fragment.showLoadingDialog) {
            AnimationDialog.getInstance(fragment.getHostActivity()).tryDismiss();
        }
    }

    @Override
    public void onFailure(String status, String message) {
        if (null != fragment.getHostActivity() && fragment.showLoadingDialog) {
            AnimationDialog.getInstance(fragment.getHostActivity()).tryDismiss();
        }
        fragment.refreshLayout.finishRefresh(11);
        ToastUtil.show(status);
    }
}
