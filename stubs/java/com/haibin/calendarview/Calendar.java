// Stand-in for the month-calendar library com.haibin.calendarview (no registry here serves it): one
// day of the CalendarView. Written from the callers.
package com.haibin.calendarview;

public class Calendar {
    private final int year;
    /** 1 to 12. */
    private final int month;
    private final int day;

    public Calendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    int getYear() {
        return year;
    }

    int getMonth() {
        return month;
    }

    int getDay() {
        return day;
    }

    /** yyyyMMdd as a number, for comparing days. */
    int key() {
        return year * 10000 + month * 100 + day;
    }

    /** The day's local midnight, in epoch ms. */
    public long getTimeInMillis() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.getTimeInMillis();
    }

    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }
}
