/*
 * Runs a UDP discovery scan on a new thread. The task sends the encoded request in eight rounds
 * and listens after each send until replies stop. Each reply is decoded by the MessageProtocol,
 * kept once per sender IP and port, and passed to the ScanCallback as it arrives. At the end the
 * callback gets either the last error or the full list.
 */
package com.qihoo.udpscan

import java.io.IOException
import java.net.DatagramPacket
import java.net.InetAddress
import java.net.MulticastSocket
import java.net.NetworkInterface
import java.net.SocketException
import java.net.SocketTimeoutException
import org.json.JSONException

/**
 * Description: UDP 扫描帮助类
 *
 */
class UdpScanner {
    companion object {
        private const val MAX_TIMES_DEFAULT = 8
        /**
         * Receive timeout in ms. A round ends once no packet arrives for this long, so eight
         * rounds without errors take at least 40 seconds.
         */
        private const val SOCKET_TIMEOUT = 5000
        /**
         * Receive buffer size; datagrams longer than 2048 bytes are truncated before decode.
         */
        private const val BUFFER_SIZE = 2048
    }

    // 线程收到结果后 反馈
    private class ScanTask<T>(
        private val msgProtocol: MessageProtocol<T>,
        private val params: ScanParams, private val callback: ScanCallback<T>
    ) : Runnable {
        override fun run() {
            var socket: MulticastSocket? = null
            // Kept across rounds, so a device that answers every round reaches onResult only once;
            // insertion order sets the order of the final list.
            val resultIpSet: MutableSet<ScanResult2<T>> = LinkedHashSet()
            var packet: DatagramPacket? = null
            // Never reset, so one failed round ends the whole scan with onError even if other
            // rounds found devices; a later error overwrites an earlier one.
            var errCode = 0
            var errMsg: String? = ""
            for (i in 1..MAX_TIMES_DEFAULT) {
                try {
                    val sendData = msgProtocol.encode()

                    val address = InetAddress.getByName(params.broadcastIp)
                    socket = MulticastSocket(params.receivePort)
                    // -Dudpscan.interface=lo joins and sends on that interface (loopback where multicast isn't routed)
                    val nif = System.getProperty("udpscan.interface")
                    if (nif != null) socket.networkInterface = NetworkInterface.getByName(nif)
                    socket.joinGroup(address)

                    socket.soTimeout = SOCKET_TIMEOUT
                    packet = DatagramPacket(
                        sendData, 0, sendData.size, address,
                        params.sendPort
                    )
                    socket.send(packet)

                    val buf = ByteArray(BUFFER_SIZE)
                    // This packet is reused for every receive. Decode gets the received length
                    // because the buffer may still hold bytes from a longer earlier reply.
                    packet = DatagramPacket(
                        buf,
                        buf.size
                    )
                    // 不停的接收，接收不到就返回超时
                    try {
                        while (true) {
                            socket.receive(packet)
                            val senderPort: Int = packet.port
                            val senderAddr: InetAddress = packet.address
                            val senderIp: String = senderAddr.hostAddress

                            val recData: ByteArray = packet.data
                            val len: Int = packet.length
                            val value = msgProtocol.decode(recData, len)
                            if (value != null) {
                                val result = ScanResult2<T>(
                                    senderIp,
                                    senderPort, value
                                )
                                if (!resultIpSet.contains(result)) {
                                    resultIpSet.add(result)
                                    callback.onResult(result)
                                }
                            } else {
                                // A reply that decodes to null is reported at once with code -4,
                                // but the round keeps listening.
                                callback.onError(-4, "value null")
                            }
                        }
                    } catch (e: SocketTimeoutException) {
                        // 超时即本轮接收结束
                    }
                } catch (e: SocketException) {
                    // SocketException must be caught before IOException because it is a subclass.
                    // The codes are -1 for socket errors, -2 for other I/O errors and -3 for JSON
                    // errors.
                    e.printStackTrace()
                    errCode = -1
                    errMsg = e.message
                } catch (e: IOException) {
                    e.printStackTrace()
                    errCode = -2
                    errMsg = e.message
                } catch (e: JSONException) {
                    e.printStackTrace()
                    errCode = -3
                    errMsg = e.message
                } finally {
                    if (socket != null) {
                        socket.close()
                        socket = null
                    }
                }
            }
            // Exactly one final callback runs: either the last error, or the distinct replies,
            // which is an empty list when none arrived.
            if (errCode !== 0) {
                callback.onError(errCode, errMsg.toString())
            } else {
                if (resultIpSet.isEmpty()) {
                    callback.onResults(ArrayList())
                } else {
                    callback.onResults(ArrayList(resultIpSet))
                }
            }
        }
    }

    /**
     * 批量扫描 局域网内 rec Protocol
     */
    fun <T> scan(
        params: ScanParams,
        msgProtocol: MessageProtocol<T>,
        callback: ScanCallback<T>
    ) {
        // Returns at once. Each call starts its own thread with its own result set.
        Thread(ScanTask(msgProtocol, params, callback)).start()
    }

}
