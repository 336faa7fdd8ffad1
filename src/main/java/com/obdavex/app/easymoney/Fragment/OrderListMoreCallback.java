/*
 * Takes the result of a load-more order request for OrderListFragment. It ends the pull layout's
 * loading state and dismisses the shared loading dialog; the returned list is not read. On failure
 * it does the same and then toasts the status string.
 */
package com.obdavex.app.easymoney.Fragment;

import com.obdavex.app.easymoney.http.ResultCallback;
import com.obdavex.app.easymoney.model.entity.basis.OrderListEntityWrapper;
import com.obdavex.app.easymoney.widget.ToastUtil;
import com.obdavex.app.easymoney.widget.dialog.AnimationDialog;

class OrderListMoreCallback extends ResultCallback<OrderListEntityWrapper> {
    final OrderListFragment fragment;
    OrderListMoreCallback (OrderListFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onSuccess(OrderListEntityWrapper orderListEntityWrapper) {
        fragment.refreshLayout.finishRefresh(10);

        // Skipped when the fragment has no host activity, or when OrderListRefreshListener has
        // cleared showLoadingDialog before a pull-triggered load.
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
