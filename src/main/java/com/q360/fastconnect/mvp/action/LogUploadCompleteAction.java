/*
 * Reports one "device_log_uploaded" statistics event, with no extra parameters, each time execute
 * runs.
 */
package com.q360.fastconnect.mvp.action;

import com.q360.common.module.stat.StatHelper;
import com.q360.voice.base.AppContextHolder;

/**
 * 设备日志上传完成后的收尾：记一次上传完成
 */
public class LogUploadCompleteAction {
    public void execute() {
        StatHelper.onEvent(AppContextHolder.getApplication(), "device_log_uploaded", null);
    }
}
