/*
 * Opens the detail screen for a tapped row in OrderExtraFragment's list, sending that row's order
 * id and screen type 402 to CommonFourthLevelActivity.
 */
package com.obdavex.app.easymoney.Fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdavex.app.easymoney.activity.CommonFourthLevelActivity;

class OrderExtraItemClickListener implements AdapterView.OnItemClickListener {

    final OrderExtraFragment fragment;

    OrderExtraItemClickListener(OrderExtraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes fragment.orders directly; that list is filled by
        // OrderExtraSearchCallback and OrderExtraPageCallback.
        String order_id = fragment.orders.get(position).getOrder_id();
        Intent intent = new Intent(fragment.getContext(), CommonFourthLevelActivity.class);
        intent.putExtra("type", (short) 402);
        intent.putExtra("order_id", order_id);
        fragment.startActivity(intent);
    }
}
