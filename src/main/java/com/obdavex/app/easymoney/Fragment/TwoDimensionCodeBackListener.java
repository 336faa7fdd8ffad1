/*
 * Sends the user from the QR code screen to HomeActivity with a plain intent. The current activity
 * is not finished and no flags are set, so it stays on the back stack.
 */
package com.obdavex.app.easymoney.Fragment;

import android.content.Intent;
import android.view.View;

import com.obdavex.app.easymoney.activity.HomeActivity;

/*
 * 返回按钮点击事件，返回首页*/
class TwoDimensionCodeBackListener implements View.OnClickListener {
    final TwoDimensionCodeFragment fragment;

    TwoDimensionCodeBackListener(TwoDimensionCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //返回按钮
        //返回到首页
        Intent intent = new Intent(fragment.getHostActivity(), HomeActivity.class);
        fragment.startActivity(intent);
    }
}
