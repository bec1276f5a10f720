/*
 * Reads a code book from JSON: two interval settings plus parallel arrays built from the "pwds"
 * list, where slot i of indexArray and keyArray come from the same entry.
 */
package com.qihoo.iot.qvideosurveillance.net.iot.model

import com.qihoo.iot.qvideosurveillance.net.iot.response.BaseDataModel
import org.json.JSONObject
import java.util.Arrays

class CodeBookModel(private val jsonObject: JSONObject) : BaseDataModel() {

    /**
     * A missing or non-numeric "interval" gives -1, and refreshInterval uses the same default.
     */
    val interval = jsonObject.optInt("interval", -1)

    val refreshInterval = jsonObject.optInt("refresh_interval", -1)

    val jsonArray = jsonObject.optJSONArray("pwds")

    val indexArray: IntArray = IntArray(jsonArray.length())

    var keyArray: Array<String> = Array(jsonArray.length()) { "" }

    /**
     * Runs after the property initializers above, so both arrays already have one slot per entry;
     * a missing "key" stores 0 and a missing "val" an empty string.
     */
    init {
        // each entry of "pwds" carries an index ("key") and its value ("val")
        for (i in indexArray.indices) {
            indexArray[i] = jsonArray.optJSONObject(i).optInt("key")
            keyArray[i] = jsonArray.optJSONObject(i).optString("val")
        }
    }

    override fun toString(): String {
        return "CodeBookModel(interval=$interval, refreshInterval=$refreshInterval, jsonArray=$jsonArray, indexArray=${Arrays.toString(
            indexArray
        )}, keyArray=${Arrays.toString(keyArray)} \n jsonObject=$jsonObject)"
    }

}
