/*
 * Inflates title_common_layout into this RelativeLayout and keeps references to the four title-bar
 * views. The getters hand out the views themselves, so callers set text, visibility and click
 * handling on them directly.
 */
package com.obdavex.app.easymoney.widget.title;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdavex.app.easymoney.R;

/**
 * The common title bar: back text on the left, the title in the middle, and on the right a text
 * or an icon, both hidden until a screen shows one.
 */
public class TitleCommonLayout extends RelativeLayout {

    private TextView title_bar_left_txt;
    private TextView title_bar_title_txt;
    private TextView title_bar_right_txt;
    private ImageView title_bar_right_icon_1;

    /**
     * Only this two-argument constructor is defined, so the bar can be created from layout XML but
     * not with new TitleCommonLayout(context).
     */
    public TitleCommonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout's views before the lookups below
        // find them by id; without this step every lookup would return null.
        View.inflate(context, R.layout.title_common_layout, this);
        title_bar_left_txt = (TextView) findViewById(R.id.title_bar_left_txt);
        title_bar_title_txt = (TextView) findViewById(R.id.title_bar_title_txt);
        title_bar_right_txt = (TextView) findViewById(R.id.title_bar_right_txt);
        title_bar_right_icon_1 = (ImageView) findViewById(R.id.title_bar_right_icon_1);
    }

    public TextView getTitle_bar_left_txt() {
        return title_bar_left_txt;
    }

    public TextView getTitle_bar_title_txt() {
        return title_bar_title_txt;
    }

    public TextView getTitle_bar_right_txt() {
        return title_bar_right_txt;
    }

    public ImageView getTitle_bar_right_icon_1() {
        return title_bar_right_icon_1;
    }
}
