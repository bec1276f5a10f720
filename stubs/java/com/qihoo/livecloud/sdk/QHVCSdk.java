// Stand-in for the QHVC live-cloud SDK entry (com.qihoo.livecloud.sdk.QHVCSdk), not served by any
// registry: holds one empty configuration.
package com.qihoo.livecloud.sdk;

public class QHVCSdk {
    private static final QHVCSdk INSTANCE = new QHVCSdk();
    private final QHVCSdkConfig config = new QHVCSdkConfig();

    public static QHVCSdk getInstance() {
        return INSTANCE;
    }

    public QHVCSdkConfig getConfig() {
        return config;
    }
}
