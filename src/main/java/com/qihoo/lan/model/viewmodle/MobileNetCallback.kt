/*
 * Passes string task results through to a wrapped ITaskCallback, and forwards failures unchanged
 * with their original code and message.
 */
package com.qihoo.lan.model.viewmodle

import com.q360.common.module.api.ITaskCallback

class MobileNetCallback(private val callback: ITaskCallback<String>) : ITaskCallback<String> {

    override fun success(t: String?) {
        handleResult(t)
    }

    // Null results are dropped without notifying the wrapped callback.
    private fun handleResult(t: String?) {
        t ?: return
        callback.success(t)
    }

    override fun failure(errcode: Int, errmsg: String?) {
        callback.failure(errcode, errmsg)
    }
}
