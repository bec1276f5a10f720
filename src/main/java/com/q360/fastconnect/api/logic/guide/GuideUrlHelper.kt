/*
 * Resolves the network-setup guide URL for a product key. A page record from `GuidePageRepository`
 * with a non-empty `connNetGuideUrl` takes priority; otherwise `GuideUrlStrategy` builds the URL.
 * Both overloads follow that same order.
 */
package com.q360.fastconnect.api.logic.guide

import android.text.TextUtils
import com.q360.common.module.api.bean.H5ActionInfo
import com.q360.common.module.api.bean.NetConfParams

object GuideUrlHelper {
    fun getGuideUrl(actionInfo: H5ActionInfo): String {
        // `actionInfo.data` must hold a `NetConfParams`, or this cast throws. The fallback
        // strategy receives the whole `actionInfo`, not just these params.
        val params = actionInfo.data as NetConfParams
        val pageInfo = GuidePageRepository().getPageInfo(params.pk)
        return if (pageInfo != null && !TextUtils.isEmpty(pageInfo.connNetGuideUrl)) {
            pageInfo.connNetGuideUrl
        } else GuideUrlStrategy(actionInfo).generateGuideUrl()
    }

    fun getGuideUrl(params: NetConfParams): String {
        val pageInfo = GuidePageRepository().getPageInfo(params.pk)
        return if (pageInfo != null && !TextUtils.isEmpty(pageInfo.connNetGuideUrl)) {
            pageInfo.connNetGuideUrl
        } else GuideUrlStrategy(params).generateGuideUrl()
    }
}
