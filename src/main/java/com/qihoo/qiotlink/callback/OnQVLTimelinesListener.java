/*
 * Receives a record-timeline query's outcome: the version, record times and raw timelines, or the
 * failing method and error details.
 */
package com.qihoo.qiotlink.callback;

import com.qihoo.qiotlink.bean.RecordTime;
import com.qihoo.videocloud.godsees.QHVCGodSeesRecordTimeline;

import java.util.ArrayList;

public interface OnQVLTimelinesListener {
    void onGetRecordTimelines(String ver, ArrayList<RecordTime> recordTimeList, QHVCGodSeesRecordTimeline[] timelinesArray);

    void onFail(String method, int errorType, String errorInfo, Throwable throwable);
}
