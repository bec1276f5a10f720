/*
 * Builds the network-info payload for a code by asking the global module manager for a connect
 * directive, with empty strings as the first two arguments.
 */
package com.qihoo.lan.model.netinfo

import com.q360.common.module.options.GlobalModuleOptions
import com.q360.common.module.sender.ApDataBuilder
import com.q360.common.module.sender.bean.FCSendNetInfo

class NetInfoSender : ApDataBuilder() {
    fun getSendNetInfo(code: String): FCSendNetInfo {
        val netInfo =GlobalModuleOptions.getManager().getConnectDirective("", "", code)
        return netInfo
    }
}
