/*
 * Runs a LAN device scan through the view model and drives the scan screen and a device dialog
 * from the scan callbacks. startScan starts a timer, puts the binding into its scanning state,
 * then hands a callback to viewModel.scanDevice. Each single result is turned into a LanSession
 * carrying the config looked up by its pk, and it is shown in the dialog when isFirstLaunch()
 * holds and a config was found. The first result reports elapsed time and a success event. The
 * final batch either stops the animation or switches to the failure state with the scan button
 * visible.
 */
package com.qihoo.lan.model.connect

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.q360.common.module.LogPrinter
import com.q360.common.module.stats.StatsTracker
import com.q360.common.module.api.bean.DeviceConfInfo2
import com.q360.fastconnect.R
import com.q360.middle.viper.core.presenter.BasePresenter
import com.qihoo.lan.dialog.LanDeviceScanDialog
import com.qihoo.lan.model.bean.LanGetDev
import com.qihoo.lan.model.viewmodle.ScanViewModel
import com.qihoo.lan.session.LanSession
import com.qihoo.lan.ui.databinding.ActivityLanScanBinding
import com.qihoo.udpscan.ScanCallback
import com.qihoo.udpscan.ScanResult2

class LanScanPresenter : BasePresenter<ScanViewModel, ActivityLanScanBinding>() {

    /**
     * Built on the first qualifying result and reused afterwards, so later results update this
     * dialog instead of opening new ones.
     */
    private var scanDialog: LanDeviceScanDialog? = null

    private val scanTimer = StatsTracker()

    /**
     * Guards the one-time timing and success report; it is set by the first result and not reset
     * anywhere in this class.
     */
    private var scanReported = false

    companion object {
        private const val TAG = "LanActiveDevice"
    }

    override fun createViewModel()=ScanViewModel()

    fun startScan(deviceConfInfo2: DeviceConfInfo2?) {
        // Timing starts before the scan request, so the reported duration runs from this call to
        // the first result.
        scanTimer.startTiming()
        showScanningTips()
        viewModel.scanDevice(deviceConfInfo2, object : ScanCallback<LanGetDev> {
            override fun onResult(result: ScanResult2<LanGetDev>) {
                LogPrinter.d(
                    TAG, "局域网扫描结果 ip："
                            + result.deviceIp + ", port:" + result.devicePort
                )
                // The cast throws if data is null or not a LanGetDev.
                val pk = (result.data as LanGetDev).pk
                val config = viewModel.getDeviceConfig(pk)
                val session = LanSession().apply {
                    deviceInfo = config
                    setCallback(result)
                }
                // A device whose pk has no config is logged and counted but never shown.
                if (isFirstLaunch()&&config!=null){
                    showScanDialog(session)
                }
                // report the time to the first result only once per scan
                if (!scanReported) {
                    scanReported = true
                    scanTimer.reportDuration(getActivity(), "LANscan_time")
                    StatsTracker.onEvent(getActivity(), "LANscan_success", null)
                }
            }

            override fun onResults(results: ArrayList<ScanResult2<LanGetDev>>) {
                if (isFirstLaunch()) {
                    LogPrinter.d(TAG, "局域网扫描结束～ result size:" + results.size)
                    // An empty final list switches to the failure text and shows the scan button;
                    // a non-empty one only stops the animation and leaves the dialog as the
                    // visible outcome.
                    if (results.isEmpty()) {
                        showFailTips()
                    } else {
                        binding.lottieView.cancelAnimation()
                    }
                }
            }

            // Only logs and counts the failure; the UI stays in its scanning state.
            override fun onError(errcode: Int, errmsg: String) {
                StatsTracker.onEvent(getActivity(), "LANscan_fail", null)
                LogPrinter.d(
                    TAG, "局域网扫描错误 errorcode:"
                            + errcode + ",errormsg:" + errmsg
                )
            }
        })
    }

    private fun showFailTips() {
        binding.apply {
            lottieView.cancelAnimation()
            tvSearchTips.setText(R.string.fc_search_fail_tips)
            btnDeviceScan.visibility = View.VISIBLE
        }
    }

    private fun showScanningTips() {
        binding.apply {
            lottieView.playAnimation()
            tvSearchTips.setText(R.string.fc_lan_scan_tips_txt)
            btnDeviceScan.visibility = View.GONE
        }
    }

    private fun showScanDialog(session: LanSession) {
        val activity = getActivity()
        // If the host is not a FragmentActivity, nothing is shown.
        if (activity is FragmentActivity) {
            // Each call passes a list holding only this one session.
            val result = arrayListOf(session)
            // The first session creates and shows the dialog; later sessions reach it only while
            // it is added, otherwise they are dropped.
            if (scanDialog == null) {
                scanDialog = LanDeviceScanDialog.builder(
                    activity,
                    activity.supportFragmentManager
                )
                    .setCancelable(false)
                    .setCancelableOnTouchOutside(false)
                    .setRequestCode(100)
                    .setTips(activity.getString(R.string.fc_dialog_btn_ignore_devices))
                    .setDevices(result)
                    .showNowAllowingStateLoss("showDeviceDialog") as LanDeviceScanDialog
            } else if (scanDialog?.isAdded==true) {
                scanDialog?.updateDeviceList(result)
            }
        }
    }
}
