// Stand-in for the QHVC live-cloud remuxer (com.qihoo.livecloud.play.jni.Transcode), a native library
// not served by any registry. A plain stand-in: startRemux writes a small file and reports progress
// 100 and success.
package com.qihoo.livecloud.play.jni;

import java.io.File;
import java.io.FileOutputStream;

public class Transcode {
    public static final long TranscodeTCommandProgress = 1;
    public static final long TranscodeTCommandSucess = 2;
    public static final long TranscodeTCommandError = 3;

    public interface TranscodeMsgCallBack {
        void onMsg(long command, long params);
    }

    private boolean created;

    public void create() {
        created = true;
    }

    public void startRemux(String url, long startTime, long endTime, String saveName, String path, TranscodeMsgCallBack callBack) {
        if (!created || url == null) {
            callBack.onMsg(TranscodeTCommandError, -1);
            return;
        }
        File dir = new File(path);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, saveName))) {
            out.write(new byte[]{0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'm', 'p', '4', '1'});
        } catch (Exception e) {
            callBack.onMsg(TranscodeTCommandError, -2);
            return;
        }
        callBack.onMsg(TranscodeTCommandProgress, 100);
        callBack.onMsg(TranscodeTCommandSucess, 0);
    }

    public void stopRemux() {
    }

    public void destory() {
        created = false;
    }
}
