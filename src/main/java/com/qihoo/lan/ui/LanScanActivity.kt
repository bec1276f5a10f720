/*
 * Runs the LAN device scan screen. onCreate initialises the module, reads an optional
 * DeviceConfInfo2 from the intent, starts a looping search animation and launches a scan through
 * LanScanPresenter; the scan button relaunches it with the same info. Dialog callbacks pick the
 * next step by request code. A positive click on 100 carrying a LanSession opens
 * LanConnectActivity and closes this screen, while a positive click on 101 replays the animation
 * and rescans. Every negative or neutral click finishes the activity.
 */
package com.qihoo.lan.ui

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.q360.common.module.api.bean.DeviceConfInfo2
import com.q360.common.module.FragmentUtils
import com.q360.fastconnect.R
import com.qihoo.lan.LanModule
import com.q360.middle.viper.core.binding.BindingConfig
import com.q360.middle.viper.ui.BasePresenterActivity
import com.qihoo.lan.model.connect.LanScanPresenter
import com.qihoo.lan.session.LanSession
import com.qihoo.lan.ui.databinding.ActivityLanScanBinding
import com.qihoo.local.libdialog.iface.INegativeDialogListener
import com.qihoo.local.libdialog.iface.INeutralButtonDialogListener
import com.qihoo.local.libdialog.iface.IPositiveDialogListener

class LanScanActivity : BasePresenterActivity<LanScanPresenter, ActivityLanScanBinding>(),
    INegativeDialogListener, INeutralButtonDialogListener,
    IPositiveDialogListener {

    /**
     * This value is held for the life of the screen, so the first scan, the button and the dialog
     * retry all pass the same value. It is null when the intent has no such extra.
     */
    private var deviceConfInfo: DeviceConfInfo2? = null

    override fun createPresenter(): LanScanPresenter {
        return createScanModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // the module's scan settings, which the scan screen reads; every way in opens this screen
        LanModule().initModule(applicationContext, null)
        deviceConfInfo =
            intent.getSerializableExtra("extra_prepare_bind_config_info") as DeviceConfInfo2?
        (binding as ActivityLanScanBinding).lottieView.setAnimation("fc_device_search.json")
        (binding as ActivityLanScanBinding).lottieView.loop(true)

        (binding as ActivityLanScanBinding).btnDeviceScan.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                (presenter as LanScanPresenter).startScan(deviceConfInfo)
            }
        })
        (presenter as LanScanPresenter).startScan(deviceConfInfo)
    }


    fun createScanModel(): LanScanPresenter {
        return LanScanPresenter()
    }

    override fun createBindingConfig(): BindingConfig {
        return BindingConfig(BR.UdpScanPresenter)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_lan_scan
    }

    override fun onPositiveButtonClicked(requestCode: Int, obj: Any?) {
        when (requestCode) {
            // Any other object under this code is ignored, and the screen stays open.
            100 -> if (obj is LanSession) {
                val bundle = Bundle()
                // The IP comes from the session's callback; if that callback is null, a null
                // string is stored under the key.
                bundle.putString("extra_lan_scan_result_wrap", obj.getCallback()?.deviceIp)
                bundle.putParcelable(
                    "extra_prepare_bind_config_info",
                    obj.deviceInfo as Parcelable?
                )
                FragmentUtils.startActivity(
                    getHostActivity(),
                    LanConnectActivity::class.java, bundle
                )

                finish()
            }
            101 -> {
                (binding as ActivityLanScanBinding).lottieView.playAnimation()
                (presenter as LanScanPresenter).startScan(deviceConfInfo)
            }
        }

    }

    override fun onNegativeButtonClicked(requestCode: Int, data: Any?) {
        when (requestCode) {
            100 -> {
                finish()
            }
            101 -> {
                finish()
            }
        }
    }

    override fun onNeutralButtonClicked(requestCode: Int) {
        finish()
    }

}
