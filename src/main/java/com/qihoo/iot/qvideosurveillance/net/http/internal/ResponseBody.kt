/*
 * Reads the whole stream as UTF-8 once at construction, so toString returns the same text on each
 * call without touching the stream again.
 */
package com.qihoo.iot.qvideosurveillance.net.http.internal

import java.io.IOException
import java.io.InputStream

class ResponseBody @Throws(IOException::class) constructor(private val inputStream: InputStream) {

    private val bodyStr:String

    init {
        bodyStr = inputStream.readBytes().toString(Charsets.UTF_8)
    }

    override fun toString(): String {
        return bodyStr
    }
}
