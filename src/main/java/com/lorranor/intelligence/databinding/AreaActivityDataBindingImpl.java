/*
 * Concrete binding for activity_area. The constructor maps the layout's views into a slot array by
 * id, hands them to AreaActivityDataBinding in that class's field order, stores the binding on the
 * root and marks it dirty. The layout declares no variables, so setVariable, onFieldChange and
 * executeBindings touch no views: executeBindings only clears mDirtyFlags, and hasPendingBindings
 * reports true until that has happened.
 */
package com.lorranor.intelligence.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorranor.intelligence.R;

public class AreaActivityDataBindingImpl extends AreaActivityDataBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // A null sIncludes means the layout has no included layouts to bind.
        sIncludes = null;
        // Maps each view ID to its slot, in the order of the layout. Slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.play_view, 1);
        sViewsWithIds.put(R.id.surface_view, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.fl_one, 4);
        sViewsWithIds.put(R.id.bt_sure_rules, 5);
        sViewsWithIds.put(R.id.fl_two, 6);
        sViewsWithIds.put(R.id.bt_reset, 7);
        sViewsWithIds.put(R.id.bt_sure, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public AreaActivityDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The root in slot 0 plus the eight ID'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AreaActivityDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes its views in field order, not slot order.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[5]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (com.qihoo.videocloud.view.QHVCTextureView) bindings[1]
            , (android.view.SurfaceView) bindings[2]
            );
        // The mapper has already matched the layout tag on the root, so the tag is cleared;
        // setRootTag then stores this binding on the root so it can be found from the view.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit and requests a rebind, which schedules the first
        // executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is read and written only while holding this lock: here, in
        // hasPendingBindings and in executeBindings.
        synchronized(this) {
                // The layout declares no variables, so a single dirty bit is enough.
                mDirtyFlags = 0x1L;
        }
        // requestRebind is called after the lock is released.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This holds from construction or invalidateAll until the next executeBindings clears
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change from outside ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * The all-ones start marks every bit dirty until the constructor's invalidateAll narrows it to
     * bit 0.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
