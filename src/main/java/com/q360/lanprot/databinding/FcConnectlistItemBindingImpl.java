/*
 * Binding for one connection list row. It maps three slots: the root LinearLayout at 0, img at 1
 * and text at 2. The row declares no variables, so setVariable refuses every id and a rebind only
 * clears the dirty flag.
 */
package com.q360.lanprot.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FcConnectlistItemBindingImpl extends FcConnectlistItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These slot numbers match the bindings[1] and bindings[2] casts in the constructor.
        sViewsWithIds.put(com.q360.fastconnect.R.id.img, 1);
        sViewsWithIds.put(com.q360.fastconnect.R.id.text, 2);
    }

    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public FcConnectlistItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 is the slot count: root plus two id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FcConnectlistItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's mapping tag once the views are found.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // No variables exist in this layout, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so the pass only resets the flag that invalidateAll set.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
