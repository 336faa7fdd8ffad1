/*
 * Applies a choice from the payee list dialog: the chosen item's title goes into the given text
 * view and its operation_project_id into PreferenceStore, where startOrderPreview reads it.
 */
package com.obdavex.app.easymoney.activity;

import android.widget.TextView;

import com.obdavex.app.easymoney.R;
import com.obdavex.app.easymoney.model.entity.basis.PayeeItemListEntity;
import com.obdavex.app.easymoney.prefs.PreferenceStore;
import com.obdavex.app.easymoney.widget.dialog.ListDialog;

import java.util.List;

class PayeeSelectListener implements ListDialog.OnItemSelectListener {
    final HomeActivity activity;
    final TextView textView;
    final List<PayeeItemListEntity.DataBean> dataBeans;

    PayeeSelectListener(HomeActivity activity, TextView textView, List<PayeeItemListEntity.DataBean> dataBeans) {
        this.activity = activity;
        this.textView = textView;
        this.dataBeans = dataBeans;
    }

    @Override
    public void onItemSelected(int index) {
        textView.setText(dataBeans.get(index).getOperation_project_title());
        PreferenceStore.getInstance().putString("operation_project_id", dataBeans.get(index).getOperation_project_id());
        // Black replaces the gray placeholder colour; the colour is set on payeeItemText, the same
        // view HomeClickListener passes in as textView.
        activity.payeeItemText.setTextColor(activity.getResources().getColor(R.color.black));
    }
}
