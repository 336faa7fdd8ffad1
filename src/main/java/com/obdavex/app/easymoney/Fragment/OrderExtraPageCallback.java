/*
 * Appends the next page of orders to OrderExtraFragment's list after a load-more request from
 * OrderExtraRefreshListener. On success it records the page number and limit, saves the total,
 * adds the rows and refreshes the adapter. In both outcomes it ends the pull with a result code
 * and hides the loading dialog if one was shown. On failure it undoes the listener's pageIndex
 * step.
 */
package com.obdavex.app.easymoney.Fragment;

import com.obdavex.app.easymoney.http.ResultCallback;
import com.obdavex.app.easymoney.log.LogUtil;
import com.obdavex.app.easymoney.model.entity.basis.OrderListEntity;
import com.obdavex.app.easymoney.prefs.PreferenceStore;
import com.obdavex.app.easymoney.widget.ToastUtil;
import com.obdavex.app.easymoney.widget.dialog.AnimationDialog;

import java.util.ArrayList;

class OrderExtraPageCallback extends ResultCallback<OrderListEntity> {

    final OrderExtraFragment fragment;

    OrderExtraPageCallback(OrderExtraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(OrderListEntity orderListEntity) {
        if (null != orderListEntity.getData()) {
            LogUtil.error("TAG", "" + orderListEntity);
            String total = orderListEntity.getData().getTotal();
            orderListEntity.getData().getTotal_page();
            // pageNum drives the next load-more check in OrderExtraRefreshListener, against fragment.total.
            fragment.pageNum = orderListEntity.getData().getPage_num();
            fragment.pageLimit = orderListEntity.getData().getPage_limit();
            // Unlike OrderExtraSearchCallback, this saves the total only to the preference store
            // and leaves fragment.total unchanged.
            PreferenceStore.getInstance().putString("total", "" + total);
            ArrayList<OrderListEntity.DataBean.ListBean> list = orderListEntity.getData().getList();
            fragment.orders.addAll(list);
            fragment.orderAdapter.notifyDataSetChanged();
        }

        // This runs even when data is null, so the pull indicator always stops; success passes 10
        // and failure passes 11.
        fragment.refreshLayout.finishRefresh(10);

        if (null != fragment.getHostActivity() && fragment.showLoading) {
            AnimationDialog.getInstance(fragment.getHostActivity()).tryDismiss();
        }


    }

    @Override
    public void onFailure(String failureCode, String failureMessage) {
        LogUtil.error("TAG", failureCode);
        // The listener advanced pageIndex by 30 before this request: back to it for the next pull.
        fragment.pageIndex = (Integer.parseInt(fragment.pageIndex) - 30) + "";
        if (null != fragment.getHostActivity() && fragment.showLoading) {
            AnimationDialog.getInstance(fragment.getHostActivity()).tryDismiss();
        }
        fragment.refreshLayout.finishRefresh(11);
        ToastUtil.show(failureCode);
    }
}
