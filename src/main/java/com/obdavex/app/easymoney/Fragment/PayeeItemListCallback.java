/*
 * Loads the payee project list for OrderFiltrateFragment and stores it in payeeItems for the
 * filter dialog; a failure only shows a short toast with the server message.
 */
package com.obdavex.app.easymoney.Fragment;

import android.util.Log;
import android.widget.Toast;

import com.obdavex.app.easymoney.http.ResultCallback;
import com.obdavex.app.easymoney.model.entity.basis.PayeeItemListEntity;

class PayeeItemListCallback extends ResultCallback<PayeeItemListEntity> {

    final OrderFiltrateFragment fragment;

    PayeeItemListCallback(OrderFiltrateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(PayeeItemListEntity payeeItemListEntity) {
        Log.e("response", "返回成功");
        // This replaces any earlier list; OrderFiltrateClickListener reads the field when the
        // project selector is tapped.
        fragment.payeeItems = payeeItemListEntity.getData();
    }

    @Override
    public void onFailure(String failureCode, String failureMessage) {
        Toast.makeText(fragment.getHostActivity(), failureMessage, Toast.LENGTH_SHORT).show();
    }


}
