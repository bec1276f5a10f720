/*
 * Captures the generic type FCResData<FCResPublicKeyInfo> at runtime so that Gson can deserialize
 * it.
 */
package com.qihoo.lan.model.viewmodle

import com.google.gson.reflect.TypeToken
import com.q360.common.module.sender.bean.FCResData
import com.q360.common.module.sender.bean.FCResPublicKeyInfo

class PublicKeyInfoTypeToken : TypeToken<FCResData<FCResPublicKeyInfo>>() {}
