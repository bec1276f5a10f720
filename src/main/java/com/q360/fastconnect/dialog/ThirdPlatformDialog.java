/*
 * A slide-style dialog that asks the user to allow or reject a third platform. It shows a tip text
 * that the builder stores in arguments under extra_tips. Allow notifies each
 * IPositiveDialogListener with the request code and a null extra. Every click on either button
 * dismisses the dialog.
 */
package com.q360.fastconnect.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.q360.common.module.dialog.FcBaseSlideDialogFragment;
import com.q360.fastconnect.R;
import com.qihoo.local.libdialog.core.BaseDialogBuilder;
import com.qihoo.local.libdialog.core.BaseDialogFragment;
import com.qihoo.local.libdialog.iface.IPositiveDialogListener;

import java.util.List;

public class ThirdPlatformDialog extends FcBaseSlideDialogFragment implements View.OnClickListener {
    private Button rejectButton;
    private Button allowButton;

    public static ThirdPlatformDialogBuilder createBuilder(Context context, FragmentManager fragmentManager) {
        return new ThirdPlatformDialogBuilder(context, fragmentManager);
    }

    @Override
    protected int createDialogStyle() {
        return R.style.module_home_bind_dialog_style;
    }

    /**
     * Returns an empty string when there are no arguments at all. If arguments exist but lack the
     * key, getString returns null instead.
     */
    private String getTipsText() {
        if (getArguments() != null) {
            return getArguments().getString("extra_tips");
        }
        return "";
    }

    @Override
    protected BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
        // Inflates through the builder's inflater, so unlike the permission dialogs it does not
        // depend on an activity field set in onAttach.
        View view = builder.getLayoutInflater().inflate(R.layout.fc_dialog_third_platform, null, false);
        builder.setCustomView(view);
        TextView titleText = view.findViewById(R.id.tv_third_platform_name_tips);
        titleText.setText(getTipsText());
        rejectButton = (Button) view.findViewById(R.id.btn_reject);
        allowButton = (Button) view.findViewById(R.id.btn_allow);
        rejectButton.setOnClickListener(this);
        allowButton.setOnClickListener(this);
        return builder;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only allow produces a callback; reject is handled entirely by the dismiss below.
        if (id == R.id.btn_allow) {
            notifyPositiveListeners(null);
        }
        // Runs for both buttons, after listeners have been notified in the allow case.
        dismiss();
    }

    private void notifyPositiveListeners(Object extra) {
        List<IPositiveDialogListener> listeners = getDialogListeners(IPositiveDialogListener.class);
        for (IPositiveDialogListener ll : listeners) {
            ll.onPositiveButtonClicked(mRequestCode, extra);
        }
    }

    public static class ThirdPlatformDialogBuilder extends BaseDialogBuilder {
        private String tips;

        public ThirdPlatformDialogBuilder(Context context, FragmentManager fragmentManager) {
            super(context, fragmentManager, ThirdPlatformDialog.class);
        }

        /**
         * The argument becomes the tip text that prepareArguments stores under extra_tips and
         * build displays.
         */
        public ThirdPlatformDialogBuilder setTips(String deviceName) {
            this.tips = deviceName;
            return this;
        }

        @Override
        protected Bundle prepareArguments() {
            Bundle bundle = new Bundle();
            bundle.putString("extra_tips", tips);
            return bundle;
        }

        @Override
        protected BaseDialogBuilder self() {
            return this;
        }
    }

}
