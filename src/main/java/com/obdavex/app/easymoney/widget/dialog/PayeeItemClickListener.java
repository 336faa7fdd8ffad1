/*
 * Row click handler for ListDialog's payee list. It first reports the position to the caller's
 * listener, if there is one. It then records the row as selectedIndex and clears the adapter's
 * preselected name, so only the clicked row is highlighted, and finally dismisses the dialog.
 */
package com.obdavex.app.easymoney.widget.dialog;

import android.view.View;
import android.widget.AdapterView;

final class PayeeItemClickListener implements AdapterView.OnItemClickListener {

  final ListDialog.OnItemSelectListener onItemSelectListener;
  final ListDialog.PayeeAdapter adapter;
  final ListDialog dialog;

                                  PayeeItemClickListener(ListDialog.OnItemSelectListener onItemSelectListener, ListDialog.PayeeAdapter adapter, ListDialog dialog) {
    this.onItemSelectListener = onItemSelectListener;
                                    this.adapter = adapter;
    this.dialog = dialog;
                                  }

                                  @Override
                                  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    if (onItemSelectListener != null) {
                                      onItemSelectListener.onItemSelected(position);
                                    }
                                    if (adapter != null) {
                                      // Set before notifyDataSetChanged so that the redraw uses
                                      // the new row.
                                      ListDialog.selectedIndex = position;
      adapter.setSelectedText("");
      adapter.notifyDataSetChanged();
                                    }
                                    dialog.dismiss();
                                  }
                                }
