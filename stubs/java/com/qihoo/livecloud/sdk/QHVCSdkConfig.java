// Stand-in for the QHVC live-cloud SDK configuration (com.qihoo.livecloud.sdk.QHVCSdkConfig), not
// served by any registry: statistics identifiers, empty here.
package com.qihoo.livecloud.sdk;

public class QHVCSdkConfig {
    public String getGodSeesBsid() {
        return "";
    }

    public String getUserId() {
        return "";
    }

    public String getAppId() {
        return "";
    }

    public String getNetworkType() {
        return "";
    }
}
