/*
 * Builds a bottom-anchored dialog whose theme comes from the subclass, then stretches it to full
 * screen width once the fragment starts. onCreateDialog sets cancel-on-outside, a transparent
 * window background and bottom gravity; onStart applies the window size after the dialog exists.
 */
package com.q360.common.module.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qihoo.local.libdialog.core.BaseDialogFragment;

/**
 * 从底部滑出的弹窗基类：宽度铺满，贴底显示，样式由子类的 createDialogStyle() 给出
 */
public abstract class FcBaseSlideDialogFragment extends BaseDialogFragment {

    /**
     * Theme resource id, passed straight into the Dialog constructor.
     */
    protected abstract int createDialogStyle();

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), createDialogStyle());
        Bundle args = getArguments();
        // Outside taps dismiss only when arguments exist and carry "cancelable_oto" set to true;
        // no arguments means false.
        dialog.setCanceledOnTouchOutside(args != null && args.getBoolean("cancelable_oto", false));
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the content layout's own shape show through.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Full width with content-driven height, reapplied on every start.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
