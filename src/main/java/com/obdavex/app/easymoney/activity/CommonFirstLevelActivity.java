/*
 * Opens one of four fragments in an empty frame layout, depending on the intent's short "type"
 * extra. Type 101 is OrderNoteFragment with a fixed title argument, 102 is
 * TwoDimensionCodeFragment with payment extras, 103 is AccountsFragment, and 104 is
 * OrderPreviewFrgment with all extras. The intent is kept in a field so that showFragment can copy
 * extras into the fragment's arguments. The activity listens on the default EventBus from onCreate
 * to onDestroy and closes itself when the user-exit event arrives.
 */
package com.obdavex.app.easymoney.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;

import com.obdavex.app.easymoney.R;
import com.obdavex.app.easymoney.Fragment.AccountsFragment;
import com.obdavex.app.easymoney.Fragment.BaseFragment;
import com.obdavex.app.easymoney.Fragment.OrderNoteFragment;
import com.obdavex.app.easymoney.Fragment.OrderPreviewFrgment;
import com.obdavex.app.easymoney.Fragment.TwoDimensionCodeFragment;

import de.greenrobot.event.EventBus;

public class CommonFirstLevelActivity extends BaseActivity {

    /**
     * 栏目项id
     */
    private String itemId = "";
    /**
     * item的展示类型
     */
    private short type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.empty_layout);

        intent = getIntent();
        // getStringExtra returns null when "id" is absent, which replaces the empty default. The
        // value is only logged.
        itemId = intent.getStringExtra("id");
        type = intent.getShortExtra("type", (short) 0);
        Log.i(className, "id:" + itemId + " type:" + type);

        /**展示不同的Fragment**/
        // After a recreate the fragment manager has already restored the fragment.
        if (savedInstanceState == null) {
            showFragment();
        }

    }

    /**
     * Assigned in onCreate before showFragment reads it.
     */
    private Intent intent;
    /**
     * 根据类型展示相应的Fragment
     */
    private void showFragment() {
        BaseFragment fragment = null;
        switch (type) {
            case 101:

                fragment = new OrderNoteFragment();
                Bundle bundle = new Bundle();
                bundle.putString("title", "结算记录");
                fragment.setArguments(bundle);
                break;
            case 102:

                fragment = new TwoDimensionCodeFragment();
                if (null != intent) {
                    String payway = intent.getStringExtra("payway");
                    String order_id = intent.getStringExtra("order_id");
                    String expire_time = intent.getStringExtra("expire_time");

                    // The three named extras are copied as top-level arguments. The whole extras
                    // bundle, which also holds those three plus "id" and "type", is nested under
                    // "callBackBundle".
                    Bundle codeBundle = new Bundle();
                    codeBundle.putString("payway", payway);
                    codeBundle.putString("order_id", order_id);
                    codeBundle.putString("expire_time", expire_time);
                    Bundle callBackBundle = intent.getExtras();//获取传递来的参数集合
                    codeBundle.putBundle("callBackBundle", callBackBundle);//放入子Bundle
                    fragment.setArguments(codeBundle);
                }
                break;
            case 103:

                fragment = new AccountsFragment();

                break;
            case 104:

                fragment = new OrderPreviewFrgment();

                // The fragment receives the activity's intent extras as its arguments, so it sees
                // "id", "type" and whatever else the caller added.
                fragment.setArguments(getIntent().getExtras());
                break;

            default:
                break;
        }
        // Any type outside 101 to 104, including the default 0, adds nothing and leaves the frame
        // empty.
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.enpty_frame_layout, fragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        setStatusBarLightMode(true);
    }

    /**
     * 接收EventBus对应的事件
     */
    public void onEvent(com.obdavex.app.easymoney.model.entity.EventBusObject eventObject) {
        // Because the constant comes first, a null key never matches. A user-exit event finishes
        // this screen, which also hides the keyboard through BaseActivity.finish.
        if ("EVENT_STATE_USER_EXIT".equals(eventObject.getKey())) {
            // 用户退出时销毁此界面
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
