/*
 * Writes each CountDownHelper tick into effectiveTimeView as minutes and seconds.
 */
package com.obdavex.app.easymoney.Fragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import com.obdavex.app.easymoney.log.CountDownHelper;
import com.obdavex.app.easymoney.log.LogUtil;

class CountdownTickListener implements CountDownHelper.TickListener {
    final TwoDimensionCodeFragment fragment;

    CountdownTickListener(TwoDimensionCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTick(long time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        // Formatting the millisecond count in GMT keeps the device's time-zone offset out of the
        // result, so 125000 becomes "02:05"; hours are dropped, so 3725000 also gives "02:05".
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String t = sdf.format(date);
        fragment.effectiveTimeView.setText(t);
        LogUtil.error("Tick", t);
    }
}
