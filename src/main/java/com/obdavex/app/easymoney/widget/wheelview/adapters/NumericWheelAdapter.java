/*
 * Supplies the items a WheelView shows: index i stands for minValue + i, formatted with the given
 * pattern and followed by the label.
 */
package com.obdavex.app.easymoney.widget.wheelview.adapters;

import android.content.Context;

/**
 * Items minValue..maxValue, each shown as the formatted number followed by the label.
 */
public class NumericWheelAdapter {
    private final int minValue;
    private final int maxValue;
    private final String format;
    private String label = "";

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, "%d");
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getItemsCount() {
        // Both ends are included. Example: minValue 1 and maxValue 31 give 31 items, and with
        // format %02d index 0 reads 01 before the label.
        return maxValue - minValue + 1;
    }

    public String getItemText(int index) {
        return String.format(format, minValue + index) + label;
    }
}
