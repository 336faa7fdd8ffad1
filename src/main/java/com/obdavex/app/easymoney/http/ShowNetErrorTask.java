/*
 * Runnable posted to the application Handler when a request fails while the device is offline; it
 * shows the network tip toast.
 */
package com.obdavex.app.easymoney.http;

import com.obdavex.app.easymoney.R;
import com.obdavex.app.easymoney.widget.ToastUtil;

class ShowNetErrorTask implements Runnable {
    ShowNetErrorTask(RequestCallback requestCallback) {
        this.callback = requestCallback;
    }

    @Override
    public void run() {
        ToastUtil.show(R.string.community_tips_net);

    }
    final RequestCallback callback;
}
