/*
 * Binding for the password page layout. It maps two slots: the root FrameLayout at 0 and
 * password_edit at 1. setVariable accepts only BR.presenter, and executeBindings just resets the
 * dirty flag because no view reads the presenter.
 */
package com.q360.lanprot.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.q360.lanprot.BR;
import com.q360.lanprot.core.presenter.SettingPasswordPresenter;

public class FcFragmentSettingPasswordBindingImpl extends FcFragmentSettingPasswordBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 feeds the CustomOTEditText cast of bindings[1].
        sViewsWithIds.put(com.q360.fastconnect.R.id.password_edit, 1);
    }

    private final android.widget.FrameLayout mboundView0;
    /**
     * All bits set at construction, so the binding reports pending work until the first pass.
     */
    private long mDirtyFlags = -1L;

    public FcFragmentSettingPasswordBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FcFragmentSettingPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.q360.commonlib.widget.CustomOTEditText) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Runs after the root tag is cleared, so the root now points at this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Single dirty bit; requestRebind schedules executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.presenter (3) is stored. Other ids return false so the caller knows the layout
        // lacks that variable.
        if (BR.presenter == variableId) {
            setPresenter((SettingPasswordPresenter) variable);
            return true;
        }
        return false;
    }

    // 布局中没有表达式使用该变量，只保存，不需要重新绑定
    @Override
    public void setPresenter(SettingPasswordPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions depend on the presenter, so marking the binding clean is the whole
            // pass.
            mDirtyFlags = 0;
        }
    }
}
