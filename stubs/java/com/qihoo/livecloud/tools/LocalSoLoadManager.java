// Stand-in for the QHVC live-cloud native-library loader (com.qihoo.livecloud.tools.LocalSoLoadManager),
// not served by any registry: the stand-in engines need no native libraries, so nothing is loaded.
package com.qihoo.livecloud.tools;

public class LocalSoLoadManager {
    private static final LocalSoLoadManager INSTANCE = new LocalSoLoadManager();

    public static LocalSoLoadManager getInstance() {
        return INSTANCE;
    }

    public boolean loadSo(String... names) {
        return true;
    }
}
