/*
 * Builds, as its request, a DeviceConnection whose callbacks turn each LAN activation step into a
 * device message or a provider call. The three send methods ask NetInfoSender for a request
 * object, serialize it to JSON with Gson and pass it to sendBytes under a fixed tag: dev_info,
 * QSVA or active. Token and connect-info lookups go straight to the FC provider from
 * GlobalModuleOptions, which is looked up again on every call rather than cached.
 */
package com.qihoo.lan.model.remote

import com.q360.common.module.api.ITaskCallback
import com.q360.common.module.api.bean.FCDeviceConResInfo
import com.q360.common.module.gson.GsonHelper
import com.q360.common.module.options.GlobalModuleOptions
import com.q360.common.module.socket.SocketCallback
import com.q360.middle.viper.core.model.BaseModel
import com.qihoo.lan.model.netinfo.NetInfoSender
import com.qihoo.lan.model.remote.device.DeviceConnection

class LanDeviceModel(val lanDeviceApi: NetInfoSender) : BaseModel<Any>() {
    override fun createRequest(): Any {
        return newSocketCallback();
    }

    /**
     * Each call returns a new anonymous connection, and all of them share the same lanDeviceApi.
     */
    fun newSocketCallback(): DeviceConnection {
        return object : DeviceConnection() {
            /**
             * Despite its name, this sends the device-info request built from the current FC
             * provider config.
             */
            override fun registerCallback(callback: SocketCallback) {
                val sendData = lanDeviceApi.buildDeviceInfoRequest(GlobalModuleOptions.getModuleFCProvider().getConfig())
                val toJson = GsonHelper.getInstance().toJson(sendData)
                sendBytes("dev_info", toJson, callback)
            }

            /**
             * Despite its name, this sends the public-key request under the QSVA tag and hands
             * callback to sendBytes.
             */
            override fun unregisterCallback(callback: SocketCallback) {
                val sendData = lanDeviceApi.buildPublicKeyRequest()
                val toJson = GsonHelper.getInstance().toJson(sendData)
                sendBytes("QSVA", toJson, callback)
            }

            override fun sendToDevice(code: String, shareKey: String, callback: SocketCallback) {
                val sendNetInfo = lanDeviceApi.getSendNetInfo(code)
                // The net info for code goes through buildEncryptedCommand with shareKey before
                // serialization.
                val sendData = lanDeviceApi.buildEncryptedCommand("active", sendNetInfo, shareKey)
                val toJson = GsonHelper.getInstance().toJson(sendData)
                sendBytes("active", toJson, callback)
            }

            override fun requestToken(callback: ITaskCallback<String>) {
                // Forwards success and failure unchanged to the caller's callback.
                class TaskCallbackWrapper(private val callback: ITaskCallback<String>) : ITaskCallback<String> {
                    override fun success(token: String?) {
                        // A null token is passed on too, so the caller can fail the flow.
                        // 处理Token成功获取的逻辑
                        callback.success(token)

                    }
                    fun forwardSuccess(token: String) {
                        callback.success(token)
                    }
                    override fun failure(errcode: Int, errmsg: String?) {
                        // 处理Token获取失败的逻辑
                        callback.failure(errcode, errmsg)
                    }
                }
                GlobalModuleOptions.getModuleFCProvider().requestToken(TaskCallbackWrapper(callback))
            }

            override fun fetchConnectInfo(
                code: String,
                callback: ITaskCallback<FCDeviceConResInfo>
            ) {
                GlobalModuleOptions.getModuleFCProvider().fetchConnectInfo(code, callback);
            }

        }
    }
}
