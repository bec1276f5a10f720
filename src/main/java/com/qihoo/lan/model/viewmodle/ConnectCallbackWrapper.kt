/*
 * Forwards a socket result to the wrapped callback only when DeviceResult.isOK accepts it. A
 * rejected result or any failure reaches the callback as -1 with one fixed message.
 */
package com.qihoo.lan.model.viewmodle

import com.q360.common.module.socket.DeviceResult
import com.q360.common.module.socket.SocketCallback

class ConnectCallbackWrapper(private val callback: SocketCallback) : SocketCallback {
    override
    fun onFailure(errcode: Int, errmsg: String) {
        callback.onFailure(-1, "数据传输失败")
    }

    override
    fun onResult(result: DeviceResult<*>?) {
        if (DeviceResult.isOK(result)) {
            callback.onResult(result)
        } else {
            callback.onFailure(-1, "数据传输失败")
        }
    }

}
