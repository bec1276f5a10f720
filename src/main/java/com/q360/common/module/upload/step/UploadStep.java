/*
 * Mutable step record with public fields; the no-arg constructor leaves the numbers at 0 and the
 * strings null.
 */
package com.q360.common.module.upload.step;

/**
 * 一个步骤的显示数据。UploadStepPanel/UploadStepAdapter 显示 name，状态取 FileState 的 ordinal；
 * 日志上传弹窗自己画步骤，显示 title，状态用 100（完成说明）、101（进行中）、102（成功）、103（失败）。
 */
public class UploadStep {
    public int id;
    public int progress;
    /**
     * 0 by default, which is FileState.ING's ordinal.
     */
    public int state;
    public int textColor;
    public boolean showProgress;
    public String name;
    public String title;

    public UploadStep() {
    }

    public UploadStep(int id, String name, int state) {
        this.id = id;
        this.name = name;
        this.state = state;
    }
}
