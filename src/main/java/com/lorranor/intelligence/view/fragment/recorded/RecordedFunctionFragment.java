/*
 * Shows the playback function panel. Its buttons and two checkboxes forward string events to the
 * host activity through RecordedFunctionEventListener, which is obtained by casting the context in
 * onAttach. The basis and extension buttons switch locally between two panels. The host pushes
 * state back through the setters. Because CompoundButton fires its listener whenever setChecked
 * changes the state, tailoringState and downLoadState loop back into onCheckedChanged. The
 * download event is forwarded only while tailoring is checked.
 */
package com.lorranor.intelligence.view.fragment.recorded;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.lorranor.intelligence.R;
import com.lorranor.intelligence.databinding.FragmentRecordedFunctionBinding;
import com.lorranor.intelligence.view.fragment.BaseFragment;

/**
 * @describe 回放-功能区
 */
public class RecordedFunctionFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private FragmentRecordedFunctionBinding binding;
    /**
     * Stays null when the host does not implement the interface.
     */
    private RecordedFunctionEventListener listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentRecordedFunctionBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (RecordedFunctionEventListener) context;
        } catch (ClassCastException e) {
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initListener();
    }

    private void initListener() {
        binding.ivTenBack.setOnClickListener(this);
        binding.ivPic.setOnClickListener(this);
        binding.ivSpeed.setOnClickListener(this);
        binding.ivPlay.setOnClickListener(this);
        binding.ivVideo.setOnClickListener(this);
        binding.ivAudio.setOnClickListener(this);
        binding.ivBasis.setOnClickListener(this);
        binding.ivExtension.setOnClickListener(this);
        // These listeners also fire for programmatic setChecked calls that change state, including
        // those made by tailoringState and downLoadState.
        binding.cbTailoring.setOnCheckedChangeListener(this);
        binding.cbDownload.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                getActivity().setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.iv_ten_back:
                listener.onFunctionEvent("ten_back",true);
                break;
            case R.id.iv_pic:
                listener.onFunctionEvent("pic",true);
                break;
            case R.id.iv_speed:
                listener.onFunctionEvent("speed",true);
                break;
            case R.id.iv_play:
                listener.onFunctionEvent("play",true);
                break;
            case R.id.iv_video:
                listener.onFunctionEvent("video",true);
                break;
            case R.id.iv_audio:
                listener.onFunctionEvent("audio",true);
                break;
            // The two panels are mutually exclusive: one is always shown and the other is always
            // GONE.
            case R.id.iv_basis:
                binding.llFunctionBasis.setVisibility(View.VISIBLE);
                binding.llFunctionExtension.setVisibility(View.GONE);
                break;
            case R.id.iv_extension:
                binding.llFunctionBasis.setVisibility(View.GONE);
                binding.llFunctionExtension.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()){
            case R.id.cb_tailoring:
                // Tailoring forwards both checking and unchecking, carrying the new state as
                // isClick.
                listener.onFunctionEvent("tailoring",isChecked);
                break;
            case R.id.cb_download:
                // Download is forwarded only while tailoring is checked. Otherwise the box is
                // reset to unchecked and a hint is shown. Only checking acts: unchecking (the host
                // resets the box when a download ends) starts nothing and shows no hint.
                if (!isChecked) {
                    break;
                }
                if(binding.cbTailoring.isChecked()){
                    listener.onFunctionEvent("download",true);
                }else{
                    // Re-enters this method with isChecked false, and the early break absorbs it,
                    // so the reset neither recurses nor shows a second toast.
                    binding.cbDownload.setChecked(false);
                    toast(R.string.toast_tailoring_area);
                }
                break;
        }
    }

    public void videoState(boolean state){
        if(state){
            binding.ivVideo.setImageResource(R.mipmap.ic_cm_video_select);
        }else{
            binding.ivVideo.setImageResource(R.mipmap.ic_cm_video_unselect);
        }
    }

    public void audioState(boolean state){
        if(state){
            binding.ivAudio.setImageResource(R.mipmap.ic_cm_audio_select);
        }else{
            binding.ivAudio.setImageResource(R.mipmap.ic_cm_audio_unselect);
        }
    }

    public void playState(boolean state){
        if(state){
            binding.ivPlay.setImageResource(R.mipmap.ic_cm_state_white_unselect);
        }else{
            binding.ivPlay.setImageResource(R.mipmap.ic_cm_state_play_white_select);
        }
    }

    /**
     * Changing the box fires onCheckedChanged. Setting true while tailoring is checked sends
     * "download" back to the host, and setting false is absorbed there.
     */
    public void downLoadState(boolean state){
        binding.cbDownload.setChecked(state);
    }

    /**
     * A state change fires onCheckedChanged, which sends a "tailoring" event with the new state
     * back to the host.
     */
    public void tailoringState(boolean state){
        binding.cbTailoring.setChecked(state);
    }

    /**
     * Concatenating with "" turns the int into text, so 3 shows "3".
     */
    public void speedState(int state ){
        binding.tvSpeed.setText(""+state);
    }

    public interface RecordedFunctionEventListener{
        void onFunctionEvent(String event,boolean isClick);
    }
}
