/*
 * Pairs one QHVCNetGodSeesRecordTimeline, whose start and duration TimeLineEntity reads in
 * milliseconds, with an int color. Both fields are public, so any code can reassign them after
 * construction.
 */
package com.lorranor.intelligence.entity.other;

import com.qihoo.videocloud.godsees.QHVCNetGodSeesRecordTimeline;

/**
 * time period
 */
public class TimeEntity {

    public QHVCNetGodSeesRecordTimeline qhvcNetGodSeesRecordTimeline;
    public int color;

    public TimeEntity(QHVCNetGodSeesRecordTimeline qhvcNetGodSeesRecordTimeline, int color) {
        this.qhvcNetGodSeesRecordTimeline = qhvcNetGodSeesRecordTimeline;
        this.color = color;
    }

    @Override
    public String toString() {
        return "TimeEntity{" +
                "qhvcNetGodSeesRecordTimeline=" + qhvcNetGodSeesRecordTimeline +
                ", color=" + color +
                '}';
    }
}
