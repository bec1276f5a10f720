/*
 * Parses a response body string into request id, error number, message and raw data, using empty
 * or zero defaults for missing keys.
 */
package com.qihoo.iot.qvideosurveillance.net.iot.response

import org.json.JSONObject

class ResponseBaseModel {

    var request_id = ""

    var errmsg = ""

    var errno = 0

    var data: Any? = null

    constructor(responseStr: String) {
        val json = JSONObject(responseStr)
        request_id = json.optString("request_id", "")
        errno = json.optInt("errno", 0)
        errmsg = json.optString("errmsg", "")
        // Holds whatever JSON value "data" has, such as an object, array or number, or null if the
        // key is absent.
        data = json.opt("data")
    }

}
