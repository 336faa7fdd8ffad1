/*
 * Receives the payee item list for HomeActivity, keeps it in payeeItems, and shows the first item
 * as the current payee while saving an operation_project_id in PreferenceStore; failures only
 * toast the detail text.
 */
package com.obdavex.app.easymoney.activity;

import android.util.Log;
import android.widget.Toast;

import com.obdavex.app.easymoney.http.ResultCallback;
import com.obdavex.app.easymoney.model.entity.basis.PayeeItemListEntity;
import com.obdavex.app.easymoney.prefs.PreferenceStore;

class PayeeItemsCallback extends ResultCallback<PayeeItemListEntity> {
    final HomeActivity activity;

    PayeeItemsCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PayeeItemListEntity payeeItemListEntity) {
        Log.e("response", "返回成功");
        activity.payeeItems = payeeItemListEntity.getData();
        if (activity.payeeItems != null) {
            if (activity.payeeItems.size() == 0) {
                activity.payeeItemText.setText("请选择");
            } else {
                activity.payeeItemText.setText(activity.payeeItems.get(0).getOperation_project_title());
                // The title comes from item 0 and the stored id from selectedPayeeIndex, which
                // starts at 0, so both name the same item while that index stays 0.
                PreferenceStore.getInstance().putString("operation_project_id", activity.payeeItems.get(activity.selectedPayeeIndex).getOperation_project_id());
            }
        }
    }

    @Override
    public void onFailure(String message, String detail) {
        Toast.makeText(activity.getActivity(), detail, Toast.LENGTH_SHORT).show();
    }
}
