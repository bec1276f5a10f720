/*
 * Wraps one SocketClient owned for the object's lifetime. connectTo must run before sending, since
 * it sets the address and then connects. Messages are wrapped as TransferPacket objects with fixed
 * header fields. destroy tears the client down.
 */
package com.qihoo.lan.model.socket

import com.q360.common.module.api.SocketClient
import com.q360.common.module.socket.DeviceResultCallback
import com.q360.common.module.socket.SocketCallback
import com.qihoo.middle.lib.ConnectionState
import com.qihoo.middle.lib.packet.TransferPacket
import java.nio.charset.Charset

open class SocketSession {

    private val socket = SocketClient()

    /**
     * Despite the name it sends nothing; it only stores the target address.
     */
    private fun sendRaw(ctx: String) {
        socket.setAddress(ctx)
    }

    private fun connect() {
        socket.connect()
    }

    open fun connectTo(server: String) {
        sendRaw(server)
        connect()
    }

    open fun addListener(listener: ConnectionState.Listener) {
        socket.addListener(listener)
    }

    open fun removeListener(listener: ConnectionState.Listener) {
        socket.removeListener(listener)
    }

    open fun sendBytes(key: Any, msg: String, callback: SocketCallback) {
        // Encoded with the platform default charset, so the bytes depend on the device's setting.
        val byteArray: ByteArray = msg.toByteArray(Charset.defaultCharset())
        val packet = TransferPacket()
        packet.type = 0
        packet.flag = 0
        packet.seq = 0
        packet.data = byteArray
        // The callback must actually be a DeviceResultCallback, or this cast throws
        // ClassCastException.
        socket.send(key, null, packet, callback as DeviceResultCallback)
    }

    /**
     * Disconnects before releasing the client.
     */
    open fun destroy() {
        socket.disconnect()
        socket.release()
    }
}
