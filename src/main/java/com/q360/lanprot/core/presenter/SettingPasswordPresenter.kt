/*
 * Presenter for the Wi-Fi password page. It keeps the chosen scan result, which may be null, and
 * uses a plain ViewModel.
 */
package com.q360.lanprot.core.presenter

import android.net.wifi.ScanResult
import com.q360.lanprot.databinding.FcFragmentSettingPasswordBinding
import com.q360.middle.viper.core.presenter.BasePresenter
import com.q360.middle.viper.core.viewmodel.ViewModel

/**
 * Wi-Fi 密码设置页：持有要连接的热点扫描结果
 */
class SettingPasswordPresenter : BasePresenter<ViewModel, FcFragmentSettingPasswordBinding>() {

    private var scanResult: ScanResult? = null

    override fun createViewModel(): ViewModel {
        return ViewModel()
    }

    /**
     * Replaces any earlier result; null clears it.
     */
    fun setScanResult(scanResult: ScanResult?) {
        this.scanResult = scanResult
    }
}
