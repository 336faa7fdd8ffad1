/*
 * Draws a vertical number picker from a NumericWheelAdapter and moves it by touch. onTouchEvent
 * passes drag distances to doScroll, which keeps offset within half a row by turning whole rows of
 * movement into changes of currentItem. On release a Scroller fling starts, and settle runs once
 * per animation frame: it first drives the fling through doScroll, then a short snap that brings
 * offset back to zero. The scrolling flag covers that whole sequence and brackets the two listener
 * calls.
 */
package com.obdavex.app.easymoney.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import com.obdavex.app.easymoney.widget.wheelview.adapters.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker: the current item sits in the middle row between two lines, with
 * visibleItems rows in all. A drag or fling moves the items; when they stop, the nearest item is
 * snapped to the middle and becomes current, and the scrolling listeners are told.
 */
public class WheelView extends View {
    private NumericWheelAdapter adapter;
    private int currentItem;
    private int visibleItems = 5;
    private boolean drawShadows;
    private boolean cyclic;
    private final List<WheelScrollListener> scrollingListeners = new ArrayList<>();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint();
    /**
     * Row height is fixed at construction from the text size, so drawing, scrolling and the
     * measured height all use the same value.
     */
    private final int itemHeight;

    /** Pixels the items are drawn below their rest position; within half an item of zero. */
    private float offset;
    private float lastTouchY;
    private VelocityTracker velocityTracker;
    private final Scroller scroller;
    /**
     * The Scroller y already applied to offset. It is reset to 0 before each fling or snap because
     * both start at y 0, and doScroll takes only the difference.
     */
    private int lastScrollY;
    /** True once a fling has ended and the nearest item is being snapped to the middle. */
    private boolean snapping;
    private final Runnable settleStep = new Runnable() {
        @Override
        public void run() {
            settle();
        }
    };
    /** From the first move of a touch until the wheel rests again. */
    private boolean scrolling;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
        // Example: 18sp at a density of 2 gives 36 px text, so rows are (int) 79.2 = 79 px high.
        itemHeight = (int) (textPaint.getTextSize() * 2.2f);
        scroller = new Scroller(context);
    }

    public void setViewAdapter(NumericWheelAdapter viewAdapter) {
        adapter = viewAdapter;
        // A shorter adapter (fewer days) moves the current item onto its last one.
        setCurrentItem(currentItem);
    }

    /** Out-of-range indexes are taken as the nearest end. */
    public void setCurrentItem(int index) {
        if (adapter != null) {
            // Example: with 28 items, 30 becomes 27 and -2 becomes 0; without an adapter the index
            // is stored as given.
            index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        }
        currentItem = index;
        // Any partial drag offset is dropped, so the new item is drawn exactly in the middle row.
        offset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setDrawShadows(boolean draw) {
        drawShadows = draw;
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        invalidate();
    }

    public void addScrollingListener(WheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is the last item's text width plus one row height as margin, or 0 with no adapter;
        // height asks for visibleItems rows, and resolveSize lets an exact or smaller parent size
        // win.
        int width = adapter == null ? 0
                : (int) textPaint.measureText(adapter.getItemText(adapter.getItemsCount() - 1)) + itemHeight;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(itemHeight * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemsCount();
        float centerY = getHeight() / 2f;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative, so subtracting the mean of ascent and descent puts the glyphs'
        // vertical middle on centerY.
        float baseline = centerY - (fm.ascent + fm.descent) / 2;
        // One extra row is drawn beyond visibleItems / 2 on each side, so items sliding in under a
        // nonzero offset appear; with 5 visible items, i runs from -3 to 3.
        for (int i = -(visibleItems / 2 + 1); i <= visibleItems / 2 + 1; i++) {
            int index = currentItem + i;
            if (cyclic) {
                // Wraps out-of-range indexes: with 12 items, -1 becomes 11 and 13 becomes 1.
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            textPaint.setColor(i == 0 ? 0xFF333333 : 0xFF999999);
            canvas.drawText(adapter.getItemText(index), getWidth() / 2f, baseline + i * itemHeight + offset, textPaint);
        }
        textPaint.setColor(0xFFDDDDDD);
        // The two lines sit half a row above and below the centre, framing the current item.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, textPaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, textPaint);
        if (drawShadows) {
            // band is the height from each edge to the nearest line; each gradient fades from
            // near-opaque white at the edge to transparent at the line.
            float band = centerY - itemHeight / 2f;
            shadowPaint.setShader(new LinearGradient(0, 0, 0, band, 0xEEFFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, getWidth(), band, shadowPaint);
            shadowPaint.setShader(new LinearGradient(0, getHeight(), 0, getHeight() - band, 0xEEFFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP));
            canvas.drawRect(0, getHeight() - band, getWidth(), getHeight(), shadowPaint);
        }
    }

    /**
     * Moves the items by dy pixels; each half item passed makes the next item current. Without
     * cyclic, the first and last items cannot pass the middle.
     */
    private void doScroll(float dy) {
        int count = adapter.getItemsCount();
        offset += dy;
        if (!cyclic) {
            // A positive offset moves items down and brings lower indexes to the middle, so it may
            // reach currentItem rows; a negative offset is limited by the rows after currentItem.
            // Example: 10 items, current 2, rows of 40 px keep offset within -280..80.
            float limited = Math.max(-(count - 1 - currentItem) * itemHeight, Math.min(currentItem * itemHeight, offset));
            if (limited != offset) {
                // A fling that reaches an end stops there.
                scroller.forceFinished(true);
                offset = limited;
            }
        }
        // Rounding turns more than half a row into a whole item. Example with rows of 40 px:
        // offset 25 gives shift 1, so currentItem falls by one and offset becomes -15.
        int shift = Math.round(offset / itemHeight);
        if (shift != 0) {
            // Without cyclic, the clamp above already keeps currentItem - shift within 0..count-1,
            // so no wrap is needed.
            currentItem = cyclic ? ((currentItem - shift) % count + count) % count : currentItem - shift;
            offset -= shift * itemHeight;
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch halts any fling or snap in progress and drops the queued settle
                // frame, so the finger takes over from the current position; scrolling stays true,
                // so no second started call is made.
                scroller.forceFinished(true);
                removeCallbacks(settleStep);
                lastTouchY = event.getY();
                // Keeps a parent, such as a scrolling container, from taking over the vertical
                // drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling) {
                    scrolling = true;
                    for (WheelScrollListener l : scrollingListeners) {
                        l.onScrollingStarted(this);
                    }
                }
                doScroll(event.getY() - lastTouchY);
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Units of 1000 give pixels per second, the rate that Scroller.fling expects.
                velocityTracker.computeCurrentVelocity(1000);
                // A tap without movement never sets scrolling, so it starts no fling and calls no
                // listener.
                if (scrolling) {
                    snapping = false;
                    lastScrollY = 0;
                    // The fling runs on y only, starting from 0, with bounds far beyond any real
                    // distance, so it is doScroll's clamp that stops it at the ends.
                    scroller.fling(0, 0, 0, (int) velocityTracker.getYVelocity(), 0, 0,
                            -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    postOnAnimation(settleStep);
                }
                // Each gesture gets a fresh tracker; the next event obtains a new one.
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return true;
    }

    /**
     * One frame of the fling, then of the snap; when both are done the listeners are told.
     */
    private void settle() {
        // computeScrollOffset advances the scroller to the current time; the difference from
        // lastScrollY is this frame's distance.
        if (scroller.computeScrollOffset()) {
            doScroll(scroller.getCurrY() - lastScrollY);
            lastScrollY = scroller.getCurrY();
        }
        if (scroller.isFinished()) {
            // Only one snap starts per release: afterwards snapping stays true, so the next
            // finished frame ends the scroll even if rounding left a fraction. Example: an offset
            // of 12.4 starts a 200 ms scroll of -12.
            if (!snapping && Math.round(offset) != 0) {
                snapping = true;
                lastScrollY = 0;
                scroller.startScroll(0, 0, 0, Math.round(-offset), 200);
            } else {
                scrolling = false;
                // Clearing offset drops any leftover fraction, so the current item is drawn
                // exactly centred before the listeners run.
                offset = 0;
                invalidate();
                for (WheelScrollListener l : scrollingListeners) {
                    l.onScrollingFinished(this);
                }
                return;
            }
        }
        // Otherwise the next frame is queued; this is the only place where settle queues itself
        // again.
        postOnAnimation(settleStep);
    }
}
