package com.qihoo.iot.qvideosurveillance.qhvc

/**
 * Immutable string pair; equality compares both key and value.
 */
data class SecurityKey(
    val key: String,

    val value: String
)
