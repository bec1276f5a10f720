/*
 * Hosts the LAN connect screen. It builds a LanActiveDevicePresenter, binds it to the layout under
 * the lanConnectPresenter variable, and forwards the binding, success and failure callbacks of the
 * bind page to that presenter. When the base activity reports that it is finishing, the presenter
 * runs resumeBindFinish.
 */
package com.qihoo.lan.ui

import android.os.Bundle
import com.q360.common.module.services.IBindPage
import com.q360.fastconnect.R
import com.q360.middle.viper.core.binding.BindingConfig
import com.qihoo.lan.ui.databinding.ActivityLanConnectBinding
import com.q360.middle.viper.ui.BaseActivity
import com.q360.middle.viper.ui.BasePresenterActivity
import com.qihoo.lan.model.connect.LanActiveDevicePresenter

class LanConnectActivity : BasePresenterActivity<LanActiveDevicePresenter, ActivityLanConnectBinding>(), IBindPage {

    override fun createPresenter(): LanActiveDevicePresenter {
        return createConnectModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This listener is registered in onCreate after super, so the presenter is told through
        // resumeBindFinish whenever the base activity reports that it is finishing.
        setFinishListener(object : BaseActivity.FinishListener {
            override fun onFinish() {
                (presenter as LanActiveDevicePresenter).resumeBindFinish()
            }
        })
    }

    fun createConnectModel(): LanActiveDevicePresenter {
        return LanActiveDevicePresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_lan_connect
    }

    override fun createBindingConfig(): BindingConfig {
        return BindingConfig(BR.lanConnectPresenter)
    }

    override fun onShowBindSuccessView() {
        (presenter as LanActiveDevicePresenter).onBindSuccess()
    }

    override fun onShowBindFailureView(errCode: Int, errMsg: String?) {
        (presenter as LanActiveDevicePresenter).onConnectFailed(errCode, errMsg)

    }

    override fun onFinishView() {
        // Unlike the other bind-page callbacks, closing is handled here and not through the
        // presenter.
        finish()
    }

    override fun onShowBindingView() {
        (presenter as LanActiveDevicePresenter).markAddingDevice()
    }


}
