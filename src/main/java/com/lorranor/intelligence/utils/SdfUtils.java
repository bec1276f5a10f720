/*
 * Formats dates and epoch-millisecond numbers into fixed text patterns, and parses three of those
 * patterns back into Date objects. Each pattern has one SimpleDateFormat held in a static field
 * and shared by every caller. Each formatX method branches on the runtime type of its argument. A
 * Date, Long or Integer (and in formatAll also a Double) goes to the formatter, and numbers are
 * read as milliseconds since the epoch in the default time zone. A String or any other value gives
 * null. Each parseX method prints the stack trace and returns null when the text does not match.
 */
package com.lorranor.intelligence.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SdfUtils {

    private static final SimpleDateFormat sdfAfter = new SimpleDateFormat("HH:mm:ss");

    private static final SimpleDateFormat sdfBefore = new SimpleDateFormat("yyyy-MM-dd");

    private static final SimpleDateFormat sdfAll = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * The letters yyyy and MM are fields; the two CJK characters are copied as literal text after
     * the year and after the month.
     */
    private static final SimpleDateFormat sdfMonth = new SimpleDateFormat("yyyy年MM月");

    private static final SimpleDateFormat sdfAlarm = new SimpleDateFormat("MM-dd");

    private static final SimpleDateFormat sdfTimeSelect = new SimpleDateFormat("HH:mm");

    /**
     * Only minutes and seconds are kept and hours are dropped. With a default zone whose offset is
     * a whole number of hours, both 65000L and 3665000L give "01:05".
     */
    private static final SimpleDateFormat sdfSecond = new SimpleDateFormat("mm:ss");


    /**
     * The text carries only hour and minute, so the other fields come from the epoch day. "08:30"
     * becomes 08:30 on that day in the default zone.
     */
    public static Date parseTimeSelect (String time) {
        try {
            return sdfTimeSelect.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String formatTimeSelect(Object time) {
        if (time instanceof Date) {
            return sdfTimeSelect.format((Date)time);
        }

        if (time instanceof String) {
            return null;
        }

        if (time instanceof Long) {
            return sdfTimeSelect.format((Long)time);
        }
        if (time instanceof Integer) {
            // The Integer goes through format(Object), which accepts any Number as epoch
            // milliseconds. An int reaches only about 24.8 days either side of the epoch
            // (2147483647 ms).
            return sdfTimeSelect.format(time);
        }

        return null;
    }

    public static String formatAlarm(Object time) {
        if (time instanceof Date) {
            return sdfAlarm.format((Date)time);
        }

        if (time instanceof String) {
            return null;
        }

        if (time instanceof Long) {
            return sdfAlarm.format((Long)time);
        }
        if (time instanceof Integer) {
            return sdfAlarm.format(time);
        }

        return null;
    }

    public static String formatAfter(Object time) {
        if (time instanceof Date) {
            return sdfAfter.format((Date)time);
        }

        if (time instanceof String) {
            return null;
        }

        if (time instanceof Long) {
            return sdfAfter.format((Long)time);
        }
        if (time instanceof Integer) {
            return sdfAfter.format(time);
        }

        return null;
    }

    public static String formatBefore(Object time) {
        if (time instanceof Date) {
            return sdfBefore.format((Date)time);
        }

        if (time instanceof String) {
            return null;
        }

        if (time instanceof Long) {
            return sdfBefore.format((Long)time);
        }
        if (time instanceof Integer) {
            return sdfBefore.format((Integer)time);
        }

        return null;
    }

    /**
     * Unlike the other formatters, a String and a Double are also passed to the formatter. A
     * String makes format throw IllegalArgumentException, which the catch below absorbs, so the
     * result is null.
     */
    public static String formatAll(Object time) {
        try {
            if (time instanceof Date) {
                return sdfAll.format((Date)time);
            }

            if (time instanceof String) {
                return sdfAll.format((String)time);
            }

            if (time instanceof Long) {
                return sdfAll.format((Long)time);
            }
            if (time instanceof Integer) {
                return sdfAll.format((Integer)time);
            }

            // A Double is a Number, so it is formatted through its long value: 1500.9 is treated
            // as 1500 ms.
            if (time instanceof Double) {
                return sdfAll.format((Double)time);
            }
        } catch (IllegalArgumentException e) {

        }

        return null;
    }


    public static String formatMonth(Object time) {
        if (time instanceof Date) {
            return sdfMonth.format((Date)time);
        }

        if (time instanceof String) {
            return null;
        }

        if (time instanceof Long) {
            return sdfMonth.format((Long)time);
        }
        if (time instanceof Integer) {
            return sdfMonth.format((Integer)time);
        }

        return null;
    }

    public static String formatSecond(Object time) {
        if (time instanceof Date) {
            return sdfSecond.format((Date)time);
        }

        if (time instanceof String) {
            return null;
        }

        if (time instanceof Long) {
            return sdfSecond.format((Long)time);
        }
        if (time instanceof Integer) {
            return sdfSecond.format((Integer)time);
        }

        return null;
    }

    /**
     * As in parseTimeSelect, the date part of the result is the epoch day.
     */
    public static Date parseAfter (String time) {
        try {
            return sdfAfter.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The time part of the result is midnight in the default zone.
     */
    public static Date parseBefore (String time) {
        try {
            return sdfBefore.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The text must hold both a date and a time separated by one space, or null is returned.
     */
    public static Date parseAll (String time) {
        try {
            return sdfAll.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }
}
