/*
 * Draws a row of page markers for a ViewPager: either one circle image per page or a single
 * "current/total" text, chosen by a styled attribute. The constructor reads the spacing and the
 * type. setViewPager must then be called once the pager has an adapter. It saves the pager's
 * existing page listener, installs this view in its place and builds the markers from the
 * adapter's page count. Page-selected events then move the highlight through setCurrentDot, and
 * all three callbacks are passed on to the saved listener so it keeps working.
 */
package com.melsalia.slidepageindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * 自定义滑动指示器
 */

public class CirclePageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

	/**
	 * Values of the indicator_type attribute; any other value makes addDots and setCurrentDot do
	 * nothing.
	 */
	private static final int INDICATOR_TYPE_CIRCLE = 0;
	private static final int INDICATOR_TYPE_FRACTION = 1;

	private ViewPager.OnPageChangeListener pageListener;

	private int spacing;
	private int indicatorType;
	/**
	 * Index of the highlighted page; it starts at 0, matching the first dot that addDots fills in.
	 */
	private int currentPage;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		final TypedArray a = context.getTheme().obtainStyledAttributes(
				attrs, R.styleable.CirclePageIndicator, 0, 0);
		// The default spacing of 5 is in pixels, not dp, and the TypedArray is recycled in finally
		// so it is released even if a read throws.
		try {
			//获取指示器间距
			spacing = a.getDimensionPixelSize(
									R.styleable.CirclePageIndicator_indicator_spacing,
									5);
			//获取指示器类型
			indicatorType = a.getInt(R.styleable.CirclePageIndicator_indicator_type,
									INDICATOR_TYPE_CIRCLE);
		} finally {
			a.recycle();
		}

		init();
	}

    /**
     * 系统初始化
     */
	private void init() {
		setOrientation(LinearLayout.HORIZONTAL);
		// instanceof is false when no params are set yet, so a fresh view also gets the
		// match-parent, bottom-start params.
		if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			lp.gravity = Gravity.BOTTOM | Gravity.START;
			setLayoutParams(lp);
		}
	}

    /**
     * 绑定ViewPager，并保留其原有的页面监听器
     */
	public void setViewPager(ViewPager view) {
		// The old listener must be read before setOnPageChangeListener replaces it, since the
		// pager holds only one.
		pageListener = getPagerListener(view);
		view.setOnPageChangeListener(this);
		// The adapter must already be set, because its count decides how many markers are added.
		addDots(view.getAdapter().getCount());
	}

    /**
     * 按页数添加指示器
     */
	private void addDots(int count) {
		if (count <= 0)
			return;
		if (indicatorType == INDICATOR_TYPE_CIRCLE) {
			for (int i = 0; i < count; i++) {
				ImageView imageView = new ImageView(getContext());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// Margins on both sides put 2 × spacing between neighbouring dots; with spacing 5
				// that is 10 px between dots and 5 px at each end.
				params.leftMargin = spacing;
				params.rightMargin = spacing;
				imageView.setImageResource(R.drawable.circle_indicator_stroke);
				addView(imageView, params);
			}
			//进入页面后第一个dot默认选中
			ImageView imageView = (ImageView) getChildAt(0);
			// The first dot starts solid because currentPage starts at 0.
			imageView.setImageResource(R.drawable.circle_indicator_solid);
		} else if (indicatorType == INDICATOR_TYPE_FRACTION) {
			TextView textView = new TextView(getContext());
			// The page count is kept in the tag so setCurrentDot can rebuild the text later; with
			// 5 pages the label starts as 1/5.
			textView.setTag(count);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			textView.setText("1/" + count);
			addView(textView, params);
		}
	}

    /**
     * 设置当前dot
     * @param currentPage
     */
	private void setCurrentDot(int currentPage) {
		// Skips a repeated selection of the same page, which also stops a first selection of page
		// 0 from redrawing.
		if (this.currentPage == currentPage)
			return;
		if (indicatorType == INDICATOR_TYPE_CIRCLE) {
			// This still uses the old index stored in the field, so the field is only updated
			// after both images change.
			ImageView currentImage = (ImageView) getChildAt(this.currentPage);
			currentImage.setImageResource(R.drawable.circle_indicator_stroke);
			ImageView newImage = (ImageView) getChildAt(currentPage);
			newImage.setImageResource(R.drawable.circle_indicator_solid);
		} else if (indicatorType == INDICATOR_TYPE_FRACTION) {
			TextView textView = (TextView) getChildAt(0);
			// The tag holds the boxed page count; page index 2 of 5 shows 3/5.
			textView.setText(String.format("%d/%d", currentPage + 1, ((int)textView.getTag())));
		}
		this.currentPage = currentPage;
	}

	// 通过反射获取ViewPager中原有的页面监听器
	private ViewPager.OnPageChangeListener getPagerListener(ViewPager view) {
		try {
			// Reads the pager's private field by this name; if the field is absent or
			// inaccessible, the stack trace is printed and null is returned, so no events are
			// forwarded.
			Field field = view.getClass().getDeclaredField("mOnPageChangeListener");
			field.setAccessible(true);
			return (ViewPager.OnPageChangeListener) field.get(view);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (pageListener != null)
			pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		// The highlight moves before the saved listener runs.
		setCurrentDot(position);
		if (pageListener != null)
			pageListener.onPageSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (pageListener != null)
			pageListener.onPageScrollStateChanged(state);
	}


}
