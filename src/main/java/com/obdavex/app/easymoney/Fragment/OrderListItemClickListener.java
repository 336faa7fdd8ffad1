/*
 * Routes taps on the fragment's popup list to one action per row: rows 0 and 1 open a confirm
 * dialog, row 2 creates a RollTimeWidget on the title text, and row 3 shows a pay-status picker
 * with three items and "item2" preselected. The switch has no default, so every tap, including one
 * on a row past 3, ends by closing the popup.
 */
package com.obdavex.app.easymoney.Fragment;

import android.view.View;
import android.widget.AdapterView;

import com.obdavex.app.easymoney.R;
import com.obdavex.app.easymoney.widget.dialog.ConfirmDialog;
import com.obdavex.app.easymoney.widget.RollTimeWidget;

import java.util.ArrayList;
import java.util.List;

class OrderListItemClickListener implements AdapterView.OnItemClickListener {
    final OrderListFragment fragment;

     OrderListItemClickListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:

                // The dialog is stored on the fragment so that the four button listeners, which
                // are handed this object, can reach it through fragment.dismissConfirmDialog.
                fragment.dialog = ConfirmDialog.create(fragment.getHostActivity(), "title", "邮箱", "123@aa.com", "取消", "确认", new FirstDialogCancelListener(this), new FirstDialogConfirmListener(this));
                fragment.dialog.show();
                break;
            case 1:
                // Same as row 0, except that the dialog is created with a drawable resource where
                // row 0 passes a text title.
                fragment.dialog = ConfirmDialog.create(fragment.getHostActivity(), R.drawable.home_clearing_icon,"邮箱", "123@aa.com","取消", "确认",new SecondDialogCancelListener(this),new SecondDialogConfirmListener(this));
                fragment.dialog.show();
                break;
            case 2:
                new RollTimeWidget(fragment.getHostActivity(),fragment.titleText);
                break;
            case 3:
                ArrayList<String> itemsList = new ArrayList<>();
                itemsList.add("item1");
                itemsList.add("item2");
                itemsList.add("item3");
                fragment.showPayStatusDialog(itemsList,fragment.titleText,"item2");
                break;
        }
        fragment.dismissPopupDialog();
    }
}
