// Stand-in for com.qihoo.cloud.logger, the vendor's cloud log-collection client (not served by any
// registry): uploads a log file by HTTP POST to a log server, by default the stand-in server on this
// machine (system property cloud.logger.url, default http://127.0.0.1:8080/stub/cloudlog/upload). The app's credentials and region for one upload.
package com.qihoo.cloud.logger;

import com.qihoo.cloud.logger.region.CLRegionInfo;

public class Config2 {
    private String appKey;
    private String appSecret;
    private CLRegionInfo regionInfo;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setRegionInfo(CLRegionInfo regionInfo) {
        this.regionInfo = regionInfo;
    }

    public CLRegionInfo getRegionInfo() {
        return regionInfo;
    }
}
