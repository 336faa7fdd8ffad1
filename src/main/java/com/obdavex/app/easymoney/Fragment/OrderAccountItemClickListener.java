/*
 * Opens the detail screen for a tapped row of OrderAccountFragment's order list, sending that
 * row's order id and screen type 402 to CommonFourthLevelActivity.
 */
package com.obdavex.app.easymoney.Fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdavex.app.easymoney.activity.CommonFourthLevelActivity;

class OrderAccountItemClickListener implements AdapterView.OnItemClickListener {

    final OrderAccountFragment fragment;

    OrderAccountItemClickListener(OrderAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as an index into fragment.orders, so that list must line up
        // with the adapter's rows.
        String order_id = fragment.orders.get(position).getOrder_id();
        Intent intent = new Intent(fragment.getContext(), CommonFourthLevelActivity.class);
        intent.putExtra("type", (short) 402);
        intent.putExtra("order_id", order_id);
        fragment.startActivity(intent);
    }
}
