package com.qihoo.iot.qvideosurveillance.api

/**
 * 时间段会话的码本回调，即 [QVSsdkInternalStartServiceStartSuccess1OnSuccess1]
 */
internal typealias FirstLicenseKeyCallback = QVSsdkInternalStartServiceStartSuccess1OnSuccess1
