/*
 * Callbacks that a WheelView makes from its touch handling: one at the first move of a drag, one
 * after the wheel has snapped.
 */
package com.obdavex.app.easymoney.widget.wheelview;

/**
 * Told when a touch starts moving the wheel and when it has come to rest on an item.
 */
public interface WheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
