/*
 * Concrete binding for dialog_note. The public constructor walks the inflated tree once with
 * mapBindings, collecting the root and the three views listed in sViewsWithIds, then passes them
 * to the base class. The layout has no variables or observed fields. The dirty-flag cycle
 * therefore only sets one bit in invalidateAll and clears it in executeBindings, without touching
 * any view.
 */
package com.lorranor.intelligence.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorranor.intelligence.R;

public class DialogNoteDataBindingImpl extends DialogNoteDataBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings has nothing extra to resolve.
        sIncludes = null;
        // Maps each view ID to its slot in the array that mapBindings fills. Slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.et_alias, 1);
        sViewsWithIds.put(R.id.tv_count, 2);
        sViewsWithIds.put(R.id.tv_share_confirm, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogNoteDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The root in slot 0 plus the three ID'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogNoteDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, which is consistent with onFieldChange, since it never reports a
        // change.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // The array slots follow sViewsWithIds: 0 is the root, and 1 to 3 are the alias field, the
        // count label and the confirm label.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag; setRootTag then records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty, so the first rebind runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Access to mDirtyFlags is guarded by this instance's lock, here and in the other two
        // methods that use it.
        synchronized(this) {
                // The layout declares no variables, so a single dirty bit is enough.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the one left by invalidateAll, means a rebind is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // The layout declares no variables, so every call returns true and nothing is stored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole binding step; no view is updated.
            mDirtyFlags = 0;
        }
    }
    /**
     * Holds all 64 bits once instance initialisation runs, and the constructor's invalidateAll
     * then narrows it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
