/*
 * Draws a circular progress ring inside the view's padded content area: a full light ring, with a
 * round-capped arc on top that starts at 12 o'clock and sweeps clockwise by the stored degree.
 * setDegree clamps the value and requests a redraw. onDraw works out the stroke width and the oval
 * again from the current size on every pass, so the ring follows layout changes.
 */
package com.lorranor.intelligence.view.diy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * @description: 圆环进度，底环为浅色，从12点方向顺时针画出degree度的弧
 * (清理缓存页画满360度；设备分享页按已分享数占最大分享数的比例画)
 **/
public class CircleView extends View {

    /* 底环颜色 */
    private static final int RING_COLOR = Color.parseColor("#E6EEFB");
    /* 进度颜色 */
    private static final int ARC_COLOR = Color.parseColor("#3F7CF6");

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw so that onDraw does not allocate a new rectangle each frame.
     */
    private final RectF oval = new RectF();
    /* 弧度 0-360 */
    private int degree = 0;

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(RING_COLOR);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(ARC_COLOR);
    }

    /**
     * @param degree 弧度，小于0按0，大于360按360
     */
    public void setDegree(int degree) {
        // Clamped to 0..360 before storing; for example -30 becomes 0, 400 becomes 360, and 90
        // draws a quarter arc.
        this.degree = Math.max(0, Math.min(360, degree));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The shorter side sets the diameter, so the ring stays a circle and is centred along the
        // longer side.
        float size = Math.min(width, height);
        if (size <= 0) {
            return;
        }
        // 环宽为直径的十分之一
        float stroke = size / 10f;
        ringPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeWidth(stroke);
        // Inset by half the stroke because a stroke is centred on its path. Example with 200x100
        // content and no padding: size 100, stroke 10, left 50+5=55, top 5, so the oval is 55..145
        // by 5..95 and the outer edge of the stroke lands on 50..150.
        float left = getPaddingLeft() + (width - size) / 2f + stroke / 2f;
        float top = getPaddingTop() + (height - size) / 2f + stroke / 2f;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        if (degree > 0) {
            // In Canvas angles 0 is 3 o'clock and positive sweeps go clockwise, so -90 starts the
            // arc at 12 o'clock.
            canvas.drawArc(oval, -90, degree, false, arcPaint);
        }
    }
}
