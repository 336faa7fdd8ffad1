/*
 * Builds the one-button upgrade dialog from dialog_update. The button is wired to the dialog
 * itself, and the dialog forwards each click to the DialogInterface listener that was passed to
 * create.
 */
package com.obdavex.app.easymoney.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.obdavex.app.easymoney.R;

/**
 * The upgrade notice: a message and one button. The button calls the listener with
 * BUTTON_POSITIVE and leaves the dialog open. Back works as in any Dialog (setCancelable).
 */
public class UpdateDialog extends ViewDialog implements View.OnClickListener {

  private DialogInterface.OnClickListener listener;

  public UpdateDialog(Context ctx, View contentView) {
    super(ctx, contentView);
  }

  public static UpdateDialog create(Context ctx, String message, String buttonText,
                                    DialogInterface.OnClickListener listener) {
    View view = View.inflate(ctx, R.layout.dialog_update, null);
    UpdateDialog dialog = new UpdateDialog(ctx, view);
    // create must get a non-null listener, because onClick calls it directly on every button
    // press.
    dialog.listener = listener;
    ((TextView) view.findViewById(R.id.update_message)).setText(message);
    TextView button = (TextView) view.findViewById(R.id.update_button);
    button.setText(buttonText);
    button.setOnClickListener(dialog);
    return dialog;
  }

  @Override
  public void onClick(View v) {
    // The dialog itself is passed as the DialogInterface, so the listener can dismiss it or leave
    // it showing.
    listener.onClick(this, DialogInterface.BUTTON_POSITIVE);
  }
}
