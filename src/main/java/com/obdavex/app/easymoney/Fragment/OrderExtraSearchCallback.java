/*
 * Replaces OrderExtraFragment's order list with the result of a fresh search or refresh. On
 * success it stores the total, page number and limit, clears the rows, resets pageIndex to "0" and
 * refills the adapter. It then switches between the empty-state view and the list. It always ends
 * the pull and dismisses the loading dialog when showLoading is set; a failure shows the failure
 * code in a toast.
 */
package com.obdavex.app.easymoney.Fragment;

import android.view.View;

import com.obdavex.app.easymoney.http.ResultCallback;
import com.obdavex.app.easymoney.log.LogUtil;
import com.obdavex.app.easymoney.model.entity.basis.OrderListEntity;
import com.obdavex.app.easymoney.prefs.PreferenceStore;
import com.obdavex.app.easymoney.widget.ToastUtil;
import com.obdavex.app.easymoney.widget.dialog.AnimationDialog;

import java.util.ArrayList;

class OrderExtraSearchCallback extends ResultCallback<OrderListEntity> {

    final OrderExtraFragment fragment;

    OrderExtraSearchCallback(OrderExtraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(OrderListEntity orderListEntity) {
        if (null != orderListEntity) {
            LogUtil.error("TAG", orderListEntity + "");
            // The total is kept on the fragment and also saved under "total".
            fragment.total = orderListEntity.getData().getTotal();
            PreferenceStore.getInstance().putString("total", fragment.total);
            orderListEntity.getData().getTotal_page();
            // OrderExtraRefreshListener compares pageNum with total to decide whether more pages
            // can be loaded.
            fragment.pageNum = orderListEntity.getData().getPage_num();
            fragment.pageLimit = orderListEntity.getData().getPage_limit();
            ArrayList<OrderListEntity.DataBean.ListBean> list = orderListEntity.getData().getList();
            // Clearing before adding makes this a replacement, whereas OrderExtraPageCallback
            // appends.
            fragment.orders.clear();
            // With pageIndex back at "0", the next load-more asks for offset 30.
            fragment.pageIndex = "0";
            fragment.orders.addAll(list);
            fragment.orderAdapter.notifyDataSetChanged();

            if (fragment.orders.size() == 0) {
                fragment.defaultPageView.setVisibility(View.VISIBLE);
                fragment.listPageLayout.setVisibility(View.GONE);
                // INVISIBLE hides the right title view while keeping its space in the title bar.
                fragment.rightTitleView.setVisibility(View.INVISIBLE);


            } else {
                fragment.defaultPageView.setVisibility(View.GONE);
                fragment.listPageLayout.setVisibility(View.VISIBLE);
                fragment.rightTitleView.setVisibility(View.VISIBLE);

            }
        }

        fragment.refreshLayout.finishRefresh(10);
        if (null != fragment.getHostActivity() && fragment.showLoading) {
            AnimationDialog.getInstance(fragment.getHostActivity()).tryDismiss();
        }


    }

    @Override
    public void onFailure(String failureCode, String failureMessage) {
        LogUtil.error("TAG", failureCode);
        if (null != fragment.getHostActivity() && fragment.showLoading) {
            AnimationDialog.getInstance(fragment.getHostActivity()).tryDismiss();
        }
        // 11 marks a failed pull, where success passes 10.
        fragment.refreshLayout.finishRefresh(11);
        ToastUtil.show(failureCode);
    }
}
