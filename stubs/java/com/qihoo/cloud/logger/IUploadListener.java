// Stand-in for com.qihoo.cloud.logger, the vendor's cloud log-collection client (not served by any
// registry): uploads a log file by HTTP POST to a log server, by default the stand-in server on this
// machine (system property cloud.logger.url, default http://127.0.0.1:8080/stub/cloudlog/upload). What one upload reports.
package com.qihoo.cloud.logger;

import com.qihoo.cloud.logger.bean.CLogResponse;
import com.qihoo.cloud.logger.net.ErrorBundle;

public interface IUploadListener {
    void onProgress(long current);

    void onSuccess(CLogResponse response);

    void onFailure(ErrorBundle error);
}
