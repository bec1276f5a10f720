// Stand-in for com.qihoo.cloud.logger, the vendor's cloud log-collection client (not served by any
// registry): uploads a log file by HTTP POST to a log server, by default the stand-in server on this
// machine (system property cloud.logger.url, default http://127.0.0.1:8080/stub/cloudlog/upload). The server's answer: {"errcode":0,"reqid":"..."}.
package com.qihoo.cloud.logger.bean;

public class CLogResponse {
    public int errcode;
    public String reqid;
}
