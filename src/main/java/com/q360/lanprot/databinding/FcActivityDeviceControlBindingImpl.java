/*
 * Binding for the device control layout. mapBindings fills two slots, the root ScrollView at 0 and
 * item_layout at 1. Only the presenter variable is accepted, and because no expression uses it, a
 * rebind just clears the dirty flag.
 */
package com.q360.lanprot.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.q360.lanprot.BR;
import com.q360.lanprot.core.presenter.LANControlPresenter;

public class FcActivityDeviceControlBindingImpl extends FcActivityDeviceControlBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Maps the view id to its slot in the bindings array; the cast at bindings[1] relies on
        // this.
        sViewsWithIds.put(com.q360.fastconnect.R.id.item_layout, 1);
    }

    private final android.widget.ScrollView mboundView0;
    /**
     * Starts as all bits set, so the binding counts as pending until the first executeBindings
     * clears it.
     */
    private long mDirtyFlags = -1L;

    public FcActivityDeviceControlBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FcActivityDeviceControlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the root's layout tag, which was only needed to locate the binding while views
        // were mapped.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag. requestRebind then schedules executeBindings.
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
        // Only BR.presenter (3) is taken; any other id returns false, so callers can tell the
        // variable is not in this layout.
        if (BR.presenter == variableId) {
            setPresenter((LANControlPresenter) variable);
            return true;
        }
        return false;
    }

    // 布局中没有表达式使用该变量，只保存，不需要重新绑定
    @Override
    public void setPresenter(LANControlPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view depends on a variable, so the rebind only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
}
