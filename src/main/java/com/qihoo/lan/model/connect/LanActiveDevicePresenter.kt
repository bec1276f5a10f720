/*
 * Drives a three-step LAN device-adding screen. It gets a code, opens a socket to the scanned
 * device and sends the code through the view model, then polls until the device reports online and
 * hands its token to the bind page. attach() prepares the views and calls start(), and each later
 * step is launched from the callback of the step before it; each step posts an in-progress entry
 * and then a success entry to the step panel. Every failure goes through onConnectFailed, which
 * destroys the device connection and switches the screen to the failure layout.
 * dispatchFirstVisibility cancels pending retries and tears the connection down.
 */
package com.qihoo.lan.model.connect

import android.os.Handler
import android.view.View

import com.q360.common.module.FCConst
import com.q360.common.module.LogPrinter
import com.q360.common.module.handler.MainThreadHandler
import com.q360.common.module.api.SocketClient
import com.q360.common.module.api.ITaskCallback
import com.q360.common.module.api.bean.DeviceConfInfo2
import com.q360.common.module.api.bean.FCDeviceConResInfo
import com.q360.common.module.api.bean.TokenInfo
import com.q360.common.module.services.BindPageWrapper
import com.q360.common.module.services.IBindPage
import com.q360.common.module.socket.DeviceResult
import com.q360.common.module.socket.SocketCallback
import com.q360.common.module.upload.step.FileState
import com.q360.common.module.upload.step.UploadStep
import com.q360.common.module.upload.step.UploadStepPanel
import com.q360.common.module.upload.step.UploadView
import com.q360.fastconnect.R
import com.q360.middle.viper.core.presenter.BasePresenter
import com.q360.middle.viper.core.viewmodel.ViewModel
import com.qihoo.lan.model.viewmodle.LanConnectViewModel
import com.qihoo.lan.ui.LanConnectActivity
import com.qihoo.lan.ui.databinding.ActivityLanConnectBinding
import com.qihoo.middle.lib.ConnectionState
import com.qihoo.middle.lib.connection.socket.core.SocketConnection
import com.qihoo.middle.lib.message.write.base.WriteRequest
import com.qihoo.middle.lib.message.write.base.WriteResponse
import com.qihoo.middle.lib.message.read.ReadResponse

import java.nio.charset.Charset

class LanActiveDevicePresenter : BasePresenter<LanConnectViewModel, ActivityLanConnectBinding>() {
    /**
     * Raw intent extra read in attach() and passed unchanged to connectTo; attachListeners
     * dereferences it with !!, so the intent must carry it or that call throws.
     */
    private var scanResultWrap: String? = null
    /**
     * Counts not-yet-online poll results in bindDevice; it is only ever incremented, so it spans
     * the presenter's whole life rather than one bind attempt.
     */
    private var retryCount: Int = 0
    /**
     * Step panel shown inside containerConnectIng; steps 1 to 3 each write their entry through
     * postStep.
     */
    private val connectionHelper: UploadView = UploadStepPanel()
    /**
     * Enabled in attach(); receives every byte array the socket listener reads.
     */
    private val socketClient = SocketClient()
    /**
     * Created with no looper argument, so it runs on the looper of the thread that constructs the
     * presenter; it carries the poll retries and the failure-view update, and
     * dispatchFirstVisibility clears both.
     */
    private val handler: Handler = Handler()
    /**
     * With maxRetries, 36 retries 5000 ms apart give about 180 s of polling before failure 101001
     * is reported.
     */
    private val retryDelayMillis = 5000L
    private val maxRetries = 36 // 最大重试次数
    private var deviceConfInfo: DeviceConfInfo2? = null

    // 5: 添加中, 6: 绑定成功, 7: 失败
    @Volatile
    private var state = 0;

    /**
     * Added to the device connection in attachListeners only after the code is known; its
     * connected event is what moves the flow on to step 2.
     */
    private val socketListener: ConnectionState.Listener = object : ConnectionState.Listener {
        override fun onSocketConnectionFailed(
            socketConnection: SocketConnection?,
            requestId: String?,
            e: java.lang.Exception?
        ) {
            LogPrinter.d("LanActiveDevice", "onSocketConnectionFailed e ${e?.message}")
            // A failed socket open ends the flow with code 2004, the same code used when the token
            // request returns a null code.
            onConnectFailed(2004, FCConst.ErrorMessages.getErrorMessage(context, 2004))
        }

        override fun onSocketDisconnection(
            socketConnection: SocketConnection?,
            requestId: String?,
            e: java.lang.Exception?
        ) {
            // A disconnection is only logged and never routes to onConnectFailed.
            LogPrinter.d("LanActiveDevice", "onSocketDisconnection e ${e?.message}")
        }

        override fun onSocketWriteResponse(
            socketConnection: SocketConnection?,
            requestId: String?,
            writeResponse: WriteResponse?
        ) {
            val data = writeResponse!!.parse()
            LogPrinter.d("LanActiveDevice", "onSocketWriteResponse data ${String(data, Charset.forName("utf-8"))}")
        }

        override fun onSocketReadResponse(
            socketConnection: SocketConnection?,
            requestId: String?,
            readResponse: ReadResponse?
        ) {
            LogPrinter.d("LanActiveDevice", "onSocketReadResponse data ${readResponse?.data.contentToString()}")
            // Raw bytes read from the device are forwarded to socketClient; nothing here parses
            // them.
            getSocketClient().onReceive(readResponse?.data)
        }

        override fun onSocketWriteRequest(
            socketConnection: SocketConnection?,
            writeRequest: WriteRequest?
        ) {}

        override fun onSocketConnected(socketConnection: SocketConnection?, requestId: String?) {
            // Step 1 covers both the token request and the socket open, so it is marked done only
            // here, and step 2 then starts over the open socket.
            postStep(1, context.getString(R.string.fc_wifi_step_1_success), FileState.SUCCESS.ordinal)
            connectSocket()
        }
    }

    override fun createViewModel(): LanConnectViewModel {
        return newViewModel()
    }

    fun newViewModel(): LanConnectViewModel {
        return LanConnectViewModel()
    }

    fun getSocketClient(): SocketClient {
        return socketClient
    }

    private fun start() {
        // Marks step 1 as in progress before the token request, so the panel shows activity while
        // the request runs.
        postStep(1, context.getString(R.string.fc_wifi_step_1_ing), FileState.ING.ordinal)
        fetchConnectCode()
    }

    private fun postStep(step: Int, txt: String, fileState: Int) {
        val uploadStep = UploadStep(step, txt, fileState)
        // Each call replaces the panel entry for that step number, so a step's in-progress text is
        // overwritten by its success text.
        connectionHelper.updateStep(step, uploadStep)
    }

    /**
     * Set only in fetchConnectCode's success, before attachListeners runs; connectSocket and
     * bindDevice read it and are reached only after onSocketConnected, so it is initialised by
     * then.
     */
    lateinit var code: String

    private fun fetchConnectCode() {
        (viewModel as LanConnectViewModel).deviceConnection.requestToken(object : ITaskCallback<String> {
            override fun success(code: String?) {
                // A result that arrives while isFirstLaunch is false is dropped: no listener is
                // added and no failure is shown.
                if (isFirstLaunch) {
                    if (code != null) {
                        this@LanActiveDevicePresenter.code = code
                        // The listener is added and the device connection opened only once a
                        // non-null code has arrived; a null code fails the flow at step 1.
                        attachListeners()
                    } else {
                        onConnectFailed(2004, FCConst.ErrorMessages.getErrorMessage(context, 2004))
                    }
                }
            }

            override fun failure(errcode: Int, errmsg: String?) {
                if (isFirstLaunch) {
                    onConnectFailed(errcode, errmsg)
                }
            }
        })
    }

    private fun connectSocket() {
        postStep(2, context.getString(R.string.fc_wifi_step_2_ing), FileState.ING.ordinal)
        (viewModel as LanConnectViewModel).connect(code, object : SocketCallback {
            override fun onResult(resultData: DeviceResult<*>?) {
                // Only the first launch advances; a result that arrives otherwise is ignored
                // without reporting a failure.
                if (isFirstLaunch) {
                    postStep(
                        2,
                        context.getString(R.string.fc_wifi_step_2_success),
                        FileState.SUCCESS.ordinal
                    )
                    (viewModel as LanConnectViewModel).deviceConnection.destroy();
                    bindDevice()
                }

            }

            override fun onFailure(errcode: Int, errmsg: String?) {
                // Reports 2001 for any connect failure and discards the errcode and errmsg it
                // receives.
                onConnectFailed(2001, FCConst.ErrorMessages.getErrorMessage(activity, 2001))
            }

        })
    }

    private fun bindDevice() {
        // Polls with the code until the device reports online, then hands over to the bind page.
        postStep(3, context.getString(R.string.fc_device_binding_txt), FileState.ING.ordinal)
        (viewModel as LanConnectViewModel).deviceConnection.fetchConnectInfo(
            code,
            object : ITaskCallback<FCDeviceConResInfo> {
                override fun success(result: FCDeviceConResInfo?) {
                    if (isFirstLaunch) {
                        // Counts as bound only when online is present with status 1; a null
                        // result, a null online or any other status counts as not yet online and
                        // is retried.
                        if (result != null && result.online != null && result.online.status == 1) {
                            val page: IBindPage = BindPageWrapper(activity as LanConnectActivity)
                            val failureInfo = TokenInfo()
                            failureInfo.token = result.online.token
                            // The online token is wrapped in a TokenInfo and handed, with the bind
                            // page, to MainThreadHandler; onBindSuccess is not called from here.
                            MainThreadHandler.getInstance().deviceConnectDone(failureInfo, page)
                        } else {
                            // Example: not-online results 1 to 36 each schedule a retry 5 s later;
                            // the 37th sets retryCount to 37, which exceeds 36, and fails with
                            // 101001.
                            retryCount++
                            if (retryCount <= maxRetries) {
                                // Reuses this same callback, so every retry runs the same online
                                // check and shares retryCount.
                                val callback = this
                                handler.postDelayed(object : Runnable {
                                    override fun run() {
                                        (viewModel as LanConnectViewModel).deviceConnection.fetchConnectInfo(
                                            code,
                                            callback
                                        )
                                    }
                                }, retryDelayMillis)
                            } else {
                                onConnectFailed(
                                    101001,
                                    FCConst.ErrorMessages.getErrorMessage(
                                        activity,
                                        101001
                                    )
                                )
                            }
                        }
                    }
                }

                // A request error stops polling at once; only not-online results are retried.
                override fun failure(errcode: Int, errmsg: String?) {
                    onConnectFailed(errcode, errmsg)
                }
            })
    }

    fun onBindSuccess() {
        if (!isFirstLaunch) return
        // State 6 is the value resumeBindFinish checks before it reports the bind.
        state = 6
        // 绑定成功
        postStep(3, context.getString(R.string.fc_bind_success_txt), FileState.SUCCESS.ordinal)
        binding.tvSubTitle.text = context.getString(R.string.fc_lan_active_add_success_txt)
        // The btnNext click handler compares against this exact label to decide to report the
        // finished bind.
        binding.btnNext.setText(R.string.fc_module_btn_connect_success)
        binding.btnNext.visibility = View.VISIBLE
        binding.animationViewFCConnectNet.cancelAnimation()
        (viewModel as LanConnectViewModel).activeDeviceState = context.getString(R.string.fc_lan_active_add_success_txt)
    }

    fun onConnectFailed(errcode: Int, errmsg: String?) {
        if (!isFirstLaunch) return
        // The connection is destroyed at once, while the view changes are posted to handler and
        // are lost if dispatchFirstVisibility clears it before they run.
        state = 7
        (viewModel as LanConnectViewModel).deviceConnection.destroy()
        handler.post(object : Runnable {
            override fun run() {
                binding.containerConnectIng.visibility = View.GONE
                binding.failureLayout.rootLayout.visibility = View.VISIBLE
                binding.failureLayout.tvBindErrorCode.text = errcode.toString()
                binding.failureLayout.tvBindErrorLog.text = errmsg
                binding.failureLayout.tvBindErrorMsg.text = context.getString(R.string.fc_lan_active_fail_tips)
                binding.failureLayout.tvBindFailHelp.setText(R.string.fc_module_connect_fail_desc)
                binding.animationViewFCConnectNet.cancelAnimation()
                binding.btnNext.visibility = View.VISIBLE
                // With this label, a later btnNext click finishes the activity.
                binding.btnNext.setText(R.string.fc_home_try_again)
                (viewModel as LanConnectViewModel).activeDeviceState = context.getString(R.string.fc_lan_active_add_fail_txt)
            }
        })
    }

    /** * 监听socket的链接成功返回消息  */
    private fun attachListeners() {
        (viewModel as LanConnectViewModel).deviceConnection.addListener(socketListener)
        (viewModel as LanConnectViewModel).deviceConnection.connectTo(scanResultWrap!!)
    }

    override fun attach() {
        super.attach()
        // The step panel must be bound to its container before start() posts step 1.
        connectionHelper.init(activity, binding.containerConnectIng)
        scanResultWrap = activity.intent.getStringExtra("extra_lan_scan_result_wrap")
        deviceConfInfo =
            activity.intent.getParcelableExtra("extra_prepare_bind_config_info")
        // Enabled before start(), so it is on before any read can be forwarded to it.
        socketClient.setEnabled(true)
        (viewModel as LanConnectViewModel).activeDeviceState = context.getString(R.string.fc_lan_active_add_device_txt)
        binding.containerConnectIng.visibility = View.VISIBLE
        binding.btnNext.visibility = View.GONE
        // The button keeps no state of its own: it acts on its current label, set by onBindSuccess
        // or onConnectFailed, and does nothing for any other text.
        binding.btnNext.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (binding.btnNext.text == context.getString(R.string.fc_module_btn_connect_success)) {
                    notifyBindFinished();
                } else if (binding.btnNext.text == context.getString(R.string.fc_home_try_again)) {
                    activity.finish();
                }
            }
        })
        binding.failureLayout.rootLayout.visibility = View.GONE
        binding.failureLayout.tvBindFailHelp.visibility = View.GONE
        binding.failureLayout.uploadContainer.visibility = View.GONE
        binding.animationViewFCConnectNet.setImageAssetsFolder("lanactive");
        binding.animationViewFCConnectNet.setAnimation("fc_lan_active.json")
        binding.animationViewFCConnectNet.loop(true)
        // Playback is posted to the UI thread; start() then runs at once without waiting for it.
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                binding.animationViewFCConnectNet.playAnimation()
            }
        })
        // Runs last, once all views are set up, because its callbacks update those views.
        start()
    }

    private fun notifyBindFinished() {
        state = 0 // told once: the finish that follows must not tell again
        // Passes 6, the bound value of state, and then closes the page.
        MainThreadHandler.getInstance().bindPageFinished(6)
        MainThreadHandler.getInstance().closeBindPage(activity);
    }

    override fun dispatchFirstVisibility(isActive: Boolean) {
        super.dispatchFirstVisibility(isActive)
        // Passing null removes every pending runnable on handler, which covers scheduled poll
        // retries and any failure-view update that has not yet run.
        handler.removeCallbacksAndMessages(null)
        (viewModel as LanConnectViewModel).deviceConnection.removeListener(socketListener)
        (viewModel as LanConnectViewModel).deviceConnection.destroy()
        // The step panel is released after the connection, once no callback can post to it.
        connectionHelper.onDestroy()
    }

    fun resumeBindFinish() {
        // Reports only from the bound state; once a report has been made the state is 0, so later
        // calls do nothing.
        if (state == 6) {
            notifyBindFinished()
        }
    }

    fun markAddingDevice() {
        // Only value 6 is read back in this class, so calling this after a bind stops
        // resumeBindFinish from reporting it.
        state = 5
    }
}
