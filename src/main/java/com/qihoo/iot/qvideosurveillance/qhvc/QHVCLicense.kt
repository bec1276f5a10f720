/*
 * Record of security keys, service sign, auth time, random number and product ID.
 */
package com.qihoo.iot.qvideosurveillance.qhvc

data class QHVCLicense(
    val securityKeys: List<SecurityKey>,
    val serviceSign: String,
    val authTime: Int,
    val randomNum: Int,
    val productId: String,
    val securityKeyIntervalSec: Int
)
