/*
 * Control panel for cloud playback: a play or pause checkbox, a seek bar with elapsed and total
 * time labels, and a button that toggles screen orientation. User actions go to the hosting
 * activity through CloudSeekListener; the host pushes progress in with seekProgress and the play
 * state with setPlayState. isRestart makes the first checkbox change after setPlayState(false)
 * report "restart" instead of "play".
 */
package com.lorranor.intelligence.view.fragment.cloud;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorranor.intelligence.R;
import com.lorranor.intelligence.databinding.FragmentCloudSeekBinding;
import com.lorranor.intelligence.utils.SdfUtils;
import com.lorranor.intelligence.view.fragment.BaseFragment;

/**
 * 视频控制面板
 */
public class CloudSeekFragment extends BaseFragment implements View.OnClickListener {
    private FragmentCloudSeekBinding binding;
    private CloudSeekListener listener;
    /**
     * Set by setPlayState(false) and cleared after the next checkbox change is reported.
     */
    private boolean isRestart = false;

    /**
     * The seek argument is "restart" or "play", as chosen by the checkbox listener below.
     */
    public interface CloudSeekListener {
        //点击播放或暂停的事件，接口回调告诉activity点击了播放按钮
        void onSeekEventListener(String seek, boolean isPlay);

        //拖动进度条的拖动进度
        void onSeekProgressListener(int progress);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            listener = (CloudSeekListener) context;
        } catch (ClassCastException e) {

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentCloudSeekBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initListener();
    }

    private void initListener() {
        binding.ivCut.setOnClickListener(this);
        binding.cbPlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listener != null) {
                    // Example: after setPlayState(false), the next tap reports "restart" with
                    // true; every later tap reports "play".
                    if (isRestart) {
                        listener.onSeekEventListener("restart", isChecked);
                        isRestart = false;
                    } else {
                        listener.onSeekEventListener("play", isChecked);
                    }

                }
            }
        });
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Reporting only when the drag ends sends one seek per drag instead of one per
            // progress step.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //拖动进度条停止后，要展示相对应的播放画面，用这个接口回调告诉activity去获取视频的画面
                if (listener != null) {
                    listener.onSeekProgressListener(seekBar.getProgress());
                }
            }
        });
    }

    /**
     * @param play 初始化的播放状态
     */
    public void setPlayState(boolean play) {
        // setChecked fires the checkbox listener only when the state actually changes. isRestart
        // is set afterwards, so the change caused by this call still reports "play" and the
        // following tap reports "restart".
        binding.cbPlay.setChecked(play);
        if (!play) {
            isRestart = true;
        }
    }

    /**
     * @param max      视频总时长
     * @param progress 当前进度
     */
    public void seekProgress(int max, int progress) {
        try {
            // Max is set before progress because SeekBar clamps progress to the current max.
            // Example: with old max 100, progress 200 would stick at 100 if the new max 300 were
            // set second.
            binding.seekBar.setMax(max);
            binding.seekBar.setProgress(progress);
            String currentTime = SdfUtils.formatSecond(progress);
            String totalTime = SdfUtils.formatSecond(max);
            binding.tvAlready.setText(currentTime);
            binding.tvAll.setText(totalTime);
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_cut) {
            //改变屏幕的方向
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unchecking on pause fires the listener with false when the box was checked, so the host
        // is told to pause playback.
        binding.cbPlay.setChecked(false);
    }
}
