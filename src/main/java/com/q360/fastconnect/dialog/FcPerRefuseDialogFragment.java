/*
 * Shows a permission-refusal dialog with a caller-supplied title and message, plus an int
 * operation that changes its buttons and what confirm does. The static show method always uses
 * request code 19 and does nothing if a fragment with the tag already exists. The builder writes
 * the operation, title and message into arguments, and the getters read them back under the same
 * keys. Operation 1 hides confirm and the divider and relabels cancel; operation 0 makes confirm
 * open this app's system settings page. Both buttons report the trimmed button label and the
 * operation to every FcPerRefuseListener.
 */
package com.q360.fastconnect.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.q360.fastconnect.R;
import com.q360.voice.base.AppContextHolder;
import com.qihoo.local.libdialog.core.BaseDialogBuilder;
import com.qihoo.local.libdialog.core.BaseDialogFragment;

import java.util.List;

public class FcPerRefuseDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private final static String operationKey = "extra_operation";
    private final static String messageKey="extra_message";
    private final static String TITLE="extra_title";
    private Activity activity;
    private AppCompatTextView cancelButton;
    private AppCompatTextView ensureButton;

    /**
     * Returns early if the support fragment manager is null, and only builds a new dialog when no
     * fragment is registered under the tag.
     */
    public static void show(FragmentActivity activity,int operation, String title,String message,
                            String tag) {
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        if (supportFragmentManager == null) {
            return;
        }
        Fragment fragment = supportFragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            // setRequestCode returns the base builder type, so the result is cast back to reach
            // setOperation, setTitle and setMessage.
            FcPerRefuseDialogBuilder builder = createBuilder(activity, supportFragmentManager);
            ((FcPerRefuseDialogBuilder) builder.setRequestCode(19)).setOperation(operation).setTitle(title).
                    setMessage(message).showAllowingStateLoss(tag);
        }
    }


    public static FcPerRefuseDialogBuilder createBuilder(Context context,
                                                          FragmentManager
                                                                  fragmentManager) {
        return new FcPerRefuseDialogBuilder(context, fragmentManager,
                FcPerRefuseDialogFragment.class);
    }

    /**
     * If setOperation is never called, operation stays 0, and getInt later returns 0. Confirm then
     * opens the settings screen, because onClick treats 0 as that case.
     */
    public static class FcPerRefuseDialogBuilder extends BaseDialogBuilder {
        private int operation;
        private String title;
        private String message;

        @Override
        protected FcPerRefuseDialogBuilder self() {
            return castSelf();
        }

        public FcPerRefuseDialogBuilder(Context context,
                                        FragmentManager fragmentManager, Class<?> fragmentClass) {
            super(context, fragmentManager, fragmentClass);
        }

        public FcPerRefuseDialogBuilder setOperation(int operation) {
            this.operation = operation;
            return this;
        }

        public FcPerRefuseDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public FcPerRefuseDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }


        @Override
        protected Bundle prepareArguments() {
            Bundle bundle = new Bundle();
            // These keys must match the ones read in getOperation, getTitle and getMessage; a
            // mismatch would yield 0 or null there.
            bundle.putInt(operationKey, operation);
            bundle.putString(TITLE,title);
            bundle.putString(messageKey,message);
            return bundle;
        }
        protected FcPerRefuseDialogBuilder castSelf() {
            return this;
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    /**
     * The body is empty and super is not called. The settings screen is started from the host
     * activity, so its result with code 19 goes to the activity, not here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Bundle.getInt returns 0 when the key is missing, and 0 is also the settings-opening
     * operation.
     */
    protected int getOperation() {
        return getArguments().getInt(operationKey);
    }

    protected String getTitle(){
        return getArguments().getString(TITLE);
    }

    protected String getMessage(){
        return getArguments().getString(messageKey);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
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


    /**
     * Collects the FcPerRefuseListener implementations that the dialog library resolves for this
     * dialog; both buttons loop over this list.
     */
    protected List<FcPerRefuseListener> getRefuseListeners() {
        return getDialogListeners(FcPerRefuseListener.class);
    }

    @Override
    protected BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
        // Inflates with the activity stored in onAttach, so this relies on the fragment being
        // attached.
        View view = LayoutInflater.from(activity).inflate(R.layout.fc_per_refuse_fragment_dialog, null);
        TextView tvTitle=view.findViewById(R.id.tv_title);
        AppCompatTextView tvMessage=view.findViewById(R.id.tv_message);
        tvTitle.setText(getTitle());
        tvMessage.setText(getMessage());
        cancelButton = (AppCompatTextView) view.findViewById(R.id.atv_fc_per_fragment_dialog_cancel);
        ensureButton = (AppCompatTextView) view.findViewById(R.id.atv_fc_per_fragment_dialog_ensure);
        cancelButton.setOnClickListener(this);
        ensureButton.setOnClickListener(this);
        // Operation 1 shows only a single acknowledge button
        if (getOperation()== 1){
            ensureButton.setVisibility(View.GONE);
            View buttonDivider=view.findViewById(R.id.view_fc_per_fragment_dialog);
            buttonDivider.setVisibility(View.GONE);
            // Cancel is relabelled here, and onClick sends the button's current text. With
            // operation 1, listeners therefore receive this acknowledge label as the content.
            String iSeeLabel=getString(R.string.fc_dialog_ble_refuse_i_see);
            cancelButton.setText(iSeeLabel);
        }
        return builder.setCustomView(view);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().setCanceledOnTouchOutside(true);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.atv_fc_per_fragment_dialog_cancel) {
            for (FcPerRefuseListener listener : getRefuseListeners()) {
                // The content is the button's displayed text after trimming. For example, with
                // operation 1 it is the acknowledge label rather than the layout's cancel text.
                listener.onRefuse(cancelButton.getText().toString().trim(),getOperation());
            }
            dismissIfAdded();
        } else if (id == R.id.atv_fc_per_fragment_dialog_ensure) {
            // Only operation 0 launches settings; any other value goes straight to notifying
            // listeners.
            if (getOperation()==0){
                openAppSettings();
            }
            // Listeners are called after openAppSettings has already requested dismissal when the
            // operation is 0.
            for (FcPerRefuseListener listener : getRefuseListeners()) {
                listener.onRefuse(ensureButton.getText().toString().trim(),getOperation());
            }
        }
    }

    public void openAppSettings() {
        Intent intent = new Intent();
        // The two conditions cover every SDK value, so exactly one branch fills the intent. API 9
        // and later use the application-details action with a package: URI; older versions target
        // the settings component directly, with the package name as an extra.
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", AppContextHolder.getApplication().getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", AppContextHolder.getApplication().getPackageName());
        }
        // The intent is started from the host activity with request code 19, the same code the
        // show method gives the dialog, and only then is the dialog dismissed.
        getActivity().startActivityForResult(intent, 19);
        dismissIfAdded();
    }



    private void dismissIfAdded() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    /**
     * Implemented by the host to learn which button was pressed. The content argument is the
     * trimmed button label, and operation is the value from the arguments.
     */
    public interface FcPerRefuseListener {
        void onRefuse(String content,int operation);
    }
}
