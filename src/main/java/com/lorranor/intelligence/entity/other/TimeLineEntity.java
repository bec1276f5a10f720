/*
 * Adapts a list of TimeEntity items to MyTimeRulerBar.ColorScale, so that index i gives list item
 * i's start, end and color.
 */
package com.lorranor.intelligence.entity.other;

import com.lorranor.intelligence.view.diy.MyTimeRulerBar;
import com.qihoo.videocloud.godsees.QHVCNetGodSeesRecordTimeline;

import java.util.List;

/**
 * time period
 */
public class TimeLineEntity implements MyTimeRulerBar.ColorScale {

    /**
     * QHVCNetGodSeesRecordTimeline
     */
    public List<TimeEntity> list;

    /**
     * Leaves list null, so every interface method throws NullPointerException until list is
     * assigned.
     */
    public TimeLineEntity() {
    }

    public TimeLineEntity(List<TimeEntity> list) {
        this.list = list;
    }

    @Override
    public int getSize() {
        return list.size();
    }

    @Override
    public long getStart(int i) {
        return list.get(i).qhvcNetGodSeesRecordTimeline.getStartMS();
    }

    @Override
    public long getEnd(int i) {
        // The end is the start plus the duration, so a start of 1000 ms with a duration of 500 ms
        // gives 1500 ms.
        QHVCNetGodSeesRecordTimeline qhvcNetGodSeesRecordTimeline = list.get(i).qhvcNetGodSeesRecordTimeline;
        return qhvcNetGodSeesRecordTimeline.getStartMS() + qhvcNetGodSeesRecordTimeline.getDurationMS();
    }

    @Override
    public int getColor(int i) {
        return list.get(i).color;
    }

    @Override
    public String toString() {
        return "TimeLineEntity{" +
                "list=" + list +
                '}';
    }
}
