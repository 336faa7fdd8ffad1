/*
 * Receives the touch notifications PullableListView forwards from onTouchDown and onTouchUp.
 */
package com.obdavex.app.easymoney.widget.PullableListView;

public interface PullCallback {
    public void onDown();
    public void onUp();
}
