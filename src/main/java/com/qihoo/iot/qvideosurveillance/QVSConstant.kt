/*
 * Error codes and their Chinese user messages, paired up by `QVSError`: 9001, 9002 and 9999.
 */
package com.qihoo.iot.qvideosurveillance

internal const val ERROR_CODE_MUST_INIT = 9001
internal const val ERROR_MSG_MUST_INIT = "请先调用 QVSsdk.init 进行初始化"

internal const val ERROR_CODE_NULL_AUTH_MODE = 9002
internal const val ERROR_MEG_NULL_AUTH_MODE = "必须调用 setXXAuthMethod 设置网络请求鉴权模式"

internal const val ERROR_CODE_UNKNOW = 9999
internal const val ERROR_MSG_UNKNOW = "网络连接失败，请稍后重试"
