/*
 * Runs one audio-only WebRTC peer connection whose far side is a native gateway session, with all
 * setup and teardown done on one background Handler thread. Public calls post messages or
 * runnables. EventHandler then runs start, stop and three signaling steps in order: step 200 sets
 * the created offer as the local description; step 201 builds the gateway session from that offer
 * and applies its answer as the remote description; step 202 adds the gateway's candidate and
 * reports success. nativeGatewaySession is written under the instance lock, and senFrame reads it
 * under the same lock from callers' threads. While isRtcStart is set, a repeating stats runnable
 * polls audio levels for the volume callback.
 */
package com.qihoo.videocloud.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import com.qihoo.livecloud.sdk.QHVCSdk;
import com.qihoo.livecloud.sdk.QHVCSdkConfig;
import com.qihoo.livecloud.tools.AudioParam;
import com.qihoo.livecloud.tools.LocalSoLoadManager;
import com.qihoo.livecloud.tools.Logger;
import com.qihoo.livecloud.tools.Stats;
import com.qihoo.videocloud.gateway.QHVCRtcGateway;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.webrtc.AudioPcmObserver;
import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.Loggable;
import org.webrtc.Logging;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RTCStats;
import org.webrtc.RTCStatsCollectorCallback;
import org.webrtc.RTCStatsReport;
import org.webrtc.RtpReceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;

public class RTCClient {

    static {
        // Runs once, when the class is first initialized, so the native libraries are loaded
        // before any instance can reach QHVCRtcGateway.
        LocalSoLoadManager.getInstance().loadSo("transcore", "qhffmpeg", "gateway");
    }

    private static final String TAG = "[RTCClient] ";
    /**
     * Stat id that dotRtcDuration passes to Stats.notifyCommonStat for the connection-length
     * report.
     */
    private static final int ST_RTC_DURATION = 4101;

    /**
     * Stream label attached to the local track when it is added to the connection.
     */
    private static final String kARDMediaStreamId = "ARDAMS";
    static final String kARDAudioTrackId = "ARDAMSa0";

    /**
     * volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private volatile static RTCClient instance;
    private Context context;
    private EventHandler eventHandler;

    private AudioParam gatewayInAudioFmt;
    private AudioParam gatewayOutAudioFmt;

    private QHVCCallback<String> notifyCallback;

    private boolean capturerAudioMute = false;
    private AudioSource audioSource;
    private AudioTrack localAudioTrack;
    private boolean remoteAudioMute = false;
    private AudioTrack remoteAudioTrack;

    /**
     * Atomic because WebRTC callbacks, the native frame callback and the stats runnable read it
     * from other threads. Only the start (100) and stop (101) messages change it, on the handler
     * thread.
     */
    private AtomicBoolean isRtcStart = new AtomicBoolean(false);

    /**
     * Native session handle, where 0 means no session exists.
     */
    private long nativeGatewaySession;

    private PeerConnectionFactory factory;
    private PeerConnection connection;

    private RTCAudioManager audioManager;
    /**
     * Delay in milliseconds between stats polls. It is read each time the poll is reposted, so a
     * change takes effect from the next poll.
     */
    private int mRtcStatusCallBackInterVal = 300;

    /**
     * Passed to QHVCRtcGateway.createAnswer. It is 0 until a start message copies the caller's
     * value.
     */
    private int mAudioPacketDuration = 0;

    private QHVCOneToOneRTCCallBack qhvcOneToOneRTCCallBack;
    private LocalAudioCallback mLocalAudioCallback;

    /**
     * Reset when the start message finishes setup. dotRtcDuration subtracts it from the stop time
     * to get the reported duration.
     */
    private long startRtcTime = System.currentTimeMillis();

    private StatsCallback statsCallback;

    /**
     * Session id used for every Stats call. It stays empty until a start message sets it.
     */
    private String mSid = "";
    private String mProductId;

    public void setStatsCallback(StatsCallback statsCallback) {
        this.statsCallback = statsCallback;
    }

    public void setQhvcOneToOneRTCCallBack(QHVCOneToOneRTCCallBack qhvcOneToOneRTCCallBack) {
        this.qhvcOneToOneRTCCallBack = qhvcOneToOneRTCCallBack;
    }

    /**
     * The value is not validated and applies only when requestRtcStats next reposts itself.
     */
    public void setAudioVolumeInterval(int intervalMs) {
        mRtcStatusCallBackInterVal = intervalMs;
    }

    ///////////////////////////////////////////////////////////////////////////
    // open api
    ///////////////////////////////////////////////////////////////////////////
    public static RTCClient getInstance() {
        // The first null check skips the lock once the instance exists. The second, inside the
        // lock, stops two racing callers from both building one.
        if (instance == null) {
            synchronized (RTCClient.class) {
                if (instance == null) {
                    instance = new RTCClient();
                }
            }
        }
        return instance;
    }

    protected RTCClient() {

    }

    ///////////////////////////////////////////////////////////////////////////
    // api
    ///////////////////////////////////////////////////////////////////////////
    public synchronized void start(Context context, String sId, AudioParam gatewayInAudioFmt,
                                   AudioParam gatewayOutAudioFmt, int audioPacketDuration,
                                   String productId, QHVCOneToOneRTCCallBack qhvcOneToOneRTCCallBack,
                                   QHVCCallback<String> callback) {
        // Returns once the request is posted; the result reaches callback later from the handler
        // thread. The thread has to exist before addEvent, because addEvent drops the message when
        // eventHandler is null.
        Logger.i(TAG, TAG + " call start rtc");
        // 初始化工作线程
        threadInit(this.context);

        // audio manager
        audioManagerStart(context);

        // 投递启动消息
        addEvent(new Param.ApiRtcStart(context, sId, gatewayInAudioFmt, gatewayOutAudioFmt, audioPacketDuration,
                productId, qhvcOneToOneRTCCallBack, callback));
    }

    public synchronized void stop(QHVCCallback<String> callback) {
        // Only the audio manager is stopped here. Teardown and the callback run on the handler
        // thread, and if that thread is already gone addEvent returns false and callback never
        // runs.
        Logger.i(TAG, TAG + " call stop rtc");

        // audio manager
        audioManagerStop();

        // 投递停止消息
        addEvent(new Param.ApiRtcStop(callback));
    }

    public void senFrame(int trackType, long duration, int dts, long pos, int newDataType, int newPts) {
        synchronized (this) {
            // Holding the lock means the stop message cannot destroy the session while a frame is
            // being sent. Frames sent while the handle is 0 are dropped without notice.
            if (nativeGatewaySession != 0) {
                QHVCRtcGateway.sendFrame(nativeGatewaySession, trackType, duration, dts, pos, newDataType, newPts);
            }
        }
    }

    public boolean muteLocalAudioStream(final boolean mute) {
        Logger.i(TAG, TAG + " muteLocalAudioStream mute=" + mute);
        // The result only says whether the runnable was queued, not whether the mute worked. The
        // flag is stored even when no track exists, and rtcInitWithCreateOffer applies it to the
        // track it creates.
        return addRunnable(new Runnable() {
            @Override
            public void run() {
                capturerAudioMute = mute;

                if (localAudioTrack != null) {
                    boolean ret = localAudioTrack.setEnabled(!mute);
                    Logger.i(TAG, TAG + " local " + localAudioTrack.kind() + " track("
                            + localAudioTrack.id() + ") setEnabled=" + !mute + " ret=" + ret);

                    if (!ret) {
                        Logger.e(TAG, TAG + " muteLocalAudioStream mute=(" + mute + ") failed");
                    }
                } else {
                    Logger.e(TAG, TAG + " muteLocalAudioStream mute=(" + mute + ") failed. " +
                            "local audio track is null");
                }
            }
        });
    }

    public boolean muteRemoteAudioStream(final boolean mute) {
        Logger.i(TAG, TAG + " muteRemoteAudioStream mute=" + mute);
        // The flag is stored first so that a remote track arriving later, through onAddTrack or
        // onAddStream, starts with this mute state.
        return addRunnable(new Runnable() {
            @Override
            public void run() {
                remoteAudioMute = mute;

                if (remoteAudioTrack != null) {
                    boolean ret = remoteAudioTrack.setEnabled(!mute);
                    Logger.i(TAG, TAG + " remote " + remoteAudioTrack.kind() + " track("
                            + remoteAudioTrack.id() + ") setEnabled=" + !mute + " ret=" + ret);

                    if (!ret) {
                        Logger.e(TAG, TAG + " muteRemoteAudioStream mute=(" + mute + ") failed");
                    }
                } else {
                    Logger.e(TAG, TAG + " muteRemoteAudioStream mute=(" + mute + ") failed. " +
                            "remote audio track is null");
                }
            }
        });
    }

    public boolean setLocalAudioCallback(LocalAudioCallback callback) {
        // The callback is stored right away on the caller's thread, but the observer is registered
        // on the handler thread. If no factory exists yet, nothing is registered, yet the method
        // still returns true once the runnable is queued.
        mLocalAudioCallback = callback;
        return addRunnable(new Runnable() {
            @Override
            public void run() {
                if ((factory != null)) {
                    mLocalAudioPcmObserver = new LocalAudioPcmObserver();
                    factory.setAudioFrameMixObserver(mLocalAudioPcmObserver, 1);
                } else {
                    Logger.e(TAG, TAG + ",setPitch failed, PeerConnectionFactory is NULL!");
                }
            }
        });
    }

    private LocalAudioPcmObserver mLocalAudioPcmObserver;

    /**
     * Reads mLocalAudioCallback on every frame, so clearing it in rtcDestory stops forwarding at
     * once. It runs on whatever thread the factory delivers PCM on.
     */
    class LocalAudioPcmObserver implements AudioPcmObserver {
        @Override
        public void OnData(ByteBuffer pcm, int bits_per_sample, int sample_rate, int number_of_channels, int number_of_frames) {
            Logger.v(TAG, TAG + ", OnData, bits_per_sample: " + bits_per_sample + ", sample_rate:"
                    + sample_rate + ", number_of_channels: " + number_of_channels + ",len:" + number_of_frames);

            if (mLocalAudioCallback != null) {
                mLocalAudioCallback.onAudioCaptureData(pcm, bits_per_sample, sample_rate, number_of_channels,
                        number_of_frames);
            }
        }
    }

    public interface LocalAudioCallback {
        //采集后的pcm数据回调
        void onAudioCaptureData(ByteBuffer pcm, int bits_per_sample, int sample_rate, int number_of_channels,
                                int number_of_frames);
    }


    ///////////////////////////////////////////////////////////////////////////
    // internal function
    ///////////////////////////////////////////////////////////////////////////
    private void threadInit(Context context) {
        this.context = context;

        // The thread is created only when none exists. Later starts reuse it until threadDestory
        // clears the field.
        if (this.eventHandler == null) {
            HandlerThread handlerThread = new HandlerThread("MPlayerManagerEventThread",
                    Process.THREAD_PRIORITY_BACKGROUND);
            handlerThread.start();

            Looper looper = handlerThread.getLooper();
            this.eventHandler = new EventHandler(looper);
            Logger.i(TAG, TAG + " rtc work thread init");
        }
    }

    private void threadDestory() {
        if (eventHandler != null) {
            Logger.i(TAG, TAG + " rtc work thread destory");
            // Quitting the looper discards messages that have not run yet. Clearing the field
            // makes the next start create a fresh thread.
            eventHandler.removeCallbacks(null);
            eventHandler.getLooper().quit();
            eventHandler = null;
        }
    }

    private boolean addEvent(Param.BaseParam param) {
        try {
            // Reading the field into a local once stops a concurrent threadDestory from nulling it
            // between the check and the send. The result is false when no thread exists, or when
            // the looper is quitting and sendMessage refuses the message.
            EventHandler handler = eventHandler;
            if (handler != null) {
                return handler.sendMessage(handler.obtainMessage(param.action, param));
            }
        } catch (Exception e) {
            Logger.e(TAG, TAG + " " + e.getMessage());
        }
        return false;
    }

    private boolean addRunnable(Runnable runnable) {
        try {
            EventHandler handler = eventHandler;
            if (handler != null) {
                return handler.post(runnable);
            }
        } catch (Exception e) {
            Logger.e(TAG, TAG + " " + e.getMessage());
        }
        return false;
    }

    private void notifyError(int code, String message) {
        // Routed through the handler as action -1, so onFailed always runs on the work thread,
        // whichever WebRTC thread reported the error.
        addEvent(new Param.ApiRtcError(code, message));
    }

    // 正向1: 生成offer
    private void rtcInitWithCreateOffer(Context context, QHVCRtcGateway.onFrameDataCallback cb) {
        // Builds the factory and a connection with no ICE servers. The only remote candidate comes
        // later from the gateway, in setRemoteDescriptionOnSetSuccess. The method then adds the
        // local audio track and requests an offer; the signaling chain continues through the
        // handler messages.
        Logger.i(TAG, TAG + " webrtc init");

        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
        // Together with the DtlsSrtpKeyAgreement=false constraint below, this runs the connection
        // without DTLS-SRTP.
        options.disableEncryption = true;
        PeerConnectionFactory.Builder factoryBuilder = PeerConnectionFactory.builder();
        factoryBuilder.setOptions(options);

        // webrtc 日志转发到 Logger
        PeerConnectionFactory.InitializationOptions.Builder initBuilder =
                PeerConnectionFactory.InitializationOptions.builder(context);
        initBuilder.setInjectableLogger(new Loggable() {
            @Override
            public void onLogMessage(String message, Logging.Severity severity, String tag) {
                Logger.v("qhvc", "webrtc [" + severity + "][" + tag + "] " + message);
            }
        }, Logging.Severity.LS_VERBOSE);
        // Global WebRTC initialization has to happen before createPeerConnectionFactory on the
        // next line.
        PeerConnectionFactory.initialize(initBuilder.createInitializationOptions());
        factory = factoryBuilder.createPeerConnectionFactory();

        List<PeerConnection.IceServer> iceServers = new ArrayList<>();
        PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(iceServers);
        rtcConfig.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;

        rtcConfig.audioJitterBufferMaxPackets = 200;

        MediaConstraints sdpConstraints = new MediaConstraints();
        sdpConstraints.optional.add(new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "false"));

        MediaConstraints audioConstraints = new MediaConstraints();

        // 创建流程: 创建connection -> 创建音频source与track，再addTrack到connection -> 生成offer
        connection = factory.createPeerConnection(rtcConfig, sdpConstraints, new PeerConnection.Observer() {
            @Override
            public void onIceCandidatesRemoved(IceCandidate[] candidates) {
                Logger.i(TAG, TAG + "[createPeerConnection] onIceCandidatesRemoved: " + candidates.toString());
            }

            @Override
            public void onAddStream(final MediaStream mediaStream) {
                Logger.i(TAG, TAG + "[createPeerConnection] onAddStream: " + mediaStream.toString());
                addRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // rtc对象已经销毁 或者 添加的不是音频track
                        if (!isRtcStart.get() || mediaStream.audioTracks.size() != 1) {
                            return;
                        }

                        remoteAudioTrack = mediaStream.audioTracks.get(0);
                        Logger.i(TAG, TAG + "set remote audio mute: " + remoteAudioMute);
                        remoteAudioTrack.setEnabled(!remoteAudioMute);
                    }
                });
            }

            @Override
            public void onDataChannel(DataChannel dataChannel) {
                Logger.i(TAG, TAG + "[createPeerConnection] onDataChannel: " + dataChannel.toString());
            }

            @Override
            public void onIceCandidate(IceCandidate candidate) {
                Logger.i(TAG, TAG + "[createPeerConnection] onIceCandidate: " + candidate.toString());
            }

            @Override
            public void onIceConnectionChange(PeerConnection.IceConnectionState state) {
                Logger.i(TAG, TAG + "[createPeerConnection] onIceConnectionChange: " + state.toString());
            }

            @Override
            public void onIceConnectionReceivingChange(boolean receiving) {
                Logger.i(TAG, TAG + "[createPeerConnection] onIceConnectionReceivingChange: " + receiving);
            }

            @Override
            public void onIceGatheringChange(PeerConnection.IceGatheringState state) {
                Logger.i(TAG, TAG + "[createPeerConnection] onIceGatheringChange: " + state.toString());
            }

            @Override
            public void onRemoveStream(MediaStream stream) {
                Logger.i(TAG, TAG + "[createPeerConnection] onRemoveStream: " + stream.toString());
            }

            @Override
            public void onRenegotiationNeeded() {
                Logger.i(TAG, TAG + "[createPeerConnection] onRenegotiationNeeded");
            }

            @Override
            public void onSignalingChange(PeerConnection.SignalingState state) {
                Logger.i(TAG, TAG + "[createPeerConnection] onSignalingChange: " + state.toString());
            }

            /**
             * 收到新的track后回调
             * mediaStreams - mediaStream数组
             * receiver - RtpReceiver实例
             */
            @Override
            public void onAddTrack(final RtpReceiver receiver, final MediaStream[] mediaStreams) {
                Logger.i(TAG, TAG + "[createPeerConnection] onAddTrack " + receiver.toString() + " " + mediaStreams.toString());
                // Unified Plan gives the remote track only here (onAddStream is Plan B only)
                final MediaStreamTrack track = receiver.track();
                addRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // rtc对象已经销毁 或者 添加的不是音频track
                        if (!isRtcStart.get() || !(track instanceof AudioTrack)) {
                            return;
                        }

                        remoteAudioTrack = (AudioTrack) track;
                        Logger.i(TAG, TAG + "set remote audio mute: " + remoteAudioMute);
                        remoteAudioTrack.setEnabled(!remoteAudioMute);
                    }
                });
            }
        });

        audioSource = factory.createAudioSource(audioConstraints);
        localAudioTrack = factory.createAudioTrack(kARDAudioTrackId, audioSource);
        // Applies a mute that muteLocalAudioStream recorded before the track existed.
        localAudioTrack.setEnabled(!capturerAudioMute);
        List<String> mediaStreamLabels = new ArrayList<>();
        mediaStreamLabels.add(kARDMediaStreamId);
        connection.addTrack(localAudioTrack, mediaStreamLabels);

        MediaConstraints offerConstraints = new MediaConstraints();
        // The offer asks to receive audio and not video, so it carries only the one audio section.
        offerConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        offerConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "false"));

        connection.createOffer(new SdpObserver() {
            @Override
            public void onCreateSuccess(SessionDescription origSdp) {
                Logger.i(TAG, TAG + "[createOffer] onCreateSuccess type=" + origSdp.type + " description=\n" + origSdp.description);
                // The offer goes back to the handler as step 200, so setting the local description
                // runs on the work thread rather than on WebRTC's callback thread.
                addEvent(new Param.ApiRtcConnectStep(200, origSdp));
            }

            @Override
            public void onSetSuccess() {
                Logger.i(TAG, TAG + "[createOffer] onSetSuccess");
            }

            @Override
            public void onCreateFailure(String error) {
                Logger.e(TAG, TAG + "[createOffer] onCreateFailure: " + error);
                notifyError(-1, error);
            }

            @Override
            public void onSetFailure(String error) {
                Logger.e(TAG, TAG + "[createOffer] onSetFailure： " + error);
            }
        }, offerConstraints);

        if (requestRtcStats != null) {
            // Starts polling. From here the runnable reposts itself for as long as isRtcStart
            // stays set.
            eventHandler.postDelayed(requestRtcStats, mRtcStatusCallBackInterVal);
        }
    }

    private void rtcDestory() {
        // The duration is reported first. The connection is closed before it is disposed, and the
        // factory is disposed last because the connection, source and track were all created from
        // it. The stop message clears localAudioTrack afterwards.
        dotRtcDuration();

        mLocalAudioCallback = null;
        if (connection != null) {
            connection.close();
            connection.dispose();
            connection = null;
        }
        if (localAudioTrack != null) {
            localAudioTrack.dispose();
        }
        if (audioSource != null) {
            audioSource.dispose();
            audioSource = null;
        }
        if (factory != null) {
            factory.dispose();
            factory = null;
        }
    }

    private void createOfferOnCreateSuccess(SessionDescription origSdp) {
        // Sets the offer as the local description. Only on onSetSuccess does the chain go on, with
        // step 201 carrying the same offer.
        connection.setLocalDescription(new SdpObserver() {
            @Override
            public void onCreateSuccess(SessionDescription sdp) {
                Logger.i(TAG, TAG + "[setLocalDescription] onCreateSuccess type=" + sdp.type + " description=\n" + sdp.description);
            }

            @Override
            public void onSetSuccess() {
                Logger.i(TAG, TAG + "[setLocalDescription] onSetSuccess ");
                addEvent(new Param.ApiRtcConnectStep(201, origSdp));
            }

            @Override
            public void onCreateFailure(String error) {
                Logger.e(TAG, TAG + "[setLocalDescription] onCreateFailure: " + error);
            }

            @Override
            public void onSetFailure(String error) {
                Logger.e(TAG, TAG + "[setLocalDescription] onSetFailure: " + error);
                notifyError(-1, error);
            }
        }, origSdp);
    }

    private void setLocalDescriptionOnSetSuccess(SessionDescription origSdp) {
        // Expects a start message to have set the gateway formats already. The gateway session is
        // built from the local offer text, and the answer it produces becomes the remote
        // description.
        Logger.i(TAG, TAG + "[setLocalDescriptionOnSetSuccess] InAudioFmt=" + gatewayInAudioFmt.toString()
                + " OutAudioFmt=" + gatewayOutAudioFmt.toString());
        long session;
        synchronized (this) {
            session = nativeGatewaySession = QHVCRtcGateway.createSession(origSdp.description, new QHVCRtcGateway.onFrameDataCallback() {
                @Override
                public void onRtcFrameCallback(int trackType, long duration, int dts, long pos, int newDataType, int newPts) {
                    // Frames the native gateway delivers after a stop are logged and dropped, not
                    // forwarded.
                    if (isRtcStart.get()) {
                        if (qhvcOneToOneRTCCallBack != null) {
                            qhvcOneToOneRTCCallBack.onRtcFrameCallback(trackType, duration, dts, pos, newDataType, newPts);
                        }
                    } else {
                        Logger.w(TAG, TAG + "[onRtcFrameCallback] already rtc stop. drop drame");
                    }
                }
            }, gatewayInAudioFmt, gatewayOutAudioFmt);
        }
        // Uses the local copy of the handle, so createAnswer runs outside the lock.
        String remoteSdp = QHVCRtcGateway.createAnswer(session, mAudioPacketDuration);
        SessionDescription answerSdp = new SessionDescription(SessionDescription.Type.ANSWER, remoteSdp);

        connection.setRemoteDescription(new SdpObserver() {
            @Override
            public void onCreateSuccess(SessionDescription sdp) {
                Logger.i(TAG, TAG + "[setRemoteDescription] onCreateSuccess type=" + sdp.type + " description=\n" + sdp.description);
            }

            @Override
            public void onSetSuccess() {
                Logger.i(TAG, TAG + "[setRemoteDescription] onSetSuccess");
                // On success, step 202 finishes the chain on the handler thread; it needs no
                // payload, so null is passed.
                addEvent(new Param.ApiRtcConnectStep(202, null));
            }

            @Override
            public void onCreateFailure(String error) {
                Logger.e(TAG, TAG + "[setRemoteDescription] onCreateFailure: " + error);
            }

            @Override
            public void onSetFailure(String error) {
                Logger.e(TAG, TAG + "[setRemoteDescription] onSetFailure: " + error);
                notifyError(-1, error);
            }
        }, answerSdp);
    }

    private void setRemoteDescriptionOnSetSuccess() {
        // The gateway candidate is given sdpMid "0" and index 0, which is the offer's only media
        // section since just one audio track was added. Adding it finishes the start chain, so
        // success goes to the start callback here.
        final String baseSdp = QHVCRtcGateway.createCandidate(nativeGatewaySession);
        IceCandidate candidate = new IceCandidate("0", 0, baseSdp);
        if (connection.addIceCandidate(candidate)) {
            notifySuccess();
        } else {
            notifyError(-1, "addIceCandidate failed");
        }
    }

    private void audioManagerStart(Context context) {
        // Creates and starts a manager only when none exists, so a second start does not create a
        // second one.
        if (audioManager == null) {
            audioManager = RTCAudioManager.create(context);
            audioManager.start();
        }
    }

    private void audioManagerStop() {
        // Clearing the field lets the next start create a new manager.
        if (audioManager != null) {
            audioManager.stop();
            audioManager = null;
        }
    }

    private void notifySuccess() {
        // Reports to the callback given to the latest start, which is also where errors from
        // notifyError go.
        if (notifyCallback != null) {
            notifyCallback.onSuccess("success");
        }
    }

    private void dotRtcDuration() {
        // The duration is now minus startRtcTime; for example, a start at 1000 ms and a stop at
        // 61000 ms report "60000". A Stats session is opened only when the SDK config exists.
        // Without it, bsId stays empty and the stat is still sent and the session stopped.
        Map<String, String> params = new HashMap<>();
        params.put("rtcduration", String.valueOf(System.currentTimeMillis() - startRtcTime));
        if (!TextUtils.isEmpty(mProductId)) {
            params.put("product_id", mProductId);
        }

        QHVCSdkConfig config = QHVCSdk.getInstance().getConfig();
        String bsId = "";
        if (config != null) {
            bsId = config.getGodSeesBsid();
            Map<String, String> sessionParams = new HashMap<>();
            sessionParams.put("module", "rtcsdk");
            if (!TextUtils.isEmpty(mProductId)) {
                sessionParams.put("product_id", mProductId);
            }

            Stats.sessionStart(mSid, config.getUserId(), config.getAppId(), config.getNetworkType(), "null", sessionParams);
        }

        Stats.notifyCommonStat(mSid, bsId, ST_RTC_DURATION, 0, params);
        Stats.sessionStop(mSid);
    }

    private class EventHandler extends Handler {

        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message inputMessage) {
            // Runnables posted with addRunnable never reach here; only messages whose object is a
            // BaseParam are dispatched by action.
            if ((inputMessage.obj != null) && (inputMessage.obj instanceof Param.BaseParam)) {
                Param.BaseParam bParam = (Param.BaseParam) inputMessage.obj;

                switch (bParam.action) {
                    case -1: {
                        Param.ApiRtcError apiParam = (Param.ApiRtcError) bParam;

                        // Errors from any signaling step end up here and go to the start callback.
                        if (notifyCallback != null) {
                            notifyCallback.onFailed(apiParam.errCode, apiParam.errMsg);
                        }
                    }
                    break;

                    case 100: {
                        Logger.i(TAG, TAG + " [on thread] do start rtc");

                        // 已启动则忽略
                        if (!isRtcStart.get()) {
                            // The flag is set before setup, so the runnables that setup triggers,
                            // such as those from onAddTrack, find the connection marked as
                            // started.
                            isRtcStart.set(true);
                            QHVCRtcGateway.setLogLevel(4);
                            QHVCRtcGateway.init();

                            Param.ApiRtcStart apiParam = (Param.ApiRtcStart) bParam;
                            mSid = apiParam.sessionId;

                            // A missing format from the caller is replaced by AudioParam(0, 16000,
                            // 1) for each direction separately.
                            if (apiParam.gatewayInAudioFmt != null) {
                                gatewayInAudioFmt = apiParam.gatewayInAudioFmt;
                            } else {
                                gatewayInAudioFmt = new AudioParam(0, 16000, 1);
                            }
                            if (apiParam.gatewayOutAudioFmt != null) {
                                gatewayOutAudioFmt = apiParam.gatewayOutAudioFmt;
                            } else {
                                gatewayOutAudioFmt = new AudioParam(0, 16000, 1);
                            }
                            mAudioPacketDuration = apiParam.audioPacketDuration;
                            mProductId = apiParam.productId;

                            // The callbacks and formats have to be stored before
                            // rtcInitWithCreateOffer, because the later steps and the native frame
                            // callback read these fields. startRtcTime is set after setup, so
                            // setup time is not counted in the duration.
                            notifyCallback = apiParam.callback;
                            qhvcOneToOneRTCCallBack = apiParam.rtcFrameCallback;
                            rtcInitWithCreateOffer(apiParam.context, null);
                            startRtcTime = System.currentTimeMillis();
                        }
                    }
                    break;

                    case 101: {
                        Logger.i(TAG, TAG + " [on thread] do stop rtc");

                        Param.ApiRtcStop apiParam = (Param.ApiRtcStop) bParam;

                        // 未启动则跳过销毁
                        if (isRtcStart.get()) {
                            // Cleared before teardown, so frame callbacks, queued track runnables
                            // and the stats repost that are still in flight all see the stopped
                            // state.
                            isRtcStart.set(false);
                            rtcDestory();

                            // Destroying the session under the lock keeps senFrame from using a
                            // freed handle. The handle is zeroed so later frames are dropped.
                            synchronized (RTCClient.this) {
                                if (nativeGatewaySession != 0) {
                                    QHVCRtcGateway.destorySession(nativeGatewaySession);
                                    nativeGatewaySession = 0;
                                }
                                QHVCRtcGateway.destory();
                            }
                        }

                        // The thread ends here unless a start was posted after this stop; that start runs on it
                        synchronized (RTCClient.this) {
                            // start() holds the same lock while posting its message, so a start
                            // cannot be queued between this check and the quit.
                            if (!hasMessages(100)) {
                                threadDestory();
                            }
                        }
                        // These resets run even when nothing was started, so the next start begins
                        // unmuted with no tracks.
                        localAudioTrack = null;
                        capturerAudioMute = false;
                        remoteAudioTrack = null;
                        remoteAudioMute = false;

                        if (apiParam.callback != null) {
                            // Runs on the handler thread even when its looper was just told to
                            // quit, because quit lets the current message finish.
                            apiParam.callback.onSuccess("success");
                        }
                    }
                    break;

                    case 200: {
                        Param.ApiRtcConnectStep param = (Param.ApiRtcConnectStep) bParam;
                        createOfferOnCreateSuccess((SessionDescription) param.param);
                    }
                    break;

                    case 201: {
                        Param.ApiRtcConnectStep param = (Param.ApiRtcConnectStep) bParam;
                        setLocalDescriptionOnSetSuccess((SessionDescription) param.param);
                    }
                    break;

                    case 202: {
                        Param.ApiRtcConnectStep param = (Param.ApiRtcConnectStep) bParam;
                        setRemoteDescriptionOnSetSuccess();
                    }
                    break;
                }
            }
        }
    }

    public interface StatsCallback {
        void onStats(Map<String, String> stats);
    }

    public interface QHVCOneToOneRTCCallBack {
        void onVolume(final int inputLevel, final int outputLevel);

        void onRtcFrameCallback(int trackType, long duration, int dts, long pos, int newDataType, int newPts);

    }

    private Map<String, String> getRtcReportsAudio(StatsReport[] statsArray) {
        // Finds the first legacy report whose id starts with "ssrc_", ends with "_recv", has type
        // "ssrc" and a mediaType value of "audio". It returns a copy of that report's values, or
        // null if no report matches.
        for (StatsReport s : statsArray) {
            boolean find = false;
            if (s.id.startsWith("ssrc_") && s.id.endsWith("_recv") && TextUtils.equals(s.type, "ssrc")) {
                for (StatsReport.Value value : s.values) {
                    if (TextUtils.equals(value.name, "mediaType") && TextUtils.equals(value.value, "audio")) {
                        find = true;
                        break;
                    }
                }
            }

            if (find) {
                Map<String, String> rets = new HashMap<>();
                for (StatsReport.Value v : s.values) {
                    // Names containing Decoding, TrackId, transportId, ssrc or googCodecName are
                    // left out of the copy.
                    if (v.name.contains("Decoding")) {
                        continue;
                    }

                    if (v.name.contains("TrackId")) {
                        continue;
                    }

                    if (v.name.contains("transportId")) {
                        continue;
                    }

                    if (v.name.contains("ssrc")) {
                        continue;
                    }

                    if (v.name.contains("googCodecName")) {
                        continue;
                    }

                    // Only this entry is renamed: googJitterBufferMs is stored under the key
                    // "--googJitterBufferMs".
                    if (TextUtils.equals(v.name, "googJitterBufferMs")) {
                        rets.put("--" + v.name, v.value);
                    } else {
                        rets.put(v.name, v.value);
                    }
                }

                return rets;
            }
        }
        return null;
    }

    private Map<String, String> getRtcReportsByKey(StatsReport[] statsArray, String[] keys) {
        // Scans every value of every report for the given names. A later match overwrites an
        // earlier one, and keys that are never found are absent from the result.
        Map<String, String> stats = new HashMap<>(keys.length);
        for (StatsReport s : statsArray) {
            StatsReport.Value[] values = s.values;
            for (StatsReport.Value value : values) {
                for (String key : keys) {
                    if (TextUtils.equals(value.name, key)) {
                        stats.put(key, value.value);
                    }
                }
            }
        }
        return stats;
    }

    private final Runnable requestRtcStats = new Runnable() {
        @Override
        public void run() {
            // Runs on the handler thread, but getStats delivers its report later on a WebRTC
            // thread. If no connection exists, no stats are requested, yet the poll is still
            // reposted.
            if (connection != null) {
                connection.getStats(new RTCStatsCollectorCallback() {
                    @Override
                    public void onStatsDelivered(RTCStatsReport report) {
                        double inputVolume = 0;
                        double outputVolumn = 0;
                        boolean findUplinkAudio = false;
                        boolean findDownlinkAudio = false;
                        for (Map.Entry<String, RTCStats> ent : report.getStatsMap().entrySet()) {
                            // for uplink
                            RTCStats stat = ent.getValue();
                            Map<String, Object> members = stat.getMembers();
                            String kind = (String) members.get("kind");

                            // The uplink level comes from the audio "media-source" entry and the
                            // downlink level from the audio "track" entry. A level counts only
                            // when it is a Double.
                            if (stat.getType().equals("media-source") &&
                                    kind != null && kind.equals("audio")) {
                                Object audioOutputLevel = members.get("audioLevel");
                                if (audioOutputLevel != null && audioOutputLevel instanceof Double) {
                                    inputVolume = (double) audioOutputLevel;
                                    findUplinkAudio = true;
                                }
                            }
                            // for downlink
                            else if (stat.getType().equals("track") &&
                                    kind != null && kind.equals("audio")) {
                                Object audioOutputLevel = members.get("audioLevel");
                                if (audioOutputLevel != null && audioOutputLevel instanceof Double) {
                                    outputVolumn = (double) audioOutputLevel;
                                    findDownlinkAudio = true;
                                }
                            }

                            // The callback fires only after both levels are found, and the loop
                            // stops at that point; if either level is missing, no volume is
                            // reported that round.
                            if (findUplinkAudio && findDownlinkAudio) {
                                Logger.i(TAG, "find input output v " + inputVolume + " " + outputVolumn);

                                if (qhvcOneToOneRTCCallBack != null) {
                                    // Levels run from 0 to 1 and are scaled to 0 to 255 with
                                    // truncation; for example, 0.5 becomes 127 because 127.5 is
                                    // cut down.
                                    qhvcOneToOneRTCCallBack.onVolume((int) (inputVolume * 255), (int) (outputVolumn * 255));
                                }
                                break;
                            }
                        }
                    }
                });
            }

            // 按间隔重新投递统计任务
            if (isRtcStart.get()) {
                // Removing before reposting keeps just one pending poll, even though
                // rtcInitWithCreateOffer also posts this runnable.
                eventHandler.removeCallbacks(requestRtcStats);
                eventHandler.postDelayed(requestRtcStats, mRtcStatusCallBackInterVal);
            }
        }
    };

}
