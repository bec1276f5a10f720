/*
 * Shows a non-cancelable permission prompt whose message embeds the app name, using the dialog
 * library's builder-and-fragment pattern. Both static show methods return without showing anything
 * if the fragment manager is null or a fragment with the given tag already exists. Otherwise they
 * configure an FcPerDialogBuilder and show it, allowing state loss. Confirm first dismisses the
 * dialog, then branches on the request code: 17 calls FcApi's onPermissionDialogConfirmed, 18
 * notifies positive-button listeners, and any other code only dismisses. The activity field is set
 * in onAttach and cleared in onDetach, and build inflates with it, so build has to run between
 * those two callbacks.
 */
package com.q360.fastconnect.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.q360.fastconnect.R;
import com.q360.fastconnect.api.FcApi;
import com.q360.voice.base.AppContextHolder;
import com.q360.voice.base.common.utils.AppUtils;
import com.qihoo.local.libdialog.core.BaseDialogBuilder;
import com.qihoo.local.libdialog.core.BaseDialogFragment;
import com.qihoo.local.libdialog.iface.IPositiveDialogListener;

import java.util.List;

public class FcPerDialogFragment  extends BaseDialogFragment implements View.OnClickListener {

    private final static String operationKey = "extra_operation";
    private final static String TITLE="extra_title";
    private Activity activity;
    private AppCompatTextView cancelButton;
    private AppCompatTextView ensureButton;

    /**
     * Uses the target fragment's own fragment manager and links the dialog back to that fragment
     * with the request code. The title reaches the fragment only through the bundle built in
     * prepareArguments.
     */
    public static void show(Fragment targetFragment, int requestCode, String title,
                            String tag) {
        FragmentManager fragmentManager = targetFragment.getFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            // setTargetFragment's result is cast back to FcPerDialogBuilder so that setTitle can
            // be chained after it.
            FcPerDialogBuilder builder = createBuilder(targetFragment.getContext(), fragmentManager);
            ((FcPerDialogBuilder) builder.setTargetFragment(targetFragment, requestCode)).setTitle(title).showAllowingStateLoss
                    (tag);
        }
    }

    /**
     * This variant sets no target fragment and no title, so the TITLE argument is stored as null
     * and the request code alone selects the confirm behaviour.
     */
    public static void show(FragmentActivity activity, int requestCode, String tag) {
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        if (supportFragmentManager == null) {
            return;
        }
        Fragment fragment = supportFragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            FcPerDialogBuilder builder = createBuilder(activity, supportFragmentManager);
            builder.setRequestCode(requestCode).showAllowingStateLoss(tag);
        }
    }


    public static FcPerDialogBuilder createBuilder(Context context,
                                                          FragmentManager
                                                                  fragmentManager) {
        return new FcPerDialogBuilder(context, fragmentManager,
                FcPerDialogFragment.class);
    }

    /**
     * Carries the optional title, and prepareArguments writes only that value into the fragment's
     * arguments bundle.
     */
    public static class FcPerDialogBuilder extends BaseDialogBuilder {
        private String title;

        /**
         * Delegates to castSelf, which returns this builder, so chained base-builder calls keep
         * the concrete type.
         */
        @Override
        protected FcPerDialogBuilder self() {
            return castSelf();
        }

        public FcPerDialogBuilder(Context context,
                                  FragmentManager fragmentManager,
                                  Class<?> fragmentClass) {
            super(context, fragmentManager, fragmentClass);
        }

        public FcPerDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }


        @Override
        protected Bundle prepareArguments() {
            Bundle bundle = new Bundle();
            bundle.putString(TITLE, title);
            return bundle;
        }
        protected FcPerDialogBuilder castSelf() {
            return this;
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means the dialog has to be hosted by an Activity; any other Context raises
        // ClassCastException here.
        activity = (Activity) context;
    }

    protected String getAppName() {
        return AppUtils.getAppName(AppContextHolder.getApplication());
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The transparent background and WRAP_CONTENT layout let the inflated custom view set the
        // dialog's look and size. setCancelable(false) sits inside the window check, so it only
        // takes effect when the dialog has a window.
        Dialog dialog = new Dialog(getContext(), R.style.FC_SDL_DialogStyle);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            dialog.getWindow().setLayout(WindowManager.LayoutParams
                    .WRAP_CONTENT, WindowManager.LayoutParams
                    .WRAP_CONTENT);
            setCancelable(false);
        }
        return dialog;
    }

    @Override
    protected BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
        View view = LayoutInflater.from(activity).inflate(R.layout.fc_per_fragment_dialog, null);
        AppCompatTextView tips=view.findViewById(R.id.tv_message);
        // The message string is formatted with the app name, which is read from the application
        // context rather than from the attached activity.
        tips.setText(getString(R.string.fc_dialog_permission_title,getAppName()));
        cancelButton = (AppCompatTextView) view.findViewById(R.id.atv_fc_per_fragment_dialog_cancel);
        ensureButton = (AppCompatTextView) view.findViewById(R.id.atv_fc_per_fragment_dialog_ensure);
        cancelButton.setOnClickListener(this);
        ensureButton.setOnClickListener(this);
        return builder.setCustomView(view);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateDialog, so getDialog() returns the dialog built there; this lets a
        // tap outside close it.
        getDialog().setCanceledOnTouchOutside(true);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.atv_fc_per_fragment_dialog_ensure) {
            // The dialog is dismissed before anything is dispatched, so callbacks run while it is
            // already closing.
            dismissIfAdded();
            // Request code 17 goes straight to FcApi, and 18 goes to registered listeners. For
            // example, show(activity, 18, tag) followed by confirm calls
            // onPositiveButtonClicked(18, null) on each listener.
            if (mRequestCode==17){
                FcApi.getInstance().onPermissionDialogConfirmed();
            }else  if (mRequestCode==18){
                notifyPositiveListeners();
            }

        } else if (v.getId() == R.id.atv_fc_per_fragment_dialog_cancel) {
            dismissIfAdded();
        }
    }

    /**
     * Passes mRequestCode with a null extra to each IPositiveDialogListener found by
     * getDialogListeners; when there are no listeners, nothing happens.
     */
    private void notifyPositiveListeners() {
        List<IPositiveDialogListener> listeners = getPositiveButtonDialogListeners();
        for (IPositiveDialogListener ll : listeners) {
            ll.onPositiveButtonClicked(mRequestCode, null);
        }
    }


    protected List<IPositiveDialogListener> getPositiveButtonDialogListeners() {
        return getDialogListeners(IPositiveDialogListener.class);
    }


    /**
     * The isAdded guard skips dismissal when the fragment is not attached, and
     * dismissAllowingStateLoss lets it close even after the host has saved its state.
     */
    private void dismissIfAdded() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference set in onAttach so the fragment does not keep the activity
        // after detaching.
        activity = null;
    }
}
