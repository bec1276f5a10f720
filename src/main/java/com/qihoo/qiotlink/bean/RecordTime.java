/*
 * Immutable pair of start and end timestamps for one recording segment, with a toString for
 * logging. Both values are stored as given, with no ordering check.
 */
package com.qihoo.qiotlink.bean;

/**
 * 一段录像的起止时间（毫秒时间戳）
 */
public class RecordTime {
    private long startTime;
    private long endTime;

    public RecordTime(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    @Override
    public String toString() {
        return "RecordTime{startTime=" + startTime + ", endTime=" + endTime + "}";
    }
}
