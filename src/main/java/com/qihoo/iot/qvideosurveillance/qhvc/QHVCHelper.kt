/*
 * Builds a QHVCSdkValue for one device session by filling it from two network requests that run
 * side by side on the Default dispatcher, then hands it back to the suspended caller. The two
 * requests write separate fields of the one shared object. The caller resumes only after both
 * requests finish. A request failure cancels the caller's coroutine instead.
 */
package com.qihoo.iot.qvideosurveillance.qhvc

import android.util.Log
import com.qihoo.iot.qvideosurveillance.QVSPlayCallback
import com.qihoo.iot.qvideosurveillance.net.iot.NetWorkAPI
import com.qihoo.iot.qvideosurveillance.net.iot.QVSException
import com.qihoo.qiotlink.config.QHVCConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class QHVCHelper {
    companion object {
        /**
         * Suspends until both requests finish. The work is launched in its own new scope, so
         * cancelling the caller does not stop the requests.
         */
        suspend fun createQhvSDKValue(
            pk: String,
            dn: String,
            sessionId: String,
            sessionType: SessionType,
            callback: QVSPlayCallback
        ): QHVCSdkValue = suspendCancellableCoroutine { cont ->
            CoroutineScope(Dispatchers.Default).launch {

                // The session-identity fields are set up front; the two async blocks fill in the
                // rest.
                val qhvcSdkValue = QHVCSdkValue()
                qhvcSdkValue.apply {
                    this.pk = pk
                    this.dn = dn
                    this.sessionType = sessionType
                    this.callback = callback
                    this.sessionId = sessionId
                }

                // Cloud auth info and code book are fetched in parallel
                val task1 = async {
                    try {
                        val data = NetWorkAPI.getInstance().getVCloudInfo(pk, dn)
                        qhvcSdkValue.apply {
                            qhvcSdkValue.appId = QHVCConfig.getAppId()
                            qhvcSdkValue.authorization = data.vcloud_authorization
                            // toLong and toInt throw NumberFormatException on non-numeric strings,
                            // which is caught below.
                            qhvcSdkValue.authTime = data.vcloud_auth_time.toLong()
                            qhvcSdkValue.randomNum = data.vcloud_auth_random_num.toInt()
                            qhvcSdkValue.productId = data.vcloud_productid
                            qhvcSdkValue.sn = data.device_name
                        }

                        Log.e("xx", "data: vcloud info received")

                    } catch (e: QVSException) {
                        // cancel() returns false once the continuation is already cancelled or
                        // resumed. So if both requests fail, only the first one reports onFail.
                        if (!cont.cancel()) return@async
                        callback.onFail(sessionId, e.errorCode, e.message, e)
                    } catch (e: NumberFormatException) {
                        // Cancels with the parse error as the cause, without calling the callback.
                        cont.cancel(e)
                    }

                }
                val task2 = async {
                    try {
                        val data = NetWorkAPI.getInstance().getCodeBook(pk, dn)
                        qhvcSdkValue.apply {
                            qhvcSdkValue.indexArray = data.indexArray
                            qhvcSdkValue.keyArray = data.keyArray
                            qhvcSdkValue.internal = data.interval
                            qhvcSdkValue.refreshInterval = data.refreshInterval
                        }

                        Log.e("xx", "data: code book received")

                    } catch (e: QVSException) {
                        if (!cont.cancel()) return@async
                        callback.onFail(sessionId, e.errorCode, e.message, e)
                    }

                }

                // Each task catches its listed exceptions itself, so this waits for both tasks
                // before resuming.
                awaitAll(task1, task2)
                // If a task has already cancelled cont, this resume does not deliver the value.
                cont.resume(qhvcSdkValue) {}

            }
        }
    }
}
