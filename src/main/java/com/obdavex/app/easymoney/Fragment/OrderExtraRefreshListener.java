/*
 * Handles pulls on OrderExtraFragment's list. A pull down reloads from the start through
 * loadOrders. A pull up requests the page 30 rows further on through loadOrdersFromPage. Both
 * paths turn off the loading dialog.
 */
package com.obdavex.app.easymoney.Fragment;

import android.widget.Toast;

import com.obdavex.app.easymoney.log.LogUtil;
import com.obdavex.app.easymoney.widget.PullableListView.PullToRefreshLayout;

class OrderExtraRefreshListener implements PullToRefreshLayout.OnRefreshListener {

    final OrderExtraFragment fragment;

    OrderExtraRefreshListener(OrderExtraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // With showLoading false, the callbacks skip dismissing the animation dialog.
        fragment.showLoading = false;
        fragment.loadOrders(fragment.filterCondition);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        fragment.showLoading = false;

        // When both fields are still 0, nothing is requested; the pull still ends.
        if (fragment.pageLimit == 0 && fragment.pageNum == 0) {
            fragment.refreshLayout.finishRefresh(11);
            return;
        } else {
            LogUtil.error("页数范围", "当前页：" + fragment.pageNum + "总页数：" + fragment.pageLimit);
            // No further page once pageNum is at or above the total.
            if (fragment.pageNum >= Integer.parseInt(fragment.total)) {
                Toast.makeText(fragment.getContext(), "暂无更多", Toast.LENGTH_SHORT).show();
                fragment.refreshLayout.finishRefresh(11);
            } else {
                // pageIndex is kept as an offset string that goes "0", "30", "60" with each pull.
                int i = Integer.parseInt(fragment.pageIndex) + 30;
                fragment.pageIndex = "" + i;
                fragment.loadOrdersFromPage(fragment.pageIndex, fragment.filterCondition);
            }
        }
    }
}
