/*
 * Draws a moving sine wave across the view while the animator runs. start moves phase from 0 to 2π
 * every 1500 ms without end, and each update redraws. stop or detaching from the window cancels
 * it.
 */
package com.q360.fastconnect.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 听声波时的波形动画
 */
public class WaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float phase;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF518EFF);
        paint.setStrokeWidth(4);
    }

    public void start() {
        // Cancels any running animator first, so calling start twice does not leave two animators
        // driving phase.
        stop();
        animator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        float lastY = h / 2f;
        // Joins points 4 px apart. The wave is centred vertically with amplitude h/3, so for h =
        // 90, y stays between 15 and 75. One period spans 2π·30 ≈ 188 px, and phase shifts it
        // sideways.
        for (int x = 1; x < w; x += 4) {
            float y = (float) (h / 2f + Math.sin(x / 30.0 + phase) * h / 3f);
            canvas.drawLine(x - 4, lastY, x, y, paint);
            lastY = y;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the infinite animator so it no longer invalidates a view that has left the window.
        stop();
        super.onDetachedFromWindow();
    }
}
