// Stand-in for the QHVC video SDK's advanced player interface (com.qihoo.videocloud.IQHVCPlayerAdvanced),
// not served by any registry: only the members this app calls.
package com.qihoo.videocloud;

import android.graphics.Bitmap;

import java.util.Map;

public interface IQHVCPlayerAdvanced extends IQHVCPlayer {

    interface OnRecordListener {
        void onRecordSuccess();

        void onRecordFailed(int errorCode);
    }

    interface QHVCSnapshotListener {
        void onSuccess(Bitmap bitmap);

        void onError(int errorCode, String errorMessage);
    }

    interface OnCustomizeSeiMetaListener {
        void onCustomizeSeiMeta(int uuidType, byte[] uuid, byte[] payload);
    }

    interface OnPlayerNetStatsListener {
        void onPlayerNetStats(int handle, long bytePerSecondVideo, long bytePerSecondAudio, long framePerSecondVideo,
                              long framePerSecondAudio, long framePerSecond, long bitRate, long analyseRate,
                              long fpsBufrate, long tpsBufrate);
    }

    int startRecorder(String path, String format, Map<String, Object> options, OnRecordListener listener);

    int stopRecorder();

    void snapshot(QHVCSnapshotListener listener);

    void setOnCustomizeSeiMetaListener(OnCustomizeSeiMetaListener listener);

    void setOnPlayerNetStatsListener(OnPlayerNetStatsListener listener);
}
