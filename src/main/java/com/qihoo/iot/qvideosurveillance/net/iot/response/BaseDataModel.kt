package com.qihoo.iot.qvideosurveillance.net.iot.response

/**
 * IoT 接口 data 解析结果的基类
 */
open class BaseDataModel
