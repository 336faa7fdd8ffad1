/*
 * Dismiss hook for PopupMenuUtil's popup. It clears the shared menu view, list and adapter, calls
 * the caller's callback, and only then clears popup, so the callback can still reach the window.
 * The callback is called without a null check.
 */
package com.obdavex.app.easymoney.widget.dialog;

import android.util.Log;
import android.widget.PopupWindow;

final class MenuDismissListener implements PopupWindow.OnDismissListener {

  final PopupMenuUtil.OnMenuDismissListener callback;

               MenuDismissListener(PopupMenuUtil.OnMenuDismissListener callback) {
    this.callback = callback;
               }

               @Override
               public void onDismiss() {
                 Log.i("popup", "popup 消失了");
                 PopupMenuUtil.menuView = null;
                 PopupMenuUtil.listView = null;
                 PopupMenuUtil.adapter = null;
                 callback.onDismissed();
                 PopupMenuUtil.popup = null;
               }
             }
