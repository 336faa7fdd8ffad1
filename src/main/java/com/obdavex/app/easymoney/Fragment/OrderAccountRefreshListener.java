package com.obdavex.app.easymoney.Fragment;

import android.widget.Toast;

import com.obdavex.app.easymoney.log.LogUtil;
import com.obdavex.app.easymoney.widget.PullableListView.PullToRefreshLayout;

/**
 * 下拉刷新，上拉加载数据监听
 */
class OrderAccountRefreshListener implements PullToRefreshLayout.OnRefreshListener {
    final OrderAccountFragment fragment;

    OrderAccountRefreshListener(OrderAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Loads started by a pull clear firstLoad, so the callbacks do not dismiss the loading
        // dialog.
        fragment.firstLoad = false;
        fragment.loadOrders();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        fragment.firstLoad = false;
        // Both fields still being 0 means no page has loaded yet, so there is nothing to page
        // from; the pull still ends.
        if (fragment.pageLimit == 0 && fragment.pageNum == 0) {
            fragment.refreshLayout.finishRefresh(11);
            return;
        }
        LogUtil.error("页数范围", "当前页偏移量：" + fragment.pageNum + "总页数：" + fragment.pageLimit);
        // fragment.total is the count from the last refresh, kept as text. It must be a decimal
        // integer, or parseInt throws.
        int total = Integer.parseInt(fragment.total);
        if (fragment.pageNum >= total) {
            Toast.makeText(fragment.getContext(), "暂无更多", Toast.LENGTH_SHORT).show();
            fragment.refreshLayout.finishRefresh(11);
        } else {
            // pageIndex grows by 30 on each load-more, e.g. "0" → "30" → "60". A refresh resets it
            // to "0".
            int offset_num = Integer.parseInt(fragment.pageIndex) + 30;
            fragment.pageIndex = offset_num + "";
            fragment.loadOrdersFrom(fragment.pageIndex);
        }
    }
}
