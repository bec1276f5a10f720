/*
 * Plays back recorded video from a device identified by pk and dn through a record-type video
 * session, and feeds a timeline UI in the host through RecordedPlayerEventListener. onResume
 * creates the session under a fresh millisecond-based id. On success it registers the timeline and
 * timestamp listeners and stores the player and SDK value. Pulling the stream, whether it succeeds
 * or fails, then requests the timeline. When timelines arrive, the segments for the selected day
 * go to the host and playback seeks to a default position. Pause, rate, seek, snapshot, local
 * recording and clip download all act on mSessionId or mQhvcPlayer, so they only work after a
 * session has succeeded; onPause tears the session and player down.
 */
package com.lorranor.intelligence.view.fragment.recorded;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.lorranor.intelligence.R;
import com.lorranor.intelligence.databinding.FragmentRecordedPlayerBinding;
import com.lorranor.intelligence.entity.other.MyTimeBean;
import com.lorranor.intelligence.entity.other.TimeEntity;
import com.lorranor.intelligence.entity.other.TimeLineEntity;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.utils.SdfUtils;
import com.lorranor.intelligence.utils.StorageUtils;
import com.lorranor.intelligence.view.fragment.BaseFragment;
import com.qihoo.iot.qvideosurveillance.QVSPlayCallbackAdapter;
import com.qihoo.iot.qvideosurveillance.qhvc.QHVCSdkValue;
import com.qihoo.iot.qvideosurveillance.qhvc.SessionType;
import com.qihoo.qiotlink.bean.RateModel;
import com.qihoo.qiotlink.callback.OnQVLDownloadListener;
import com.qihoo.qiotlink.manager.QVLManager;
import com.qihoo.qiotlink.manager.QVSSDKManager;
import com.qihoo.videocloud.IQHVCPlayerAdvanced;
import com.qihoo.videocloud.api.QHVCNetGodSees;
import com.qihoo.videocloud.godsees.QHVCNetGodSeesDownloadRecordFileStatus;
import com.qihoo.videocloud.godsees.QHVCNetGodSeesRecordTimeline;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class RecordedPlayerFragment extends BaseFragment {
    private FragmentRecordedPlayerBinding binding;
    /**
     * pk and dn must both be non-empty for onResume to create a session. mySessionId is set on
     * session success from the SDK value plus a suffix, and prefixes clip download task ids.
     */
    private String pk, dn, mySessionId;
    /**
     * A millisecond timestamp string generated on every onResume. Every SDK call in this class is
     * keyed by it, and destroyPlayView only destroys a session while it is non-empty.
     */
    private String mSessionId;
    private IQHVCPlayerAdvanced mQhvcPlayer;
    private RecordedPlayerEventListener listener;
    /**
     * Two-digit integer pattern used to round download percentages; for example 37.6 formats as
     * "38" and parses back to 38.0.
     */
    private DecimalFormat df = new DecimalFormat("00");
    /**
     * Holds the segment list currently shown. It is created in onActivityCreated and replaced by
     * getDayData and the timeline callback; videoSeek reads it.
     */
    private TimeLineEntity timeLineEntity;
    /**
     * Target playback timestamp in milliseconds. 0 means unset, and the timeline callback then
     * replaces it with the current time minus five minutes.
     */
    private long time = 0L;
    /**
     * Captured on session success and required by downloadRecordVideo; null before that.
     */
    private QHVCSdkValue myQhvcSdkValue;
    /**
     * Blocks overlapping clip downloads: set once the SDK reports the download started, cleared
     * when it completes.
     */
    private boolean isTailoring = false;

    /**
     * Must be called before onResume, which reads pk and dn to decide whether to open a session.
     */
    public void setRecordsDTO(String pk, String dn, long time) {
        this.pk = pk;
        this.dn = dn;
        this.time = time;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentRecordedPlayerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity is expected to implement the listener. If the cast fails, listener
            // stays null, and only the callbacks that check for null skip it.
            listener = (RecordedPlayerEventListener) context;
            LogUtils.d("HuaMu", "record list success");
        } catch (ClassCastException e) {
            LogUtils.d("HuaMu", "record list fail:" + e.getMessage());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        timeLineEntity = new TimeLineEntity();
        // On the first creation mSessionId is still empty, so no session is destroyed here; the
        // surface is paused and any leftover player is released.
        destroyPlayView();
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Rewinds relative to the last playback timestamp reported by the SDK. For example, with
     * lastTime 1,000,000 and time 10,000 it seeks to 990,000. It does nothing until the timestamp
     * listener has set lastTime.
     */
    public void backTime(long time) {
        if (lastTime == 0) {
            return;
        }
        long t = lastTime - time;
        netVideoDeviceSeek(t, -1, true);
    }

    /**
     * Updated by the timestamp listener registered in timelineAfterSuccess; 0 until the first
     * timestamp arrives.
     */
    private long lastTime = 0L;

    /**
     * Pause and resume go through the SDK's record-playback calls for the session rather than
     * through the player object.
     */
    public void setPlay(boolean play) {
        if (play) {
            QHVCNetGodSees.setGodSeesRecordResume(mSessionId);
        } else {
            QHVCNetGodSees.setGodSeesRecordPause(mSessionId);
        }
    }

    public void setSpeed(int value) {
        // The value is passed straight through as the SDK play rate for the current session.
        QHVCNetGodSees.setGodSeesRecordPlayRate(mSessionId, value);
    }

    /**
     * Downloads the recorded range from the bean's start to end time into a timestamped mp4 under
     * a folder of external storage. Progress reaches the host as a percentage from 0 to 100, with
     * -2 on failure and -1 on completion.
     */
    public void setTailoring(boolean isSelect, MyTimeBean myTimeBean) {
        // While a previous clip is still downloading, the user gets a toast and no new task
        // starts.
        if (isTailoring) {
            toast(R.string.toast_tailoring);
            return;
        }
        // The path is built once and captured by the completion callback, so the saved file is the
        // same one the download wrote.
        String mp4FileName = Environment.getExternalStorageDirectory() + File.separator + "qiancong" + File.separator + "qiancong_" + System.currentTimeMillis() + ".mp4";
        LogUtils.d("HuaMu", "mp4FileName:" + mp4FileName);
        HashMap<String, Object> params = new HashMap<>();
        // Appending the current milliseconds makes each task id distinct for repeated calls in one
        // session.
        String taskId = mySessionId + System.currentTimeMillis();
        LogUtils.d("HuaMu", "格式化后:startTime:" + SdfUtils.formatAll(Double.valueOf(myTimeBean.getStartTime())) + ",endTime:" + SdfUtils.formatAll(Double.valueOf(myTimeBean.getEndTime())));
        QVLManager.getInstance()
                .downloadRecordVideo(myQhvcSdkValue, taskId, (long) myTimeBean.getStartTime(),
                        (long) myTimeBean.getEndTime(),
                        mp4FileName,
                        params,
                        new OnQVLDownloadListener() {
                            @Override
                            public void onSuccess() {
                                // Marks a download as running, so further calls return early until
                                // onRecordFileDownloadComplete clears the flag.
                                isTailoring = true;
                                LogUtils.d("HuaMu", "onSuccess");
                            }

                            @Override
                            public void onFailed(int errCode, String errMsg) {
                                // -2 is a sentinel the host can tell apart from real percentages.
                                listener.onRecordFileDownloadProgress(-2f);
                                LogUtils.d("HuaMu", "onFailed:" + errCode + ",s:" + errMsg);
                            }

                            @Override
                            public void onRecordFileDownloadProgress(String recordId, QHVCNetGodSeesDownloadRecordFileStatus qhvcNetGodSeesDownloadRecordFileStatus) {
                                // Progress is measured from the requested start. With user start
                                // 1,000, end 11,000 and current 6,000: 5,000 / 10,000 × 100 = 50.
                                long firstProgress = qhvcNetGodSeesDownloadRecordFileStatus.getCurrentDownloadTimeMs() - qhvcNetGodSeesDownloadRecordFileStatus.getUserStartTimeMs();
                                long allTime = qhvcNetGodSeesDownloadRecordFileStatus.getUserEndTimeMs() - qhvcNetGodSeesDownloadRecordFileStatus.getUserStartTimeMs();
                                float percent = firstProgress * 1f / (allTime * 1f) * 100;
                                // Rounds through the "00" format; for example 37.6 becomes "38"
                                // and then 38.0.
                                float roundedPercent = Float.parseFloat(df.format(percent));
                                listener.onRecordFileDownloadProgress(roundedPercent);
                            }

                            @Override
                            public void onRecordFileDownloadComplete(String taskId,
                                                                     int result,
                                                                     QHVCNetGodSeesDownloadRecordFileStatus status) {
                                LogUtils.d("HuaMu", "onRecordFileDownloadComplete");
                                // The flag is cleared before notifying the host, so a new clip can
                                // be requested right away. -1 signals completion, then the
                                // finished file goes to StorageUtils.saveVideo.
                                isTailoring = false;
                                listener.onRecordFileDownloadProgress(-1f);
                                StorageUtils.getStorageUtils().saveVideo(getContext(), new File(mp4FileName));
                            }

                            @Override
                            public void onUserRequestDeviceStop(String taskId,
                                                                int result,
                                                                String reason
                            ) {
                                LogUtils.d("HuaMu", "onUserRequestDeviceStop");
                            }

                        });
    }

    public void setMute(boolean mute) {
        mQhvcPlayer.setMute(!mute);
    }

    /**
     * Shows or hides the recording indicator and drives its chronometer.
     */
    public void setRecording(boolean isRecording) {
        if (isRecording) {
            binding.llRecording.setVisibility(View.VISIBLE);
            // Setting the base to the current elapsed time makes the chronometer start counting
            // from zero.
            binding.chronMeter.setBase(SystemClock.elapsedRealtime());
            binding.chronMeter.start();
        } else {
            binding.chronMeter.stop();
            binding.llRecording.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles local recording of the playing stream into a timestamped mp4 path. The indicator is
     * toggled first, whatever the recorder's outcome.
     */
    public void setVideo(boolean isVideo) {
        LogUtils.d("HuaMu", "Recorder--isVideo:" + isVideo);
        setRecording(isVideo);
        if (isVideo) {
            String mp4FileName = "/sdcard/DCIM/Camera/" + System.currentTimeMillis() + ".mp4";
            // Requires mQhvcPlayer from session success. On success the file is handed to
            // saveVideo and a toast is shown; failure only toasts.
            QVLManager.getInstance().startRecorder(mQhvcPlayer, mp4FileName,
                    new IQHVCPlayerAdvanced.OnRecordListener() {
                        @Override
                        public void onRecordSuccess() {
                            StorageUtils.getStorageUtils().saveVideo(getContext(), new File(mp4FileName));
                            toast(R.string.toast_save_video_success);
                            LogUtils.d("HuaMu", "Recorder--onRecordSuccess");
                        }

                        @Override
                        public void onRecordFailed(int error) {
                            toast(R.string.toast_save_video_fail);
                            LogUtils.d("HuaMu", "Recorder--onRecordFailed");
                        }
                    });
        } else {
            QVLManager.getInstance().stopRecorder(mQhvcPlayer);
        }
    }

    public void takePictures() {
        // The snapshot bitmap is saved under the current millisecond time as its name.
        mQhvcPlayer.snapshot(new IQHVCPlayerAdvanced.QHVCSnapshotListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                LogUtils.d("HuaMu", "snapshot--onSuccess");
                StorageUtils.getStorageUtils().saveImage(getContext(), System.currentTimeMillis() + "", bitmap);
            }

            @Override
            public void onError(int error, String msg) {
                LogUtils.d("HuaMu", "snapshot--onError:" + msg);
                toast(R.string.toast_save_image_fail);
            }
        });
    }

    /**
     * Only on API level 23 and up: it asks for storage write permission with request code 258, or
     * takes the snapshot at once if permission is already granted.
     */
    public void checkTakePicPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        258);
            } else {
                takePictures();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Must match the request code used in checkTakePicPermission. A denied or empty result
        // shows a toast instead of a snapshot.
        if (requestCode == 258) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePictures();
            } else {
                toast(R.string.toast_open_file);
            }
        }
    }

    /**
     * Seeks only when startTime lies strictly inside a segment of the current list. With a segment
     * starting at 1,000 lasting 500, a start of 1,200 seeks, while 1,000 or 1,500 do nothing. Any
     * exception, such as a list not yet set, is swallowed.
     */
    public void videoSeek(long startTime) {
        boolean isIn = false;
        try {
            for (int i = 0; i < timeLineEntity.list.size(); i++) {
                QHVCNetGodSeesRecordTimeline qhvcNetGodSeesRecordTimeline = timeLineEntity.list.get(i).qhvcNetGodSeesRecordTimeline;
                if (startTime > qhvcNetGodSeesRecordTimeline.getStartMS() && startTime < qhvcNetGodSeesRecordTimeline.getStartMS() + qhvcNetGodSeesRecordTimeline.getDurationMS()) {
                    isIn = true;
                    break;
                }
            }
            if (isIn) {
                netVideoDeviceSeek(startTime, -1, false);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Formats for logging. Values of 3,600,000 or more use HH:mm:ss and smaller ones mm:ss; the
     * value is treated as an epoch instant in the default time zone.
     */
    public static String getTimeString(long timeMillis) {
        SimpleDateFormat dayTimeFormat = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
        SimpleDateFormat hourFormat = new SimpleDateFormat("MM_dd_HH_mm_ss_SSS");
        String showTime = "";
        if (timeMillis >= 3600000) {
            showTime = dayTimeFormat.format(new Date(timeMillis));
        } else {
            showTime = timeFormat.format(new Date(timeMillis));
        }

        return showTime;
    }

    // 返回当天零点的时间戳，单位毫秒
    private static long dayBegin(long timeStampMS) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStampMS);
        // Clearing these four fields in the default time zone gives local midnight of the same
        // date.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Compares year, month and day of month in the default time zone; the two arguments can be
     * swapped without changing the result.
     */
    private static boolean isSameDay(long dayTimeStampMS, long timeStampMS) {
        Calendar dayCalendar = Calendar.getInstance();
        dayCalendar.setTimeInMillis(timeStampMS);
        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.setTimeInMillis(dayTimeStampMS);

        return dayCalendar.get(Calendar.YEAR) == targetCalendar.get(Calendar.YEAR)
                && dayCalendar.get(Calendar.MONTH) == targetCalendar.get(Calendar.MONTH)
                && dayCalendar.get(Calendar.DATE) == targetCalendar.get(Calendar.DATE);
    }

    /**
     * Adds one calendar day; combined with dayBegin it yields the following local midnight.
     */
    private static long nextDay(long timeMS) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMS);
        calendar.add(Calendar.DATE, 1);
        return calendar.getTimeInMillis();
    }

    /**
     * A segment that starts on the selected day is added whole. A segment that starts on another
     * day contributes only the part from the next midnight onward, by recursing on the remainder
     * until a piece starts on the selected day or nothing is left. For example, a two-hour segment
     * starting at 23:00 on the previous day recurses as (00:00, one hour), which is added.
     */
    private void insertRecordTime(long dayTimeStampMS, QHVCNetGodSeesRecordTimeline item, ArrayList<TimeEntity> insertList) {
        Log.e("xx", "insert record time-> " + item.toString()
                + getTimeString(item.getStartMS()) + "-----" + getTimeString(item.getStartMS() + item.getDurationMS()));
        if (!isSameDay(dayTimeStampMS, item.getStartMS())) {
            long startMS = item.getStartMS();
            long endMS = item.getStartMS() + item.getDurationMS();
            // offset holds the absolute timestamp of the midnight after startMS, not a duration.
            long offset = nextDay(dayBegin(startMS));
            Log.e("xx",
                    "split time. " + getTimeString(startMS) + "-----" + getTimeString(endMS) + "\n"
                            + "add record time begin = " + getTimeString(startMS)
                            + " end = " + getTimeString(startMS + offset - 1 - startMS));
            // If the segment ends at or before that midnight, no piece of it remains and it is
            // dropped.
            if (offset < endMS) {
                insertRecordTime(dayTimeStampMS, new QHVCNetGodSeesRecordTimeline(offset, endMS - offset),
                        insertList);
            }
        } else {
            insertList.add(new TimeEntity(item, Color.parseColor("#72AEF9")));
        }
    }

    // 获取指定天数数据
    public TimeLineEntity getDayData(long timeStamp) {
        TimeLineEntity dayData = new TimeLineEntity();
        try {
            ArrayList<TimeEntity> insertList = new ArrayList<>();
            for (QHVCNetGodSeesRecordTimeline item : allData) {
                if (isSameDay(timeStamp, item.getStartMS())) {
                    insertList.add(new TimeEntity(item, getResources().getColor(R.color.theme_blue)));
                }
            }
            dayData.list = insertList;
            timeLineEntity.list = insertList;
        } catch (NullPointerException | IndexOutOfBoundsException ignored) {
            // A null result tells the caller no timeline has arrived yet, since allData is null
            // until the first callback.
            dayData = null;
        }
        return dayData;
    }

    /**
     * The raw timeline array from the most recent callback; getDayData filters it again for other
     * days.
     */
    private QHVCNetGodSeesRecordTimeline[] allData;

    /**
     * Registers two listeners keyed by mSessionId. It has to run before requestCardTimeline,
     * because the timeline result is only delivered through the listener registered here.
     */
    private void timelineAfterSuccess() {
        QHVCNetGodSees.setOnGodSeesRecordTimelineListener(mSessionId,
                (sessionid, timelines) -> {
                    // timelines为null或size=0 ， 时间轴无数据
                    LogUtils.d("HuaMu", "timelineAfterSuccess-onGodSeesRecordTimeline:" + timelines);
                    if (timelines == null || timelines.length == 0) {
                        toast(R.string.toast_sd_no);
                        return;
                    }

                    if (timelines != null && timelines.length > 0) {
                        try {
                            // Kept so getDayData can later rebuild the list for a different day
                            // without a new request.
                            allData = timelines;
                            ArrayList<TimeEntity> insertList = new ArrayList<>();
                            for (QHVCNetGodSeesRecordTimeline item : timelines) {
                                if (time == 0L) {
                                    // Only the first pass can see 0; for example, at 12:00 with
                                    // nothing selected, 11:55 today becomes both the day used for
                                    // filtering and the default seek target.
                                    time = System.currentTimeMillis() - (5 * 60 * 1000);
                                }
                                // Each segment is clipped to the day of time before it is added.
                                insertRecordTime(time, item, insertList);
                            }
                            timeLineEntity.list = insertList;
                            // With no segments on that day, the host still gets the empty entity
                            // and the loading view is hidden, but no seek happens.
                            if (insertList.isEmpty()) {
                                if (listener != null) {
                                    listener.onTimeChangeListener(timeLineEntity);
                                }
                                binding.groupLink.setVisibility(View.GONE);
                                binding.laLoad.cancelAnimation();
                                return;
                            }
                            if (listener != null) {
                                // This reads the last entry of the filtered list, which is not
                                // empty here.
                                LogUtils.d("HuaMu", "get time line success:"
                                        + SdfUtils.formatAll(Long.valueOf(timeLineEntity.list.get(timeLineEntity.list.size() - 1)
                                        .qhvcNetGodSeesRecordTimeline.getStartMS())));
                                listener.onTimeChangeListener(timeLineEntity);
                            }
                            //default position
                            LogUtils.d("HuaMu", "size:" + timeLineEntity.list.size());
                            // Picks the default position: time itself if it falls strictly inside
                            // any segment, otherwise a point near the end of the last segment in
                            // list order.
                            boolean isIn = false;
                            for (int i = 0; i < insertList.size(); i++) {
                                QHVCNetGodSeesRecordTimeline qhvcNetGodSeesRecordTimeline = insertList.get(i).qhvcNetGodSeesRecordTimeline;
                                if (time > qhvcNetGodSeesRecordTimeline.getStartMS() && time < qhvcNetGodSeesRecordTimeline.getStartMS() + qhvcNetGodSeesRecordTimeline.getDurationMS()) {
                                    isIn = true;
                                }
                            }
                            if (isIn) {
                                netVideoDeviceSeek(time, -1, false);
                            } else {
                                TimeEntity timeEntity = insertList.get(insertList.size() - 1);
                                long startTime = timeEntity.qhvcNetGodSeesRecordTimeline.getStartMS();
                                // Aims five minutes before the segment's end. For a segment
                                // starting at 10:00 that lasts 20 minutes, this seeks to 10:15;
                                // for one lasting 3 minutes the target falls before its start, so
                                // it seeks to 10:00.
                                long endTime = timeEntity.qhvcNetGodSeesRecordTimeline.getStartMS() + timeEntity.qhvcNetGodSeesRecordTimeline.getDurationMS() - (5 * 60 * 1000);
                                if (startTime < endTime) {
                                    netVideoDeviceSeek(endTime, -1, false);
                                } else {
                                    netVideoDeviceSeek(timeEntity.qhvcNetGodSeesRecordTimeline.getStartMS(), -1, false);
                                }
                            }
                            binding.groupLink.setVisibility(View.GONE);
                            binding.laLoad.cancelAnimation();
                        } catch (Exception e) {
                            LogUtils.d("HuaMu", "time error:" + e.getMessage());
                        }
                    }
                });
        QHVCNetGodSees.setOnGodSeesRecordUpdateCurrentTimestampListener(mSessionId, (sessionId, timestamp) -> {
            // Saved for backTime and forwarded to the host as the current playback position.
            lastTime = timestamp;
            if (listener != null) {
                listener.onTimeChangeListener(timestamp);
            }
        });
    }


    /**
     * Returns true only when the SDK returns 0; any other code is shown raw in a toast. Callers
     * here always pass -1 as the end timestamp.
     */
    public boolean netVideoDeviceSeek(long seekTimestampMS, long endTimestampMS, boolean showToast) {
        int ret = QHVCNetGodSees.setGodSeesRecordSeek(mSessionId, seekTimestampMS, endTimestampMS);
        if (ret == 0) {
            return true;
        } else {
            toast("recordSeek ret = " + ret);
            return false;
        }
    }

    /**
     * Requests every segment from epoch 0 up to ten minutes after now. The result comes back
     * asynchronously through the timeline listener; a non-zero return is only logged.
     */
    private void requestCardTimeline() {
        long startTime = 0;
        long endTime = System.currentTimeMillis() + 10 * 60 * 1000;//10分钟
        int ret = QHVCNetGodSees.getGodSeesRecordTimeline(mSessionId, startTime, endTime);
        if (ret != 0) {
            LogUtils.e("HuaMu", "getRecordTimeline ret = " + ret);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            binding.playView.resumeSurface();
            if (!TextUtils.isEmpty(pk) && !TextUtils.isEmpty(dn)) {
                // A new session id on each resume; the id from the previous session is simply
                // overwritten.
                mSessionId = String.valueOf(System.currentTimeMillis());


                QVSSDKManager.getInstance().setStreamType(1);
                Map<String, Object> paramMap = new HashMap<>();
                //设置播放器渲染方式
                paramMap.put("com.qihoo.videocloud.QHVCPlayer.renderMode", 2);
                QVSSDKManager.getInstance()
                        .createSession(getContext(), pk, dn, mSessionId,
                                SessionType.RECORD, binding.playView, paramMap,
                                new QVSPlayCallbackAdapter() {
                                    @Override
                                    public void onSuccess(String sessionId, IQHVCPlayerAdvanced player,
                                                          QHVCSdkValue value) {
                                        LogUtils.d("HuaMu", "recorded-onSuccess");
                                        // By this point timelineAfterSuccess can register under
                                        // mSessionId, which was set before createSession. The
                                        // player and SDK value stored just after are what mute,
                                        // snapshot, recording and download depend on.
                                        QHVCNetGodSees.enableGodSeesMonitorVideoState(true);
                                        timelineAfterSuccess();
                                        myQhvcSdkValue = value;
                                        mySessionId = value.getSessionId() + "motu";
                                        mQhvcPlayer = player;
                                    }

                                    @Override
                                    public void onPlayerNetRateChanged(String sessionId,
                                                                       RateModel rateModel) {
                                        super.onPlayerNetRateChanged(sessionId, rateModel);
                                        String speed = rateModel.getDownStreamVideoKBPerSecond();
                                        if (listener != null) {
                                            try {
                                                // Expects text of the form "label: value". For
                                                // example "speed: 120" sends "120" plus the seconds
                                                // string to the host; a missing separator or null
                                                // text is silently ignored.
                                                String[] s = speed.split(": ");
                                                listener.onRateListener(String.valueOf(s[1]) + getString(R.string.second));
                                            } catch (Exception e) {

                                            }
                                        }
                                    }

                                    @Override
                                    public void onCreatePlayerFail(String sessionId, int errorCode,
                                                                   String errorMessage, Throwable th) {
                                        super.onCreatePlayerFail(sessionId, errorCode, errorMessage, th);
                                        LogUtils.d("HuaMu", "recorded-onCreatePlayerFail");
                                    }

                                    @Override
                                    public void onPullDataStreamFail(String sessionId, int errorCode,
                                                                     String errorMessage, Throwable th) {
                                        super.onPullDataStreamFail(sessionId, errorCode, errorMessage, th);
                                        // The timeline is requested even when pulling the stream
                                        // fails, so the timeline can still reach the host.
                                        requestCardTimeline();
                                        LogUtils.d("HuaMu", "recorded-onPullDataStreamFail");
                                    }

                                    @Override
                                    public void onStartServiceFail(String sessionId, int errorCode,
                                                                   String errorMessage, Throwable th) {
                                        super.onStartServiceFail(sessionId, errorCode, errorMessage, th);
                                        LogUtils.d("HuaMu", "recorded-onStartServiceFail");
                                    }

                                    @Override
                                    public void onFail(String sessionId, int errorCode, String errorMessage,
                                                       Throwable th) {
                                        super.onFail(sessionId, errorCode, errorMessage, th);
                                        // Shows the loading group and animation; the timeline
                                        // callback is what hides them again.
                                        binding.groupLink.setVisibility(View.VISIBLE);
                                        binding.laLoad.playAnimation();
                                        LogUtils.d("HuaMu", "recorded-onFail");
                                    }

                                    @Override
                                    public void onPullDataStreamSuccess(String sessionId) {
                                        super.onPullDataStreamSuccess(sessionId);
                                        LogUtils.d("HuaMu", "recorded-onPullDataStreamSuccess");
                                        requestCardTimeline();
                                    }

                                    @Override
                                    public void onPlayerPrepared(String sessionId, IQHVCPlayerAdvanced player) {
                                        LogUtils.d("HuaMu", "recorded-onPlayerPrepared");
                                        // Playback starts as soon as the player is prepared.
                                        player.start();
                                    }

                                    @Override
                                    public void onVideoSizeChanged(String sessionId,
                                                                   IQHVCPlayerAdvanced player, float vWidth, float vHeight) {
                                        super.onVideoSizeChanged(sessionId, player, vWidth, vHeight);
                                        LogUtils.d("HuaMu", "recorded-onVideoSizeChanged");
                                    }

                                });
                if (binding.playView != null) {
                    binding.playView.resumeSurface();
                }
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // The loading group is shown so it covers the view on return until a new timeline hides
        // it.
        binding.groupLink.setVisibility(View.VISIBLE);
        destroyPlayView();
    }

    /**
     * Destroys the SDK session when ids are present, pauses the surface, and then detaches, stops
     * and releases the player. Nulling mQhvcPlayer lets later calls see that no player is active;
     * mSessionId keeps its value until the next onResume replaces it.
     */
    private void destroyPlayView() {
        try {
            LogUtils.d("HuaMu", "destroyPlayView:1");
            if (!TextUtils.isEmpty(pk) && !TextUtils.isEmpty(dn) && !TextUtils.isEmpty(mSessionId)) {

                QVSSDKManager.getInstance()
                        .destorySession(mSessionId, s -> {
                            LogUtils.d("HuaMu", "destroyPlayView:2");
                        });
            }
            if (binding.playView != null) {
                binding.playView.pauseSurface();
            }
            if (mQhvcPlayer != null) {
                // Listeners are removed before stop and release, so events from the stopping
                // player reach none of the previous handlers.
                mQhvcPlayer.setOnPreparedListener(null);
                mQhvcPlayer.setOnVideoSizeChangedListener(null);
                mQhvcPlayer.setOnInfoListener(null);
                mQhvcPlayer.setOnBufferingEventListener(null);
                mQhvcPlayer.setOnErrorListener(null);
                mQhvcPlayer.setOnSeekCompleteListener(null);
                mQhvcPlayer.setOnPlayerNetStatsListener(null);
                mQhvcPlayer.setOnBufferingUpdateListener(null);
                mQhvcPlayer.setOnCompletionListener(null);
                mQhvcPlayer.stop();
                mQhvcPlayer.release();
                mQhvcPlayer = null;
                LogUtils.d("HuaMu", "destroyPlayView:3");
            }
            LogUtils.d("HuaMu", "destroyPlayView:4");
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    /**
     * Implemented by the host activity. Download progress arrives as 0–100, -1 on completion and
     * -2 on failure. One onTimeChangeListener overload receives a new segment list and the other
     * each playback timestamp; onRateListener receives formatted speed text.
     */
    public interface RecordedPlayerEventListener {
        void onRecordFileDownloadProgress(float v);

        void onTimeChangeListener(TimeLineEntity t);

        void onTimeChangeListener(long t);

        void onRateListener(String speed);
    }

    public void setDownLoad(boolean b) {

    }
}
