/*
 * Aliases the start-success callback type and exposes its owner as an optional SDK-internal
 * instance.
 */
package com.qihoo.iot.qvideosurveillance.api

/**
 * 时间段会话的服务启动回调，即 [StartSuccessFirstCallback]（其 owner 即 qvsSdkInternal）
 */
internal typealias QVSsdkInternalStartServiceStartSuccess1 = StartSuccessFirstCallback

internal val StartSuccessFirstCallback.qvsSdkInternal: QVSsdkInternal?
    get() = owner
