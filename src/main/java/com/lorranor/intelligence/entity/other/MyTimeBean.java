/*
 * Holds one time span, a start and an end as doubles, along with an int color, and all three can
 * be changed through setters. Nothing ties the end to the start, so the end may come before the
 * start. This code fixes no unit for the times.
 */
package com.lorranor.intelligence.entity.other;

public class MyTimeBean {
    private double startTime;
    private double endTime;
    private int color;

    /**
     * Stores the three values as given, with no check on their order or range.
     */
    public MyTimeBean(double startTime, double endTime, int color) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.color = color;
    }

    public void setStartTime(double startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(double endTime) {
        this.endTime = endTime;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public double getStartTime() {
        return startTime;
    }

    public double getEndTime() {
        return endTime;
    }

    public int getColor() {
        return color;
    }

    @Override
    public String toString() {
        return "MyTimeBean{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", color=" + color +
                '}';
    }
}
