/*
 * Item click listener for the order note list: every position falls to the default branch, so any
 * item click only closes the fragment's filter popup through dismissFilter.
 */
package com.obdavex.app.easymoney.Fragment;

import android.view.View;
import android.widget.AdapterView;

class OrderNoteItemClickListener implements AdapterView.OnItemClickListener{
    final OrderNoteFragment fragment;
    OrderNoteItemClickListener(OrderNoteFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position){
            default:
                fragment.dismissFilter();
                break;
        }
    }
}
