/*
 * Supplies a BaseModel whose createRequest returns an empty string.
 */
package com.qihoo.lan.model.remote

import com.q360.middle.viper.core.model.BaseModel

class EmptyStringTask : BaseModel<Any>() {
    override fun createRequest(): Any {
        return ""
    }

}
