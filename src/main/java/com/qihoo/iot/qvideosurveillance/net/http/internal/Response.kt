/*
 * Status, header map and fully read body of a request that returned 200.
 */
package com.qihoo.iot.qvideosurveillance.net.http.internal

data class Response constructor(val code:Int, val headers: Map<String,  List<String>>, val body: ResponseBody) {
}
