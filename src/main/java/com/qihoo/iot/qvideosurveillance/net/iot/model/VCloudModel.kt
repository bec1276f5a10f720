/*
 * Copies device identity and video-cloud authorization values from a JSON object into read-only
 * strings, each read from the key of the same name.
 */
package com.qihoo.iot.qvideosurveillance.net.iot.model

import com.qihoo.iot.qvideosurveillance.net.iot.response.BaseDataModel
import org.json.JSONObject

class VCloudModel(private val jsonObject: JSONObject) : BaseDataModel() {

    /**
     * Each field falls back to an empty string when its key is absent, so none of these properties
     * is ever null.
     */
    val product_key = jsonObject.optString("product_key", "")

    val device_name = jsonObject.optString("device_name", "")

    val vcloud_appid = jsonObject.optString("vcloud_appid", "")

    val vcloud_productid = jsonObject.optString("vcloud_productid", "")

    val vcloud_sn = jsonObject.optString("vcloud_sn", "")

    val vcloud_authorization = jsonObject.optString("vcloud_authorization", "")

    val vcloud_auth_time = jsonObject.optString("vcloud_auth_time", "")

    val vcloud_auth_random_num = jsonObject.optString("vcloud_auth_random_num", "")

    /**
     * The text includes the authorization value, its time and its random number exactly as read.
     */
    override fun toString(): String {
        return "VCloudModel(product_key='$product_key', device_name='$device_name', vcloud_appid='$vcloud_appid', vcloud_productid='$vcloud_productid', vcloud_sn='$vcloud_sn', vcloud_authorization='$vcloud_authorization', vcloud_auth_time='$vcloud_auth_time', vcloud_auth_random_num='$vcloud_auth_random_num')"
    }


}
