/*
 * Binding for the LAN scan screen that only locates views and stores the scan presenter. The
 * layout has no expressions, so its dirty flags only record that a pass is pending, and
 * executeBindings just clears them.
 */
package com.qihoo.lan.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.qihoo.lan.model.connect.LanScanPresenter;
import com.qihoo.lan.ui.BR;

public class ActivityLanScanBindingImpl extends ActivityLanScanBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts: five views found by id fill slots 1 to 5, and slot 0 is the root.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.q360.fastconnect.R.id.toolbar, 1);
        sViewsWithIds.put(com.q360.fastconnect.R.id.lottie_view, 2);
        sViewsWithIds.put(com.q360.fastconnect.R.id.tv_search_tips, 3);
        sViewsWithIds.put(com.q360.fastconnect.R.id.btn_device_scan, 4);
        sViewsWithIds.put(com.q360.fastconnect.R.id.custom_layer, 5);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    // dirty flag
    private  long mDirtyFlags = -1L;
    public ActivityLanScanBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityLanScanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero listener slots, since nothing observable is read; onFieldChange therefore returns
        // false for every notice.
        super(bindingComponent, root, 0
            , (com.q360.common.module.style.CustomDrawableButton) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.airbnb.lottie.LottieAnimationView) bindings[2]
            , (com.q360.middle.toolbar.CustomToolbar) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root's binding tag is dropped after mapping, and setRootTag then records this
        // binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only flag here; it keeps hasPendingBindings true until the next
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any other id returns false and leaves the stored presenter unchanged.
        if (BR.UdpScanPresenter == variableId) {
            setUdpScanPresenter((LanScanPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    // The layout binds no expression to this variable, so no rebind is requested.
    public void setUdpScanPresenter(LanScanPresenter UdpScanPresenter) {
        this.mUdpScanPresenter = UdpScanPresenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no values to apply; clearing the flags is what ends the pending state
            // reported by hasPendingBindings.
            mDirtyFlags = 0;
        }
    }

}
