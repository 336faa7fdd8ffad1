/*
 * Writes a ListDialog choice into the text view this listener was built with; when that view has
 * the title bar title id, the fragment's titleText gets the text too.
 */
package com.obdavex.app.easymoney.Fragment;

import android.widget.TextView;

import com.obdavex.app.easymoney.R;
import com.obdavex.app.easymoney.widget.dialog.ListDialog;

import java.util.ArrayList;

class OrderListSelectListener implements ListDialog.OnItemSelectListener {

    final OrderListFragment fragment;
    final TextView view;
    final ArrayList list;

    OrderListSelectListener(OrderListFragment fragment, TextView view, ArrayList list) {
        this.fragment = fragment;
        this.view = view;
        this.list = list;
    }

    @Override
    public void onItemSelected(int index) {

        switch (view.getId()) {
            case R.id.title_bar_title_txt:
                fragment.titleText.setText((CharSequence) list.get(index));
                break;
            default:
                break;
        }
        // This runs for every id, after the id-specific branch above.
        view.setText((CharSequence) list.get(index));

    }
}
