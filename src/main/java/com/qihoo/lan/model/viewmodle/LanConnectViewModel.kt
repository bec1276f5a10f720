/*
 * Runs a chained connection to a LAN device. connect stores the device code and then awaits a
 * first DeviceConnection call. A second call's JSON reply is parsed for a code, and that code is
 * combined with the local key pair into a share key. The share key is then sent with the stored
 * code. Each step passes the caller's callback on to the next step, and every failure on the way
 * reaches it as -1 with one fixed message.
 */
package com.qihoo.lan.model.viewmodle

import androidx.databinding.Bindable
import com.q360.common.module.crypto.KeyHelper
import com.q360.common.module.gson.GsonHelper
import com.q360.common.module.sender.bean.FCResData
import com.q360.common.module.sender.bean.FCResPublicKeyInfo
import com.q360.common.module.socket.DeviceResult
import com.q360.common.module.socket.SocketCallback
import com.q360.middle.viper.core.viewmodel.ViewModel
import com.qihoo.lan.model.remote.LanDeviceModel
import com.qihoo.lan.model.remote.device.DeviceConnection
import com.qihoo.lan.model.netinfo.NetInfoSender
import com.qihoo.lan.ui.BR
import java.lang.reflect.Type

class LanConnectViewModel : ViewModel() {
    /**
     * The same instance is passed to every LanDeviceModel that createRepository builds, and
     * fetchPublicKey reads its key pair, so the repository and the key derivation both use one
     * holder.
     */
    private val keyPairHolder = NetInfoSender()
    /**
     * Set by connect and read only when the share key is sent, so a second connect before that
     * point changes which code goes out.
     */
    private var deviceCode: String = ""

    override fun getRepository(): LanDeviceModel {
        // A new LanDeviceModel is built on every call, but each one wraps the same keyPairHolder.
        return createRepository()
    }

    fun createRepository(): LanDeviceModel {
        return LanDeviceModel(keyPairHolder)
    }

    /**
     * The cast throws ClassCastException if the remote data source is not a DeviceConnection.
     */
    val deviceConnection: DeviceConnection
        get() = getRemoteDataSource() as DeviceConnection

    @get:Bindable
    var activeDeviceState: String = ""
        set(value) {
            field = value
            // Tells bound views to refresh on every assignment, even when the value is unchanged.
            notifyPropertyChanged(BR.activeDeviceState)
        }

    fun connect(code: String, callback: SocketCallback) {
        deviceCode = code
        requestAuthCode(callback)
    }

    // First step of the handshake; on success the device's public key is requested next.
    private fun requestAuthCode(callback: SocketCallback) {
        (getRemoteDataSource() as DeviceConnection).registerCallback(object : SocketCallback {

            override fun onFailure(errcode: Int, errmsg: String) {
                callback.onFailure(-1, "数据传输失败")
            }

            override fun onResult(result: DeviceResult<*>?) {
                if (DeviceResult.isOK(result)) {
                    fetchPublicKey(callback)
                } else {
                    callback.onFailure(-1, "数据传输失败")
                }
            }
        })
    }

    // Derives the share key from the local key pair and the device's public key, then sends it with the code.
    private fun fetchPublicKey(callback: SocketCallback) {
        (getRemoteDataSource() as DeviceConnection).unregisterCallback(object : SocketCallback {

            override fun onFailure(errcode: Int, errmsg: String) {
                callback.onFailure(-1, "数据传输失败")
            }

            override fun onResult(result: DeviceResult<*>?) {
                if (DeviceResult.isOK(result)) {
                    val json = result?.data as String
                    // The TypeToken subclass keeps the generic FCResData<FCResPublicKeyInfo>
                    // shape, which Gson needs to build the nested data.
                    val type: Type = PublicKeyInfoTypeToken().type
                    val data: FCResData<FCResPublicKeyInfo>? =
                        GsonHelper.getInstance().fromJson(json, type)
                    // If Gson yields null, the chain stops here and neither onResult nor onFailure
                    // is called on the caller's callback.
                    data?.let {
                        val code: String = it.data.code
                        val shareKey: String =
                            KeyHelper.generateShareKey(keyPairHolder.getKeyPair(), code)
                        // The code from connect goes out with the key, not the code read from the
                        // reply.
                        val codeToSend = deviceCode
                        sendShareKey(codeToSend, shareKey, callback)
                    }
                } else {
                    callback.onFailure(-1, "数据传输失败")
                }
            }
        })
    }

    private fun sendShareKey(code: String, shareKey: String, callback: SocketCallback) {
        // The final reply is checked by isOK again, so only an accepted send reaches the caller's
        // onResult.
        val wrappedCallback = ConnectCallbackWrapper(callback)
        (getRemoteDataSource() as DeviceConnection).sendToDevice(code, shareKey, wrappedCallback)
    }
}
