/*
 * Holds a device's dn and pk strings so they can pass between Android components by Parcel or by
 * Java serialization. The parcel constructor reads the two strings in the same order that
 * writeToParcel writes them.
 */
package com.qihoo.lan.model.bean

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class LanGetDev(): Parcelable, Serializable {
    var dn : String = ""
    var pk : String = ""

    constructor(parcel: Parcel) : this() {
        // A null string read from the parcel becomes the text "null" through the template, not an
        // empty string.
        dn = "${parcel.readString()}"
        pk = "${parcel.readString()}"
    }

    override fun toString(): String {
        return "LanGetDev(dn='$dn', pk='$pk')"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dn)
        parcel.writeString(pk)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LanGetDev> {
        override fun createFromParcel(parcel: Parcel): LanGetDev {
            return LanGetDev(parcel)
        }

        override fun newArray(size: Int): Array<LanGetDev?> {
            return arrayOfNulls(size)
        }
    }

}
