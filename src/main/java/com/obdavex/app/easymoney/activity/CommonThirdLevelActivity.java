/*
 * Shows a fragment picked by the intent's short "type" extra inside an empty frame layout; type
 * 301 opens OrderExtraFragment. EventBus registration spans onCreate to onDestroy. The status bar
 * is set to light mode on every resume and on a home tab change event whose type is 100.
 */
package com.obdavex.app.easymoney.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.obdavex.app.easymoney.R;
import com.obdavex.app.easymoney.Fragment.BaseFragment;
import com.obdavex.app.easymoney.Fragment.OrderExtraFragment;
import com.obdavex.app.easymoney.model.entity.EventBusObject;

import de.greenrobot.event.EventBus;

public class CommonThirdLevelActivity extends BaseActivity {

    private int itemId = 0;
    private short type = 0;
    private BaseFragment fragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.empty_layout);

        Intent intent = getIntent();
        // The int "id" extra, 0 when absent, is only logged.
        itemId = intent.getIntExtra("id", 0);
        type = intent.getShortExtra("type", (short) 0);
        Log.i(className, "id:" + itemId + " type:" + type);

        showFragment();

    }

    /**
     * 根据类型展示相应的Fragment
     */
    private void showFragment() {
        switch (type) {
            case 301://补充项目

                fragment = new OrderExtraFragment();
                // All of the activity's intent extras become the fragment's arguments, so its
                // inputs are whatever the caller put in the intent.
                fragment.setArguments(getIntent().getExtras());
                break;
            default:
                break;
        }
        // Without type 301 the field stays null and no transaction is made.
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
    public void onEvent(EventBusObject eventObject) {
        if ("EVENT_STATE_HOME_TAB_ITEM_CHANGE".equals(eventObject.getKey())) {
            int value = eventObject.getType();
            if(100==value){
                setStatusBarLightMode(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

    }

}
