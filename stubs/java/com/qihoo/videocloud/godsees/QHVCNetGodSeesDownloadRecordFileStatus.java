// Stand-in for the QHVC GodSees SDK's download progress (com.qihoo.videocloud.godsees), not served by
// any registry: the requested range and how far the download got, in milliseconds.
package com.qihoo.videocloud.godsees;

public class QHVCNetGodSeesDownloadRecordFileStatus {
    private final long userStartTimeMs;
    private final long userEndTimeMs;
    private final long currentDownloadTimeMs;

    public QHVCNetGodSeesDownloadRecordFileStatus(long userStartTimeMs, long userEndTimeMs, long currentDownloadTimeMs) {
        this.userStartTimeMs = userStartTimeMs;
        this.userEndTimeMs = userEndTimeMs;
        this.currentDownloadTimeMs = currentDownloadTimeMs;
    }

    public long getUserStartTimeMs() {
        return userStartTimeMs;
    }

    public long getUserEndTimeMs() {
        return userEndTimeMs;
    }

    public long getCurrentDownloadTimeMs() {
        return currentDownloadTimeMs;
    }
}
