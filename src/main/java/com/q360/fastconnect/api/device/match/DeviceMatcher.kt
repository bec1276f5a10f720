/*
 * Decides whether a scanned device name refers to a target serial number by suffix.
 * `getLastSegment` lowercases the final piece that `ConnectHelper.splitScanDeviceName` returns,
 * and `matches` checks that the lowercased serial ends with it.
 */
package com.q360.fastconnect.api.device.match

import com.q360.fastconnect.api.logic.connect.ConnectHelper
import com.qihoo.middle.lib.utils.text.StringUtils
import java.util.Locale

class DeviceMatcher {
    fun matches(destDeviceSN: String, scanDeviceName: String): Boolean {
        val scanDeviceTag = getLastSegment(scanDeviceName)
        val tmpDeviceTag = destDeviceSN.lowercase(Locale.getDefault())
        // A null split result gives an empty tag, which never matches. Otherwise, for example,
        // serial "ABC123" becomes "abc123", and tag "c123" matches.
        return if (!StringUtils.isEmpty(scanDeviceTag)) {
            tmpDeviceTag.endsWith(scanDeviceTag)
        } else false
    }

    fun getLastSegment(scanDeviceName: String): String {
        var scanDeviceTag = ""
        val segments = ConnectHelper.splitScanDeviceName(scanDeviceName)
        if (segments != null) {
            scanDeviceTag = segments[segments.size - 1]
            scanDeviceTag = scanDeviceTag.lowercase(Locale.getDefault())
        }
        return scanDeviceTag
    }
}
