/*
 * Shows a bottom-anchored dialog with year, month and day wheels, opened as soon as the widget is
 * constructed with a non-null context and text view. The wheels start at today's date.
 * selectedYear, selectedMonth and selectedDay are package-visible so the wheel scroll listeners
 * can update them and ConfirmClickListener can write them into the text view. The day wheel's
 * range depends on where the year and month wheels stand, so it is built after those two are
 * positioned.
 */
package com.obdavex.app.easymoney.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obdavex.app.easymoney.R;
import com.obdavex.app.easymoney.widget.wheelview.WheelView;
import com.obdavex.app.easymoney.widget.wheelview.adapters.NumericWheelAdapter;

import java.util.Calendar;

public class RollTimeWidget {
    private Context context;
    /**
     * The year wheel spans minYear to maxYear inclusive, 51 items, with position 0 holding
     * minYear.
     */
    private final int minYear = 2000;
    private final int maxYear = 2050;
    /**
     * Overwritten by initCurrentDate before any wheel reads them.
     */
    private int currentYear=2017;
    private int currentMonth=1;
    private int currentDay=1;
    TextView timeView;
    int selectedYear = currentYear;
    int selectedMonth = 0;
    int selectedDay = 0;

    public RollTimeWidget(Context context ,TextView time_view){
        this.context = context;
        this.timeView = time_view;
        // With either argument null nothing is built or shown; the two values are only logged.
        if(null == context || null == time_view){
            Log.i("RollTimeWidget","context:"+context+" time_view:"+time_view);
        }else{
            initDialog();
        }

    }

    //初始化对话框
    private void initDialog() {
        View dialogView = View.inflate(context, R.layout.dialog_choice_time, null);
        TextView txtCancel = (TextView)dialogView.findViewById(R.id.txtCancel);
        TextView txtConfirm = (TextView)dialogView.findViewById(R.id.txtConfirm);
        WheelView wheelYear = (WheelView) dialogView.findViewById(R.id.wheelYear);
        WheelView wheelMonth = (WheelView) dialogView.findViewById(R.id.wheelMonth);
        WheelView wheelDate = (WheelView) dialogView.findViewById(R.id.wheelDate);
        final Dialog dialog = new Dialog(context, R.style.dialog_style);

        // Today's date must be loaded first, because initWheels positions each wheel from the
        // selected fields.
        initCurrentDate();
        initWheels(wheelYear, wheelMonth, wheelDate);
        txtCancel.setOnClickListener(new CancelClickListener(this,dialog));
        txtConfirm.setOnClickListener(new ConfirmClickListener(this,dialog));
        configureDialog(dialogView, dialog);
    }

    //设置对话框窗口并显示
    private void configureDialog(View dialogView, Dialog dialog) {
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        int windowWith = context.getResources().getDisplayMetrics().widthPixels;
        // Measuring with the exact screen width and an unspecified height yields the content's
        // natural height, which becomes the window height, so the dialog spans the full width and
        // wraps its content.
        int w = View.MeasureSpec.makeMeasureSpec(windowWith, View.MeasureSpec.EXACTLY);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        dialogView.measure(w, h);
        int height = dialogView.getMeasuredHeight();
        params.width = windowWith;
        params.height = height;
        window.setAttributes(params);
        dialog.show();
    }

    private void initCurrentDate(){
        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH)+1;
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        selectedYear = currentYear;
        selectedMonth = currentMonth;
        selectedDay = currentDay;

    }

    private void initWheels(WheelView wheelYear, WheelView wheelMonth, WheelView wheelDate) {
        initYearWheel(wheelYear);
        initMonthWheel(wheelYear, wheelMonth, wheelDate);

        // Wheel positions are zero-based offsets: year minus 2000, month minus 1 and day minus 1.
        // Year and month are set first, so the day wheel is built for their month's length.
        wheelYear.setCurrentItem(selectedYear - minYear);
        wheelMonth.setCurrentItem(selectedMonth-1);
        initDayWheel(wheelYear, wheelMonth, wheelDate);
        // Set after the day adapter exists; if initDayWheel clamped selectedDay, the position
        // already falls within the month.
        wheelDate.setCurrentItem(selectedDay-1);
    }

    //初始化年WheelView
    private void initYearWheel( WheelView wheelYear) {
        // Year
        wheelYear.setDrawShadows(true);
        // Non-cyclic, so 2000 and 2050 are hard ends; a year of 2017 sits at position 17.
        wheelYear.setVisibleItems(5);
        wheelYear.setCyclic(false);
        NumericWheelAdapter yearAdapter=new NumericWheelAdapter(context, minYear, maxYear);
        yearAdapter.setLabel("年");
        wheelYear.setViewAdapter(yearAdapter);
        wheelYear.addScrollingListener(new YearWheelListener(this,wheelYear));

    }

    //初始化月WheelView
    private void initMonthWheel(final WheelView wheelYear, final WheelView wheelMonth, final WheelView wheelDate) {
        wheelMonth.setDrawShadows(true);
        wheelMonth.setVisibleItems(5);
        wheelMonth.setCyclic(false);
        // Months show as 01 to 12, and a month's wheel position is the month minus 1.
        NumericWheelAdapter monthAdapter=new NumericWheelAdapter(context, 1, 12, "%02d");
        monthAdapter.setLabel("月");
        wheelMonth.setViewAdapter(monthAdapter);
        wheelMonth.addScrollingListener(new MonthWheelListener(this,wheelMonth,wheelYear,wheelDate));
    }

    //初始化天WheelView
    final void initDayWheel(final WheelView wheelYear, final WheelView wheelMonth, WheelView wheelDate) {
        wheelDate.setDrawShadows(true);
        wheelDate.setVisibleItems(5);
        wheelDate.setCyclic(false);
        // Year and month come from the wheel positions, not the selected fields: positions 16 and
        // 1 mean February 2016, which gives 29 days.
        int daysInMonth = getDaysInMonth(wheelYear.getCurrentItem() + minYear, wheelMonth.getCurrentItem() + 1);
        // A day that does not fit is pulled back to the month's last day, so 31 in a 30-day month
        // becomes 30, at position 29.
        if(daysInMonth < selectedDay){
            selectedDay = daysInMonth;
            wheelDate.setCurrentItem(daysInMonth - 1);
        }
        Log .i("RollTimeWidget","168 choiceDate:"+selectedDay+" date:"+daysInMonth);
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(context, 1, daysInMonth,
                "%02d");
        numericWheelAdapter.setLabel("日");
        wheelDate.setViewAdapter(numericWheelAdapter);
        wheelDate.addScrollingListener(new DayWheelListener(this,wheelDate));
        wheelDate.invalidate();
    }

    //根据年月获取天数
    public static int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
