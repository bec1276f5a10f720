/*
 * Reports each newly found device, then either the full result list or one error.
 */
package com.qihoo.udpscan

interface ScanCallback<T> {
    /**
     * 成功回调,成功返回即为有数据
     */
    fun onResult(result: ScanResult2<T>)

    /**
     * 成功回调
     */
    fun onResults(result: ArrayList<ScanResult2<T>>)

    /**
     * 失败回调
     */
    fun onError(errcode: Int, errmsg: String)
}
