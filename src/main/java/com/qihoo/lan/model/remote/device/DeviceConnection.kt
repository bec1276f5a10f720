/*
 * Abstract contract for a device link on top of SocketSession: subclasses fetch connect info for a
 * code, send keyed messages, request a token and register or unregister socket callbacks, all
 * reporting results through callbacks.
 */
package com.qihoo.lan.model.remote.device

import com.q360.common.module.api.ITaskCallback
import com.q360.common.module.api.bean.FCDeviceConResInfo
import com.q360.common.module.socket.SocketCallback
import com.qihoo.lan.model.socket.SocketSession

abstract class DeviceConnection : SocketSession() {

    abstract fun fetchConnectInfo(code:String, callback: ITaskCallback<FCDeviceConResInfo>)

    abstract fun sendToDevice(key: String, msg: String, callback: SocketCallback)

    abstract fun requestToken(callback: ITaskCallback<String>)

    abstract fun registerCallback(callback: SocketCallback)

    abstract fun unregisterCallback(callback: SocketCallback)
}
