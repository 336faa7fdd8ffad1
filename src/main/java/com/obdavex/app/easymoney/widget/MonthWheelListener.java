/*
 * When the month wheel stops, stores the chosen month in RollTimeWidget.selectedMonth. It then has
 * the widget rebuild the day wheel from the year, month and day wheels, so the range of days
 * follows the new month.
 */
package com.obdavex.app.easymoney.widget;

import com.obdavex.app.easymoney.widget.wheelview.WheelView;
import com.obdavex.app.easymoney.widget.wheelview.WheelScrollListener;

class MonthWheelListener implements WheelScrollListener {
    final RollTimeWidget rollTimeWidget;
    final WheelView wheelMonth;
    final WheelView wheelYear;
    final WheelView wheelDate;

    MonthWheelListener(RollTimeWidget r, WheelView month, WheelView year, WheelView date) {
        rollTimeWidget = r;
        wheelMonth = month;
        wheelYear = year;
        wheelDate = date;
    }

    /**
     * For example, current item 1 sets selectedMonth to 2 before the day wheel is rebuilt.
     */
    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Index 0 is January. The day wheel is rebuilt for the new month's length.
        rollTimeWidget.selectedMonth = wheelMonth.getCurrentItem() + 1;
        // This listener watches only the month wheel, so a change of year alone does not rebuild
        // the day wheel here.
        rollTimeWidget.initDayWheel(wheelYear, wheelMonth, wheelDate);
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }
}
