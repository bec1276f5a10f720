/*
 * Time ruler built on a base scale bar. Before the base scale is drawn, it paints coloured spans:
 * recorded segments from a ColorScale in the top half, and the begin and end clip markers at full
 * height. Span times go through valueToX, so the spans move with the ruler. getMyLineTimeBean
 * joins the two markers into one span from the begin marker's start to the end marker's end. The
 * setters only store state and call invalidate.
 */
package com.lorranor.intelligence.view.diy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.kubi.timeruler.BaseScaleBar;
import com.lorranor.intelligence.entity.other.MyTimeBean;

/**
 * @description: 录像时间轴。在刻度尺上按颜色画出有录像（和报警）的时间段，
 * 剪辑时再画出开始、结束两段标记，两段标记之间为要下载的片段。
 **/
public class MyTimeRulerBar extends BaseScaleBar {

    /**
     * 时间段（毫秒）和颜色，TimeLineEntity实现
     */
    public interface ColorScale {
        /**
         * Values from this interface are passed straight to valueToX, so they must use the same
         * time units as the ruler.
         */
        int getSize();

        long getStart(int index);

        long getEnd(int index);

        int getColor(int index);
    }

    private final Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ColorScale colorScale;
    /* 剪辑的开始、结束标记 */
    private MyTimeBean beginBean;
    private MyTimeBean endBean;

    public MyTimeRulerBar(Context context) {
        super(context);
    }

    public MyTimeRulerBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTimeRulerBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param colorScale 时间段
     */
    public void setColorScale(ColorScale colorScale) {
        this.colorScale = colorScale;
        invalidate();
    }

    /**
     * 显示剪辑标记
     *
     * @param begin 开始标记
     * @param end   结束标记
     */
    public void showMissTailoring(MyTimeBean begin, MyTimeBean end) {
        this.beginBean = begin;
        this.endBean = end;
        invalidate();
    }

    /**
     * 隐藏剪辑标记
     */
    public void disMissTailoring() {
        this.beginBean = null;
        this.endBean = null;
        invalidate();
    }

    /**
     * @return 剪辑片段：从开始标记的起点到结束标记的终点；没有显示剪辑标记时为null
     */
    public MyTimeBean getMyLineTimeBean() {
        if (beginBean == null || endBean == null) {
            return null;
        }
        // Uses the begin marker's colour; the order of the two markers is not checked.
        return new MyTimeBean(beginBean.getStartTime(), endBean.getEndTime(), beginBean.getColor());
    }

    @Override
    protected void onDrawScale(Canvas canvas) {
        int height = getHeight();
        // 时间段画在刻度的上半部分
        if (colorScale != null) {
            // Any RuntimeException from the ColorScale stops the remaining segments, but the clip
            // markers below are still drawn.
            try {
                // getSize is read again on every iteration.
                for (int i = 0; i < colorScale.getSize(); i++) {
                    drawSpan(canvas, colorScale.getStart(i), colorScale.getEnd(i), colorScale.getColor(i), 0, height / 2f);
                }
            } catch (RuntimeException e) {
                // 时间段列表为空（TimeLineEntity没有list）时不画
            }
        }
        if (beginBean != null) {
            // The markers use the full height, so they cover both halves, including any segment
            // colours under them.
            drawSpan(canvas, (long) beginBean.getStartTime(), (long) beginBean.getEndTime(), beginBean.getColor(), 0, height);
        }
        if (endBean != null) {
            drawSpan(canvas, (long) endBean.getStartTime(), (long) endBean.getEndTime(), endBean.getColor(), 0, height);
        }
        // The base scale is drawn last, on top of the spans.
        super.onDrawScale(canvas);
    }

    private void drawSpan(Canvas canvas, long start, long end, int color, float top, float bottom) {
        float left = valueToX(start);
        float right = valueToX(end);
        // Spans fully off screen are skipped; for example, with width 1000 a span whose left maps
        // to 1200 draws nothing.
        if (right < 0 || left > getWidth()) {
            return;
        }
        // 太短的时间段至少画1像素
        if (right - left < 1) {
            // Example: left 100.3 and right 100.5 become 100.3..101.3, so very short spans stay
            // visible.
            right = left + 1;
        }
        scalePaint.setColor(color);
        // Clipped to 0..width so a partly visible span is only drawn over the visible part.
        canvas.drawRect(Math.max(0, left), top, Math.min(getWidth(), right), bottom, scalePaint);
    }
}
