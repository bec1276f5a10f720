/*
 * Plays one cloud video message and reports its progress to the hosting activity. getUrl turns a
 * message URL into a stream URL through QilManager, then playCloud(String, String) builds a fresh
 * QHVCPlayer, binds it to playView and opens a session through QILPlayManager. Session callbacks
 * switch the loading overlay (laLoad animation and groupLink) and forward progress and completion
 * through CloudPlayerListener. The host drives playback with setPlay, seekProgress and the
 * no-argument playCloud. One player is held at a time: it is released before a replacement is
 * built and again in onDestroyView.
 */
package com.lorranor.intelligence.view.fragment.cloud;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorranor.intelligence.databinding.FragmentCloudPlayerBinding;
import com.lorranor.intelligence.entity.cloud.CloudVideoEntity;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.view.fragment.BaseFragment;
import com.qihoo.qiotlink.bean.RateModel;
import com.qihoo.qiotlink.callback.QILPlayCallback;
import com.qihoo.qiotlink.manager.QILPlayManager;
import com.qihoo.qiotlink.manager.QilManager;
import com.qihoo.qiotlink.net.MyCallBack;
import com.qihoo.qiotlink.net.okhttp3.Request;
import com.qihoo.videocloud.IQHVCPlayerAdvanced;
import com.qihoo.videocloud.QHVCPlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * 云视频播放界面
 */
public class CloudPlayerFragment extends BaseFragment {
    private FragmentCloudPlayerBinding binding;
    /**
     * Stays null if the host does not implement CloudPlayerListener; onProgressChange checks for
     * null, but onCompletion calls it directly.
     */
    private CloudPlayerListener listener;
    /**
     * Null until the first stream URL is resolved; replaced on every playCloud(String, String)
     * call and nulled in onDestroyView.
     */
    private IQHVCPlayerAdvanced cloudPlayer;
    /**
     * Message URL, not the stream URL; kept with secretKey so a replay can resolve the stream
     * again.
     */
    private String url;
    private String secretKey;

    public CloudPlayerFragment() {

    }

    /**
     * Values used by the first getUrl call in onActivityCreated; with the no-argument constructor
     * both stay null until the host calls getUrl.
     */
    public CloudPlayerFragment(String url, String secretKey) {
        this.url = url;
        this.secretKey = secretKey;
    }

    public interface CloudPlayerListener {
        /**
         * @param progress 播放进度
         * @param max      视频总时长
         */
        void onPlayProgressListener(int progress, int max);

        /**
         * @param isPaly 是否播放的状态
         */
        void onPlayState(boolean isPaly);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            listener = (CloudPlayerListener) context;
        } catch (ClassCastException e) {

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentCloudPlayerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Started here because getUrl touches binding, which exists only after onCreateView.
        getUrl(url, secretKey);
    }

    /**
     * 用保存的链接和密钥重新播放
     */
    public void playCloud() {
        // Replays the whole chain, including a new stream-URL lookup, using the message URL and
        // key last stored by getUrl.
        try {
            getUrl(url, secretKey);
        } catch (Exception e) {

        }
    }

    /**
     * @param isPlay 是否播放状态
     */
    public void setPlay(boolean isPlay) {
        // Calls made before a player exists are ignored rather than queued.
        if (cloudPlayer == null) {
            return;
        }
        if (isPlay) {
            cloudPlayer.start();
        } else {
            cloudPlayer.pause();
        }
    }

    /**
     * @param progress 拖动进度条进度，主要是用于播放界面的拖动进度
     */
    public void seekProgress(int progress) {
        // Ignored until playCloud has created a player; before that cloudPlayer is null.
        if (cloudPlayer == null) {
            return;
        }
        cloudPlayer.seekTo(progress);
    }

    /***
     * @param messageURL 消息url
     */
    public void getUrl(String messageURL, String keySecret) {
        try {
            this.url = messageURL;
            this.secretKey = keySecret;
            binding.playView.onStop();
            //这里避免刷新没有出现加载动画
            binding.laLoad.playAnimation();
            binding.groupLink.setVisibility(View.VISIBLE);
            QilManager.getInstance().getVideoURLWithMessageURLString(messageURL, new MyCallBack() {
                @Override
                public void onLoadingBefore(Request request) {
                    LogUtils.v("DevTag", "获取视频播放地址,onLoadingBefore:" + request);
                }

                @Override
                public void onSuccess(String result) {
                    LogUtils.v("DevTag", "获取视频播放地址,onSuccess:" + result);
                    try {
                        // The stream URL sits in data.url of the reply; a parse or null failure is
                        // only logged and the overlay stays visible.
                        CloudVideoEntity cloudVideoEntity = gson.fromJson(result, CloudVideoEntity.class);
                        //开始播放流地址
                        playCloud(cloudVideoEntity.getData().getUrl(), keySecret);
                    } catch (Exception e) {
                        LogUtils.v("DevTag", "获取视频播放地址,onSuccess Exception:" + e);
                    }
                }

                @Override
                public void onFailure(Request request, Exception e) {
                    // Failure and error only log, so the loading overlay from getUrl remains on
                    // screen.
                    LogUtils.v("DevTag", "获取视频播放地址,onFailure:" + request + "; Exception:" + e);
                }

                @Override
                public void onError(String message) {
                    LogUtils.v("DevTag", "获取视频播放地址,onError:" + message);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * @param flowURL   播放流地址
     * @param secretKey 密钥
     */
    public void playCloud(String flowURL, String secretKey) {
        // The old player is paused, stopped and released before a new one is built, so two
        // sessions never render into playView at the same time.
        if (cloudPlayer != null) {
            cloudPlayer.pause();
            cloudPlayer.stop();
            cloudPlayer.release();
            cloudPlayer = null;
            binding.playView.onStop();
        }
        cloudPlayer = new QHVCPlayer(getContext());
        // This config map is passed only to createSession below.
        Map<String, Object> initConfig = new HashMap<>();
        initConfig.put("com.qihoo.videocloud.QHVCPlayer.renderMode", 2);
        // The view and the player are linked both ways and the view is started before the session
        // is opened.
        binding.playView.setPlayer(cloudPlayer);
        cloudPlayer.setDisplay(binding.playView);
        binding.playView.onPlay();
        QILPlayManager.getInstance().createSession(getContext(), flowURL, secretKey, cloudPlayer, binding.playView, initConfig, new QILPlayCallback() {

            @Override
            public void OnPreparedListener(IQHVCPlayerAdvanced player) {
                LogUtils.d("DevTag", "cloud play OnPreparedListener:");
                player.start();
            }

            @Override
            public void onProgressChange(int handle, int progress, int max) {
                if (listener != null) {
                    listener.onPlayProgressListener(progress, max);
                }
            }

            // The overlay is hidden when buffering starts and again on the first frame, whichever
            // comes first.
            @Override
            public void onBufferingStart(int sessionHandle) {
                LogUtils.d("DevTag", "cloud play onBufferingStart:");
                binding.laLoad.cancelAnimation();
                binding.groupLink.setVisibility(View.GONE);
            }

            @Override
            public void onBufferingProgress(int sessionHandle, int percent) {
                LogUtils.d("DevTag", "cloud play onBufferingProgress:");
            }


            @Override
            public void onBufferingStop(int sessionHandle) {
                LogUtils.d("DevTag", "cloud play onBufferingStop:");
            }

            @Override
            public void onCompletion(int sessionHandle) {
                LogUtils.d("DevTag", "cloud play onCompletion:");
                // Tells the host playback ended, for example so the control panel can switch to
                // its play state.
                listener.onPlayState(false);
            }

            @Override
            public void onVideoSizeChanged(int sessionHandle, int width, int heigth) {
                LogUtils.d("DevTag", "cloud play onVideoSizeChanged:");
            }


            @Override
            public void onError(int sessionHandle, int what, int extra) {
                LogUtils.d("DevTag", "cloud play onError-handle:" + sessionHandle + ",what:" + what + ",extra:" + extra);
                // A playback error brings the loading overlay back, the same state shown while a
                // URL is being resolved.
                binding.laLoad.playAnimation();
                binding.groupLink.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFirstFrameRender(int sessionHandle, int width, int height) {
                LogUtils.d("DevTag", "cloud play onFirstFrameRender:");
                binding.laLoad.cancelAnimation();
                binding.groupLink.setVisibility(View.GONE);
            }

            @Override
            public void onNetRateModelCallback(RateModel rateModel) {

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume does not restart playback; it resumes only through setPlay(true) or a new
        // session.
        if (cloudPlayer != null) {
            cloudPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Listeners are cleared before stop and release so no callback reaches this fragment
            // after its view is gone; nulling the field makes setPlay and seekProgress no-ops
            // afterwards.
            if (cloudPlayer != null) {
                cloudPlayer.setOnPreparedListener(null);
                cloudPlayer.setOnVideoSizeChangedListener(null);
                cloudPlayer.setOnInfoListener(null);
                cloudPlayer.setOnBufferingEventListener(null);
                cloudPlayer.setOnErrorListener(null);
                cloudPlayer.setOnSeekCompleteListener(null);
                cloudPlayer.setOnPlayerNetStatsListener(null);
                cloudPlayer.setOnBufferingUpdateListener(null);
                cloudPlayer.setOnCompletionListener(null);
                cloudPlayer.stop();
                cloudPlayer.release();
                cloudPlayer = null;
            }
        } catch (Exception e) {

        }
    }
}
