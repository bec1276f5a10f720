/*
 * Hosts the mobile-network activation screen. onCreate reads pk and sn from the intent. Only when
 * both are present does it register a finish listener that calls notifyIfBindSuccess and start the
 * bind through MobileNetActivePresenter. Every bind-page callback, including the request to close,
 * is handed to the presenter, so this activity never calls finish for them itself.
 */
package com.qihoo.lan.ui

import android.os.Bundle
import com.q360.common.module.LogPrinter
import com.q360.common.module.services.IBindPage
import com.q360.fastconnect.R
import com.q360.middle.viper.core.binding.BindingConfig
import com.qihoo.lan.ui.databinding.FcActivityMobileNetworkActiveBinding
import com.q360.middle.viper.ui.BaseActivity
import com.q360.middle.viper.ui.BasePresenterActivity
import com.qihoo.lan.model.connect.MobileNetActivePresenter

class MobileNetActivity : BasePresenterActivity<MobileNetActivePresenter, FcActivityMobileNetworkActiveBinding>(), IBindPage {

    private var pk: String? = ""
    private var sn: String? = ""

    override fun createPresenter(): MobileNetActivePresenter {
        return createMobileNetModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pk = intent.getStringExtra("extra_prepare_bind_pk")
        sn = intent.getStringExtra("extra_prepare_bind_sn")
        // If either extra is missing, both values are logged and the activity finishes at once;
        // startBind is then never called and no finish listener is set.
        if (pk == null || sn == null) {
            LogPrinter.e("QRCodeActive", "无法激活设备，操作的设备类型：${pk},设备唯一标识：${sn}")
            finish()
        } else {
            setFinishListener(object : BaseActivity.FinishListener {
                override fun onFinish() {
                    (presenter as MobileNetActivePresenter).notifyIfBindSuccess()
                }
            })
            (presenter as MobileNetActivePresenter).startBind(pk!!, sn!!)
        }

    }

    fun createMobileNetModel(): MobileNetActivePresenter {
        return MobileNetActivePresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.fc_activity_mobile_network_active
    }

    override fun createBindingConfig(): BindingConfig {
        return BindingConfig(BR.mobileNetPresenter)
    }

    override fun onShowBindSuccessView() {
        (presenter as MobileNetActivePresenter).onShowBindSuccessView()
    }

    override fun onShowBindFailureView(errCode: Int, errMsg: String?) {
        (presenter as MobileNetActivePresenter).onShowBindFailureView(errCode, errMsg)
    }

    override fun onFinishView() {
        (presenter as MobileNetActivePresenter).onFinishView()
    }

    override fun onShowBindingView() {
        (presenter as MobileNetActivePresenter).onShowBindingView()
    }
}
