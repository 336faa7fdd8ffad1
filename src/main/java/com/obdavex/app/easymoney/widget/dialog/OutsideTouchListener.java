/*
 * Closes the dialog on a tap. ViewDialog installs it on its content view on
 * setCanceledOnTouchOutside(true), so taps on that full-window view outside a clickable child
 * close the dialog.
 */
package com.obdavex.app.easymoney.widget.dialog;

import android.view.View;

class OutsideTouchListener implements View.OnClickListener {
  final ViewDialog dialog;

                          OutsideTouchListener(ViewDialog viewDialog) {
    dialog = viewDialog;
                          }

                          @Override
                          public void onClick(View v) {
                            dialog.dismiss();
                          }
                        }
