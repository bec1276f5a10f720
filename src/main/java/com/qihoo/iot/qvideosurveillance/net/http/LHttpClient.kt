/*
 * Holds connect and read timeouts and hands each request back to itself to run: execute calls
 * request.execute(this), and the request reads the timeouts through the accessor methods. Builder
 * sets both to 10000 ms unless changed, and the no-argument constructor uses those values.
 */
package com.qihoo.iot.qvideosurveillance.net.http

import com.qihoo.iot.qvideosurveillance.net.http.internal.HttpRequestException
import com.qihoo.iot.qvideosurveillance.net.http.internal.Response
import com.qihoo.iot.qvideosurveillance.net.http.internal.i.IHttpRequest

class LHttpClient constructor(builder: Builder) {

    /**
     * Copied once at construction, so changing the Builder afterwards does not affect a client
     * already built.
     */
    private val connectTimeoutMillis: Int = builder.connectTimeoutMillis
    private val soTimeoutMillis: Int = builder.soTimeoutMillis

    fun connectTimeoutMillis(): Int {
        return connectTimeoutMillis
    }

    fun soTimeoutMillis(): Int {
        return soTimeoutMillis
    }

    constructor() : this(
            Builder()
    )

    class Builder constructor() {
        internal var connectTimeoutMillis: Int
        internal var soTimeoutMillis: Int

        fun setConnectTimeoutMillis(timeMillis: Int): Builder {
            this.connectTimeoutMillis = timeMillis
            return this
        }

        fun setSoTimeoutMillis(timeMillis: Int): Builder {
            this.soTimeoutMillis = timeMillis
            return this
        }

        fun build(): LHttpClient {
            return LHttpClient(this)
        }

        init {
            this.connectTimeoutMillis = 10000
            this.soTimeoutMillis = 10000
        }
    }

    /**
     * Whatever the request throws passes through unchanged.
     */
    @Throws(HttpRequestException::class)
    fun execute(request: IHttpRequest): Response {
        return request.execute(this)
    }

}
