/*
 * Supplies the rows of the LAN control screen as parallel arrays of string ids and icon ids.
 */
package com.q360.lanprot.core.viewmodel

import com.q360.fastconnect.R
import com.q360.middle.viper.core.viewmodel.ViewModel

/**
 * 局域网控制界面的控制项：第 0 项为设备联网，其余为局域网(P2P)控制
 */
class LANControlViewModel : ViewModel() {

    /**
     * 每项为 {标题, 副标题} 的字符串资源 id
     */
    fun getControlItemTexts(): Array<IntArray> {
        // Row order matters: index 0 here pairs with index 0 of getControlItemIcons. Every call
        // builds new arrays.
        return arrayOf(
            intArrayOf(R.string.fc_lan_control_connect_title, R.string.fc_lan_control_connect_sub),
            intArrayOf(R.string.fc_lan_control_p2p_title, R.string.fc_lan_control_p2p_sub)
        )
    }

    /**
     * 与 getControlItemTexts 一一对应的图标
     */
    fun getControlItemIcons(): IntArray {
        return intArrayOf(R.drawable.ic_link_mode_wifi, R.drawable.fc_ic_lan_p2p_control)
    }
}
