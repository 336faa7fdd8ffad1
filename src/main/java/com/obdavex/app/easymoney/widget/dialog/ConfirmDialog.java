/*
 * Builds a confirmation dialog by inflating dialog_confirm and filling in its views. All three
 * create overloads end in the full one: the shorter ones pass 0 for no icon or null for no title.
 * The full one shows or hides each view depending on whether its icon or text was given, and
 * attaches the two click listeners. ViewDialog supplies the dialog around the inflated view.
 */
package com.obdavex.app.easymoney.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdavex.app.easymoney.R;

/**
 * A question with up to two buttons: an optional icon, a title, a message and a content line
 * (e.g. the e-mail address the message talks about). A null text hides its view, a null button
 * text hides that button. The buttons only call their listeners; the listeners close the dialog.
 */
public class ConfirmDialog extends ViewDialog {

  public ConfirmDialog(Context ctx, View contentView) {
    super(ctx, contentView);
  }

  public static ConfirmDialog create(Context ctx, String title, String message, String content,
                                     String leftText, String rightText,
                                     View.OnClickListener leftListener, View.OnClickListener rightListener) {
    return create(ctx, 0, title, message, content, leftText, rightText, leftListener, rightListener);
  }

  public static ConfirmDialog create(Context ctx, int iconId, String message, String content,
                                     String leftText, String rightText,
                                     View.OnClickListener leftListener, View.OnClickListener rightListener) {
    return create(ctx, iconId, null, message, content, leftText, rightText, leftListener, rightListener);
  }

  /** An iconId of 0 means no icon. */
  public static ConfirmDialog create(Context ctx, int iconId, String title, String message, String content,
                                     String leftText, String rightText,
                                     View.OnClickListener leftListener, View.OnClickListener rightListener) {
    View view = View.inflate(ctx, R.layout.dialog_confirm, null);
    ConfirmDialog dialog = new ConfirmDialog(ctx, view);
    ImageView iconView = (ImageView) view.findViewById(R.id.confirm_icon);
    if (iconId != 0) {
      iconView.setImageResource(iconId);
    } else {
      iconView.setVisibility(View.GONE);
    }
    setText(view, R.id.confirm_title, title);
    setText(view, R.id.confirm_message, message);
    setText(view, R.id.confirm_content, content);
    // setText returns the button even when it hides it, so the listener is attached either way; a
    // hidden button simply cannot be clicked.
    setText(view, R.id.confirm_left_btn, leftText).setOnClickListener(leftListener);
    setText(view, R.id.confirm_right_btn, rightText).setOnClickListener(rightListener);
    return dialog;
  }

  /**
   * Finds the TextView under root, hides it when the text is null and sets the text otherwise,
   * then returns the view so the caller can chain a listener; only null hides a view.
   */
  private static TextView setText(View root, int id, String text) {
    TextView textView = (TextView) root.findViewById(id);
    if (text == null) {
      textView.setVisibility(View.GONE);
    } else {
      textView.setText(text);
    }
    return textView;
  }
}
