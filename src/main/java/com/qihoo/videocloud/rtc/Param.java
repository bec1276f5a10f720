/*
 * Message objects for the RTC worker thread; each subclass fixes its action code in the
 * constructor and carries that step's data as final fields.
 */
package com.qihoo.videocloud.rtc;

import android.content.Context;

import com.qihoo.livecloud.tools.AudioParam;

/**
 * RTCClient 工作线程的消息。action：100 启动，101 停止，-1 错误，200/201/202 连接步骤
 * （offer 已生成 / 本地描述已设置 / 远端描述已设置）。
 */
class Param {

    /**
     * Holds only the action code; subclasses supply it through super.
     */
    static class BaseParam {
        final int action;

        BaseParam(int action) {
            this.action = action;
        }
    }

    /**
     * Start request: the context, session, the two audio formats, the packet duration and
     * productId, plus rtcFrameCallback and the callback for the result.
     */
    static class ApiRtcStart extends BaseParam {
        final Context context;
        final String sessionId;
        final AudioParam gatewayInAudioFmt;
        final AudioParam gatewayOutAudioFmt;
        final int audioPacketDuration;
        final String productId;
        final RTCClient.QHVCOneToOneRTCCallBack rtcFrameCallback;
        final QHVCCallback<String> callback;

        ApiRtcStart(Context context, String sessionId, AudioParam gatewayInAudioFmt, AudioParam gatewayOutAudioFmt,
                    int audioPacketDuration, String productId, RTCClient.QHVCOneToOneRTCCallBack rtcFrameCallback,
                    QHVCCallback<String> callback) {
            super(100);
            this.context = context;
            this.sessionId = sessionId;
            this.gatewayInAudioFmt = gatewayInAudioFmt;
            this.gatewayOutAudioFmt = gatewayOutAudioFmt;
            this.audioPacketDuration = audioPacketDuration;
            this.productId = productId;
            this.rtcFrameCallback = rtcFrameCallback;
            this.callback = callback;
        }
    }

    /**
     * Stop request; it carries only the callback for the result.
     */
    static class ApiRtcStop extends BaseParam {
        final QHVCCallback<String> callback;

        ApiRtcStop(QHVCCallback<String> callback) {
            super(101);
            this.callback = callback;
        }
    }

    /**
     * Error message; the action is fixed at -1, and the code and text are stored as given.
     */
    static class ApiRtcError extends BaseParam {
        final int errCode;
        final String errMsg;

        ApiRtcError(int errCode, String errMsg) {
            super(-1);
            this.errCode = errCode;
            this.errMsg = errMsg;
        }
    }

    static class ApiRtcConnectStep extends BaseParam {
        final Object param;

        /**
         * Unlike the other subclasses, the action is passed in, so one class serves every
         * connection step; param is an Object and must be cast by whoever reads it.
         */
        ApiRtcConnectStep(int action, Object param) {
            super(action);
            this.param = param;
        }
    }
}
