/*
 * Routes every click on the home screen by view id: the order-note icon and the two pay icons open
 * CommonFirstLevelActivity, the payee field opens the payee dialog, the order button runs
 * submitOrder, and the title bar's right icon shows the more menu.
 */
package com.obdavex.app.easymoney.activity;

import android.content.Intent;
import android.view.View;

import com.obdavex.app.easymoney.R;
import com.obdavex.app.easymoney.log.DensityUtil;
import com.obdavex.app.easymoney.widget.ToastUtil;
import com.obdavex.app.easymoney.widget.dialog.PopupMenuUtil;

class HomeClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toOrderNote:
                Intent toOrderNoteIntent = new Intent(activity, CommonFirstLevelActivity.class);
                toOrderNoteIntent.putExtra("type", (short) 101);
                activity.startActivity(toOrderNoteIntent);
                break;

            case R.id.payeeItem:
                // A null list means the payee request has not succeeded, so the tap is ignored; an
                // empty list gets a toast.
                if (activity.payeeItems != null) {
                    if (activity.payeeItems.size() == 0) {
                        ToastUtil.show("暂无收款项目可选择");
                    } else {
                        // The first item's title is passed as the dialog's payeeProject argument.
                        activity.showPayeeDialog(activity.payeeItems, activity.payeeItemText, activity.payeeItems.get(0).getOperation_project_title());
                    }
                }
                break;

            case R.id.createNewOrder:
                activity.submitOrder();
                break;

            case R.id.title_bar_right_icon_1:
                activity.popupMenu = PopupMenuUtil.createMenu(activity.getActivity(), activity.itemClickListener, activity.popupItems, new PopupDismissListener(this), activity.selectedPayeeIndex);
                // Height is the item count times PopupMenuUtil.itemWidth; with the single logout
                // entry it equals itemWidth.
                int height = activity.popupItems != null ? (activity.popupItems.size() * PopupMenuUtil.itemWidth) : 0;
                // Anchored to rightIcon with no horizontal offset and a vertical offset of minus
                // 10 dp converted to pixels.
                activity.popupMenu.showAnchored(activity.popupMenu, activity.rightIcon, height,
                        0, -DensityUtil.dpToPx(10.0F));
                break;
            case R.id.wechatPay:
                activity.startPayment(1);
                break;
            case R.id.aliPay:
                activity.startPayment(2);
                break;
        }
    }
}
