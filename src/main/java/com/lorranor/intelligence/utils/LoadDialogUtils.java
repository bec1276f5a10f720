/*
 * Keeps one static spinner-style ProgressDialog for loading states, created on demand and shared
 * by all callers. createDialog builds it only when the field is null and otherwise reuses it even
 * if hidden; setMessage changes its text, and cancelDiaLog or any cancel of the dialog itself
 * clears the field so the next createDialog builds a fresh one.
 */
package com.lorranor.intelligence.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lorranor.intelligence.R;

public class LoadDialogUtils {
    private static LoadDialogUtils loadDialogUtils;
    private static ProgressDialog progressDialog;
    private LoadDialogUtils(){

    }
    public static LoadDialogUtils getInstance(){
        if(loadDialogUtils == null){
          loadDialogUtils = new LoadDialogUtils();
        }
        return loadDialogUtils;
    }
    public static void cancelDiaLog(){
        if(progressDialog != null){
            progressDialog.cancel();
            progressDialog = null;
        }
    }
    public LoadDialogUtils createDialog(Context context){
        if(progressDialog == null){
            initDialog(context);
        }
        return loadDialogUtils;
    }

    public LoadDialogUtils setMessage(String message){
        if (progressDialog != null) {
            // Silently ignored when no dialog exists, so setMessage before createDialog has no
            // effect.
            progressDialog.setMessage(message);
        }
        return loadDialogUtils;
    }

    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    private void initDialog(Context context){
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        // The default text comes from a string resource until setMessage replaces it.
        progressDialog.setMessage(context.getString(R.string.login_logining));
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The identity check keeps a cancel of an older dialog from clearing a newer one
                // stored in the field.
                if (progressDialog == dialog) {
                    progressDialog = null;
                }
            }
        });
        Window window = progressDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The window wraps its content and sits centered on screen.
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }
}
