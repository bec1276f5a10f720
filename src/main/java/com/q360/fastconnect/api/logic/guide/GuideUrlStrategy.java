/*
 * Builds the default guide-page URL: the base comes from a system property, the network-config
 * path is appended, then pk, sn, mode and action are added as query parameters.
 */
package com.q360.fastconnect.api.logic.guide;

import android.net.Uri;

import com.q360.common.module.api.bean.H5ActionInfo;
import com.q360.common.module.api.bean.NetConfParams;
import com.q360.common.module.config.WhitelistConfig;

/**
 * 默认引导页地址：H5 服务（系统属性 fastconnect.h5.url，默认本机替身服务）上的配网说明页，
 * 带产品 key、序列号、配网方式和用户选的联网动作
 */
public class GuideUrlStrategy {
    private final NetConfParams params;
    private final String action;

    public GuideUrlStrategy(H5ActionInfo actionInfo) {
        // When the action info's data is not NetConfParams, params is null and the URL carries no
        // pk, sn or mode.
        this.params = actionInfo.data instanceof NetConfParams ? (NetConfParams) actionInfo.data : null;
        this.action = actionInfo.userSelConnectionMode;
    }

    public GuideUrlStrategy(NetConfParams params) {
        this.params = params;
        this.action = null;
    }

    public String generateGuideUrl() {
        String base = System.getProperty("fastconnect.h5.url", "http://127.0.0.1:8080");
        Uri.Builder builder = Uri.parse(base + WhitelistConfig.NET_CONF_PATH).buildUpon();
        if (params != null) {
            // A null pk or sn becomes an empty value, so both keys are present whenever params
            // exists.
            builder.appendQueryParameter("pk", params.getPk() == null ? "" : params.getPk());
            builder.appendQueryParameter("sn", params.getSn() == null ? "" : params.getSn());
            // mode is left out entirely when absent, unlike pk and sn.
            if (params.getMode() != null) {
                builder.appendQueryParameter("mode", String.valueOf(params.getMode().getMode()));
            }
        }
        if (action != null) {
            builder.appendQueryParameter("action", action);
        }
        // appendQueryParameter encodes the values, so spaces or ampersands in them stay inside
        // their own parameter.
        return builder.build().toString();
    }
}
