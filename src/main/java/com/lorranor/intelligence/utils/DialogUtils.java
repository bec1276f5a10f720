/*
 * Lets callers build a plain Dialog around a caller-supplied view and size and position its window
 * through chained calls. The dialog sits in a static field shared by all callers, so createDialog
 * must run before width, height or gravity, which dereference it without a null check;
 * cancelDiaLog cancels and clears it.
 */
package com.lorranor.intelligence.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Holds a single Dialog statically; createDialog reuses it while it is showing.
 */
public class DialogUtils {
    private static DialogUtils loadDialogUtils;
    private static Dialog dialog;

    private DialogUtils() {

    }

    public static DialogUtils getInstance() {
        if (loadDialogUtils == null) {
            loadDialogUtils = new DialogUtils();
        }
        return loadDialogUtils;
    }

    public static void cancelDiaLog() {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    public DialogUtils createDialog(Context context,View view) {
        // While a dialog is showing, the context and view passed here are ignored.
        if (dialog == null || !dialog.isShowing()) {
            initDialog(context, view);
        }
        // Returns the singleton rather than this; they match when the instance came from
        // getInstance.
        return loadDialogUtils;
    }

    public DialogUtils width(int width){
         Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Each setter reads, changes and writes back the window attributes, so calls can chain in
        // any order.
        layoutParams.width = width;
        window.setAttributes(layoutParams);
        return this;
    }

    public DialogUtils height(int height){
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.height = height;
        window.setAttributes(layoutParams);
        return this;
    }

    public DialogUtils gravity(int gravity){
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = gravity;
        window.setAttributes(layoutParams);
        return this;
    }

    public Dialog getDialog() {
        return dialog;
    }

    private void initDialog(Context context,View view) {
        dialog = new Dialog(context);
        dialog.setContentView(view);
    }
}
