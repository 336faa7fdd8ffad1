/*
 * Handles taps on OrderFiltrateFragment's filter screen. Selector rows hide the keyboard and open
 * either a time picker bound to a text view or a list dialog through showSelectDialog, whose
 * choice OrderFiltrateSelectListener writes back. The search button hands off to submitFilter, and
 * the left title button finishes the host activity.
 */
package com.obdavex.app.easymoney.Fragment;

import android.view.View;

import com.obdavex.app.easymoney.R;
import com.obdavex.app.easymoney.widget.ToastUtil;
import com.obdavex.app.easymoney.widget.RollTimeWidget;

import java.util.ArrayList;

class OrderFiltrateClickListener implements View.OnClickListener {

    final OrderFiltrateFragment fragment;

    OrderFiltrateClickListener(OrderFiltrateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.title_bar_left_txt:
                fragment.getHostActivity().finish();
                break;

            case R.id.select_payee_project:
                // payeeItems is filled by PayeeItemListCallback. While it is null the tap does
                // nothing; an empty list shows a toast instead of a dialog.
                if (null != fragment.payeeItems) {
                    if (fragment.payeeItems.size() != 0) {
                        ArrayList<String> items = new ArrayList<>();
                        // Titles are collected in payeeItems order, so a dialog index maps back to
                        // the same payee item in OrderFiltrateSelectListener.
                        for (int i = 0; i < fragment.payeeItems.size(); i++) {
                            items.add(fragment.payeeItems.get(i).getOperation_project_title());
                        }
                        fragment.showSelectDialog(items, fragment.payeeProjectText, "选择收款项目", items.get(0));
                    } else {
                        ToastUtil.show("暂无收款项目可选择");
                    }
                }
                break;
            case R.id.select_start_ordertime_text:
                fragment.hideKeyboard(fragment.startTimeInput);
                fragment.startTimeText.setTextColor(fragment.getResources().getColor(R.color.black));
                // The widget is built with the text view and is not kept in any field.
                new RollTimeWidget(fragment.getHostActivity(), fragment.startTimeText);
                break;
            case R.id.select_stop_ordertime_text:
                fragment.hideKeyboard(fragment.stopTimeInput);
                fragment.stopTimeText.setTextColor(fragment.getResources().getColor(R.color.black));
                new RollTimeWidget(fragment.getHostActivity(), fragment.stopTimeText);
                break;
            case R.id.select_pay_success_text:
                fragment.hideKeyboard(fragment.paySuccessInput);
                // A choice here only changes the label; OrderFiltrateSelectListener stores no
                // status code for it.
                ArrayList<String> paySucess = new ArrayList<>();
                paySucess.add("全部");
                paySucess.add("待支付");
                paySucess.add("支付成功");
                paySucess.add("交易超时");
                fragment.showSelectDialog(paySucess, fragment.paySuccessText, "选择支付状态", "全部");
                break;
            case R.id.select_accounts_success_text:
                fragment.hideKeyboard(fragment.accountsSuccessInput);
                ArrayList<String> accounts = new ArrayList<>();
                //结算状态 0不可结算 1申请结算中 2结算失败 3结算成功 4未结算
                accounts.add("全部");
                // This list order differs from the numeric codes noted above, so a chosen index is
                // not itself a settle code.
                accounts.add("未结算");
                accounts.add("申请结算中");
                accounts.add("结算成功");
                accounts.add("结算失败");
                fragment.showSelectDialog(accounts, fragment.accountsSuccessText, "选择结算状态", "全部");
                break;

            case R.id.select_search:
                fragment.submitFilter();
                break;

            default:
                break;
        }
    }

}
