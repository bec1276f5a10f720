/*
 * Supplies fixed names for where device logs are stored locally and logs the name of each uploaded
 * file.
 */
package com.q360.common.module.logger;

import com.q360.common.module.LogPrinter;

import java.io.File;

/**
 * 日志上传方式：设备日志先写到本地临时文件，再交给云日志服务上传
 */
public class LogUploader {
    /**
     * 设备日志的本地目录（相对应用根目录）
     */
    public String getLogDirectory() {
        return "fast_connect/device_log";
    }

    public String getTempFileName() {
        return "fc_device_log_temp.cipher";
    }

    public void onUploaded(File file) {
        // A null file logs an empty name instead of throwing.
        LogPrinter.i("LogUploader", "uploaded " + (file == null ? "" : file.getName()));
    }
}
