/*
 * Holds one API call's outcome: one constructor records a failure with its exception, and the
 * other parses the response body through ResponseBaseModel and copies its errno, errmsg and data.
 */
package com.qihoo.iot.qvideosurveillance.net.iot.response

import com.qihoo.iot.qvideosurveillance.net.http.internal.Response

class IOTResponse {

    var code: Int = -1

    var success = false

    var msg = ""

    var exception: Exception? = null

    var response: Response? = null

    var data: Any? = null

    constructor(code: Int, msg: String, exception: Exception) {
        this.code = code
        this.msg = msg
        this.exception = exception
    }

    /**
     * The body text must be a JSON object, or the JSONObject constructor inside ResponseBaseModel
     * throws.
     */
    constructor(response: Response) {
        this.response = response
        val responseBaseModel = ResponseBaseModel(response.body.toString())
        // Since errno defaults to 0, a body with no "errno" key counts as success.
        success = responseBaseModel.errno == 0
        data = responseBaseModel.data
        code = responseBaseModel.errno
        msg = responseBaseModel.errmsg
    }


}
