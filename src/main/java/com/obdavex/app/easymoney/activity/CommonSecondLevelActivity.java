/*
 * Hosts a single fragment chosen by the intent's short "type" extra; type 201 opens
 * OrderFiltrateFragment with no arguments. After the fragment is added, the window is told to keep
 * the soft keyboard hidden. The activity is registered on the default EventBus from onCreate to
 * onDestroy and closes when the user-exit event is posted.
 */
package com.obdavex.app.easymoney.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.WindowManager;

import com.obdavex.app.easymoney.R;
import com.obdavex.app.easymoney.Fragment.OrderFiltrateFragment;

import de.greenrobot.event.EventBus;

public class CommonSecondLevelActivity extends BaseActivity {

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


        Intent intent = getIntent();
        // Null when the "id" extra is missing; it is logged and otherwise unused.
        itemId = intent.getStringExtra("id");
        type = intent.getShortExtra("type", (short) 0);
        Log.i(className, "id:" + itemId + " type:" + type);

        showFragment();
        // 始终隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }
    /**
     * 根据类型展示相应的Fragment
     */
    private void showFragment() {
        OrderFiltrateFragment fragment = null;
        switch (type) {
            case 201:

                fragment = new OrderFiltrateFragment();
                break;

            default:
                break;
        }
        // Types other than 201, including the default 0, add no fragment.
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
        // Putting the constant on the left keeps a null key from throwing. finish goes through
        // BaseActivity.finish, which hides the keyboard.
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

}
