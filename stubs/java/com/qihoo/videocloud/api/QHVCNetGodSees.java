// Stand-in for the QHVC GodSees P2P streaming SDK (com.qihoo.videocloud.api.QHVCNetGodSees), not
// served by any registry. A device-streaming engine, so a plain in-process stand-in: the local
// service starts at once, sessions are created for any license, a pulled stream is reported as soon
// as someone listens for it, the SD-card timeline of a requested range holds a 10-minute clip at the
// start of every hour (up to now), the card holds the last two days; seeks report the new position, and downloads write a small file.
// Every listener is called on the main thread. Only the members this app calls.
package com.qihoo.videocloud.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qihoo.videocloud.godsees.QHVCGodSeesRecordTimeline;
import com.qihoo.videocloud.godsees.QHVCNetGodSeesDownloadRecordFileStatus;
import com.qihoo.videocloud.godsees.QHVCNetGodSeesRecordTimeline;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class QHVCNetGodSees {
    private static final long HOUR = 3600_000L;
    private static final long CLIP = 600_000L;
    /** how far back the stand-in SD card holds recordings */
    private static final long CARD_SPAN = 48 * HOUR;

    public interface OnGodSeesCompletionListener {
        void onSuccess();

        void onFailed(int errCode, String errMsg);
    }

    public interface OnCreateSessionCompletionListener<T> {
        void onSuccess(T session);

        void onFailed(int errCode, String errMsg);
    }

    public interface OnGodSeesPullStreamSucceedListener {
        void onGodSeesPullStreamSucceed(String sessionId, int code);
    }

    public interface OnGodSeesErrorListener {
        void onGodSeesError(String sessionId, int code);
    }

    public interface OnGodSeesDestroyListener {
        void onGodSeesDestroyListener(String sessionId);
    }

    public interface OnGodSeesUserRequestDeviceStopListener {
        void onUserRequestDeviceStop(String id, int code, String msg);
    }

    public interface OnGodSeesRecordTimelineListener {
        void onGodSeesRecordTimeline(String sessionId, QHVCNetGodSeesRecordTimeline[] timelines);
    }

    public interface OnGodSeesRecordTimelineByTypeListener {
        void onGodSeesRecordTimeline(String sessionId, QHVCGodSeesRecordTimeline[] timelines, int errCode);
    }

    public interface OnGodSeesRecordUpdateCurrentTimestampListener {
        void onGodSeesRecordUpdateCurrentTimestamp(String sessionId, long timestampMs);
    }

    public interface OnGodSeesDownloadRecordFileListener {
        void onRecordFileDownloadProgress(String recordId, QHVCNetGodSeesDownloadRecordFileStatus status);

        void onRecordFileDownloadComplete(String recordId, int state, QHVCNetGodSeesDownloadRecordFileStatus status);
    }

    public interface OnGodSeesFrameDataListener {
        void onGodSeesFrameData(int frameType, long nativeFrameData, int frameSize, long ts, int nbChannel, int sampleRate);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final AtomicInteger SESSION_HANDLES = new AtomicInteger(1);
    private static volatile boolean serverStarted;
    private static final Map<String, Integer> SESSIONS = new ConcurrentHashMap<>();
    private static final Map<String, Object> TIMELINE_LISTENERS = new ConcurrentHashMap<>();
    private static final Map<String, OnGodSeesRecordUpdateCurrentTimestampListener> TIMESTAMP_LISTENERS = new ConcurrentHashMap<>();
    private static final Map<String, OnGodSeesDownloadRecordFileListener> DOWNLOAD_LISTENERS = new ConcurrentHashMap<>();
    private static final Map<String, long[]> DOWNLOADS = new ConcurrentHashMap<>();
    private static final Map<String, String> DOWNLOAD_PATHS = new ConcurrentHashMap<>();

    // ------------------------------------------------------------------ service

    public static boolean isStartLocalServer() {
        return serverStarted;
    }

    /**
     * Every argument is ignored and the start cannot fail here, so onFailed is never called on
     * this listener.
     */
    public static boolean startService(Context context, String cacheDir, String deviceId, String businessId,
                                       Map<String, Object> options, final OnGodSeesCompletionListener listener) {
        serverStarted = true;
        MAIN.post(listener::onSuccess);
        return true;
    }

    /**
     * Ignored in this stub, like the four settings that follow; none of them changes how sessions
     * or streams behave here.
     */
    public static void setGodSeesNetworkConnectType(int type) {
    }

    public static void setGodSeesP2PConnectionSucceedMaxWaitTime(int ms) {
    }

    public static void preConnectGodSeesDevice(String sn, int channel) {
    }

    public static void setGodSeesDeviceSupportSignalling(String sn, int signalling) {
    }

    public static void updateGodSeesVideoStreamSecurityKeys(String sn, int[] index, String[] keys, int interval) {
    }

    public static void enableGodSeesMonitorVideoState(boolean enable) {
    }

    // ------------------------------------------------------------------ sessions

    public static void createGodSeesSessionByProductId(String productId, long authTime, int randomNum, String authorization,
                                                       final String sessionId, String userId, String sn, int channel,
                                                       int sessionType, Map<String, Object> options,
                                                       final OnCreateSessionCompletionListener<Integer> listener) {
        if (!serverStarted) {
            MAIN.post(() -> listener.onFailed(-1, "local server not started"));
            return;
        }
        final int handle = SESSION_HANDLES.getAndIncrement();
        SESSIONS.put(sessionId, handle);
        MAIN.post(() -> listener.onSuccess(handle));
    }

    public static void setOnGodSeesPullStreamSucceedListener(final String sessionId, final OnGodSeesPullStreamSucceedListener listener) {
        if (listener != null && SESSIONS.containsKey(sessionId)) {
            MAIN.post(() -> listener.onGodSeesPullStreamSucceed(sessionId, 0));
        }
    }

    /**
     * Dropped: this stub reports no session errors through this listener.
     */
    public static void setOnGodSeesErrorListener(String sessionId, OnGodSeesErrorListener listener) {
    }

    public static void setOnGodSeesUserRequestDeviceStopListener(String id, OnGodSeesUserRequestDeviceStopListener listener) {
    }

    /**
     * Dropped, and mediaDataCallbackSwitch only checks the session, so no frame data is ever
     * delivered here.
     */
    public static void setOnGodSeesFrameDataListener(String sessionId, OnGodSeesFrameDataListener listener) {
    }

    public static int mediaDataCallbackSwitch(String sessionId, int on) {
        return SESSIONS.containsKey(sessionId) ? 0 : -1;
    }

    /**
     * Does nothing in this stub: the audio frame is not sent anywhere.
     */
    public static void sendAudio(String sessionId, int frameType, long frameData, int frameSize, long ts, int a, int b) {
    }

    public static void destroyGodSeesSession(final String sessionId, final OnGodSeesDestroyListener listener) {
        SESSIONS.remove(sessionId);
        TIMELINE_LISTENERS.remove(sessionId);
        TIMESTAMP_LISTENERS.remove(sessionId);
        if (listener != null) {
            MAIN.post(() -> listener.onGodSeesDestroyListener(sessionId));
        }
    }

    // ------------------------------------------------------------------ SD-card playback

    public static void setOnGodSeesRecordTimelineListener(String sessionId, OnGodSeesRecordTimelineListener listener) {
        if (listener == null) TIMELINE_LISTENERS.remove(sessionId);
        else TIMELINE_LISTENERS.put(sessionId, listener);
    }

    public static void setOnGodSeesRecordUpdateCurrentTimestampListener(String sessionId, OnGodSeesRecordUpdateCurrentTimestampListener listener) {
        if (listener == null) TIMESTAMP_LISTENERS.remove(sessionId);
        else TIMESTAMP_LISTENERS.put(sessionId, listener);
    }

    public static int getGodSeesRecordTimeline(final String sessionId, long startMs, long endMs) {
        if (!SESSIONS.containsKey(sessionId)) {
            return -1;
        }
        final List<long[]> clips = clips(startMs, endMs);
        final QHVCNetGodSeesRecordTimeline[] timelines = new QHVCNetGodSeesRecordTimeline[clips.size()];
        for (int i = 0; i < timelines.length; i++) {
            timelines[i] = new QHVCNetGodSeesRecordTimeline(clips.get(i)[0], clips.get(i)[1]);
        }
        MAIN.post(() -> {
            Object listener = TIMELINE_LISTENERS.get(sessionId);
            if (listener instanceof OnGodSeesRecordTimelineListener) {
                ((OnGodSeesRecordTimelineListener) listener).onGodSeesRecordTimeline(sessionId, timelines);
            }
        });
        return 0;
    }

    /**
     * The type is ignored, so every type gets the same hourly clips, and this overload does not
     * check that the session exists.
     */
    public static void getGodSeesRecordTimeline(final String sessionId, int type, long startMs, long endMs,
                                                final OnGodSeesRecordTimelineByTypeListener listener) {
        final List<long[]> clips = clips(startMs, endMs);
        final QHVCGodSeesRecordTimeline[] timelines = new QHVCGodSeesRecordTimeline[clips.size()];
        for (int i = 0; i < timelines.length; i++) {
            timelines[i] = new QHVCGodSeesRecordTimeline(clips.get(i)[0], clips.get(i)[1]);
        }
        MAIN.post(() -> listener.onGodSeesRecordTimeline(sessionId, timelines, 0));
    }

    /**
     * Only the new position is reported; endMs is ignored and no recorded media is played.
     */
    public static int setGodSeesRecordSeek(final String sessionId, final long seekMs, long endMs) {
        if (!SESSIONS.containsKey(sessionId)) {
            return -1;
        }
        MAIN.post(() -> {
            OnGodSeesRecordUpdateCurrentTimestampListener listener = TIMESTAMP_LISTENERS.get(sessionId);
            if (listener != null) listener.onGodSeesRecordUpdateCurrentTimestamp(sessionId, seekMs);
        });
        return 0;
    }

    /**
     * Only checks the session: nothing is paused or resumed here.
     */
    public static int setGodSeesRecordPause(String sessionId) {
        return SESSIONS.containsKey(sessionId) ? 0 : -1;
    }

    public static int setGodSeesRecordResume(String sessionId) {
        return SESSIONS.containsKey(sessionId) ? 0 : -1;
    }

    /**
     * The rate is ignored; only the session is checked.
     */
    public static int setGodSeesRecordPlayRate(String sessionId, int rate) {
        return SESSIONS.containsKey(sessionId) ? 0 : -1;
    }

    /**
     * a 10-minute clip at the start of every hour of [start, min(end, now)], of the card's last 2 days;
     * a clip is listed once it is written, as a camera indexes a recording when its file is closed
     */
    private static List<long[]> clips(long startMs, long endMs) {
        List<long[]> clips = new ArrayList<>();
        long now = System.currentTimeMillis();
        long end = Math.min(endMs, now - CLIP);
        long start = Math.max(startMs, now - CARD_SPAN);
        for (long t = (start + HOUR - 1) / HOUR * HOUR; t <= end; t += HOUR) {
            clips.add(new long[]{t, CLIP});
        }
        return clips;
    }

    // ------------------------------------------------------------------ SD-card download

    public static void createGodSeesDownloadRecordFileByProductId(String productId, long authTime, int randomNum, String authorization,
                                                                  String taskId, String userId, String token, String sn, int channel,
                                                                  long startMs, long endMs, String savePath, Map<String, Object> options,
                                                                  final OnGodSeesCompletionListener listener) {
        DOWNLOADS.put(taskId, new long[]{startMs, endMs});
        DOWNLOAD_PATHS.put(taskId, savePath);
        MAIN.post(listener::onSuccess);
    }

    public static void setOnGodSeesDownloadRecordFileListener(String taskId, OnGodSeesDownloadRecordFileListener listener) {
        DOWNLOAD_LISTENERS.put(taskId, listener);
    }

    /**
     * The whole download runs at once on the calling thread and writes the same fixed header for
     * any range. Progress is then reported just once, at the midpoint of the range, before
     * completion.
     */
    public static void startGodSeesDownloadRecordFile(final String taskId) {
        final long[] range = DOWNLOADS.get(taskId);
        final String path = DOWNLOAD_PATHS.get(taskId);
        if (range == null || path == null) {
            return;
        }
        int state = 0;
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'm', 'p', '4', '1'});
        } catch (Exception e) {
            state = -1;
        }
        final int result = state;
        MAIN.post(() -> {
            OnGodSeesDownloadRecordFileListener listener = DOWNLOAD_LISTENERS.get(taskId);
            if (listener == null) return;
            QHVCNetGodSeesDownloadRecordFileStatus half = new QHVCNetGodSeesDownloadRecordFileStatus(range[0], range[1], (range[0] + range[1]) / 2);
            QHVCNetGodSeesDownloadRecordFileStatus done = new QHVCNetGodSeesDownloadRecordFileStatus(range[0], range[1], range[1]);
            listener.onRecordFileDownloadProgress(taskId, half);
            listener.onRecordFileDownloadComplete(taskId, result, done);
        });
    }

    public static int stopGodSeesDownloadRecordFile(String taskId, boolean deleteFile) {
        DOWNLOADS.remove(taskId);
        DOWNLOAD_LISTENERS.remove(taskId);
        String path = DOWNLOAD_PATHS.remove(taskId);
        if (deleteFile && path != null) new File(path).delete();
        return 0;
    }

    /**
     * Only checks that the task exists: start has already written the whole file, so there is
     * nothing to pause or resume.
     */
    public static int pauseGodSeesDownloadRecordFile(String taskId) {
        return DOWNLOADS.containsKey(taskId) ? 0 : -1;
    }

    public static int resumeGodSeesDowloadRecordFile(String taskId) {
        return DOWNLOADS.containsKey(taskId) ? 0 : -1;
    }
}
