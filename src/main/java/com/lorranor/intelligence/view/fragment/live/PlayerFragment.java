/*
 * Plays a live camera stream for one device through the video SDK and draws rectangles sent with
 * the stream as SEI metadata on a transparent surface above it. The host passes the device record
 * through setRecordsDTO; onResume tears down any earlier session and calls createPlayView, whose
 * callbacks store the player, restore the saved quality and mute settings, and put parsed box data
 * into a list guarded by boxLock. A background thread started from surfaceCreated redraws that
 * list about every 27 ms while drawBox is true, and the main-thread handler clears it one second
 * after the last metadata arrives. The snapshot, recording and mute methods act on the player
 * stored in onSuccess, which destroyPlayer stops and releases when the fragment pauses.
 */
package com.lorranor.intelligence.view.fragment.live;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.databinding.FragmentPlayerBinding;
import com.lorranor.intelligence.entity.device.DevicePageEntity;
import com.lorranor.intelligence.entity.other.LiveBoxEntity;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.utils.MyActivityUtils;
import com.lorranor.intelligence.utils.SpUtils;
import com.lorranor.intelligence.utils.StorageUtils;
import com.lorranor.intelligence.view.fragment.BaseFragment;
import com.lorranor.intelligence.view.activity.flow.LiveActivity;
import com.qihoo.iot.qvideosurveillance.QVSPlayCallbackAdapter;
import com.qihoo.iot.qvideosurveillance.QVSRTCCallbackAdapter;
import com.qihoo.iot.qvideosurveillance.qhvc.QHVCSdkValue;
import com.qihoo.iot.qvideosurveillance.qhvc.SessionType;
import com.qihoo.qiotlink.bean.RateModel;
import com.qihoo.qiotlink.manager.QVLManager;
import com.qihoo.qiotlink.manager.QVSSDKManager;
import com.qihoo.qiotlink.manager.QilManager;
import com.qihoo.qiotlink.net.MyCallBack;
import com.qihoo.qiotlink.net.okhttp3.Request;
import com.qihoo.qiotlink.qvideosurveillance.api.AudioParamLocal;
import com.qihoo.videocloud.IQHVCPlayerAdvanced;
import com.qihoo.videocloud.rtc.QHVCRTCClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Fragment that owns one live session at a time. It is its own SurfaceHolder callback for the
 * overlay surface and its own click listener for the reconnection panel.
 */
public class PlayerFragment extends BaseFragment implements SurfaceHolder.Callback, View.OnClickListener {
    private FragmentPlayerBinding binding;
    private IQHVCPlayerAdvanced mQhvcPlayer;
    /**
     * Set from the current time in milliseconds on every createPlayView call. destroyPlayer and
     * the talk-back start and stop calls all address the session through this id.
     */
    private String mSessionId;
    private Gson gson = new Gson();
    /**
     * Holds at most one entity, because each metadata packet replaces the whole list. The SDK
     * callback, the main-thread handler and the drawing thread all touch it, so every access goes
     * through boxLock.
     */
    private ArrayList<LiveBoxEntity> boxEntities = new ArrayList<>();
    private SurfaceHolder boxHolder;
    /**
     * Remembers the talk-back state that was asked for, so that a permission grant that arrives
     * later can replay the same setRtc call.
     */
    private boolean rtcIsOpen = false;
    /**
     * Stays null when the host activity does not implement RateListener; rate updates are then
     * dropped.
     */
    private RateListener rateListener;
    private DevicePageEntity.DataDTO.RecordsDTO recordsDTO;
    /**
     * BOX_DISMISS and IMAGE_DISMISS go to handler and the PLAY_* codes go to playHandler. Their
     * numeric values overlap, but each Handler reads only its own messages, so they never collide.
     */
    public static final int BOX_DISMISS = 256;
    public static final int IMAGE_DISMISS = 257;
    private final int PLAY_SHOW = 256;
    private final int PLAY_CREATE = 257;
    private final int PLAY_DESTROY =258;
    /**
     * Guards every read and write of boxEntities across threads.
     */
    private final Object boxLock = new Object();

    /**
     * Must be called before the fragment resumes. createPlayView returns early without a record,
     * and destroyPlayer reads the record's keys before it does anything else.
     */
    public void setRecordsDTO(DevicePageEntity.DataDTO.RecordsDTO dto) {
        this.recordsDTO = dto;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = FragmentPlayerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement RateListener makes this cast fail; the exception is
            // caught and rateListener stays null.
            rateListener = (RateListener) context;
        } catch (ClassCastException e) {
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The overlay surface is registered first, so that its surfaceCreated callback can start
        // the drawing thread.
        initSurfaceView();
        //销毁播放画面
        destroyPlayer();
        binding.clReconnection.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cl_reconnection) {
            // A reconnect is posted to playHandler rather than done inline, so the teardown and
            // the delayed rebuild run in order on the main thread.
            playHandler.sendEmptyMessage(PLAY_DESTROY);
        }
    }

    private void initSurfaceView() {
        boxEntities = new ArrayList<>();
        binding.boxSurfaceView.setVisibility(View.VISIBLE);
        boxHolder = binding.boxSurfaceView.getHolder();
        boxHolder.addCallback(this);
        //设置Surface背景透明
        binding.boxSurfaceView.setZOrderOnTop(true);
        // With Z-order on top and a transparent pixel format, the box surface sits above playView
        // and shows only what the drawing thread paints.
        boxHolder.setFormat(PixelFormat.TRANSPARENT);
    }

    /**
     * 设置对讲
     */
    public void setRtc(boolean talk) {
        // Starting and stopping talk-back both use mSessionId, so this only has effect after
        // createPlayView has created a session.
        if (talk) {  //对讲所需要的音频数据设置
            AudioParamLocal localAudioParams = new AudioParamLocal(3, 16000, 16, 1);
            AudioParamLocal outputAudioParams = new AudioParamLocal(4, 16000, 16, 1);

            LogUtils.d("HuaMu", "RTC--准备调用");
            QVSSDKManager.getInstance().startRTC(mSessionId, localAudioParams, outputAudioParams, new QVSRTCCallbackAdapter() {

                @Override
                public void onStartSuccess(String sessionId) {
                    LogUtils.d("HuaMu", "RTC--onStartSuccess");
                    // The RTC streams are muted to match the player's current mute state; the
                    // player may have been released meanwhile (screen left).
                    if (mQhvcPlayer == null) {
                        return;
                    }
                    if (mQhvcPlayer.isMute()) {
                        QHVCRTCClient.muteRemoteAudioStream(mQhvcPlayer.isMute());
                    } else {
                        QHVCRTCClient.muteLocalAudioStream(mQhvcPlayer.isMute());
                    }
                }

                @Override
                public void onRTCFail(String sessionId, int errorCode, String errorMessage) {
                    super.onRTCFail(sessionId, errorCode, errorMessage);
                    LogUtils.d("HuaMu", "RTC--onRTCFail:" + errorMessage);
                }

                @Override
                public void onStopFail(String sessionId, int errorCode, String errorMessage) {
                    super.onStopFail(sessionId, errorCode, errorMessage);
                    LogUtils.d("HuaMu", "RTC--onStopFail:" + errorMessage);
                }

                @Override
                public void onStopSuccess(String sessionId) {
                    super.onStopSuccess(sessionId);
                    LogUtils.d("HuaMu", "RTC--onStopSuccess:" + sessionId);
                }
            });
        } else {
            // Stopping uses the same session id that was used to start; the outcome is reported
            // asynchronously through the adapter below.
            QVSSDKManager.getInstance().stopRTC(mSessionId, new QVSRTCCallbackAdapter() {

                @Override
                public void onStopSuccess(String sessionId) {
                    LogUtils.d("HuaMu", "RTC--onStopSuccess");
                    // Same mute alignment as after a start, applied once the RTC session has
                    // stopped (onPause stops talk-back, and the player is released by then).
                    if (mQhvcPlayer == null) {
                        return;
                    }
                    if (mQhvcPlayer.isMute()) {
                        QHVCRTCClient.muteRemoteAudioStream(mQhvcPlayer.isMute());
                    } else {
                        QHVCRTCClient.muteLocalAudioStream(mQhvcPlayer.isMute());
                    }
                }

                @Override
                public void onStopFail(String sessionId, int errorCode, String errorMessage) {
                    LogUtils.d("HuaMu", "RTC--onStopFail");
                }

            });
        }
    }

    /**
     * Does nothing until onSuccess has stored the player. On success the frame is shown as a
     * thumbnail, hidden again through IMAGE_DISMISS, and saved under the current time in
     * milliseconds.
     */
    public void takePictures() {
        if (mQhvcPlayer != null) {
            //播放中截屏
            mQhvcPlayer.snapshot(new IQHVCPlayerAdvanced.QHVCSnapshotListener() {
                @Override
                public void onError(int errorCode, String errorMessage) {
                    LogUtils.d("HuaMu", "snapshot--onError:" + errorMessage);
                    toast(R.string.toast_save_image_fail);
                }

                @Override
                public void onSuccess(Bitmap bitmap) {
                    LogUtils.d("HuaMu", "snapshot--onSuccess");
                    //播放视频截屏
                    binding.ivThumbnail.setImageBitmap(bitmap);
                    binding.flThumbnail.setVisibility(View.VISIBLE);
                    // The thumbnail stays visible for 3000 ms before the handler hides it.
                    handler.sendEmptyMessageDelayed(IMAGE_DISMISS, 3000);
                    StorageUtils.getStorageUtils().saveImage(getContext(), System.currentTimeMillis() + "", bitmap);
                }
            });
        }
    }

    /**
     * Runs on the main thread and drives reconnection. PLAY_SHOW reveals the reconnect panel;
     * PLAY_DESTROY tears down the session, shows the loading animation and queues PLAY_CREATE,
     * which rebuilds the player.
     */
    private Handler playHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == PLAY_SHOW) {
                binding.clReconnection.setVisibility(View.VISIBLE);
            } else if (msg.what == PLAY_CREATE) {
                createPlayView();
            } else if (msg.what == PLAY_DESTROY) {
               destroyPlayer();
                // Rebuilding 2000 ms after the teardown leaves a gap between the old session and
                // the new one. onPause removes this pending message, so no player is rebuilt once
                // the screen has been left.
                playHandler.sendEmptyMessageDelayed(PLAY_CREATE, 2000);
                binding.clReconnection.setVisibility(View.GONE);
                binding.groupLink.setVisibility(View.VISIBLE);
                binding.laLoad.playAnimation();
            }
        }
    };


    /**
     * Main-thread timer for the overlay. BOX_DISMISS clears the boxes and IMAGE_DISMISS hides the
     * snapshot thumbnail.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Arrives 1000 ms after the latest metadata packet. Clearing the list under the lock
            // makes the drawing thread paint an empty frame on its next pass.
            if (msg.what == BOX_DISMISS) {
                try {
                    synchronized (boxLock) {
                        boxEntities.clear();
                    }
                } catch (NullPointerException e) {
                }
            } else if (msg.what == IMAGE_DISMISS) {
                binding.flThumbnail.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 视频录制
     */
    public void setVideo(boolean video) {
        LogUtils.d("HuaMu", "Recorder--isVideo:" + video);
        // The recording indicator and chronometer switch first. If the player is null, the
        // recorder call throws and the exception is swallowed, so the indicator can show without a
        // recording behind it.
        setRecording(video);
        try {
            if (video) {
                String path = "/sdcard/DCIM/Camera/";
                String filename = System.currentTimeMillis() + ".mp4";
                // Builds the file name from the current time in milliseconds, as in <millis>.mp4,
                // so each recording gets a new file.
                String mp4FileName = path + filename;
                QVLManager.getInstance().startRecorder(mQhvcPlayer, mp4FileName, new IQHVCPlayerAdvanced.OnRecordListener() {
                    @Override
                    public void onRecordSuccess() {
                        // After the recorder reports success, the finished file is handed to
                        // StorageUtils.
                        StorageUtils.getStorageUtils().saveVideo(getContext(), new File(mp4FileName));
                        toast(R.string.toast_save_video_success);
                        LogUtils.d("HuaMu", "Recorder--onRecordSuccess");
                    }

                    @Override
                    public void onRecordFailed(int errorCode) {
                        toast(R.string.toast_save_video_fail);
                        LogUtils.d("HuaMu", "Recorder--onRecordFailed");
                    }
                });
            } else {
                // Stopping the recorder on the same player is what triggers onRecordSuccess or
                // onRecordFailed in the listener given at start.
                QVLManager.getInstance().stopRecorder(mQhvcPlayer);
            }

        } catch (NullPointerException e) {
        }
    }


    /**
     * The save flag decides whether the choice is written to preferences. onPlayerPrepared passes
     * true, which writes the value it has just read back again.
     */
    public void setMute(boolean isMute, boolean save) {
        //1.SDK 单独播放状态下设置
        if (mQhvcPlayer != null) {
            LogUtils.d("HuaMu", "play mute:" + !isMute);
            // The flag is passed inverted. setMute(true, …) therefore calls the player's
            // setMute(false), so the player is not muted, and setMute(false, …) mutes it.
            mQhvcPlayer.setMute(!isMute);
        } else {
            LogUtils.d("HuaMu", "play mute fail:" + !isMute);
        }
        //2.SDK 对讲状态下设置
        if (mQhvcPlayer != null) {
            // Reads the player's state after the change above. For example, isMute true leaves the
            // player unmuted, so isMute() is false and the local talk-back stream is set to
            // unmuted.
            if (isMute) {
                QHVCRTCClient.muteLocalAudioStream(mQhvcPlayer.isMute());
            } else {
                QHVCRTCClient.muteRemoteAudioStream(mQhvcPlayer.isMute());
            }
        }

        if (save) {
            // The key combines USER_AUDIO, the product key and the device name, so each device
            // keeps its own setting. This step throws if recordsDTO is null.
            SpUtils.getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME).putValue(MyApplication.USER_AUDIO + "_" + recordsDTO.getThirdCloudProductKey() + "_" + recordsDTO.getThirdCloudDeviceName(), isMute);
        }
    }

    /**
     * Both cloud keys must be non-empty; otherwise nothing is saved or sent. init is passed on as
     * setAttribute's reboot flag.
     */
    public void setQuality(boolean high, boolean init) {
        if (!TextUtils.isEmpty(recordsDTO.getThirdCloudProductKey()) && !TextUtils.isEmpty(recordsDTO.getThirdCloudDeviceName())) {
            SpUtils.getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME).putValue(MyApplication.USER_QUALITY + "_" + recordsDTO.getThirdCloudProductKey() + "_" + recordsDTO.getThirdCloudDeviceName(), high);
            // True maps to 1 and false to 0 for the ClarityMode property.
            setAttribute(recordsDTO.getThirdCloudProductKey(), recordsDTO.getThirdCloudDeviceName(), "ClarityMode", high ? 1 : 0, init);
        }
    }

    /**
     * Wraps one key and value into a JSON object and sets it on the device through QilManager.
     * When reboot is true and the call succeeds, the player is rebuilt.
     */
    public void setAttribute(String productKey, String deviceName, String key, Object value, boolean reboot) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        // For example, key ClarityMode with value 1 gives {"ClarityMode":1}.
        String deviceParam = gson.toJson(map);
        //设备属性设置
        QilManager.getInstance().syncSetDevicePropertyWithProductkey(productKey, deviceName, deviceParam, new MyCallBack() {
            @Override
            public void onLoadingBefore(Request request) {
                LogUtils.v("HuaMu", "SDK设置设备属性-同步,onLoadingBefore:" + request);
            }

            @Override
            public void onSuccess(String response) {
                LogUtils.v("HuaMu", "SDK设置设备属性-同步,onSuccess:" + response);
                // Rebuilding is skipped when called from onPlayerPrepared, because init is false
                // there; a rebuild at that point would prepare the player again and start another
                // round.
                if (reboot) {
                    destroyPlayer();
                    createPlayView();
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                LogUtils.v("HuaMu", "SDK设置设备属性-同步,onFailure:" + request + "; Exception:" + e);
            }

            @Override
            public void onError(String error) {
                LogUtils.v("HuaMu", "SDK设置设备属性-同步,onError:" + error);
            }
        });
    }

    /**
     * Resetting the base to the current elapsed time makes the chronometer count from zero for
     * each recording.
     */
    public void setRecording(boolean enable) {
        if (enable) {
            binding.llRecording.setVisibility(View.VISIBLE);
            binding.chronMeter.setBase(SystemClock.elapsedRealtime());
            binding.chronMeter.start();
        } else {
            binding.chronMeter.stop();
            binding.llRecording.setVisibility(View.GONE);
        }
    }

    /**
     * Only when storage permission is already held does the snapshot run here; otherwise request
     * code 258 routes the result to onRequestPermissionsResult, which takes the snapshot on grant.
     */
    public void checkTakePicPermission() {

        if (Build.VERSION.SDK_INT >= 23) {
            int storagePermission = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (storagePermission != PackageManager.PERMISSION_GRANTED) {
                //申请权限
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 258);

            } else {
                takePictures();
            }
        }
    }

    /**
     * Works like the snapshot check, using request code 259 and the stored rtcIsOpen.
     */
    public void checkAudioPermission(boolean open) {
        // Stored before the check, because on the request path this value is only read later in
        // onRequestPermissionsResult.
        rtcIsOpen = open;
        if (Build.VERSION.SDK_INT >= 23) {
            int audioPermission = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO);
            if (audioPermission != PackageManager.PERMISSION_GRANTED) {
                //申请权限
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 259);
            } else {
                setRtc(open);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request codes match the ones used in checkTakePicPermission (258) and
        // checkAudioPermission (259). An empty grantResults array, as when a request is cancelled,
        // counts as a denial.
        switch (requestCode) {
            case 258://截屏
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //用户同意使用write
                    takePictures();
                } else {
                    //用户不同意，向用户展示该权限作用
                    toast(R.string.toast_open_file);
                }
                break;
            case 259://对讲
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //用户同意使用录音
                    setRtc(rtcIsOpen);
                } else {
                    //用户不同意，向用户展示该权限作用
                    toast(R.string.toast_open_audio);
                    // A denial also tells a LiveActivity host to turn its talk-back control back
                    // off, so the UI does not show talk-back as open.
                    if (getActivity() instanceof LiveActivity) {
                        ((LiveActivity) getActivity()).closeTalk();
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // drawBox must be true before the overlay surface is created; a drawing thread that starts
        // while it is false exits at once.
        drawBox = true;
        //销毁播放画面
        destroyPlayer();
        createPlayView();
    }

    /**
     * Each call starts a new SDK session into playView. The player becomes usable only when
     * onSuccess stores it; until then mQhvcPlayer stays null and the player-dependent methods do
     * nothing.
     */
    private void createPlayView() {
        try {
            // The id is replaced even when the method then returns early for a missing record.
            mSessionId = String.valueOf(System.currentTimeMillis());
            if (recordsDTO == null) {
                return;
            }
            binding.groupLink.setVisibility(View.VISIBLE);
            binding.laLoad.playAnimation();
            binding.playView.resumeSurface();
            if (!TextUtils.isEmpty(recordsDTO.getThirdCloudProductKey()) && !TextUtils.isEmpty(recordsDTO.getThirdCloudDeviceName())) {
                Map<String, Object> params = new HashMap<>();
                params.put("com.qihoo.videocloud.QHVCPlayer.renderMode", 2);
                QVSSDKManager.getInstance().createSession(getContext(), recordsDTO.getThirdCloudProductKey(), recordsDTO.getThirdCloudDeviceName(), mSessionId, SessionType.LIVE, binding.playView, params, new QVSPlayCallbackAdapter() {

                    @Override
                    public void onPlayerPrepared(String sessionId, IQHVCPlayerAdvanced mediaPlayer) {
                        LogUtils.v("HuaMu", "onPlayerPrepared");
                        // A prepared player means any earlier failure is over, so the reconnect
                        // panel is hidden.
                        if (binding.clReconnection.getVisibility() == View.VISIBLE) {
                            binding.clReconnection.setVisibility(View.GONE);
                        }
                        mediaPlayer.start();
                        //设置清晰度
                        Boolean quality = SpUtils.getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME).getBooleanValue(MyApplication.USER_QUALITY + "_" + recordsDTO.getThirdCloudProductKey() + "_" + recordsDTO.getThirdCloudDeviceName(), false);
                        // The saved quality defaults to false, which sends ClarityMode 0. Passing
                        // false avoids the rebuild that setQuality would otherwise trigger after
                        // the property is set.
                        setQuality(quality, false);
                        //设置声音
                        Boolean isMute = SpUtils.getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME).getBooleanValue(MyApplication.USER_AUDIO + "_" + recordsDTO.getThirdCloudProductKey() + "_" + recordsDTO.getThirdCloudDeviceName(), true);
                        // When nothing has been saved, the mute value defaults to true, which by
                        // setMute's inverted flag leaves sound on.
                        setMute(isMute, true);
                    }

                    @Override
                    public void onPlayerNetRateChanged(String sessionId, RateModel rateModel) {
                        super.onPlayerNetRateChanged(sessionId, rateModel);
                        String downStreamVideoKBPerSecond = rateModel.getDownStreamVideoKBPerSecond();
                        if (rateListener != null) {
                            try {
                                //取": "之后的码率数值
                                String[] split = downStreamVideoKBPerSecond.split(": ");
                                // Keeps the text after the first ": " and appends the per-second
                                // suffix. For example, "x: 120" yields "120" plus that string.
                                // Input without ": " throws, is caught, and is not reported.
                                rateListener.onRateListener(split[1] + getString(R.string.second));
                            } catch (Exception e) {

                            }
                        }
                    }


                    /**
                     * 视频大小变化(视频尺寸大小变化)
                     */
                    @Override
                    public void onVideoSizeChanged(String sessionId, IQHVCPlayerAdvanced mediaPlayer, float width, float height) {
                        super.onVideoSizeChanged(sessionId, mediaPlayer, width, height);
                        LogUtils.v("HuaMu", "onVideoSizeChanged");
                        if (binding.clReconnection.getVisibility() == View.VISIBLE) {
                            binding.clReconnection.setVisibility(View.GONE);
                        }
                        if (binding.playView != null) {
                            // Sets the view's aspect ratio from the frame size, for example 1920
                            // by 1080 gives about 1.78.
                            binding.playView.setVideoRatio(width / height);
                        }
                        binding.laLoad.cancelAnimation();
                        binding.groupLink.setVisibility(View.GONE);
                    }

                    /**
                     * 视频播放成功
                     */
                    @Override
                    public void onSuccess(String sessionId, IQHVCPlayerAdvanced mediaPlayer, QHVCSdkValue qhvcSdkValue) {
                        LogUtils.v("HuaMu", "onSuccess");
                        // Only from here on can snapshots, recording, mute and talk-back alignment
                        // reach the player.
                        mQhvcPlayer = mediaPlayer;
                        mQhvcPlayer.setOnCustomizeSeiMetaListener(new IQHVCPlayerAdvanced.OnCustomizeSeiMetaListener() {
                            @Override
                            public void onCustomizeSeiMeta(int uuidType, byte[] uuid, byte[] payload) {
                                try {
                                    // The payload bytes are decoded with the platform default
                                    // charset and parsed as LiveBoxEntity JSON. Bad JSON is caught
                                    // and the current boxes stay as they are.
                                    String boxEntityStr = new String(payload);
                                    LiveBoxEntity boxEntity = gson.fromJson(boxEntityStr, LiveBoxEntity.class);
                                    // The list is also cleared from the main-thread handler and
                                    // read by the drawing thread, so all use the same lock.
                                    synchronized (boxLock) {
                                        if (boxEntities == null) {
                                            boxEntities = new ArrayList<>();
                                        }
                                        boxEntities.clear();
                                        boxEntities.add(boxEntity);
                                    }
                                    // Removing the pending message before queueing a new one
                                    // restarts the 1000 ms timer. Packets arriving every 500 ms
                                    // therefore keep the boxes on screen, and a gap longer than a
                                    // second clears them.
                                    handler.removeMessages(BOX_DISMISS);
                                    handler.sendEmptyMessageDelayed(BOX_DISMISS, 1000);

                                } catch (NullPointerException | JsonSyntaxException e) {

                                }
                            }
                        });
                    }

                    @Override
                    public void onPullDataStreamSuccess(String sessionId) {
                        super.onPullDataStreamSuccess(sessionId);
                        LogUtils.v("HuaMu", "onPullDataStreamSuccess");
                    }

                    @Override
                    public void onStartServiceFail(String sessionId, int code, String statusStr, Throwable exception) {
                        super.onStartServiceFail(sessionId, code, statusStr, exception);
                        LogUtils.v("HuaMu", "onStartServiceFail");
                    }

                    @Override
                    public void onPullDataStreamFail(String sessionId, int code, String statusStr, Throwable exception) {
                        super.onPullDataStreamFail(sessionId, code, statusStr, exception);
                        LogUtils.v("HuaMu", "onPullDataStreamFail");
                    }


                    @Override
                    public void onCreatePlayerFail(String sessionId, int code, String statusStr, Throwable exception) {
                        super.onCreatePlayerFail(sessionId, code, statusStr, exception);
                        LogUtils.v("HuaMu", "onCreatePlayerFail");
                    }

                    @Override
                    public void onFail(String sessionId, int code, String statusStr, Throwable exception) {
                        super.onFail(sessionId, code, statusStr, exception);
                        LogUtils.v("HuaMu", "onFail:" + statusStr);
                        // In the foreground the failure switches the UI to the retry text and the
                        // reconnect panel; in the background the session is just torn down.
                        if (MyActivityUtils.isForeground(getActivity())) {
                            LogUtils.v("HuaMu", "onFail:" + true);
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    binding.tvLink.setText(R.string.live_link_again);
                                    binding.groupLink.setVisibility(View.VISIBLE);
                                    binding.laLoad.playAnimation();
                                    playHandler.sendEmptyMessage(PLAY_SHOW);

                                }
                            });
                        } else {
                            LogUtils.v("HuaMu", "onFail:" + false);
                            destroyPlayer();
                        }
                    }
                });
                if (binding.playView != null) {
                    binding.playView.resumeSurface();
                }

            } else {
                LogUtils.d("HuaMu", "pk:" + recordsDTO.getThirdCloudProductKey() + ",dn:" + recordsDTO.getThirdCloudDeviceName());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Pausing stops the drawing thread through drawBox, drops any queued rebuild, and releases the
     * session. The loading group is shown so that the next resume starts from the connecting
     * state.
     */
    @Override
    public void onPause() {
        super.onPause();
        drawBox = false;
        playHandler.removeMessages(PLAY_CREATE);
        binding.groupLink.setVisibility(View.VISIBLE);
        destroyPlayer();
    }

    /** Saves the cover snapshot, then runs done (the host's finish) once it is written or failed. */
    public void saveUserCover(Runnable done) {
        // done runs once on each path: after a snapshot error, after the file write whether it
        // succeeded or not, or at the end when there is no player or an exception occurs before
        // the snapshot.
        try {
            File cacheDir = getContext().getCacheDir();
            // The cover goes into the app cache directory, named from the record id, for example
            // qiancong_42.jpg for id 42.
            File file = new File(cacheDir, File.separator + "qiancong_" + recordsDTO.getId() + ".jpg");
            if (mQhvcPlayer != null) {
                //播放中截屏
                mQhvcPlayer.snapshot(new IQHVCPlayerAdvanced.QHVCSnapshotListener() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        LogUtils.d("HuaMu", "snapshot--onError:" + errorMessage);
                        done.run();
                    }

                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        LogUtils.d("HuaMu", "snapshot--onSuccess");
                        //播放视频截屏
                        try (FileOutputStream outputStream = new FileOutputStream(file)) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                            outputStream.flush();
                        } catch (IOException e) {
                            LogUtils.d("HuaMu", "报错：" + e.getMessage());
                            e.printStackTrace();
                        }
                        done.run();
                    }
                });
                // Returning here leaves done to the snapshot listener, so it does not also run at
                // the end of the method.
                return;
            }

        } catch (Exception e) {

        }
        done.run();
    }

    /**
     * Read by the drawing thread on every pass and written on the main thread, so it is volatile
     * for the change to be seen.
     */
    private volatile boolean drawBox = false;

    /**
     * Each surface creation starts a new drawing thread with two paints. The paint used for type 1
     * boxes has a dashed 4-on, 4-off stroke; the other is solid and also carries a text size.
     */
    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {

        Paint transPaint = new Paint();
        //设置画笔宽度
        transPaint.setStrokeWidth(2f);
        transPaint.setTextSize(30f);
        //设置画笔空心描边
        transPaint.setStyle(Paint.Style.STROKE);


        Paint paint = new Paint();

        //设置画笔宽度
        paint.setStrokeWidth(2f);

        //设置画笔空心描边
        paint.setStyle(Paint.Style.STROKE);
        PathEffect effects = new DashPathEffect(new float[]{4, 4}, 0);
        paint.setPathEffect(effects);
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The loop ends when onPause clears drawBox, or when lockCanvas returns null
                // because the surface is gone.
                while (drawBox) {
                    try {
                        //约每27毫秒重绘一次
                        Thread.sleep(27);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Canvas canvas = boxHolder.lockCanvas();
                    if (canvas == null) {
                        break;
                    }
                    //设置Canvas背景透明
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                    synchronized (boxLock) {
                    if (boxEntities != null && boxEntities.size() > 0) {
                        try {
                            // Only the first entity is drawn. Its pdata entries are drawn in
                            // order, and the three colour fields are passed directly as the red,
                            // green and blue arguments of Color.rgb.
                            for (LiveBoxEntity.PData pData : boxEntities.get(0).getPdata()) {
                                if (pData.getType() == 1) {
                                    paint.setColor(Color.rgb(pData.color_y, pData.color_u, pData.color_v));
                                    canvas.drawRect(getBoxLeft(pData), getBoxTop(pData), getBoxRight(pData), getBoxBottom(pData), paint);
                                } else {
                                    transPaint.setColor(Color.rgb(pData.color_y, pData.color_u, pData.color_v));
                                    canvas.drawRect(getBoxLeft(pData), getBoxTop(pData), getBoxRight(pData), getBoxBottom(pData), transPaint);
                                }

                            }
                        } catch (IndexOutOfBoundsException | NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                    }
                    // The canvas is posted outside the lock, so the SEI callback and the handler
                    // wait only while the boxes are being drawn.
                    boxHolder.unlockCanvasAndPost(canvas);
                }

            }
        }.start();

    }

    private float getBoxLeft(LiveBoxEntity.PData pData) {
        // Scales a 0–8190 coordinate to the surface width. For example, left 4095 on a
        // 1080-pixel-wide surface gives 0.5 × 1080 = 540.
        return (pData.getLeft() * 1f / 8190) * binding.boxSurfaceView.getWidth();
    }

    private float getBoxTop(LiveBoxEntity.PData pData) {
        // Vertical values scale against a height of width × 9 / 16 computed in integer arithmetic,
        // not against the surface's real height. For a width of 1080 that height is 607, so top
        // 4095 gives about 303.5.
        return (pData.getTop() * 1f / 8190) * (binding.boxSurfaceView.getWidth() * 9 / 16);
    }

    private float getBoxRight(LiveBoxEntity.PData pData) {
        return (pData.getRight() * 1f / 8190) * binding.boxSurfaceView.getWidth();
    }

    private float getBoxBottom(LiveBoxEntity.PData pData) {
        return (pData.getBottom() * 1f / 8190) * (binding.boxSurfaceView.getWidth() * 9 / 16);
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {

    }

    /**
     * The loading animation is cancelled here as well, so it does not keep running after the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (binding.laLoad != null) {
                binding.laLoad.cancelAnimation();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Safe to call repeatedly: the session is destroyed only when the keys and the session id are
     * non-empty, and the player is released only when it is non-null. Any exception ends the
     * teardown silently.
     */
    public void destroyPlayer() {
        try {
            LogUtils.d("HuaMu", "destroyPlayView:1---");
            if (!TextUtils.isEmpty(recordsDTO.getThirdCloudProductKey()) && !TextUtils.isEmpty(recordsDTO.getThirdCloudDeviceName()) && !TextUtils.isEmpty(mSessionId)) {
                QVSSDKManager.getInstance().destorySession(mSessionId, s -> LogUtils.d("HuaMu", "destroyPlayView:2---"));
            } else {
                LogUtils.d("HuaMu", "destroyPlayView:5---");
            }
            if (binding.playView != null) {
                LogUtils.d("HuaMu", "playView  pauseSurface");
                binding.playView.pauseSurface();
            }
            // Listeners are detached before stop and release. Clearing the field afterwards is
            // what the mute and snapshot methods check to see whether a player exists.
            if (mQhvcPlayer != null) {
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
                LogUtils.d("HuaMu", "destroyPlayView:3---");
            }
            LogUtils.d("HuaMu", "destroyPlayView:4---");
        } catch (Exception e) {
        }
    }

    /**
     * Implemented by the host activity to receive the formatted download rate text from
     * onPlayerNetRateChanged.
     */
    public interface RateListener {
        void onRateListener(String rate);
    }

}
