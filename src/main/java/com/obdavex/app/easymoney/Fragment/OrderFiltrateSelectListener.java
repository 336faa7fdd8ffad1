/*
 * Writes the option picked in a ListDialog back to the filter screen. The id of the text view this
 * listener was built with picks the branch. The payee project branch also puts the chosen
 * project's id into the fragment's filterCondition, while the status branches only show the label
 * in black. Every branch ends by setting the label on that view.
 */
package com.obdavex.app.easymoney.Fragment;

import android.widget.TextView;

import com.obdavex.app.easymoney.R;
import com.obdavex.app.easymoney.widget.dialog.ListDialog;

import java.util.ArrayList;

class OrderFiltrateSelectListener implements ListDialog.OnItemSelectListener {

    final OrderFiltrateFragment fragment;
    final TextView view;
    final ArrayList list;

    OrderFiltrateSelectListener(OrderFiltrateFragment fragment, TextView view, ArrayList list) {
        this.fragment = fragment;
        this.view = view;
        this.list = list;
    }

    @Override
    public void onItemSelected(int index) {

        switch (view.getId()) {
            case R.id.select_payee_project:
                fragment.payeeProjectText.setText((CharSequence) list.get(index));
                fragment.payeeProjectText.setTextColor(fragment.getResources().getColor(R.color.black));
                // The same index is applied to list and payeeItems, which matches because the
                // title list was built from payeeItems in the same order.
                fragment.filterCondition.setSelectPayeeItemId(fragment.payeeItems.get(index).getOperation_project_id());
                break;

            case R.id.select_pay_success_text:
                fragment.paySuccessText.setText((CharSequence) list.get(index));
                fragment.paySuccessText.setTextColor(fragment.getResources().getColor(R.color.black));

                break;
            case R.id.select_accounts_success_text:
                fragment.accountsSuccessText.setText((CharSequence) list.get(index));
                fragment.accountsSuccessText.setTextColor(fragment.getResources().getColor(R.color.black));

                break;

            default:
                break;
        }
        view.setText((CharSequence) list.get(index));

    }
}
