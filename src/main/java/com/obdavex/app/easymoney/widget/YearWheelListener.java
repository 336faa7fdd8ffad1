/*
 * Stores the year wheel's final position in the widget's selectedYear once a scroll ends; nothing
 * happens when scrolling starts.
 */
package com.obdavex.app.easymoney.widget;

import com.obdavex.app.easymoney.widget.wheelview.WheelView;
import com.obdavex.app.easymoney.widget.wheelview.WheelScrollListener;

class YearWheelListener implements WheelScrollListener{
    final RollTimeWidget rollTimeWidget;
    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Adding 2000 matches RollTimeWidget's minYear, so position 17 gives 2017.
        rollTimeWidget.selectedYear = wheelView.getCurrentItem() + 2000;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }
    final WheelView wheelView;
    YearWheelListener(RollTimeWidget r, WheelView view){
        rollTimeWidget = r;
        wheelView = view;
    }
}
