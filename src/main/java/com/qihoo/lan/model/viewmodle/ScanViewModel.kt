/*
 * Runs a UDP scan for LAN devices and relays what it finds to the caller on the main thread,
 * optionally filtered by a device config's product key. scanDevice wraps the caller's callback and
 * takes the scan parameters and codec from LanModule. It starts a fresh UdpScanner only when both
 * the parameters and the codec are non-null. Otherwise nothing happens and no callback fires. One
 * main-looper Handler, created with the view model, serves every scan and is exposed through
 * handler.
 */
package com.qihoo.lan.model.viewmodle

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.q360.common.module.handler.MainThreadHandler
import com.q360.common.module.api.bean.DeviceConfInfo2
import com.q360.middle.viper.core.viewmodel.ViewModel
import com.qihoo.lan.LanModule
import com.qihoo.lan.model.bean.LanGetDev
import com.qihoo.lan.model.remote.EmptyStringTask
import com.qihoo.udpscan.ScanCallback
import com.qihoo.udpscan.ScanResult2
import com.qihoo.udpscan.UdpScanner

class ScanViewModel : ViewModel() {

    override fun getRepository(): EmptyStringTask {
        return createRepository()
    }

    fun createRepository(): EmptyStringTask {
        return EmptyStringTask()
    }

    fun getDeviceConfig(pk: String?) = MainThreadHandler.getInstance().getDeviceConfig(pk)

    /**
     * Bound to the main looper, so every posted result runs on the UI thread whichever thread the
     * scanner reports from.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    // When a device config is given, only devices with its product key are reported.
    fun scanDevice(deviceConf: DeviceConfInfo2?, callback: ScanCallback<LanGetDev>) {
        val scanParams = LanModule.getScanner()
        val messageProtocol = LanModule.getCodec()
        val scanCallback: ScanCallback<LanGetDev> = object : ScanCallback<LanGetDev> {
            override fun onResult(result: ScanResult2<LanGetDev>) {
                if (deviceConf == null) {
                    mHandler.post {
                        callback.onResult(result)
                    }
                } else {
                    // TextUtils.equals treats two nulls as equal, so a config with a null
                    // product_key matches a result whose pk is null.
                    if (TextUtils.equals(deviceConf.product_key, result.data?.pk)) {
                        mHandler.post {
                            callback.onResult(result)
                        }
                    }
                }
            }

            override fun onError(errcode: Int, errmsg: String) {
                // Errors are passed straight through without posting to the main thread, unlike
                // results.
                callback.onError(errcode, errmsg)
            }

            override fun onResults(results: ArrayList<ScanResult2<LanGetDev>>) {
                mHandler.post {
                    // The filtered list is built inside the posted block. An empty list is still
                    // delivered when no result matches, for example when three results arrive and
                    // none has the config's product key.
                    val resultList = arrayListOf<ScanResult2<LanGetDev>>()
                    if (deviceConf == null) {
                        resultList.addAll(results)
                    } else {
                        results.forEach {
                            if (TextUtils.equals(deviceConf.product_key, it.data?.pk)) {
                                resultList.add(it)
                            }
                        }
                    }
                    callback.onResults(resultList)
                }
            }
        }
        // A new scanner is made for each call and no reference to it is kept.
        val scanner = UdpScanner()
        scanParams?.let {
            messageProtocol?.let {
                scanner.scan(scanParams, messageProtocol, scanCallback)
            }
        }
    }

    val handler: Handler
        get() = mHandler
}
