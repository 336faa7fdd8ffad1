/*
 * Closes the dialog on any click of the view it is set on. ViewDialog's constructor sets it on a
 * content view that was not clickable.
 */
package com.obdavex.app.easymoney.widget.dialog;

import android.view.View;

class ViewClickDismissListener implements View.OnClickListener {
  final ViewDialog dialog;


                          ViewClickDismissListener(ViewDialog viewDialog) {
    dialog = viewDialog;
                          }

                          @Override
                          public void onClick(View v) {
                            dialog.dismiss();
                          }
                        }
