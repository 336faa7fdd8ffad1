/*
 * Exercises one screen and several widgets in isolation: the settlement screen of
 * CommonFirstLevelActivity, CirclePageIndicator on a ViewPager, RoundImageView's clipping,
 * TensileLayout's stretch and spring back, and ObservableScrollView's scroll callback. Widgets are
 * built on the application context with attributes from Robolectric.buildAttributeSet and sized
 * with measure. They are checked through child views, drawables, pixels or listener output. pager
 * builds a ViewPager whose adapter adds one plain View per page.
 */
package com.obdavex.app.easymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsalia.slidepageindicator.CirclePageIndicator;
import com.obdavex.app.easymoney.activity.CommonFirstLevelActivity;
import com.obdavex.app.easymoney.widget.ObservableScrollView;
import com.obdavex.app.easymoney.widget.RoundImageView;
import com.obdavex.app.easymoney.widget.TensileLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class ViewsTest extends AppTestBase {

    /**
     * Text that both settlement rows are expected to toast.
     */
    private static final String TOAST = "亲，猿猿们正在快马加鞭开发中";

    @Test
    public void settlementScreenRowsToastAndBackFinishes() throws Exception {
        // The type extra is put as a short with value 103, and the screen it opens is titled 结算管理.
        Activity activity = open(new Intent(RuntimeEnvironment.getApplication(), CommonFirstLevelActivity.class)
                .putExtra("type", (short) 103));
        TextView title = (TextView) activity.findViewById(R.id.title_bar_title_txt);
        assertEquals("结算管理", title.getText().toString());
        assertTrue(title.isShown());
        activity.findViewById(R.id.accounts_notes).performClick();
        assertEquals(TOAST, ShadowToast.getTextOfLatestToast());
        // Resetting between taps makes the second check prove a new toast, not the first one left
        // over.
        ShadowToast.reset();
        activity.findViewById(R.id.apply_accounts).performClick();
        assertEquals(TOAST, ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.title_bar_left_txt).performClick();
        assertTrue(activity.isFinishing());

        // turned (recreated): the restored screen is shown once, not twice
        ActivityController<CommonFirstLevelActivity> turned = Robolectric.buildActivity(CommonFirstLevelActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommonFirstLevelActivity.class)
                        .putExtra("type", (short) 103)).setup().recreate();
        assertEquals(1, turned.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void circleIndicatorDotsFollowThePage() {
        ViewPager pager = pager(3);
        final List<Integer> selected = new ArrayList<>();
        // Registered on the pager before the indicator attaches, so the later check shows that
        // attaching does not replace it.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });
        CirclePageIndicator dots = new CirclePageIndicator(context());
        dots.setViewPager(pager);
        // One ImageView dot per page, so 3 for the 3-page pager.
        assertEquals(3, dots.getChildCount());
        assertDots(dots, 0);
        pager.setCurrentItem(2);
        assertDots(dots, 2);
        // the pager's own listener still hears the page change
        assertEquals(2, (int) selected.get(0));

        // With indicator_type fraction, the indicator holds a single TextView showing the 1-based
        // page over the count, so page 2 of 5 reads 3/5.
        CirclePageIndicator fraction = new CirclePageIndicator(context(), Robolectric.buildAttributeSet()
                .addAttribute(com.melsalia.slidepageindicator.R.attr.indicator_type, "fraction").build());
        ViewPager pager2 = pager(5);
        fraction.setViewPager(pager2);
        assertEquals(1, fraction.getChildCount());
        assertEquals("1/5", ((TextView) fraction.getChildAt(0)).getText().toString());
        pager2.setCurrentItem(2);
        assertEquals("3/5", ((TextView) fraction.getChildAt(0)).getText().toString());
    }

    private static void assertDots(CirclePageIndicator dots, int current) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            // The current page's dot is built from the solid drawable and every other dot from the
            // stroke one. They are compared by the resource id each drawable was created from.
            int res = i == current ? com.melsalia.slidepageindicator.R.drawable.circle_indicator_solid
                    : com.melsalia.slidepageindicator.R.drawable.circle_indicator_stroke;
            assertEquals(res, shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId());
        }
    }

    private static ViewPager pager(final int count) {
        ViewPager pager = new ViewPager(context());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key is its own View, added in instantiateItem and removed in
                // destroyItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        return pager;
    }

    /** Pixels need real drawing: NATIVE graphics (its runtime is loaded for every test here anyway). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roundImageViewCutsCircleOrRoundedCorners() {
        Bitmap circle = drawRound("0");
        // Type 0: point (12,12) lies about 53.7 px from the centre (50,50), beyond the 50 px
        // radius, so it stays transparent while the centre is red.
        assertEquals(Color.RED, circle.getPixel(50, 50));
        assertEquals(Color.TRANSPARENT, circle.getPixel(12, 12));
        Bitmap rect = drawRound("1");
        // Type 1 with radius 20: (12,12) is about 11.3 px from the corner arc's centre (20,20), so
        // it is inside and red. (1,1) is about 26.9 px away, outside, and stays transparent.
        assertEquals(Color.RED, rect.getPixel(12, 12));
        assertEquals(Color.TRANSPARENT, rect.getPixel(1, 1));
    }

    private static Bitmap drawRound(String type) {
        RoundImageView view = new RoundImageView(context(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.radius, "20px").addAttribute(R.attr.type, type).build());
        view.setImageDrawable(new ColorDrawable(Color.RED));
        view.layout(0, 0, 100, 100);
        // A new ARGB_8888 bitmap starts fully transparent, so pixels the view does not paint read
        // as Color.TRANSPARENT.
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void tensileLayoutStretchesAndSpringsBack() throws Exception {
        final TensileLayout layout = new TensileLayout(context(), Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.orientation, "vertical").build());
        final View child = new View(context());
        // The child asks for 100x100, yet the measured height checked below is 200 dp in pixels.
        layout.addView(child, new LinearLayout.LayoutParams(100, 100));
        layout.setView(child);
        measure(layout, 1000);
        final int base = child.getMeasuredHeight();
        // 200 dp is rounded to pixels by adding 0.5 before truncating: at density 1.5 that gives
        // 300.5, so 300.
        assertEquals((int) (200 * context().getResources().getDisplayMetrics().density + 0.5f), base);
        long t = SystemClock.uptimeMillis();
        // The down is consumed, so the layout receives the moves that follow.
        assertTrue(layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0)));
        // past 25 px of stretch the children no longer get the move
        assertFalse(layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 160, 0)));
        // The 60 px drag from y 100 to 160 is added in full to the child's height, giving base +
        // 60.
        measure(layout, 1000);
        assertEquals(base + 60, child.getMeasuredHeight());
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 160, 0));
        // After the up, the height returns to base over time, so the wait remeasures on every
        // check.
        waitFor(() -> {
            measure(layout, 1000);
            return child.getMeasuredHeight() == base;
        });
    }

    private static void measure(View view, int height) {
        // Exactly 100 px wide and height tall, laid out at the origin so both size and position
        // are set.
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, height);
    }

    @Test
    public void observableScrollViewReportsScroll() {
        ObservableScrollView scroll = new ObservableScrollView(context(), Robolectric.buildAttributeSet().build());
        View content = new View(context());
        // 1000 px of content in a 100 px tall view leaves room to scroll to y 50.
        content.setMinimumHeight(1000);
        scroll.addView(content);
        measure(scroll, 100);
        final StringBuilder seen = new StringBuilder();
        scroll.setScrollViewListener((v, x, y, oldx, oldy) -> seen.append(v == scroll).append(' ').append(y)
                .append(' ').append(oldy));
        scroll.scrollTo(0, 50);
        // Exactly one callback, carrying the view itself, new y 50 and old y 0; a second call
        // would lengthen the string.
        assertEquals("true 50 0", seen.toString());
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
