/*
 * Serializable holder for one LAN scan session, carrying the bind config and a scan callback typed
 * for LanGetDev results.
 */
package com.qihoo.lan.session

import com.q360.common.module.api.bean.DeviceConfInfo2
import com.qihoo.lan.model.bean.LanGetDev
import com.qihoo.udpscan.ScanResult2
import java.io.Serializable

class LanSession : Serializable {
    var deviceInfo: DeviceConfInfo2? = null
    private var callback: ScanResult2<LanGetDev>? = null

    fun setCallback(callback: ScanResult2<LanGetDev>?) {
        this.callback = callback
    }

    fun getCallback(): ScanResult2<LanGetDev>? {
        return callback
    }
}
