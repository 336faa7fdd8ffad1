package com.obdavex.app.easymoney.Fragment;

import android.widget.Toast;

import com.obdavex.app.easymoney.log.LogUtil;
import com.obdavex.app.easymoney.widget.PullableListView.PullToRefreshLayout;

/**
 * 下拉刷新，上拉加载数据监听
 */
class OrderNoteRefreshListener implements PullToRefreshLayout.OnRefreshListener {
    final OrderNoteFragment fragment;

    OrderNoteRefreshListener(OrderNoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Loads started by a pull clear showLoading, so the callbacks do not dismiss the loading
        // dialog.
        fragment.showLoading = false;
        fragment.loadOrders();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        fragment.showLoading = false;
        // Both fields still being 0 means no page has loaded yet, so there is nothing to page
        // from; the pull still ends.
        if (fragment.pageLimit == 0 && fragment.pageNum == 0) {
            fragment.refreshLayout.finishRefresh(11);
            return;
        }
        LogUtil.error("页数范围", "当前页偏移量：" + fragment.pageNum + "总页数：" + fragment.pageLimit);
        // total holds the count from the last refresh as text. It must be a decimal integer,
        // or parseInt throws.
        int totalofCount = Integer.parseInt(fragment.total);
        if (fragment.pageNum >= totalofCount) {
            Toast.makeText(fragment.getContext(), "暂无更多", Toast.LENGTH_SHORT).show();
            fragment.refreshLayout.finishRefresh(11);
        } else {
            // The offset grows by 30 on each load-more, e.g. "0" → "30" → "60". A refresh resets
            // it to "0".
            int offset_num = Integer.parseInt(fragment.offset) + 30;
            fragment.offset = offset_num + "";
            fragment.loadOrdersFrom(fragment.offset);
        }
    }
}
