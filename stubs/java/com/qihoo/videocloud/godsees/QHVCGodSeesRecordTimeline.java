// Stand-in for the QHVC GodSees SDK's typed record segment (com.qihoo.videocloud.godsees), not served
// by any registry: a start and a duration in milliseconds.
package com.qihoo.videocloud.godsees;

public class QHVCGodSeesRecordTimeline {
    private final long startMS;
    private final long durationMS;

    public QHVCGodSeesRecordTimeline(long startMS, long durationMS) {
        this.startMS = startMS;
        this.durationMS = durationMS;
    }

    public long getStartMS() {
        return startMS;
    }

    public long getDurationMS() {
        return durationMS;
    }
}
