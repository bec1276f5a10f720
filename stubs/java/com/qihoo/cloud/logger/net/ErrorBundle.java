// Stand-in for com.qihoo.cloud.logger, the vendor's cloud log-collection client (not served by any
// registry): uploads a log file by HTTP POST to a log server, by default the stand-in server on this
// machine (system property cloud.logger.url, default http://127.0.0.1:8080/stub/cloudlog/upload). A failed upload: HTTP status (or 800 for a transport error) and message.
package com.qihoo.cloud.logger.net;

public class ErrorBundle {
    public int error;
    public String msg;

    public ErrorBundle(int error, String msg) {
        this.error = error;
        this.msg = msg;
    }
}
