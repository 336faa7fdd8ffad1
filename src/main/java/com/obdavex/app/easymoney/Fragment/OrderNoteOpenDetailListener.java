/*
 * Opens the detail screen for a tapped order row. The click position picks a row from
 * fragment.orderList. That row's order_id and a type code go into an Intent for
 * CommonFourthLevelActivity, which the fragment then starts.
 */
package com.obdavex.app.easymoney.Fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdavex.app.easymoney.activity.CommonFourthLevelActivity;
import com.obdavex.app.easymoney.model.entity.basis.OrderListEntity;

/**
 * item监听点击的监听
 */
class OrderNoteOpenDetailListener implements AdapterView.OnItemClickListener {
    final OrderNoteFragment fragment;

    OrderNoteOpenDetailListener(OrderNoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes orderList directly, so the adapter must show orderList in the same
        // order with no extra rows.
        OrderListEntity.DataBean.ListBean listBean = fragment.orderList.get(position);
        String order_id = listBean.getOrder_id();
        // The detail screen receives order_id and a short "type".
        Intent intent = new Intent(fragment.getContext(), CommonFourthLevelActivity.class);
        // The cast stores the extra as a short, so the receiving side must read it with
        // getShortExtra rather than getIntExtra.
        intent.putExtra("type", (short) 402);
        intent.putExtra("order_id", order_id);
        fragment.startActivity(intent);
    }
}
