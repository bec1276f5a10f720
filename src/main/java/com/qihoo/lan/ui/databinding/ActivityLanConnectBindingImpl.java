/*
 * Keeps the LAN connect screen's status text in sync with the active device state held by the
 * presenter's view model. Setting the presenter, or a change notice from the observed view model,
 * sets bits in mDirtyFlags and requests a rebind. executeBindings later takes and clears those
 * bits, re-reads the view model, moves the observer to it and writes the text. The included
 * failure layout is invalidated, checked for pending work, given the lifecycle owner and executed
 * along with this binding.
 */
package com.qihoo.lan.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.qihoo.lan.model.connect.LanActiveDevicePresenter;
import com.qihoo.lan.ui.BR;

public class ActivityLanConnectBindingImpl extends ActivityLanConnectBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eleven binding slots; the include declared under the view in slot 2 is stored as a
        // binding in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(2, 
            new String[] {"fc_layout_base_connect_failure"},
            new int[] {3},
            new int[] {com.q360.fastconnect.R.layout.fc_layout_base_connect_failure});
        // Views found by id fill slots 4 to 10, while slots 0 to 2 are located through the binding
        // tags the layout carries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.q360.fastconnect.R.id.toolbar, 4);
        sViewsWithIds.put(com.q360.fastconnect.R.id.container_connect_ing, 5);
        sViewsWithIds.put(com.q360.fastconnect.R.id.tv_sub_title, 6);
        sViewsWithIds.put(com.q360.fastconnect.R.id.container_progress, 7);
        sViewsWithIds.put(com.q360.fastconnect.R.id.animation_view_f_c_connect_net, 8);
        sViewsWithIds.put(com.q360.fastconnect.R.id.list_view, 9);
        sViewsWithIds.put(com.q360.fastconnect.R.id.btn_next, 10);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    private final android.widget.FrameLayout mboundView2;
    // dirty flag
    private  long mDirtyFlags = -1L;
    public ActivityLanConnectBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityLanConnectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two listener slots: slot 0 for the included failure binding and slot 1 for the
        // presenter's view model, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.airbnb.lottie.LottieAnimationView) bindings[8]
            , (com.q360.common.module.databinding.FcLayoutBaseConnectFailureBinding) bindings[3]
            , (com.q360.common.module.style.CustomDrawableButton) bindings[10]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ListView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (com.q360.middle.toolbar.CustomToolbar) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Binding tags are needed only while mapBindings locates views, so they are cleared once
        // the views are held in fields.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        // Leaves the flags at 0x10 so the first pass fills the status text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-invalidation bit and lies inside the 0x1e mask of
                // executeBindings. The other bits are 0x1 for the included binding, 0x2 for any
                // view model change, 0x4 for a new presenter and 0x8 for activeDeviceState.
                mDirtyFlags = 0x10L;
        }
        failureLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (failureLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any other id returns false and leaves the stored presenter unchanged.
        if (BR.lanConnectPresenter == variableId) {
            setLanConnectPresenter((LanActiveDevicePresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLanConnectPresenter(LanActiveDevicePresenter LanConnectPresenter) {
        this.mLanConnectPresenter = LanConnectPresenter;
        synchronized(this) {
            // 0x4 lies in the 0x1e mask, so the next pass fetches the view model again from the
            // new presenter.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.lanConnectPresenter);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        failureLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMboundView21((com.q360.common.module.databinding.FcLayoutBaseConnectFailureBinding) object, fieldId);
            case 1 :
                return onChangeLanConnectPresenterLanConnect((com.qihoo.lan.model.viewmodle.LanConnectViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMboundView21(com.q360.common.module.databinding.FcLayoutBaseConnectFailureBinding MboundView21, int fieldId) {
        // 0x1 lies outside the 0x1e mask, so a change in the included binding alone does not
        // rewrite the status text.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLanConnectPresenterLanConnect(com.qihoo.lan.model.viewmodle.LanConnectViewModel LanConnectPresenterLanConnect, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.activeDeviceState) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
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
        java.lang.String lanConnectPresenterLanConnectActiveDeviceState = null;
        com.qihoo.lan.model.connect.LanActiveDevicePresenter lanConnectPresenter = mLanConnectPresenter;
        com.qihoo.lan.model.viewmodle.LanConnectViewModel lanConnectPresenterLanConnect = null;

        // For example, after setLanConnectPresenter the flags are 0x4 and 0x4 & 0x1e = 0x4, so
        // this block runs; flags of only 0x1 give 0 and skip it.
        if ((dirtyFlags & 0x1eL) != 0) {

                if (lanConnectPresenter != null) {
                    lanConnectPresenterLanConnect = (com.qihoo.lan.model.viewmodle.LanConnectViewModel) lanConnectPresenter.getViewModel();
                }
                // Moves the slot 1 listener to the view model now in use, so later
                // activeDeviceState notices reach onChangeLanConnectPresenterLanConnect. A null
                // presenter passes null here, and the text is then set to null.
                updateRegistration(1, lanConnectPresenterLanConnect);

                if (lanConnectPresenterLanConnect != null) {
                    lanConnectPresenterLanConnectActiveDeviceState = lanConnectPresenterLanConnect.getActiveDeviceState();
                }
        }
        if ((dirtyFlags & 0x1eL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, lanConnectPresenterLanConnectActiveDeviceState);
        }
        // Runs the included binding's pending work on every pass, whatever flags were set here.
        executeBindingsOn(failureLayout);
    }

}
