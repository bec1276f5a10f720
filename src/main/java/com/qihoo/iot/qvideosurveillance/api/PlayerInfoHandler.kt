/*
 * Reacts to player info events by their number and also logs every event at error level first. One
 * number turns on the media data callback for the session. Two others drive the texture view's
 * rendering, and one more reports a render failure through the session callback.
 */
package com.qihoo.iot.qvideosurveillance.api

import android.util.Log

import com.qihoo.iot.qvideosurveillance.qhvc.QHVCSdkValue
import com.qihoo.videocloud.IQHVCPlayer
import com.qihoo.videocloud.IQHVCPlayerAdvanced
import com.qihoo.videocloud.api.QHVCNetGodSees
import com.qihoo.videocloud.view.QHVCTextureView

internal class PlayerInfoHandler(val qhvcSdkValue: QHVCSdkValue, val qhvcPlayer: IQHVCPlayerAdvanced, val qhvcTextureView: QHVCTextureView) : IQHVCPlayer.OnInfoListener {
    override fun onInfo(handle: Int, info: Int, extra: Int) {
        Log.e("xxxxxxxxxxxxxxxxxxxxxx", "$handle ___ $info $extra")
        // Info values not listed below fall through with no action beyond the log line.
        when (info) {
            2017 -> {
                //媒体数据回调开关
                var code: Int = QHVCNetGodSees.mediaDataCallbackSwitch(qhvcSdkValue.sessionId, 1)
                // A nonzero result from the switch is passed on as the failure code, and zero
                // sends nothing.
                if (code != 0) {
                    //失败
                    qhvcSdkValue.callback?.onFail(qhvcSdkValue.sessionId, code, "QHVC_NET_GODSEES_ERROR", null)
                }
            }
            2010 -> {
                // render_proc runs only while the player is not paused.
                if (!qhvcPlayer.isPaused) {
                    qhvcTextureView.render_proc(1, 0)
                }
            }
            2014 -> {
                qhvcTextureView.pauseSurface()
            }
            2013 -> {
                // Here the info value itself serves as the failure code.
                qhvcSdkValue.callback?.onFail(qhvcSdkValue.sessionId, info, "INFO_DEVICE_RENDER_ERR", null)
            }
        }
    }
}
