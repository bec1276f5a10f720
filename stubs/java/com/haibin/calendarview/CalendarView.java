// Stand-in for the month-calendar library com.haibin.calendarview (no registry here serves it): a
// month grid with a selectable day inside a range. A tap selects a day, a sideways swipe turns the
// month; the listeners hear the month shown and the day selected (or a day out of the range).
// Written from the callers.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.text.DateFormatSymbols;
import java.util.Locale;

public class CalendarView extends View {

    public interface OnMonthChangeListener {
        /** The month shown changed; month is 1 to 12. */
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarSelectListener {
        /** A day outside the range was asked for; nothing changed. */
        void onCalendarOutOfRange(Calendar calendar);

        /** calendar is now the selected day; isClick is true when the user tapped it. */
        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private static final int ROWS = 6;

    private int minKey = 0;
    private int maxKey = 99999999;
    private int shownYear;
    private int shownMonth;
    private Calendar selected;
    private OnMonthChangeListener monthChangeListener;
    private OnCalendarSelectListener calendarSelectListener;

    private final float rowHeight;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String[] weekDays = new String[7];
    private float downX;
    private float downY;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rowHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        selectedPaint.setColor(Color.parseColor("#2F7CF6"));
        String[] names = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            weekDays[i] = names[java.util.Calendar.SUNDAY + i];
        }
        selected = today();
        shownYear = selected.getYear();
        shownMonth = selected.getMonth();
    }

    private static Calendar today() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        return new Calendar(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                c.get(java.util.Calendar.DAY_OF_MONTH));
    }

    /** Days from minYear-minMonth-minDay to maxYear-maxMonth-maxDay (months 1 to 12) can be selected. */
    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        minKey = minYear * 10000 + minMonth * 100 + minDay;
        maxKey = maxYear * 10000 + maxMonth * 100 + maxDay;
        invalidate();
    }

    /** Shows and selects today. */
    public void scrollToCurrent() {
        Calendar today = today();
        scrollToCalendar(today.getYear(), today.getMonth(), today.getDay());
    }

    /** Shows and selects year-month-day (month 1 to 12), if it is inside the range. */
    public void scrollToCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar(year, month, day);
        if (!inRange(calendar)) {
            if (calendarSelectListener != null) {
                calendarSelectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        showMonth(year, month);
        select(calendar, false);
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        calendarSelectListener = listener;
    }

    private boolean inRange(Calendar calendar) {
        return calendar.key() >= minKey && calendar.key() <= maxKey;
    }

    private void select(Calendar calendar, boolean isClick) {
        selected = calendar;
        invalidate();
        if (calendarSelectListener != null) {
            calendarSelectListener.onCalendarSelect(calendar, isClick);
        }
    }

    private void showMonth(int year, int month) {
        if (year == shownYear && month == shownMonth) {
            return;
        }
        shownYear = year;
        shownMonth = month;
        invalidate();
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
    }

    /** Turns the shown month by delta, if the range reaches into that month. */
    private void turnMonth(int delta) {
        int index = shownYear * 12 + (shownMonth - 1) + delta;
        int year = index / 12;
        int month = index % 12 + 1;
        int first = year * 10000 + month * 100;
        int last = first + 31;
        if (last < minKey || first > maxKey) {
            return;
        }
        showMonth(year, month);
    }

    private int daysInShownMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Column (0 = Sunday) of the shown month's first day. */
    private int firstColumn() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantedWidth = (int) (rowHeight * 7);
        int wantedHeight = (int) (rowHeight * (ROWS + 1));
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / (float) (ROWS + 1);
        float textOffset = -(textPaint.descent() + textPaint.ascent()) / 2;
        textPaint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(weekDays[i], cellWidth * (i + 0.5f), cellHeight / 2 + textOffset, textPaint);
        }
        int first = firstColumn();
        int days = daysInShownMonth();
        for (int day = 1; day <= days; day++) {
            int cell = first + day - 1;
            float cx = cellWidth * (cell % 7 + 0.5f);
            float cy = cellHeight * (cell / 7 + 1.5f);
            Calendar calendar = new Calendar(shownYear, shownMonth, day);
            if (selected != null && selected.key() == calendar.key()) {
                canvas.drawCircle(cx, cy, Math.min(cellWidth, cellHeight) * 0.4f, selectedPaint);
                textPaint.setColor(Color.WHITE);
            } else {
                textPaint.setColor(inRange(calendar) ? Color.BLACK : Color.LTGRAY);
            }
            canvas.drawText(String.valueOf(day), cx, cy + textOffset, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                if (Math.abs(dx) > getWidth() / 4f && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    // Swiping left shows the next month.
                    turnMonth(dx < 0 ? 1 : -1);
                } else {
                    onTap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    private void onTap(float x, float y) {
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / (float) (ROWS + 1);
        int row = (int) (y / cellHeight) - 1;
        int column = (int) (x / cellWidth);
        if (row < 0 || column < 0 || column > 6) {
            return;
        }
        int day = row * 7 + column - firstColumn() + 1;
        if (day < 1 || day > daysInShownMonth()) {
            return;
        }
        Calendar calendar = new Calendar(shownYear, shownMonth, day);
        if (!inRange(calendar)) {
            if (calendarSelectListener != null) {
                calendarSelectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        select(calendar, true);
    }
}
