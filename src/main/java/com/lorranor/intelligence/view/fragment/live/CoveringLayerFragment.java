/*
 * Overlay controls for a live device view. Taps on its icons go to the hosting activity through
 * CoverEventListener as fixed type strings, and the 8-way rocker sends pan-tilt commands to the
 * device through QilManager. The host must call setRecordsDTO before the rocker is used, because
 * setService reads the device keys on every command. State flows back the other way: the *State
 * methods swap icon images, and setRate hands the rate text to rateHandler, which writes it on
 * that handler's thread.
 */
package com.lorranor.intelligence.view.fragment.live;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.lorranor.intelligence.R;
import com.lorranor.intelligence.databinding.FragmentCoveringLayerBinding;
import com.lorranor.intelligence.entity.device.DevicePageEntity;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.view.diy.MyRockerView;
import com.lorranor.intelligence.view.fragment.BaseFragment;
import com.qihoo.qiotlink.manager.QilManager;
import com.qihoo.qiotlink.net.MyCallBack;
import com.qihoo.qiotlink.net.okhttp3.Request;

/**
 * 遮盖层 Fragment
 */
public class CoveringLayerFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, MyRockerView.OnShakeListener {

    /**
     * Assigned in onCreateView. Every view access goes through it, so the state methods and
     * setRate's handler only work once the view exists.
     */
    private FragmentCoveringLayerBinding binding;

    /**
     * Resolved from the host context in onAttach. It stays null when the host does not implement
     * CoverEventListener, because the cast failure is swallowed there.
     */
    private CoverEventListener coverEventListener;

    /**
     * Device record that supplies the product key and device name for setService. It has to be set
     * before any rocker movement, since setService reads it without a null check.
     */
    private DevicePageEntity.DataDTO.RecordsDTO recordsDTO;

    public void setRecordsDTO(DevicePageEntity.DataDTO.RecordsDTO recordsDTO) {
        this.recordsDTO = recordsDTO;
    }

    /**
     * Null or empty text is dropped. Any other value is posted to rateHandler as a HANDLER_RATE
     * message instead of being set directly, so callers need not be on the view's thread.
     */
    public void setRate(String rate) {
        if (TextUtils.isEmpty(rate))
            return;
        Message message = Message.obtain();
        message.what = HANDLER_RATE;
        message.obj = rate;
        rateHandler.sendMessage(message);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCoveringLayerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Only hosts implementing CoverEventListener get events. Other hosts are accepted
            // without error.
            coverEventListener = (CoverEventListener) context;
        } catch (ClassCastException ignored) {
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // DIRECTION_8 makes the rocker report the eight directions that switchDirection handles.
        // This fragment receives both the direction and the onFinish callbacks.
        binding.rockerView.setOnShakeListener(MyRockerView.DirectionMode.DIRECTION_8, this);

        binding.ivBack.setOnClickListener(this);
        binding.ivPic.setOnClickListener(this);
        binding.ivRtc.setOnClickListener(this);
        binding.ivVideo.setOnClickListener(this);
        binding.ivAudio.setOnClickListener(this);
        binding.ivQuality.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each icon maps to one type string, and state is always true. The host decides what
        // toggles and reports the result back through the *State methods.
        switch (v.getId()) {
            case R.id.iv_back:
                // Back sends no listener event. It only forces portrait orientation on the
                // activity.
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.iv_pic:
                coverEventListener.onCoverEvent("pic", true);
                break;
            case R.id.iv_rtc:
                coverEventListener.onCoverEvent("rtc", true);
                break;
            case R.id.iv_video:
                coverEventListener.onCoverEvent("video", true);
                break;
            case R.id.iv_audio:
                coverEventListener.onCoverEvent("audio", true);
                break;
            case R.id.iv_quality:
                coverEventListener.onCoverEvent("quality", true);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
        }
    }

    /**
     * true shows the selected microphone icon and false the unselected one. The other state
     * methods follow the same pattern.
     */
    public void rtcState(boolean state) {
        if (state) {
            binding.ivRtc.setImageResource(R.mipmap.ic_cm_microphone_select);
        } else {
            binding.ivRtc.setImageResource(R.mipmap.ic_cm_microphone_unselect);
        }
    }

    public void videoState(boolean state) {
        if (state) {
            binding.ivVideo.setImageResource(R.mipmap.ic_cm_video_select);
        } else {
            binding.ivVideo.setImageResource(R.mipmap.ic_cm_video_unselect);
        }
    }

    public void audioState(boolean state) {
        if (state) {
            binding.ivAudio.setImageResource(R.mipmap.ic_cm_audio_select);
        } else {
            binding.ivAudio.setImageResource(R.mipmap.ic_cm_audio_unselect);
        }
    }

    /**
     * Here true means SD and shows the SD icon, while false shows the HD icon.
     */
    public void qualityState(boolean state) {
        if (state) {
            binding.ivQuality.setImageResource(R.mipmap.ic_cm_quality_sd);
        } else {
            binding.ivQuality.setImageResource(R.mipmap.ic_cm_quality_hd);
        }
    }

    public interface CoverEventListener {
        void onCoverEvent(String type, boolean state);
    }

    @Override
    public void direction(MyRockerView.Direction direction) {
        // Called repeatedly while the stick moves. switchDirection suppresses repeats of the same
        // direction.
        switchDirection(direction);
    }

    @Override
    public void onFinish() {
        finishDirection();
    }

    @Override
    public void onShakeStart() {

    }

    /**
     * Resetting console to 0 makes the next direction send again, even if it matches the one
     * before the stop. The rocker highlight is cleared and direction 0 is sent to halt movement.
     */
    private void finishDirection() {
        console = 0;
        binding.rockerView.resetAreaBitmap();
        setService("PTZActionControl", "{\"Direction\": 0}");
        LogUtils.d("zxhzxhzxhzxh", "停止");
    }

    // last PTZ direction code sent to the device, 0 when stopped
    int console = 0;

    /**
     * Each direction has its own code and highlight image. A command goes out only when the code
     * differs from console, so holding the stick sends one request per change. For example, UP
     * sets console to 13 and sends; a second UP sees 13 and does nothing; moving to UP_RIGHT then
     * sends 19.
     */
    private void switchDirection(MyRockerView.Direction direction) {
        switch (direction) {
            case DIRECTION_UP:
                if (this.console != 13) {
                    this.console = 13;
                    binding.rockerView.setAreaBitmap(R.mipmap.ic_bg_cloud_1);
                    setService("PTZActionControl", "{\"Direction\": 13}");
                }
                break;
            case DIRECTION_UP_RIGHT:
                if (this.console != 19) {
                    this.console = 19;
                    binding.rockerView.setAreaBitmap(R.mipmap.ic_bg_cloud_2);
                    setService("PTZActionControl", "{\"Direction\": 19}");
                }
                break;
            case DIRECTION_RIGHT:
                if (this.console != 16) {
                    this.console = 16;
                    binding.rockerView.setAreaBitmap(R.mipmap.ic_bg_cloud_3);
                    setService("PTZActionControl", "{ \"Direction\": 16}");
                }
                break;
            case DIRECTION_DOWN_RIGHT:
                if (this.console != 20) {
                    this.console = 20;
                    binding.rockerView.setAreaBitmap(R.mipmap.ic_bg_cloud_4);
                    setService("PTZActionControl", "{\"Direction\": 20}");
                }
                break;
            case DIRECTION_DOWN:
                if (this.console != 14) {
                    this.console = 14;
                    binding.rockerView.setAreaBitmap(R.mipmap.ic_bg_cloud_5);
                    setService("PTZActionControl", "{\"Direction\": 14}");
                }
                break;
            case DIRECTION_DOWN_LEFT:
                if (this.console != 18) {
                    this.console = 18;
                    binding.rockerView.setAreaBitmap(R.mipmap.ic_bg_cloud_6);
                    setService("PTZActionControl", "{\"Direction\": 18}");
                }
                break;
            case DIRECTION_LEFT:
                if (this.console != 15) {
                    this.console = 15;
                    binding.rockerView.setAreaBitmap(R.mipmap.ic_bg_cloud_7);
                    setService("PTZActionControl", "{\"Direction\": 15}");
                }
                break;
            case DIRECTION_UP_LEFT:
                if (this.console != 17) {
                    this.console = 17;
                    binding.rockerView.setAreaBitmap(R.mipmap.ic_bg_cloud_8);
                    setService("PTZActionControl", "{\"Direction\": 17}");
                }
                break;
        }
    }

    /**
     * Nothing is sent unless both the product key and the device name are non-empty. The callbacks
     * only log, so results never reach the UI. Because console was updated before this call, a
     * failed command is not resent until the direction changes.
     */
    public void setService(String service, String param) {
        if (!TextUtils.isEmpty(recordsDTO.getThirdCloudProductKey()) && !TextUtils.isEmpty(recordsDTO.getThirdCloudDeviceName())) {
            QilManager.getInstance().invokeServiceWithProductkey(recordsDTO.getThirdCloudProductKey(), recordsDTO.getThirdCloudDeviceName(),
                    service, param, new MyCallBack() {
                        @Override
                        public void onLoadingBefore(Request request) {
                            LogUtils.v("HuaMu", "SDK调用设备服务-同步" + ",onLoadingBefore:" + request);
                        }

                        @Override
                        public void onSuccess(String response) {
                            LogUtils.v("HuaMu", "SDK调用设备服务-同步" + ",onSuccess:" + response);
                        }

                        @Override
                        public void onFailure(Request request, Exception e) {
                            LogUtils.v("HuaMu", "SDK调用设备服务-同步" + ",onFailure:" + request + "; Exception:" + e);
                        }

                        @Override
                        public void onError(String error) {
                            LogUtils.v("HuaMu", "SDK调用设备服务-同步" + ",onError:" + error);
                        }
                    });
        }
    }

    /**
     * Message code that marks rate-text updates in rateHandler.
     */
    private final int HANDLER_RATE = 256;

    /**
     * A Handler built without an explicit Looper binds to the looper of the thread constructing
     * the fragment, and handleMessage runs on that thread.
     */
    private Handler rateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLER_RATE) {
                // The cast holds because only setRate posts HANDLER_RATE, and it always supplies a
                // non-empty String.
                binding.tvRate.setText((String) msg.obj);
            }
        }
    };
}
