/*
 * Hosts one fragment in an empty frame layout, chosen by the intent's short "type" extra. It keeps
 * a light status bar on resume and whenever the home tab change event carries type 100. It
 * registers with the default EventBus in onCreate and unregisters in onDestroy, so onEvent is only
 * delivered between those two calls.
 */
package com.obdavex.app.easymoney.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.obdavex.app.easymoney.R;
import com.obdavex.app.easymoney.Fragment.BaseFragment;
import com.obdavex.app.easymoney.model.entity.EventBusObject;

import de.greenrobot.event.EventBus;

public class CommonFifthLevelActivity extends BaseActivity {

    /**
     * Read from the int "id" extra, 0 when the extra is absent, and used only in the log line.
     */
    private int itemId = 0;
    private short type = 0;
    private BaseFragment fragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.empty_layout);

        Intent intent = getIntent();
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
          
            default:
                break;
        }
        // A fragment is added only when the switch assigned one. With type 0, which is the default
        // when the extra is missing, nothing is added.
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


    public void onEvent(EventBusObject eventObject) {
        // The constant is the receiver of equals, so an event with a null key simply does not
        // match.
        if ("EVENT_STATE_HOME_TAB_ITEM_CHANGE".equals(eventObject.getKey())) {
            int value = eventObject.getType();
            if (100 == value) {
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
