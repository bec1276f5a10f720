/*
 * Drives a device-activation screen over mobile network. It requests a code, submits a
 * network-info payload carrying that code for the device, then polls until the device reports
 * online, switching between connecting, error and success panels. startBind starts the chain:
 * sendNetInfo submits and re-submits the payload every 15 seconds, while checkDeviceOnline and
 * pollBindResult poll every 5 seconds up to a 3-minute limit. Resends and polls share one
 * main-looper Handler, so cancelPendingPolls stops both. bindStage tracks the current step and is
 * handed to MainThreadHandler in destroy; the IBindPage callbacks move it to the binding, success
 * or failure states.
 */
package com.qihoo.lan.model.connect

import android.os.Handler
import android.os.Looper
import android.view.View
import com.q360.common.module.LogPrinter
import com.q360.common.module.handler.MainThreadHandler
import com.q360.common.module.api.ITaskCallback
import com.q360.common.module.api.bean.FCDeviceConResInfo
import com.q360.common.module.api.bean.TokenInfo
import com.q360.common.module.gson.GsonHelper
import com.q360.common.module.sender.bean.FCSendNetInfo
import com.q360.common.module.services.BindPageWrapper
import com.q360.common.module.services.IBindPage
import com.q360.fastconnect.R
import com.q360.middle.viper.core.presenter.BasePresenter
import com.q360.middle.viper.core.viewmodel.ViewModel
import com.qihoo.lan.model.viewmodle.MobileNetViewModel
import com.qihoo.lan.ui.MobileNetActivity
import com.qihoo.lan.ui.databinding.FcActivityMobileNetworkActiveBinding

class MobileNetActivePresenter : BasePresenter<MobileNetViewModel, FcActivityMobileNetworkActiveBinding>(), IBindPage {

    override fun createViewModel(): MobileNetViewModel {
        return createModel()
    }

    fun createModel(): MobileNetViewModel {
        return MobileNetViewModel()
    }

    /**
     * The button goes straight to onFinishView, whichever label (retry or success) it shows, and
     * the screen starts in the connecting state.
     */
    override fun attach() {
        super.attach()
        binding.btnNext.setOnClickListener {
            onFinishView()
        }
        showConnecting()
    }

    /**
     * destroy runs after the superclass has handled the event, so pending timers are cleared and
     * the stage is reported from here.
     */
    override fun dispatchFirstVisibility(isFirstVisibilityEvent: Boolean) {
        super.dispatchFirstVisibility(isFirstVisibilityEvent)
        destroy()
    }

    companion object {
        const val TAG = "QRCodeActive"
    }

    /**
     * Stage codes set here: 2 connecting, 5 binding view shown, 6 success, 7 error; only 6 lets
     * notifyIfBindSuccess act.
     */
    @Volatile
    private var bindStage = 0
    /**
     * Counts resends of the payload; startBind does not reset it, so a second bind in the same
     * presenter gets fewer resends.
     */
    private var retryCount = 0
    private var productKey: String? = null
    private var serialNumber: String? = null

    /**
     * Every delayed resend and poll is posted here, which lets a single
     * removeCallbacksAndMessages(null) cancel them all.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Holds the code from requestMobileNet so that RetryRunnable and the first online check can
     * reuse it.
     */
    private var data = ""

    //失败后, 间隔5s, 重试. 最长等待时间3min
    private var timeoutTicks = 0

    /**
     * Used where the submit result is ignored, as in reportInvalidData.
     */
    class NoOpTaskCallback : ITaskCallback<Int> {
        override fun success(o: Int?) {}
        override fun failure(errCode: Int, errMsg: String?) {}
    }

    /**
     * Each poll re-queries with the presenter's current data, not a copy taken when the runnable
     * was built.
     */
    class RetryRunnable(private val presenter: MobileNetActivePresenter) : Runnable {
        override fun run() {
            presenter.checkDeviceOnline(presenter.data)
        }
    }


    private fun showConnecting() {
        bindStage = 2

        viewModel.activeDeviceState = context.getString(R.string.fc_lan_active_add_device_txt)
        binding.containerConnectIng.visibility = View.VISIBLE
        binding.containerConnectError.visibility = View.GONE
        binding.containerConnectSuccess.visibility = View.GONE
        binding.btnNext.visibility = View.GONE
        binding.animationViewFCConnectNet.imageAssetsFolder = "lanactive"
        binding.animationViewFCConnectNet.setAnimation("fc_lan_active.json")
        binding.animationViewFCConnectNet.loop(true)
        // Starting playback is posted to the UI thread even though the view setup above runs
        // directly.
        activity.runOnUiThread {
            binding.animationViewFCConnectNet.playAnimation()
        }
    }

    private fun showBindError(errCode: Int, errMsg: String?) {
        LogPrinter.e(TAG, "激活错误errcode:$errCode,errmsg:$errMsg")
        // Stops outstanding polls and resends so a later callback cannot bring the screen back to
        // the connecting flow.
        cancelPendingPolls()
        bindStage = 7

        viewModel.activeDeviceState = context.getString(R.string.fc_lan_active_add_fail_txt)
        binding.containerConnectIng.visibility = View.GONE
        binding.containerConnectError.visibility = View.VISIBLE
        binding.btnNext.visibility = View.VISIBLE
        binding.btnNext.setText(R.string.fc_home_try_again)
        binding.animationViewFCConnectNet.cancelAnimation()
        binding.containerConnectSuccess.visibility = View.GONE
        binding.animationViewFCConnectNetSuccess.cancelAnimation()
    }

    private fun showBindSuccess() {
        cancelPendingPolls()
        bindStage = 6

        viewModel.activeDeviceState = context.getString(R.string.fc_lan_active_add_success_txt)
        binding.containerConnectIng.visibility = View.GONE
        binding.containerConnectError.visibility = View.GONE
        binding.btnNext.visibility = View.VISIBLE
        binding.btnNext.setText(R.string.fc_module_btn_connect_success)
        binding.animationViewFCConnectNet.cancelAnimation()
        binding.containerConnectSuccess.visibility = View.VISIBLE
        binding.animationViewFCConnectNetSuccess.playAnimation()
    }

    /**
     * Checks the limit before posting, so the timeout is caught on the call after the 36th poll
     * has been scheduled.
     */
    fun pollBindResult() {
        if (isTimedOut()) {
            showBindError(-1, "timeout")
            return
        }
        handler.postDelayed(RetryRunnable(this), 5000)
        // Incremented after posting; with ticks 0 through 35 a poll is posted, and at 36
        // isTimedOut is true.
        timeoutTicks++
    }

    fun destroy() {
        cancelPendingPolls()
        // Only sends the invalid-data report when both productKey and serialNumber were set by
        // startBind.
        reportInvalidData()
        MainThreadHandler.getInstance().bindPageFinished(bindStage)
    }

    private fun reportInvalidData() {
        val pk = productKey ?: return
        val sn = serialNumber ?: return
        val errInfo: MutableMap<String, Any?> = LinkedHashMap()
        errInfo["errcode"] = -1000
        errInfo["errmsg"] = "invalid data"
        val errMsg: String = GsonHelper.getInstance().toJson(errInfo)
        viewModel.submitDeviceInfo(pk, sn, errMsg, NoOpTaskCallback())
    }

    private fun cancelPendingPolls() {
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Example: 36 ticks × 5000 ms = 180000 ms, which meets the 3-minute limit.
     */
    private fun isTimedOut(): Boolean {
        return timeoutTicks * 5000L >= 180000
    }

    private fun notifyModuleFinished() {
        MainThreadHandler.getInstance().setActivity(activity)
    }

    /**
     * Resets the poll budget and remembers pk and sn, which reportInvalidData needs later.
     */
    fun startBind(pk: String, sn: String) {
        timeoutTicks = 0
        productKey = pk
        serialNumber = sn
        viewModel.requestMobileNet(object : ITaskCallback<String> {
            override fun success(code: String?) {
                // Callbacks do nothing unless isFirstLaunch is true, so late results cannot change
                // the UI.
                if (!isFirstLaunch) {
                    return
                }
                if (code != null) {
                    data = code
                    // Passes empty strings for the first two arguments and the mobile-net code as
                    // the third.
                    val info = MainThreadHandler.getInstance().buildSendNetInfo("", "", code)
                    // startOnline is true only on this first submit, so online polling begins
                    // once, not on every resend.
                    sendNetInfo(true, pk, sn, info)
                } else {
                    showBindError(-1, "Code Error")
                }
            }

            override fun failure(errcode: Int, errmsg: String?) {
                if (!isFirstLaunch) {
                    return
                }
                showBindError(errcode, errmsg)
            }
        })
    }


    fun checkDeviceOnline(code: String) {
        val presenter = this
        viewModel.queryDeviceConfig(code, object : ITaskCallback<FCDeviceConResInfo> {
            override fun success(info: FCDeviceConResInfo?) {
                if (!isFirstLaunch) {
                    return
                }
                if (info != null) {
                    // Only status 1 counts as online; a null online block or any other status
                    // falls through to another poll.
                    if (info.online!=null && info.online!!.status == 1) {
                        // The cast assumes the hosting activity is a MobileNetActivity and throws
                        // otherwise.
                        val activity: MobileNetActivity = activity as MobileNetActivity
                        val wrapper = BindPageWrapper(activity)
                        val tokenInfo = TokenInfo()
                        tokenInfo.token =info.online!!.token
                        MainThreadHandler.getInstance().deviceConnectDone(tokenInfo, wrapper)
                        return
                    }
                }
                // Both a negative result and a query failure lead to the same 5-second retry,
                // bounded by the timeout.
                presenter.pollBindResult()
            }

            override fun failure(errcode: Int, errmsg: String) {
                if (!isFirstLaunch) {
                    return
                }
                presenter.pollBindResult()
            }
        })
    }

    fun sendNetInfo(startOnline: Boolean, pk: String, sn: String, info: FCSendNetInfo) {
        // Refreshed to Unix seconds on every submit, so each resend of the same info object
        // carries a new timestamp.
        info.timestamp = System.currentTimeMillis() / 1000
        val infoJson = GsonHelper.getInstance().toJson(info)
        viewModel.submitDeviceInfo(pk, sn, infoJson, object : ITaskCallback<Int> {
            override fun success(result: Int?) {
                if (!isFirstLaunch) {
                    return
                }
                LogPrinter.i(TAG, "透传数据成功～")
                if (startOnline) {
                    checkDeviceOnline(data)
                }
                // Example: retryCount goes 0 to 4 over four successful submits, giving one initial
                // send plus four resends 15 seconds apart.
                if (retryCount < 4) {
                    retryCount++
                    handler.postDelayed( {
                        sendNetInfo(false, pk, sn,info)
                    }, 15000)
                }
            }

            override fun failure(errcode: Int, errmsg: String?) {
                if (!isFirstLaunch) {
                    return
                }
                LogPrinter.i(TAG, "透传数据失败:" + errcode + "," + errmsg)
                // A failed submit ends the flow; showBindError also cancels any pending resend or
                // poll.
                showBindError(errcode, errmsg)
            }
        })
    }

    override fun onShowBindingView() {
        // Only records the stage; the panels stay as they are until success or failure arrives.
        bindStage = 5
    }

    override fun onShowBindSuccessView() {
        showBindSuccess()
    }

    override fun onShowBindFailureView(errCode: Int, errMsg: String?) {
        showBindError(errCode, errMsg)
    }

    override fun onFinishView() {
        val act = activity
        act?.finish()
    }

    /**
     * Hands the activity to MainThreadHandler only after a successful bind (stage 6).
     */
    fun notifyIfBindSuccess() {
        if (bindStage == 6) {
            notifyModuleFinished()
        }
    }
}
