// Stand-in for com.qihoo.local.libdialog (the vendor's dialog library, not served by any registry):
// builds a BaseDialogFragment subclass with the arguments the subclass's builder prepares, plus the
// request code and cancel flags, and shows it.
package com.qihoo.local.libdialog.core;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public abstract class BaseDialogBuilder<T extends BaseDialogBuilder<T>> {
    protected final Context mContext;
    protected final FragmentManager mFragmentManager;
    protected final Class<? extends BaseDialogFragment> mClass;
    private Fragment mTargetFragment;
    private int mRequestCode = -42;
    private boolean mCancelable = true;
    private boolean mCancelableOnTouchOutside = true;

    @SuppressWarnings("unchecked")
    public BaseDialogBuilder(Context context, FragmentManager fragmentManager, Class<?> clazz) {
        mFragmentManager = fragmentManager;
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mClass = (Class<? extends BaseDialogFragment>) clazz;
    }

    protected abstract T self();

    protected abstract Bundle prepareArguments();

    public T setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        return self();
    }

    public T setCancelableOnTouchOutside(boolean cancelable) {
        mCancelableOnTouchOutside = cancelable;
        if (cancelable) {
            mCancelable = true;
        }
        return self();
    }

    public T setTargetFragment(Fragment fragment, int requestCode) {
        mTargetFragment = fragment;
        mRequestCode = requestCode;
        return self();
    }

    public T setRequestCode(int requestCode) {
        mRequestCode = requestCode;
        return self();
    }

    @SuppressWarnings("deprecation")
    private BaseDialogFragment create() {
        Bundle args = prepareArguments();
        if (args == null) {
            args = new Bundle();
        }
        BaseDialogFragment fragment = (BaseDialogFragment) Fragment.instantiate(mContext, mClass.getName(), args);
        args.putBoolean(BaseDialogFragment.ARG_CANCELABLE_ON_TOUCH_OUTSIDE, mCancelableOnTouchOutside);
        if (mTargetFragment != null) {
            fragment.setTargetFragment(mTargetFragment, mRequestCode);
        } else {
            args.putInt(BaseDialogFragment.ARG_REQUEST_CODE, mRequestCode);
        }
        fragment.setCancelable(mCancelable);
        return fragment;
    }

    public DialogFragment show() {
        BaseDialogFragment fragment = create();
        fragment.show(mFragmentManager, null);
        return fragment;
    }

    public DialogFragment showAllowingStateLoss(String tag) {
        BaseDialogFragment fragment = create();
        mFragmentManager.beginTransaction().add(fragment, tag).commitAllowingStateLoss();
        return fragment;
    }

    public DialogFragment showNowAllowingStateLoss(String tag) {
        BaseDialogFragment fragment = create();
        mFragmentManager.beginTransaction().add(fragment, tag).commitNowAllowingStateLoss();
        return fragment;
    }
}
