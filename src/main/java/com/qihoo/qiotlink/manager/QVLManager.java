/*
 * Wraps the video SDK to save video locally in four ways: recording from a player into an mp4
 * file, downloading a device's recorded span through the QHVCNetGodSees task API, reading a
 * device's record timeline over a record session, and remuxing a cloud stream into a file with
 * Transcode. A lazily created singleton holds the application context, which only the
 * device-download path reads, to get a device identifier. The download and timeline calls forward
 * SDK callbacks to the caller's listener. The device download registers its listeners under the
 * task id before it starts that task.
 */
package com.qihoo.qiotlink.manager;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.qihoo.iot.qvideosurveillance.QVSPlayCallbackAdapter;
import com.qihoo.iot.qvideosurveillance.qhvc.QHVCSdkValue;
import com.qihoo.iot.qvideosurveillance.qhvc.SessionType;
import com.qihoo.livecloud.play.jni.Transcode;
import com.qihoo.livecloud.tools.DeviceIDUtils;
import com.qihoo.livecloud.tools.GPThreadTools;
import com.qihoo.qiotlink.bean.RecordTime;
import com.qihoo.qiotlink.callback.OnCloudDownloadListener;
import com.qihoo.qiotlink.callback.OnQVLDownloadListener;
import com.qihoo.qiotlink.callback.OnQVLTimelinesListener;
import com.qihoo.qiotlink.utils.AppContext;
import com.qihoo.videocloud.IQHVCPlayerAdvanced;
import com.qihoo.videocloud.api.QHVCNetGodSees;
import com.qihoo.videocloud.godsees.QHVCGodSeesRecordTimeline;
import com.qihoo.videocloud.godsees.QHVCNetGodSeesDownloadRecordFileStatus;

import java.util.ArrayList;
import java.util.Map;

/**
 * 录制存储为本地视频文件
 */

public class QVLManager {
    private Application context;
    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed instance.
     */
    private static volatile QVLManager qvlManager;

    private QVLManager() {
        // The cast requires AppContext.getContext() to return an Application; any other Context
        // type throws ClassCastException here.
        context = (Application) AppContext.getContext();
    }

    /**
     * Double-checked locking. The outer check skips the lock once the instance exists, and the
     * inner check stops two racing threads from each constructing one.
     */
    public static QVLManager getInstance() {
        if (qvlManager == null) {
            synchronized (QilManager.class) {
                if (qvlManager == null) {
                    qvlManager = new QVLManager();
                }
            }
        }
        return qvlManager;
    }

    /**
     * The container format is fixed to "mp4" and the third argument is always null. The player's
     * return code is passed back unchanged.
     */
    public int startRecorder(IQHVCPlayerAdvanced iqhvcPlayerAdvanced, String path, IQHVCPlayerAdvanced.OnRecordListener onRecordListener) {
        return iqhvcPlayerAdvanced.startRecorder(path, "mp4", null, onRecordListener);
    }

    public int stopRecorder(IQHVCPlayerAdvanced iqhvcPlayerAdvanced) {
        return iqhvcPlayerAdvanced.stopRecorder();
    }

    /**
     * Creates a download task keyed by taskId, registers progress and device-stop listeners under
     * that same id, then starts the task. The creation listener's outcome goes to the caller's
     * onSuccess or onFailed.
     */
    public void downloadRecordVideo(QHVCSdkValue qhvcSdkValue, String taskId,
                                    long startTime, long endTime, String savePath, Map<String, Object> initArgs, final OnQVLDownloadListener qvlDownloadListener) {
        // The authorization value is written as *** so the credential never reaches the log, while
        // the other auth fields are logged as they are.
        Log.v("QVLManager", "qhvcSdkValue.getProductId():" + qhvcSdkValue.getProductId()+";qhvcSdkValue.getAuthTime():"+qhvcSdkValue.getAuthTime()+";qhvcSdkValue.getRandomNum():"+qhvcSdkValue.getRandomNum()+";qhvcSdkValue.getAuthorization():"+"***"+";qhvcSdkValue.getSessionId():"+qhvcSdkValue.getSessionId()+";qhvcSdkValue.getSn():"+qhvcSdkValue.getSn());
        QHVCNetGodSees.createGodSeesDownloadRecordFileByProductId(qhvcSdkValue.getProductId(), qhvcSdkValue.getAuthTime(), qhvcSdkValue.getRandomNum(), qhvcSdkValue.getAuthorization(),
                taskId, DeviceIDUtils.getIMEI2(context), "", qhvcSdkValue.getSn(), 1, startTime, endTime, savePath, initArgs, new QHVCNetGodSees.OnGodSeesCompletionListener() {
                    @Override
                    public void onSuccess() {
                        qvlDownloadListener.onSuccess();
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        qvlDownloadListener.onFailed(errCode, errMsg);
                    }
                });
        // Registered after creation and before the start call, so progress and completion
        // callbacks for this taskId are in place when the task runs.
        QHVCNetGodSees.setOnGodSeesDownloadRecordFileListener(taskId, new QHVCNetGodSees.OnGodSeesDownloadRecordFileListener() {
            @Override
            public void onRecordFileDownloadProgress(String recordId, QHVCNetGodSeesDownloadRecordFileStatus status) {
                qvlDownloadListener.onRecordFileDownloadProgress(recordId, status);
            }

            @Override
            public void onRecordFileDownloadComplete(String recordId, int state, QHVCNetGodSeesDownloadRecordFileStatus status) {
                qvlDownloadListener.onRecordFileDownloadComplete(recordId, state, status);
            }
        });
        QHVCNetGodSees.setOnGodSeesUserRequestDeviceStopListener(taskId, new QHVCNetGodSees.OnGodSeesUserRequestDeviceStopListener() {
            @Override
            public void onUserRequestDeviceStop(String recordId, int code, String msg) {
                qvlDownloadListener.onUserRequestDeviceStop(recordId, code, msg);
            }
        });
        // Must stay after both setOn...Listener calls; starting earlier could emit events before
        // any listener is registered for taskId.
        QHVCNetGodSees.startGodSeesDownloadRecordFile(taskId);
    }

    /**
     * The parameter order is the reverse of the SDK call, which takes recordId first and
     * deleteFile second.
     */
    public int stopGodSeesDownloadRecordFile(boolean deleteFile, String recordId) {
        return QHVCNetGodSees.stopGodSeesDownloadRecordFile(recordId, deleteFile);
    }

    public int pauseGodSeesDownloadRecordFile(String recordId) {
        return QHVCNetGodSees.pauseGodSeesDownloadRecordFile(recordId);
    }

    public int resumeGodSeesDowloadRecordFile(String recordId) {
        return QHVCNetGodSees.resumeGodSeesDowloadRecordFile(recordId);
    }

    /**
     * Opens a RECORD session on the shared QVSSDKManager and requests the timeline only after the
     * data stream is pulled. Failures from session creation and from stream pulling both reach the
     * caller through onFail.
     */
    public void getGodSeesRecordTimeline(Context context, String deviceId, String sn,
                                         int channel, String taskId, final long startTime, final long endTime, final OnQVLTimelinesListener onQVLTimelinesListener) {
        // Sets the stream type on the shared manager before createSession, so the new session uses
        // this channel. It also changes the setting for later sessions.
        QVSSDKManager.getInstance().setStreamType(channel);
        QVSSDKManager.getInstance().createSession(context, deviceId, sn, taskId, SessionType.RECORD, new QVSPlayCallbackAdapter() {
            @Override
            public void onFail(String sessionId, int errCode, String errMsg, Throwable throwable) {
                // Runs the adapter's default failure handling first, then notifies the caller.
                super.onFail(sessionId, errCode, errMsg, throwable);
                onQVLTimelinesListener.onFail(sessionId, errCode, errMsg, throwable);
            }

            @Override
            public void onPullDataStreamFail(String sessionId, int errCode, String errMsg, Throwable throwable) {
                onQVLTimelinesListener.onFail(sessionId, errCode, errMsg, throwable);
            }

            @Override
            public void onPullDataStreamSuccess(final String sessionId) {
                // A fresh list is built for each successful pull, so results never carry over
                // between sessions.
                final ArrayList<RecordTime> recordTimelines = new ArrayList<>();
                QHVCNetGodSees.getGodSeesRecordTimeline(sessionId, 0, startTime, endTime, new QHVCNetGodSees.OnGodSeesRecordTimelineByTypeListener() {
                    @Override
                    public void onGodSeesRecordTimeline(String s, QHVCGodSeesRecordTimeline[] qhvcGodSeesRecordTimelines, int errCode) {
                        // A null or empty array leaves the list empty, but the caller is still
                        // notified. errCode is forwarded only through the raw array's presence,
                        // not checked here.
                        if (qhvcGodSeesRecordTimelines != null && qhvcGodSeesRecordTimelines.length > 0) {
                            for (int i = 0; i < qhvcGodSeesRecordTimelines.length; i++) {
                                // Converts start plus duration into an end time. For example,
                                // startMS 1000 with durationMS 500 becomes RecordTime(1000, 1500).
                                recordTimelines.add(new RecordTime(qhvcGodSeesRecordTimelines[i].getStartMS(),
                                        qhvcGodSeesRecordTimelines[i].getStartMS() + qhvcGodSeesRecordTimelines[i].getDurationMS()));
                            }
                        }
                        // The raw SDK array is passed along with the converted list and may be
                        // null.
                        onQVLTimelinesListener.onGetRecordTimelines(sessionId, recordTimelines, qhvcGodSeesRecordTimelines);
                    }
                });
            }

            // Left empty: this path needs only the pulled stream's session id, not a prepared
            // player.
            @Override
            public void onPlayerPrepared(String sessionId, IQHVCPlayerAdvanced iqhvcPlayerAdvanced) {
            }

            @Override
            public void onSuccess(String sessionId, IQHVCPlayerAdvanced iqhvcPlayerAdvanced, QHVCSdkValue qhvcSdkValue) {

            }
        }, startTime, endTime);
    }

    /**
     * Static, so it does not use the singleton. create() runs before startRemux. Each callback
     * command is checked independently, and commands other than progress, success and error are
     * ignored.
     */
    public static void downloadCloudVideo(final Transcode transcode, String url, long startTime, long endTime, String savefilename, String path, final OnCloudDownloadListener cloudDownloadListener) {
        transcode.create();
        transcode.startRemux(url, startTime, endTime, savefilename, path, new Transcode.TranscodeMsgCallBack() {
            @Override
            public void onMsg(long command, final long params) {
                //命令码
                if (command == Transcode.TranscodeTCommandProgress) {
                    Log.d("testTranscode", "下载进度 " + params);
                    // Progress is delivered on the Transcode callback thread, unlike success and
                    // error, which are posted to the UI thread.
                    cloudDownloadListener.onDownloadProgress(params);
                }
                if (command == Transcode.TranscodeTCommandSucess) {
                    Log.d("testTranscode", "下载进度成功");
                    GPThreadTools.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The transcoder is released before the listener is told, so the
                            // listener must not use this Transcode afterwards.
                            transcode.destory();
                            cloudDownloadListener.onSuccess();
                        }
                    });
                }
                if (command == Transcode.TranscodeTCommandError) {
                    Log.d("testTranscode", "下载进度失败 " + params);
                    GPThreadTools.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            transcode.destory();
                            cloudDownloadListener.onFailed(params);
                        }
                    });
                }
            }
        });
    }

    public static void downloadCloudVideo(final Transcode transcode, String url, String savefilename, String path, final OnCloudDownloadListener cloudDownloadListener) {
        // Delegates with startTime and endTime both set to 0.
        downloadCloudVideo(transcode, url, 0, 0, savefilename, path, cloudDownloadListener);
    }

    public static void stopDownloadCloudVideo(Transcode transcode) {
        // Stops the remux before releasing the native object. This ordering matches the success
        // and error paths, which also end with destory().
        transcode.stopRemux();
        transcode.destory();
    }

}
