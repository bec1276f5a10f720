/*
 * Shows a slide-up dialog built from a custom layout with one button and two text links, and
 * reports each tap to the listeners registered for the matching dialog interface. The scan button
 * goes to positive listeners and the re-config link to negative listeners, and each of those
 * closes the dialog. The help link goes to neutral listeners and leaves the dialog open. The back
 * key is swallowed, so back never closes the dialog. The nested builder passes an empty arguments
 * bundle, so the dialog has no per-instance settings.
 */
package com.q360.fastconnect.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.q360.common.module.LogPrinter;
import com.q360.common.module.dialog.FcBaseSlideDialogFragment;
import com.q360.fastconnect.R;
import com.qihoo.local.libdialog.core.BaseDialogBuilder;
import com.qihoo.local.libdialog.core.BaseDialogFragment;
import com.qihoo.local.libdialog.iface.INegativeDialogListener;
import com.qihoo.local.libdialog.iface.INeutralButtonDialogListener;
import com.qihoo.local.libdialog.iface.IPositiveDialogListener;

import java.util.List;

public class BleEmptyDeviceScanDialog extends FcBaseSlideDialogFragment implements View.OnClickListener {

    private Button scanButton;

    /**
     * Creates the builder bound to the given fragment manager; callers set it up and show the
     * dialog through it.
     */
    public static BleEmptyDeviceScanDialogBuilder newBuilder(Context context, FragmentManager fm) {
        return new BleEmptyDeviceScanDialogBuilder(context, fm);
    }

    @Override
    protected int createDialogStyle() {
        return R.style.module_home_bind_dialog_style;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The listener consumes every back key event, both press and release, so back never
        // dismisses the dialog; any other key returns false and gets normal handling.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
        // The layout is inflated with no parent and handed to the builder as the dialog's custom
        // view, so its views exist before the click listeners are attached below.
        View view = builder.getLayoutInflater().inflate(R.layout.module_fc_dialog_ble_empty_scan, null, false);

        builder.setCustomView(view);
        scanButton = view.findViewById(R.id.btn_device_scan);
        TextView tvReConfig = view.findViewById(R.id.tv_re_config);
        TextView tvLookHelp = view.findViewById(R.id.tv_look_help);

        scanButton.setOnClickListener(this);
        tvReConfig.setOnClickListener(this);
        tvLookHelp.setOnClickListener(this);

        return builder;
    }

    /**
     * Each notify helper loops over the listeners of one interface type and passes mRequestCode,
     * so a host can tell which dialog fired; the two payload-taking helpers are always given null
     * here.
     */
    private void notifyNeutralButtonClicked() {
        for (INeutralButtonDialogListener listener : getNeutralButtonDialogListeners()) {
            listener.onNeutralButtonClicked(mRequestCode);
        }
    }

    private void notifyNegativeButtonClicked(Object obj) {
        for (INegativeDialogListener listener : getNegativeButtonDialogListeners()) {
            listener.onNegativeButtonClicked(mRequestCode, obj);
        }
    }

    private void notifyPositiveButtonClicked(Object obj) {
        for (IPositiveDialogListener listener : getPositiveButtonDialogListeners()) {
            listener.onPositiveButtonClicked(mRequestCode, obj);
        }
    }

    @Override
    public void onClick(View v) {

        // Positive and negative listeners run before dismiss(), while the fragment is still
        // attached; the help branch has no dismiss(), so the dialog stays up after neutral
        // listeners run.
        if (v.getId() == R.id.btn_device_scan) {
            notifyPositiveButtonClicked(null);
            dismiss();
        } else if (v.getId() == R.id.tv_re_config) {
            notifyNegativeButtonClicked(null);
            dismiss();
        } else if (v.getId() == R.id.tv_look_help) {
            notifyNeutralButtonClicked();
        }

    }


    /**
     * These lifecycle overrides only log at error level, under the same tag used by the scan
     * dialog class, before or after calling super.
     */
    @Override
    public void onStop() {
        super.onStop();
        LogPrinter.e("FcDeviceScanDialog", "onStop");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogPrinter.e("FcDeviceScanDialog", "onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogPrinter.e("FcDeviceScanDialog", "onDetach");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogPrinter.e("FcDeviceScanDialog", "onDestroy");
    }

    /**
     * The listener lists are looked up by interface class through the base fragment's
     * getDialogListeners.
     */
    protected List<INeutralButtonDialogListener> getNeutralButtonDialogListeners() {
        return getDialogListeners(INeutralButtonDialogListener.class);
    }

    protected List<IPositiveDialogListener> getPositiveButtonDialogListeners() {
        return getDialogListeners(IPositiveDialogListener.class);
    }

    protected List<INegativeDialogListener> getNegativeButtonDialogListeners() {
        return getDialogListeners(INegativeDialogListener.class);
    }

    /**
     * {@link Builder} to build a {@link BleEmptyDeviceScanDialog} dialog fragment.
     */
    public static class BleEmptyDeviceScanDialogBuilder extends BaseDialogBuilder {

        @Override
        protected BaseDialogBuilder self() {
            return thisBuilder();
        }

        /**
         * Passes this dialog's class to the base builder, which uses it for the fragment it
         * creates.
         */
        public BleEmptyDeviceScanDialogBuilder(Context context, FragmentManager fm) {
            super(context, fm, BleEmptyDeviceScanDialog.class);
        }


        @Override
        protected Bundle prepareArguments() {
            // The dialog reads no arguments, so an empty bundle is enough.
            Bundle bundle = new Bundle();
            return bundle;
        }

        protected BleEmptyDeviceScanDialogBuilder thisBuilder() {
            return this;
        }

    }

}
