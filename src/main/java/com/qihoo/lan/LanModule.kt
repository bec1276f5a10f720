/*
 * Registers the LAN device module. initModule builds a multicast scan setup and a codec, and the
 * static getters hand these out. startScan opens LanScanActivity with the optional bind config.
 * The codec's encode builds a lan_get_dev query frame from a 4-byte length header, four fixed
 * bytes and a JSON body. decode2 reads a reply frame back into a LanGetDev. Both getters return
 * null until initModule has run.
 */
package com.qihoo.lan

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.q360.common.module.FragmentUtils
import com.q360.common.module.LogPrinter
import com.q360.common.module.api.bean.DeviceConfInfo2
import com.q360.common.module.options.DeviceModule
import com.q360.common.module.parser.JsonParser
import com.q360.common.module.socket.DeviceResult
import com.qihoo.lan.model.bean.LanGetDev
import com.qihoo.lan.ui.LanScanActivity
import com.qihoo.local.utils.ByteUtil
import com.qihoo.udpscan.MessageProtocol
import com.qihoo.udpscan.ScanParams
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import org.json.JSONObject

class LanModule : DeviceModule {
    companion object {
        /**
         * These live in the companion, so every LanModule instance shares one scanner and one
         * codec, and each initModule call replaces both.
         */
        private var scanner: ScanParams? = null
        private var lanCodec: MessageProtocol<LanGetDev>? = null

        fun getScanner(): ScanParams? {
            return scanner
        }

        fun getCodec(): MessageProtocol<LanGetDev>? {
            return lanCodec
        }
    }

    override fun initModule(context: Context?, param: Any?) {
        scanner =
            ScanParams("224.0.0.136", 12360, 12361)
        lanCodec = LanGetDevCodec()
    }

    override fun startScan(activity: Activity?, info: DeviceConfInfo2?) {
        val bundle = Bundle()
        // With a null info the activity starts with an empty bundle.
        info?.run { bundle.putSerializable("extra_prepare_bind_config_info", info) }
        FragmentUtils.startActivity(activity, LanScanActivity::class.java, bundle)

    }

    class LanGetDevCodec : MessageProtocol<LanGetDev> {
        override fun decode(value: ByteArray, len: Int): LanGetDev? {
            return decode2(value, len)
        }

        override fun encode(): ByteArray {
            val json = JSONObject();
            json.put("directive", "lan_get_dev")

            val jData = JSONObject()
            jData.put("findmode", "camera")

            json.put("data", jData)

            val fullData = json.toString().toByteArray()

            // The length counts the four fixed bytes plus the body but not the header itself: a
            // 50-byte JSON body gives 54, for a 58-byte frame.
            val encryMessLen = 4 + fullData.size
            val lenHead = ByteArray(4)
            ByteUtil.putInt(lenHead, encryMessLen, 0)

            val baos = ByteArrayOutputStream()
            baos.write(lenHead)
            baos.write(0xf2)
            baos.write(0x00)
            baos.write(0x00)
            baos.write(0x00)

            baos.write(fullData)

            val full = baos.toByteArray()
            baos.close()
            // Comma-separated hex dump, used only for the debug log.
            val sb = StringBuilder()
            for (b in full) {
                sb.append(String.format("%02x", b)).append(",")
            }
            LogPrinter.d("LanActiveDevice", "app->设备 编码后：$sb")
            return full
        }

        /**
         * Skips the 4-byte length header and parses the JSON body.
         *
         * @return null if had errcode
         */
        fun decode2(value: ByteArray, len: Int): LanGetDev? {
            val wrap = ByteBuffer.wrap(value, 0, len)
            val encryMessLenBuf = ByteArray(4)
            wrap.get(encryMessLenBuf)
            // len must be at least 4, or the size goes negative and ByteArray throws; bytes in
            // value past len are ignored.
            val bodyBytes = ByteArray(len - 4)
            wrap.get(bodyBytes)

            val jsonParse = JsonParser()
            jsonParse.setPlainMode(true)
            val jsonBean = jsonParse.onSocketReadResponse(bodyBytes)
            val jsonStr = jsonBean.data.toString()

            val jObject = JSONObject(jsonStr)

            // getInt throws JSONException when errcode is missing, so such a reply fails instead
            // of returning null.
            val errcode = jObject.getInt("errcode")
            if (DeviceResult.isOK(errcode)) {
                val jData = jObject.optJSONObject("data")
                // A missing data object yields a LanGetDev with dn and pk left unset, while a data
                // object lacking either key makes getString throw.
                val dn = jData?.getString("dn")
                val pk = jData?.getString("pk")
                val lanGetDev = LanGetDev()
                dn?.run { lanGetDev.dn = this }
                pk?.run { lanGetDev.pk = this }
                LogPrinter.d("LanActiveDevice", "lanGetDev toString:$lanGetDev")
                return lanGetDev
            }
            return null
        }
    }
}
