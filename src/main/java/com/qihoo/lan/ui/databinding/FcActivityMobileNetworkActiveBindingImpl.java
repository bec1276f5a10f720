/*
 * Keeps the mobile network screen's status text in sync with the active device state held by the
 * presenter's view model. setMobileNetPresenter, and change notices from the observed view model,
 * set bits in mDirtyFlags and request a rebind. executeBindings then takes and clears the bits and
 * re-reads the view model through the presenter. It moves its single observer to that view model
 * and writes the text.
 */
package com.qihoo.lan.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.qihoo.lan.model.connect.MobileNetActivePresenter;
import com.qihoo.lan.ui.BR;

public class FcActivityMobileNetworkActiveBindingImpl extends FcActivityMobileNetworkActiveBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts: views found by id fill slots 2 to 11, while slots 0 and 1 are
        // located through the binding tags the layout carries.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.q360.fastconnect.R.id.toolbar, 2);
        sViewsWithIds.put(com.q360.fastconnect.R.id.container_connect_ing, 3);
        sViewsWithIds.put(com.q360.fastconnect.R.id.tv_sub_title, 4);
        sViewsWithIds.put(com.q360.fastconnect.R.id.container_progress, 5);
        sViewsWithIds.put(com.q360.fastconnect.R.id.animation_view_f_c_connect_net, 6);
        sViewsWithIds.put(com.q360.fastconnect.R.id.container_connect_error, 7);
        sViewsWithIds.put(com.q360.fastconnect.R.id.error_img, 8);
        sViewsWithIds.put(com.q360.fastconnect.R.id.container_connect_success, 9);
        sViewsWithIds.put(com.q360.fastconnect.R.id.animation_view_f_c_connect_net_success, 10);
        sViewsWithIds.put(com.q360.fastconnect.R.id.btn_next, 11);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    // dirty flag
    private  long mDirtyFlags = -1L;
    public FcActivityMobileNetworkActiveBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FcActivityMobileNetworkActiveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One listener slot, slot 0, which holds the presenter's view model.
        super(bindingComponent, root, 1
            , (com.airbnb.lottie.LottieAnimationView) bindings[6]
            , (com.airbnb.lottie.LottieAnimationView) bindings[10]
            , (com.q360.common.module.style.CustomDrawableButton) bindings[11]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (com.q360.middle.toolbar.CustomToolbar) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Binding tags on the root and the status text are needed only while mapping, so they are
        // cleared once the views are held in fields.
        this.statusText.setTag(null);
        setRootTag(root);
        // Leaves the flags at 0x8 so the first pass computes the text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-invalidation bit. The others are 0x1 for any view model change,
                // 0x2 for a new presenter and 0x4 for activeDeviceState.
                mDirtyFlags = 0x8L;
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
        // Any other id returns false without touching the stored presenter.
        if (BR.mobileNetPresenter == variableId) {
            setMobileNetPresenter((MobileNetActivePresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMobileNetPresenter(MobileNetActivePresenter MobileNetPresenter) {
        this.mMobileNetPresenter = MobileNetPresenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Observers of this binding are told about the mobileNetPresenter id before the rebind is
        // scheduled.
        notifyPropertyChanged(BR.mobileNetPresenter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMobileNetPresenterMobileNet((com.qihoo.lan.model.viewmodle.MobileNetViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMobileNetPresenterMobileNet(com.qihoo.lan.model.viewmodle.MobileNetViewModel MobileNetPresenterMobileNet, int fieldId) {
        // A notice for any other property id returns false and sets no flag, so it causes no
        // rewrite.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.activeDeviceState) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taken and reset under the lock, so a flag set while this pass runs schedules another
            // pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mobileNetPresenterMobileNetActiveDeviceState = null;
        com.qihoo.lan.model.connect.MobileNetActivePresenter mobileNetPresenter = mMobileNetPresenter;
        com.qihoo.lan.model.viewmodle.MobileNetViewModel mobileNetPresenterMobileNet = null;

        // The 0xf mask covers all four flags, so every case handled above rewrites the text. For
        // example, after an activeDeviceState change the flags are 0x4, and 0x4 & 0xf = 0x4.
        if ((dirtyFlags & 0xfL) != 0) {

                if (mobileNetPresenter != null) {
                    mobileNetPresenterMobileNet = (com.qihoo.lan.model.viewmodle.MobileNetViewModel) mobileNetPresenter.getViewModel();
                }
                // Switches the slot 0 listener to the view model the presenter now returns; a null
                // presenter passes null here.
                updateRegistration(0, mobileNetPresenterMobileNet);

                if (mobileNetPresenterMobileNet != null) {
                    mobileNetPresenterMobileNetActiveDeviceState = mobileNetPresenterMobileNet.getActiveDeviceState();
                }
        }
        // Same mask as above, so the text is written exactly when it was recomputed, including
        // null when there is no view model.
        if ((dirtyFlags & 0xfL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, mobileNetPresenterMobileNetActiveDeviceState);
        }
    }

}
