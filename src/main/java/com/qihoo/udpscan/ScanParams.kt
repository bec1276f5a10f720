package com.qihoo.udpscan

/**
 * Description: 扫描配置参数
 *
 */
class ScanParams(
    /**
     * 广播地址
     */
    val broadcastIp: String,

    /**
     * 广播端口
     */
    val sendPort: Int,
    /**
     * 接收端口
     */
    val receivePort: Int
)
