// Stand-in for the QHVC live-cloud SDK log settings (com.qihoo.livecloud.sdk.DebugUtils), not served
// by any registry: fluent setters only.
package com.qihoo.livecloud.sdk;

public class DebugUtils {
    public DebugUtils setWriteLogs(boolean write) {
        return this;
    }

    public DebugUtils setPlayerLogLevel(int level) {
        return this;
    }

    public DebugUtils setTransportLogLevel(int level) {
        return this;
    }

    public DebugUtils setNetLogLevel(int level) {
        return this;
    }

    public DebugUtils setKeyLogLevel(int level) {
        return this;
    }
}
