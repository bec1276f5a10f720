// Stand-in for the time-ruler library com.kubi.timeruler (no registry here serves it): BaseScaleBar,
// the horizontal time ruler that the playback screens' MyTimeRulerBar extends. Written from the
// callers: a range of epoch milliseconds, a cursor value fixed at the middle of the view, dragging
// moves the time under the cursor, a pinch changes the scale (milliseconds per pixel), and
// OnCursorListener reports the drag. Subclasses draw their own marks with valueToX / xToValue.
package com.kubi.timeruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.Locale;
import java.util.TimeZone;

public class BaseScaleBar extends View {

    /** Cursor callbacks, in the same units as the range (epoch ms). */
    public interface OnCursorListener {
        /** The cursor value changed; fromUser is true while a finger drags the ruler. */
        void onProgressChanged(long progress, boolean fromUser);

        void onStartTrackingTouch(long progress);

        void onStopTrackingTouch(long progress);
    }

    /** Tick steps the ruler chooses from, smallest first (ms). */
    protected static final long[] TICK_STEPS = {
            1000L, 5000L, 10_000L, 30_000L,
            60_000L, 5 * 60_000L, 10 * 60_000L, 30 * 60_000L,
            60 * 60_000L, 2 * 60 * 60_000L, 4 * 60 * 60_000L, 6 * 60 * 60_000L, 12 * 60 * 60_000L};

    /** Finest scale: 100 ms per pixel. */
    protected static final float MIN_MS_PER_PX = 100f;
    /** Coarsest scale when no range limits it: one day over 100 px. */
    protected static final float MAX_MS_PER_PX = 24 * 60 * 60_000f / 100f;

    private long rangeStart;
    private long rangeEnd;
    private long cursorValue;
    /** Current scale in milliseconds per pixel. */
    private float msPerPx = 10_000f;
    private boolean scaleEnabled = true;
    private boolean tracking;
    private float lastX;
    private OnCursorListener cursorListener;

    private final float density;
    private final ScaleGestureDetector scaleDetector;
    protected final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BaseScaleBar(Context context) {
        this(context, null);
    }

    public BaseScaleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseScaleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        tickPaint.setColor(Color.GRAY);
        tickPaint.setStrokeWidth(density);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        cursorPaint.setColor(Color.parseColor("#2F7CF6"));
        cursorPaint.setStrokeWidth(2 * density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!scaleEnabled) {
                    return false;
                }
                // Spreading the fingers (factor > 1) zooms in, i.e. fewer ms per pixel.
                setMsPerPixel(msPerPx / detector.getScaleFactor());
                return true;
            }
        });
    }

    // ---- range and cursor ----

    /** Sets the time span the ruler covers (ms); the cursor is kept inside it. */
    public void setRange(long start, long end) {
        rangeStart = Math.min(start, end);
        rangeEnd = Math.max(start, end);
        cursorValue = clampToRange(cursorValue);
        setMsPerPixel(msPerPx);
        invalidate();
    }

    /**
     * Moves the cursor to value (clamped to the range). Ignored while a finger drags the ruler, so
     * the player's timestamps don't pull it away from the user.
     */
    public void setCursorValue(long value) {
        if (tracking) {
            return;
        }
        cursorValue = clampToRange(value);
        if (cursorListener != null) {
            cursorListener.onProgressChanged(cursorValue, false);
        }
        invalidate();
    }

    public long getCursorValue() {
        return cursorValue;
    }

    public void setOnCursorListener(OnCursorListener listener) {
        cursorListener = listener;
    }

    /** true lets a pinch change the scale; false keeps the scale fixed. */
    public void setScale(boolean enable) {
        scaleEnabled = enable;
    }

    protected long getRangeStart() {
        return rangeStart;
    }

    protected long getRangeEnd() {
        return rangeEnd;
    }

    protected boolean hasRange() {
        return rangeEnd > rangeStart;
    }

    protected long clampToRange(long value) {
        if (!hasRange()) {
            return value;
        }
        return Math.max(rangeStart, Math.min(rangeEnd, value));
    }

    // ---- scale arithmetic ----

    protected float getMsPerPixel() {
        return msPerPx;
    }

    /**
     * Sets the scale, kept between MIN_MS_PER_PX and the scale at which the whole range fills the
     * view's width (or MAX_MS_PER_PX before the view has a width or a range).
     */
    protected void setMsPerPixel(float value) {
        float max = MAX_MS_PER_PX;
        if (hasRange() && getWidth() > 0) {
            max = Math.max(MIN_MS_PER_PX, (rangeEnd - rangeStart) / (float) getWidth());
        }
        msPerPx = Math.max(MIN_MS_PER_PX, Math.min(max, value));
        invalidate();
    }

    /** X of a time value: the cursor sits at the middle of the view. */
    public float valueToX(long value) {
        return getWidth() / 2f + (value - cursorValue) / msPerPx;
    }

    /** Time value at x, the inverse of valueToX. */
    public long xToValue(float x) {
        return cursorValue + (long) ((x - getWidth() / 2f) * msPerPx);
    }

    /** Smallest tick step that leaves at least minPx pixels between ticks. */
    protected long stepFor(float minPx) {
        for (long step : TICK_STEPS) {
            if (step / msPerPx >= minPx) {
                return step;
            }
        }
        return TICK_STEPS[TICK_STEPS.length - 1];
    }

    /** Step between the small ticks (at least 8 dp apart). */
    protected long getTickStep() {
        return stepFor(8 * density);
    }

    /** Step between the labelled ticks (at least 60 dp apart). */
    protected long getLabelStep() {
        return stepFor(60 * density);
    }

    /**
     * First multiple of step at or after value, counted in local time, so that an hour step lands
     * on whole local hours.
     */
    protected static long firstTickAtOrAfter(long value, long step) {
        long offset = TimeZone.getDefault().getOffset(value);
        long local = value + offset;
        long first = Math.floorDiv(local + step - 1, step) * step;
        return first - offset;
    }

    /** Label of a labelled tick: HH:mm, or HH:mm:ss when the labels are less than a minute apart. */
    protected String formatLabel(long value, long labelStep) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(value);
        int h = c.get(java.util.Calendar.HOUR_OF_DAY);
        int m = c.get(java.util.Calendar.MINUTE);
        if (labelStep < 60_000L) {
            return String.format(Locale.US, "%02d:%02d:%02d", h, m, c.get(java.util.Calendar.SECOND));
        }
        return String.format(Locale.US, "%02d:%02d", h, m);
    }

    // ---- drawing ----

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setMsPerPixel(msPerPx);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        onDrawScale(canvas);
        onDrawCursor(canvas);
    }

    /** Ticks along the bottom, taller ones with a time label at each label step. */
    protected void onDrawScale(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        long left = xToValue(0);
        long right = xToValue(w);
        if (hasRange()) {
            left = Math.max(left, rangeStart);
            right = Math.min(right, rangeEnd);
        }
        long tick = getTickStep();
        long label = getLabelStep();
        canvas.drawLine(valueToX(left), h - 1, valueToX(right), h - 1, tickPaint);
        for (long v = firstTickAtOrAfter(left, tick); v <= right; v += tick) {
            float x = valueToX(v);
            boolean labelled = firstTickAtOrAfter(v, label) == v;
            float len = labelled ? h * 0.4f : h * 0.2f;
            canvas.drawLine(x, h, x, h - len, tickPaint);
            if (labelled) {
                canvas.drawText(formatLabel(v, label), x, h * 0.5f, textPaint);
            }
        }
    }

    /** The cursor line at the middle of the view. */
    protected void onDrawCursor(Canvas canvas) {
        float x = getWidth() / 2f;
        canvas.drawLine(x, 0, x, getHeight(), cursorPaint);
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tracking = true;
                lastX = event.getX();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (cursorListener != null) {
                    cursorListener.onStartTrackingTouch(cursorValue);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (scaleDetector.isInProgress() || event.getPointerCount() > 1) {
                    lastX = event.getX();
                    return true;
                }
                float dx = event.getX() - lastX;
                lastX = event.getX();
                // Dragging right shows earlier times under the cursor.
                long value = clampToRange(cursorValue - (long) (dx * msPerPx));
                if (value != cursorValue) {
                    cursorValue = value;
                    if (cursorListener != null) {
                        cursorListener.onProgressChanged(cursorValue, true);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (cursorListener != null) {
                    cursorListener.onStopTrackingTouch(cursorValue);
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // Go on from the finger that stays down.
                int stay = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stay);
                return true;
            default:
                return true;
        }
    }
}
