/*
 * Feeds a list view with rows for a list of order wrapper data beans. It inflates item_order_list
 * and caches the row's text views in a holder, so recycled rows skip the lookups. Row count and
 * items come straight from the list passed to the constructor, and each row shows only its
 * one-based position number.
 */
package com.obdavex.app.easymoney.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdavex.app.easymoney.R;
import com.obdavex.app.easymoney.model.entity.basis.OrderListEntityWrapper;

import java.util.ArrayList;

public class OrderListAdapter extends BaseAdapter{
    /**
     * The constructor stores the caller's list in place of this empty one. Changes to that list,
     * followed by notifyDataSetChanged, therefore show up in the rows.
     */
    private ArrayList<OrderListEntityWrapper.DataBean> items = new ArrayList<>();
    private Context context;

    public OrderListAdapter(Context context, ArrayList<OrderListEntityWrapper.DataBean> data) {
        this.context = context;
        items = data;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderListViewHolder holder;

        // A new row inflates the layout and stores a holder as its tag, and a recycled row reuses
        // that tag. The cast below therefore relies on every row having been created in this
        // branch.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_list, null);
            holder = new OrderListViewHolder();
            holder.numberView = (TextView) convertView.findViewById(R.id.item_order_list_number);
            holder.dateView = (TextView) convertView.findViewById(R.id.item_order_list_settlement_date);
            holder.settlementIdView = (TextView) convertView.findViewById(R.id.item_order_list_settlement_id);
            holder.timeView = (TextView) convertView.findViewById(R.id.item_order_list_settlement_time);
            holder.totalView = (TextView) convertView.findViewById(R.id.item_order_list_settlement_total);
            holder.moneyView = (TextView)convertView.findViewById(R.id.item_order_list_settlement_money);
            holder.stateView = (TextView) convertView.findViewById(R.id.item_order_list_settlement_state);
            holder.lineView = (TextView) convertView.findViewById(R.id.item_order_list_line);
            convertView.setTag(holder);
        }else{
            holder = (OrderListViewHolder) convertView.getTag();
        }
        // Position 0 shows "1" and position 4 shows "5". The other holder views keep whatever text
        // the layout gave them.
        holder.numberView.setText(String.valueOf(position + 1));

        return convertView;
    }



    static class OrderListViewHolder {
        public TextView numberView;
        public TextView dateView;
        public TextView settlementIdView;
        public TextView timeView;
        public TextView totalView;
        public TextView moneyView;
        public TextView stateView;
        public TextView lineView;

    }



}
