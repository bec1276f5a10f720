/*
 * Holds one device reply found by a scan: the sender IP, the sender port and the decoded payload.
 * Two results count as the same device when IP and port match, so the payload never affects
 * equality or hashing.
 */
package com.qihoo.udpscan

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 *
 * UDP 扫描获取实体类
 *
 */
class ScanResult2<T>() : Parcelable, Serializable {
    var deviceIp: String? =null
        private set

    var devicePort: Int = 0
        private set

    var data: T? =null
        private set

    constructor(deviceIp: String?, devicePort: Int, data: T?) : this() {
        this.deviceIp = deviceIp
        this.devicePort = devicePort
        this.data = data
    }

    constructor(parcel: Parcel) : this() {

        // Reads in the same order writeToParcel writes: the IP string first, then the port int.
        deviceIp = parcel.readString()
        devicePort = parcel.readInt()

        TODO("data")
    }

    /**
     * Equal when the IP strings match case-sensitively (two null IPs also match) and the ports
     * match; data is not compared.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is ScanResult2<*>) {
            other.deviceIp.equals(deviceIp, false) and (other
                    .devicePort == devicePort)
        } else {
            super.equals(other)
        }
    }

    /**
     * Hashes only the IP, which agrees with equals because equal results share an IP; a null IP
     * hashes to 0.
     */
    override fun hashCode(): Int {
        return deviceIp?.hashCode() ?: 0
    }



    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceIp)
        parcel.writeInt(devicePort)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ScanResult2<Any>> {
        override fun createFromParcel(parcel: Parcel): ScanResult2<Any> {
            return ScanResult2(parcel)
        }

        override fun newArray(size: Int): Array<ScanResult2<Any>?> {
            return arrayOfNulls(size)
        }
    }
}
