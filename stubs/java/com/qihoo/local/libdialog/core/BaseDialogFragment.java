// Stand-in for com.qihoo.local.libdialog (the vendor's dialog library, not served by any registry):
// the base of its dialogs. A subclass fills a Builder with its custom view in build(Builder); the
// request code and cancel flags come from the arguments its BaseDialogBuilder wrote; button
// results go to the listeners found on the target fragment and the host activity.
package com.qihoo.local.libdialog.core;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDialogFragment extends DialogFragment {
    static final String ARG_REQUEST_CODE = "request_code";
    static final String ARG_CANCELABLE_ON_TOUCH_OUTSIDE = "cancelable_oto";

    protected int mRequestCode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment target = getTargetFragment();
        if (target != null) {
            mRequestCode = getTargetRequestCode();
        } else if (getArguments() != null) {
            mRequestCode = getArguments().getInt(ARG_REQUEST_CODE, 0);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), getTheme());
        Bundle args = getArguments();
        dialog.setCanceledOnTouchOutside(args != null && args.getBoolean(ARG_CANCELABLE_ON_TOUCH_OUTSIDE, false));
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Builder builder = new Builder(requireContext(), inflater, container);
        return build(builder).create();
    }

    protected abstract Builder build(Builder builder);

    /**
     * The listeners of the given type: the target fragment first, then the host activity.
     */
    @SuppressWarnings("unchecked")
    protected <T> List<T> getDialogListeners(Class<T> listenerInterface) {
        List<T> listeners = new ArrayList<>(2);
        Fragment target = getTargetFragment();
        if (target != null && listenerInterface.isAssignableFrom(target.getClass())) {
            listeners.add((T) target);
        }
        if (getActivity() != null && listenerInterface.isAssignableFrom(getActivity().getClass())) {
            listeners.add((T) getActivity());
        }
        return listeners;
    }

    /** Collects the dialog's content view. */
    public static class Builder {
        private final Context context;
        private final LayoutInflater inflater;
        private final ViewGroup container;
        private View customView;

        public Builder(Context context, LayoutInflater inflater, ViewGroup container) {
            this.context = context;
            this.inflater = inflater;
            this.container = container;
        }

        public Context getContext() {
            return context;
        }

        public LayoutInflater getLayoutInflater() {
            return inflater;
        }

        public Builder setCustomView(View view) {
            customView = view;
            return this;
        }

        public View create() {
            return customView;
        }
    }
}
