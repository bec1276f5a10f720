package com.qihoo.udpscan

import java.io.IOException
import org.json.JSONException

/**
 * Description: 扫描通信协议
 *
 */
interface MessageProtocol<T> {
    /**
     * 编码
     */
    @Throws(IOException::class, JSONException::class)
    fun encode(): ByteArray

    /**
     * 解码
     */
    @Throws(JSONException::class)
    fun decode(data: ByteArray, packetLength: Int): T?
}
