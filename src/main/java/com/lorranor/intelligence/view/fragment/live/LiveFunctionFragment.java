/*
 * Panel of live-view function buttons. Icon taps and the cloud checkbox are forwarded to the host
 * activity through FunctionEventListener as a type string plus a state flag. The host pushes state
 * back through the *State methods. audioState and qualityState catch failures when the views are
 * not ready and retry once after 3000 ms through handler. The handler skips the update if binding
 * is still null at that point.
 */
package com.lorranor.intelligence.view.fragment.live;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.lorranor.intelligence.R;
import com.lorranor.intelligence.databinding.FragmentLiveFunctionBinding;
import com.lorranor.intelligence.view.fragment.BaseFragment;

/**
 * 直播功能展示页面
 */
public class LiveFunctionFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Assigned in onCreateView. It is null before then, which handler checks before touching
     * views.
     */
    private FragmentLiveFunctionBinding binding;

    /**
     * Taken from the host context in onAttach. It is left null when the host does not implement
     * FunctionEventListener.
     */
    private FunctionEventListener functionEventListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLiveFunctionBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            functionEventListener = (FunctionEventListener) context;
        } catch (ClassCastException ignored) {
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        binding.ivPic.setOnClickListener(this);
        binding.ivCut.setOnClickListener(this);
        binding.ivVideo.setOnClickListener(this);
        binding.ivRtc.setOnClickListener(this);
        binding.ivAudio.setOnClickListener(this);
        binding.ivQuality.setOnClickListener(this);
        // The cloud checkbox reports through onCheckedChanged with its checked value, unlike the
        // icons, which always report true.
        binding.cbCloud.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_cloud:
                // The host receives the new checked state directly as the flag.
                functionEventListener.onFunctionEvent("cloud", isChecked);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Every icon sends a fixed type with state true, leaving the toggle logic to the host.
        switch (v.getId()) {
            case R.id.iv_pic:
                functionEventListener.onFunctionEvent("pic", true);
                break;
            case R.id.iv_cut:
                functionEventListener.onFunctionEvent("cut", true);
                break;
            case R.id.iv_video:
                functionEventListener.onFunctionEvent("video", true);
                break;
            case R.id.iv_rtc:
                functionEventListener.onFunctionEvent("rtc", true);
                break;
            case R.id.iv_audio:
                functionEventListener.onFunctionEvent("audio", true);
                break;
            case R.id.iv_quality:
                functionEventListener.onFunctionEvent("quality", true);
                break;
        }
    }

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

    public void cloudState(boolean state) {
        // setChecked fires onCheckedChanged when the value actually changes, so the host gets a
        // "cloud" event echoing the state it set.
        binding.cbCloud.setChecked(state);
    }

    public void audioState(boolean state) {
        try {
            if (state) {
                binding.ivAudio.setImageResource(R.mipmap.ic_cm_audio_select);
            } else {
                binding.ivAudio.setImageResource(R.mipmap.ic_cm_audio_unselect);
            }
        } catch (Exception e) {
            // view not ready yet, retry later through the handler
            Message message = Message.obtain();
            message.obj = state;
            // Code 2 selects the audio branch in handler.
            message.what = 2;
            handler.sendMessageDelayed(message, 3000);
        }
    }

    public void qualityState(boolean state) {
        try {
            if (state) {
                binding.ivQuality.setImageResource(R.mipmap.ic_cm_quality_sd);
            } else {
                binding.ivQuality.setImageResource(R.mipmap.ic_cm_quality_hd);
            }
        } catch (Exception e) {
            // view not ready yet, retry later through the handler
            Message message = Message.obtain();
            message.obj = state;
            // Code 1 selects the quality branch in handler.
            message.what = 1;
            handler.sendMessageDelayed(message, 3000);
        }
    }

    public interface FunctionEventListener {
        void onFunctionEvent(String type, boolean state);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops a delayed retry that arrives before the view is created.
            if (binding == null) {
                return;
            }
            if (msg.what == 1) {
                // msg.obj holds the Boolean boxed from state in qualityState or audioState.
                boolean state = (boolean) msg.obj;
                if (state) {
                    binding.ivQuality.setImageResource(R.mipmap.ic_cm_quality_sd);
                } else {
                    binding.ivQuality.setImageResource(R.mipmap.ic_cm_quality_hd);
                }
            } else if (msg.what == 2) {
                boolean state = (boolean) msg.obj;
                if (state) {
                    binding.ivAudio.setImageResource(R.mipmap.ic_cm_audio_select);
                } else {
                    binding.ivAudio.setImageResource(R.mipmap.ic_cm_audio_unselect);
                }
            }
        }
    };
}
