package com.q360.common.module.upload.step;

/**
 * 步骤状态；UploadStep.state 存的是 ordinal
 */
public enum FileState {
    ING, SUCCESS, FAIL
}
