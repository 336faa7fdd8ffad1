/*
 * Writes the day wheel's position into RollTimeWidget.selectedDay once a scroll ends, and ignores
 * scroll starts.
 */
package com.obdavex.app.easymoney.widget;

import com.obdavex.app.easymoney.widget.wheelview.WheelView;
import com.obdavex.app.easymoney.widget.wheelview.WheelScrollListener;

class DayWheelListener implements WheelScrollListener {
    final RollTimeWidget rollTimeWidget;
    final WheelView wheelView;

    DayWheelListener(RollTimeWidget r, WheelView view) {
        rollTimeWidget = r;
        wheelView = view;
    }

    /**
     * This runs once per finished scroll, so selectedDay is updated only after the wheel stops.
     * For example, current item 14 sets selectedDay to 15.
     */
    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Index 0 is day 1.
        rollTimeWidget.selectedDay = wheelView.getCurrentItem() + 1;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }
}
