/*
 * Joystick control. While touched it moves a translucent knob toward the finger, limited to three
 * quarters of the radius, and reports start, direction changes and finish to an OnShakeListener.
 * The direction comes from the angle of the knob's offset from the centre, sorted into 4 or 8
 * sectors by getDirection. It is reported only when it differs from the last one in the same
 * gesture, and offsets inside the dead zone report nothing. An optional area bitmap set by the
 * caller is stretched over the whole view behind the knob. When the view is not being touched, the
 * knob is drawn at the centre.
 */
package com.lorranor.intelligence.view.diy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * @description: 云台摇杆。按下开始、拖动时按摇杆相对中心的角度回调方向、松手结束并回到中心。
 * 方向区域图（ic_bg_cloud_1..8）由调用方根据方向设置，松手后恢复默认。
 **/
public class MyRockerView extends View {

    /**
     * 回调方向的模式
     * DIRECTION_4_ROTATE_45：上下左右四个方向，每个方向占以坐标轴为中心的90度
     * DIRECTION_8：八个方向，每个方向占45度
     */
    public enum DirectionMode {
        /**
         * Sectors are centred on the axes: up covers 45..135, left 135..225, down 225..315 and
         * right the rest.
         */
        DIRECTION_4_ROTATE_45,
        DIRECTION_8
    }

    /**
     * 方向
     */
    public enum Direction {
        DIRECTION_LEFT,
        DIRECTION_RIGHT,
        DIRECTION_UP,
        DIRECTION_DOWN,
        DIRECTION_UP_LEFT,
        DIRECTION_UP_RIGHT,
        DIRECTION_DOWN_LEFT,
        DIRECTION_DOWN_RIGHT
    }

    /**
     * 摇动回调
     */
    public interface OnShakeListener {
        /* 开始 */
        void onShakeStart();

        /* 方向改变 */
        void direction(Direction direction);

        /* 结束 */
        void onFinish();
    }

    /* 中心附近不算方向的区域，占半径的比例 */
    private static final float DEAD_ZONE = 0.2f;

    private final Paint areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint rockerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect areaRect = new Rect();

    private DirectionMode directionMode = DirectionMode.DIRECTION_8;
    private OnShakeListener listener;
    private Bitmap areaBitmap;
    /**
     * Cleared at the start and end of each gesture, so the first direction found outside the dead
     * zone is always reported.
     */
    private Direction lastDirection;
    /* 摇杆位置 */
    private float rockerX;
    private float rockerY;
    /**
     * onDraw uses the knob position only while this flag is true, so releasing snaps the knob back
     * to the centre without resetting rockerX/rockerY.
     */
    private boolean touching = false;

    public MyRockerView(Context context) {
        this(context, null);
    }

    public MyRockerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRockerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rockerPaint.setColor(Color.parseColor("#CCFFFFFF"));
    }

    /**
     * @param directionMode 方向模式
     * @param listener      回调
     */
    public void setOnShakeListener(DirectionMode directionMode, OnShakeListener listener) {
        // Until this is called the mode stays DIRECTION_8 and no callbacks are made.
        this.directionMode = directionMode;
        this.listener = listener;
    }

    /**
     * @param resId 方向区域图
     */
    public void setAreaBitmap(int resId) {
        // Decodes the resource again on every call.
        areaBitmap = BitmapFactory.decodeResource(getResources(), resId);
        invalidate();
    }

    /**
     * 恢复默认区域（只显示背景）
     */
    public void resetAreaBitmap() {
        areaBitmap = null;
        invalidate();
    }

    private float centerX() {
        return getWidth() / 2f;
    }

    private float centerY() {
        return getHeight() / 2f;
    }

    /**
     * Half the shorter side. It scales the knob (radius/4), the travel limit (3/4 of it) and the
     * dead zone (0.2 of it).
     */
    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (areaBitmap != null) {
            areaRect.set(0, 0, getWidth(), getHeight());
            // A null source rect draws the whole bitmap, stretched to the view bounds even when
            // the view is not square.
            canvas.drawBitmap(areaBitmap, null, areaRect, areaPaint);
        }
        float x = touching ? rockerX : centerX();
        float y = touching ? rockerY : centerY();
        canvas.drawCircle(x, y, radius() / 4f, rockerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the first pointer's coordinates are used; actions of other pointers fall through to
        // the default handling.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                lastDirection = null;
                if (listener != null) {
                    listener.onShakeStart();
                }
                moveRocker(event.getX(), event.getY());
                // Returning true on ACTION_DOWN is what makes the view receive the MOVE and UP
                // events that follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                moveRocker(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                lastDirection = null;
                // Redraws so the knob moves back to the centre now that touching is false.
                invalidate();
                if (listener != null) {
                    listener.onFinish();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 摇杆不超出区域，超出半径时落在圆周上
     */
    private void moveRocker(float x, float y) {
        float dx = x - centerX();
        float dy = y - centerY();
        // The distance is measured before clamping, so the dead-zone test uses the real finger
        // distance, not the knob distance.
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        float max = radius() * 3f / 4f;
        // The distance > 0 check avoids dividing by zero when the view has no size and max is 0.
        if (distance > max && distance > 0) {
            // Scales the offset back onto the limit circle: with radius 100, max is 75, so a
            // finger at dx=150, dy=0 puts the knob at dx=75.
            dx = dx * max / distance;
            dy = dy * max / distance;
        }
        rockerX = centerX() + dx;
        rockerY = centerY() + dy;
        invalidate();

        // With radius 100, any offset under 20 px moves the knob but reports nothing.
        // lastDirection is kept, so leaving the dead zone again in the same direction is not
        // reported twice.
        if (distance < radius() * DEAD_ZONE) {
            return;
        }
        // 屏幕y轴向下，取反后0度为右，90度为上
        double angle = Math.toDegrees(Math.atan2(-dy, dx));
        if (angle < 0) {
            // Shifts into 0..360; for example -90, a finger straight below the centre, becomes
            // 270.
            angle += 360;
        }
        Direction direction = getDirection(angle);
        if (direction != lastDirection) {
            lastDirection = direction;
            if (listener != null) {
                listener.direction(direction);
            }
        }
    }

    /**
     * Lower bounds are inclusive. In 4-way mode, 315..360 and 0..45 fall through to RIGHT; in
     * 8-way mode, 337.5..360 and 0..22.5 do. Example: 45 degrees gives UP in 4-way mode and
     * UP_RIGHT in 8-way mode.
     */
    private Direction getDirection(double angle) {
        if (directionMode == DirectionMode.DIRECTION_4_ROTATE_45) {
            if (angle >= 45 && angle < 135) {
                return Direction.DIRECTION_UP;
            } else if (angle >= 135 && angle < 225) {
                return Direction.DIRECTION_LEFT;
            } else if (angle >= 225 && angle < 315) {
                return Direction.DIRECTION_DOWN;
            }
            return Direction.DIRECTION_RIGHT;
        }
        if (angle >= 22.5 && angle < 67.5) {
            return Direction.DIRECTION_UP_RIGHT;
        } else if (angle >= 67.5 && angle < 112.5) {
            return Direction.DIRECTION_UP;
        } else if (angle >= 112.5 && angle < 157.5) {
            return Direction.DIRECTION_UP_LEFT;
        } else if (angle >= 157.5 && angle < 202.5) {
            return Direction.DIRECTION_LEFT;
        } else if (angle >= 202.5 && angle < 247.5) {
            return Direction.DIRECTION_DOWN_LEFT;
        } else if (angle >= 247.5 && angle < 292.5) {
            return Direction.DIRECTION_DOWN;
        } else if (angle >= 292.5 && angle < 337.5) {
            return Direction.DIRECTION_DOWN_RIGHT;
        }
        return Direction.DIRECTION_RIGHT;
    }
}
