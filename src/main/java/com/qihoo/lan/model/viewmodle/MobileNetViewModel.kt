/*
 * Exposes mobile-network, device-config and device-info requests by delegating each one to the
 * MainThreadHandler singleton. It also holds a bindable device-state string for data binding.
 */
package com.qihoo.lan.model.viewmodle

import androidx.databinding.Bindable
import com.q360.common.module.handler.MainThreadHandler
import com.q360.common.module.api.ITaskCallback
import com.q360.common.module.api.bean.FCDeviceConResInfo
import com.q360.middle.viper.core.viewmodel.ViewModel
import com.qihoo.lan.model.remote.EmptyStringTask
import com.qihoo.lan.ui.BR

class MobileNetViewModel : ViewModel() {
    override fun getRepository(): EmptyStringTask {
        return createRepository()
    }

    fun createRepository(): EmptyStringTask {
        // Each call returns a fresh EmptyStringTask.
        return EmptyStringTask()
    }

    @get:Bindable
    var activeDeviceState: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.activeDeviceState)
        }

    fun requestMobileNet(callback: ITaskCallback<String>) {
        // The caller's callback is wrapped, so a null result never reaches it.
        MainThreadHandler.getInstance().requestMobileNet(MobileNetCallback(callback))
    }

    fun queryDeviceConfig(code: String, callback: ITaskCallback<FCDeviceConResInfo>) {
        MainThreadHandler.getInstance().queryDeviceConfig(code, callback)
    }

    fun submitDeviceInfo(pk: String, sn: String, data: String, callback: ITaskCallback<Int>) {
        MainThreadHandler.getInstance().submitDeviceInfo(pk, sn, data, callback)
    }
}
