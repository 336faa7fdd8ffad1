/*
 * Draws its drawable clipped to a circle or a rounded rectangle, chosen by the type attribute (0
 * for a circle, any other value for a rounded rectangle), with the corner radius taken from the
 * radius attribute. onDraw renders the drawable into an offscreen bitmap the size of the view. It
 * then draws a mask bitmap over it with DST_IN, so only the pixels under the opaque shape survive,
 * and copies the result onto the view's canvas. The mask is kept in shapeBitmap and reused as long
 * as it has not been recycled.
 */
package com.obdavex.app.easymoney.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.obdavex.app.easymoney.R;

import java.lang.ref.WeakReference;

/**
 * 圆形或圆角ImageView
 */
public class RoundImageView extends ImageView {

    private WeakReference<Bitmap> cachedBitmap;

    private ScaleType scaleType;
    private Bitmap shapeBitmap;
    private Paint bitmapPaint;
    private Paint shapePaint;

    /**
     * Field initialisers run after the superclass constructor, so getContext() is available here;
     * at density 3, 10dp gives (int)(30 + 0.5) = 30px.
     */
    private int cornerRadius = dipToPx(10);

    private int shapeCircle = 0;
    private int shapeRect = 1;
    private int shape = shapeCircle;

    private Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs, defStyle);

        scaleType = getScaleType();
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundImageView, defStyle, 0);

        cornerRadius = a.getDimensionPixelSize(R.styleable.RoundImageView_radius, cornerRadius);
        shape = a.getInteger(R.styleable.RoundImageView_type, shape);

        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap current = cachedBitmap == null ? null : cachedBitmap.get();
        if (current == null || current.isRecycled()) {
            Drawable drawable = getDrawable();
            if (null != drawable) {
                // ARGB_8888 keeps an alpha channel, which the DST_IN step needs so the area
                // outside the shape becomes transparent.
                Bitmap tempBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                Canvas tempCanvas = new Canvas(tempBitmap);
                drawable.draw(tempCanvas);

                bitmapPaint.setXfermode(xfermode);

                if (shapeBitmap == null || shapeBitmap.isRecycled()) {
                    shapeBitmap = getShapeBitmap();
                }
                tempCanvas.drawBitmap(shapeBitmap, 0, 0, bitmapPaint);

                // Clearing the mode returns bitmapPaint to normal drawing for the next pass.
                bitmapPaint.setXfermode(null);
                current = tempBitmap;
            }
        }

        // 没有图片时不绘制
        if (current != null) {
            canvas.drawBitmap(current, 0, 0, null);
        }
    }

    private Bitmap getShapeBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        if (shapeCircle == shape) {
            // The radius is half the width and the circle is centred, so only a square view gets a
            // circle that touches all four edges.
            canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, canvas.getWidth() / 2, shapePaint);
        } else {
            canvas.drawRoundRect(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), cornerRadius, cornerRadius, shapePaint);
        }
        return bitmap;
    }

    private int dipToPx(int dip) {
        return (int) (dip * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

}
