/*
 * Routes clicks from the accounts screen: the left title text finishes the host activity, the
 * notes view and the apply view both show the same short toast, and every other view id falls to
 * the default branch and is ignored.
 */
package com.obdavex.app.easymoney.Fragment;

import android.view.View;
import android.widget.Toast;

import com.obdavex.app.easymoney.R;

class AccountsClickListener implements View.OnClickListener{
    final AccountsFragment fragment;
    AccountsClickListener(AccountsFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // 标题左侧文字的点击事件
            case R.id.title_bar_left_txt:
                fragment.getHostActivity().finish();

                break;
            // 结算单监听
            case R.id.accounts_notes:
                Toast.makeText(fragment.getContext(),"亲，猿猿们正在快马加鞭开发中",Toast.LENGTH_SHORT).show();
                break;
            // 申请结算监听
            case R.id.apply_accounts:
                Toast.makeText(fragment.getContext(),"亲，猿猿们正在快马加鞭开发中",Toast.LENGTH_SHORT).show();

                break;
            default:
                break;
        }
    }

}
