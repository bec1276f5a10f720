package com.q360.common.module.upload.step;

import android.content.Context;
import android.view.View;

/**
 * 步骤列表视图
 */
public interface UploadView {
    /**
     * view 里要有 id 为 list_view 的 ListView
     */
    void init(Context context, View view);

    void updateStep(int stepId, UploadStep step);

    void onDestroy();
}
