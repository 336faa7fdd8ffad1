/*
 * Handles title-bar taps on OrderAccountFragment: the left text finishes the host activity, and
 * the right text opens CommonSecondLevelActivity with a "type" of 201.
 */
package com.obdavex.app.easymoney.Fragment;

import android.content.Intent;
import android.view.View;

import com.obdavex.app.easymoney.R;
import com.obdavex.app.easymoney.activity.CommonSecondLevelActivity;

/**
 * 点击事件监听
 */
class OrderAccountTitleBarClickListener implements View.OnClickListener {
    final OrderAccountFragment fragment;

    OrderAccountTitleBarClickListener(OrderAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_txt:
                fragment.getHostActivity().finish();
                break;
            case R.id.title_bar_right_txt:
                Intent intent = new Intent(fragment.getContext(), CommonSecondLevelActivity.class);
                // The cast stores the extra as a short, so the receiver must read it with
                // getShortExtra; reading it as an int returns the default instead.
                intent.putExtra("type", (short) 201);
                fragment.startActivity(intent);
                break;
        }
    }
}
