/*
 * Draws an outlined arc in the app blue colour, starting at twelve o'clock and sweeping clockwise
 * by the angle passed to setAngle. The first call to setAngle after measuring fixes the centre and
 * radius from the measured width, and onDraw uses them to build the square that bounds the arc.
 */
package com.obdavex.app.easymoney.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.obdavex.app.easymoney.R;
import com.obdavex.app.easymoney.log.DensityUtil;

public class CircleView extends View{

    private Paint paint;
    private Canvas canvas;

    private int padding = 0;
    private int center = 0 ;
    private int radius = 0;
    private int angle = 0;
    private int strokeWidth = DensityUtil.dpToPx(2);

    private Context context;

    public CircleView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
        // Centre and radius are computed once; while the view is unmeasured the width is 0, so
        // center stays 0 and the next call tries again. A 100px wide view with a 6px stroke gets
        // center 50 and radius 50 - 0 - 3 = 47, which keeps the stroke inside the edge.
        if(0 == center){
            center = getMeasuredWidth()/2;
            radius = center - padding/2-strokeWidth/2;
        }
    }

    private void initView(){
        initPaint();
    }

    private void initPaint(){
        if(null == paint) {
            paint = new Paint();
            paint.setAntiAlias(true);// 平滑
            paint.setColor(getResources().getColor(R.color.app_blue));// 颜色
            paint.setStrokeWidth(strokeWidth);// 画笔粗细
            paint.setStyle(Paint.Style.STROKE);// 空心
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        super.onLayout(changed, left, top, right, bottom);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
        RectF oval = new RectF(center - radius, center - radius, center
                + radius, center + radius);// 用于定义的圆弧的形状和大小的界限
        canvas.drawColor(Color.TRANSPARENT);
        // Start angle -90 is twelve o'clock, so an angle of 90 sweeps a quarter circle to three
        // o'clock and 360 closes the ring.
        canvas.drawArc(oval, -90, angle, false, paint);

        // Requesting another frame here lets a new angle show on the next pass without the caller
        // invalidating.
        invalidate();
    }
}
