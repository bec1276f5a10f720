/*
 * Slide-up dialog fragment that shows a message with three actions and cannot be closed with the
 * back key. The nested builder packs a message and two label texts into the argument Bundle.
 * build() reads them back, inflates the custom view, replaces a layout's default text only when
 * the supplied text is non-empty, and routes clicks on all three views to onClick. onClick
 * notifies positive, negative or neutral listeners with mRequestCode and then dismisses. The
 * lifecycle overrides at the end only log.
 */
package com.q360.common.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.q360.common.module.LogPrinter;
import com.q360.fastconnect.R;
import com.qihoo.local.libdialog.core.BaseDialogBuilder;
import com.qihoo.local.libdialog.core.BaseDialogFragment;
import com.qihoo.local.libdialog.iface.INegativeDialogListener;
import com.qihoo.local.libdialog.iface.INeutralButtonDialogListener;
import com.qihoo.local.libdialog.iface.IPositiveDialogListener;

import java.util.List;

public class EmptyDeviceScanDialog extends FcBaseSlideDialogFragment implements View.OnClickListener {

    private Button btnDeviceScan;

    /**
     * Entry point for callers: configure the returned builder, which supplies the arguments
     * build() expects.
     */
    public static EmptyDeviceScanBuilder newBuilder(Context ctx, FragmentManager fm) {
        return new EmptyDeviceScanBuilder(ctx, fm);
    }

    @Override
    protected int createDialogStyle() {
        return R.style.module_home_bind_dialog_style;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Returning true consumes both down and up events for the back key, so the dialog stays
        // open; any other key falls through to default handling.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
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
        LayoutInflater inflater = builder.getLayoutInflater();
        // Inflated with no parent and attached through setCustomView rather than added to a
        // container here.
        View view = inflater.inflate(R.layout.module_fc_dialog_empty_scan, null, false);
        builder.setCustomView(view);

        // Assumes the fragment was created by EmptyDeviceScanBuilder; these keys must match those
        // written in prepareArguments, and a missing key reads as null.
        String msg = getArguments().getString("message");
        String positiveText = getArguments().getString("positiveText");
        String negativeText = getArguments().getString("negativeText");

        btnDeviceScan = view.findViewById(R.id.btn_device_scan);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        TextView tvReConfig = view.findViewById(R.id.tv_re_config);
        TextView tvSearch = view.findViewById(R.id.tv_search);
        // A null or empty text leaves the text defined in the layout in place.
        if (!TextUtils.isEmpty(msg)) {
            tvMessage.setText(msg);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            tvReConfig.setText(positiveText);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            tvSearch.setText(negativeText);
        }
        btnDeviceScan.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        tvReConfig.setOnClickListener(this);
        return builder;
    }


    private void notifyNeutralButtonClicked() {
        // Each listener of the type is called in list order with this dialog's request code, so a
        // host holding several dialogs can tell which one fired.
        final List<INeutralButtonDialogListener> listeners = getNeutralButtonDialogListeners();
        for (INeutralButtonDialogListener listener : listeners) {
            listener.onNeutralButtonClicked(mRequestCode);
        }
    }

    private void notifyNegativeButtonClicked(Object extraData) {
        final List<INegativeDialogListener> listeners = getNegativeButtonDialogListeners();
        for (INegativeDialogListener listener : listeners) {
            listener.onNegativeButtonClicked(mRequestCode, extraData);
        }
    }

    private void notifyPositiveButtonClicked(Object extraData) {
        final List<IPositiveDialogListener> listeners = getPositiveButtonDialogListeners();
        for (IPositiveDialogListener listener : listeners) {
            listener.onPositiveButtonClicked(mRequestCode, extraData);
        }
    }

    @Override
    public void onClick(View v) {
        // The label supplied as positiveText sits on tv_re_config, yet a click on it notifies
        // negative listeners; the negativeText label on tv_search notifies neutral listeners.
        if (v.getId() == R.id.btn_device_scan) {
            notifyPositiveButtonClicked(null);
        } else if (v.getId() == R.id.tv_re_config) {
            notifyNegativeButtonClicked(null);
        } else if (v.getId() == R.id.tv_search) {
            notifyNeutralButtonClicked();
        }
        // Dismisses after every click, including a view whose id matches none of the branches.
        dismiss();
    }

    @Override
    public void onStop() {
        super.onStop();
        LogPrinter.e("FcDeviceScanDialog","onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogPrinter.e("FcDeviceScanDialog","onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogPrinter.e("FcDeviceScanDialog","onDetach");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogPrinter.e("FcDeviceScanDialog","onDestroy");
    }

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
     * Carries the three texts until the dialog is created; fields that are never assigned reach
     * build() as null and leave the layout's default texts.
     */
    public static class EmptyDeviceScanBuilder extends BaseDialogBuilder {

        private String message;
        private String positiveText;
        private String negativeText;

        @Override
        protected BaseDialogBuilder self() {
            return getSelfBuilder();
        }

        public EmptyDeviceScanBuilder(Context context, FragmentManager fragmentManager) {
            super(context, fragmentManager, EmptyDeviceScanDialog.class);
        }

        @Override
        protected Bundle prepareArguments() {
            Bundle args = new Bundle();
            args.putString("message", message);
            args.putString("positiveText", positiveText);
            args.putString("negativeText", negativeText);
            return args;
        }

        protected EmptyDeviceScanBuilder getSelfBuilder() {
            return this;
        }


    }
}
