/*
 * Declares the typed view references and the presenter variable for the LAN connect screen's
 * binding. The concrete subclass finds each view in the inflated layout and passes it to the
 * constructor, which keeps it in a public final field for activity code.
 */
package com.qihoo.lan.ui.databinding;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.q360.common.module.databinding.FcLayoutBaseConnectFailureBinding;
import com.q360.common.module.style.CustomDrawableButton;
import com.q360.middle.toolbar.CustomToolbar;
import com.qihoo.lan.model.connect.LanActiveDevicePresenter;

public abstract class ActivityLanConnectBinding extends ViewDataBinding {
  public final LottieAnimationView animationViewFCConnectNet;

  /**
   * Holds the binding of the included connect-failure layout, not a plain view, so it has its own
   * flags and pending work.
   */
  public final FcLayoutBaseConnectFailureBinding failureLayout;

  public final CustomDrawableButton btnNext;

  public final RelativeLayout containerConnectIng;

  public final RelativeLayout containerProgress;

  public final ListView listView;

  public final TextView statusText;

  public final CustomToolbar toolbar;

  public final TextView tvSubTitle;

  /**
   * Changed only through the subclass setter, which marks it dirty; the status text is read from
   * the view model this presenter returns.
   */
  @Bindable
  protected LanActiveDevicePresenter mLanConnectPresenter;

  protected ActivityLanConnectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animationViewFCConnectNet,
      FcLayoutBaseConnectFailureBinding failureLayout, CustomDrawableButton btnNext,
      RelativeLayout containerConnectIng, RelativeLayout containerProgress, ListView listView,
      TextView statusText, CustomToolbar toolbar, TextView tvSubTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationViewFCConnectNet = animationViewFCConnectNet;
    this.failureLayout = failureLayout;
    // Links the included binding to this one so that its rebind requests are routed through this
    // binding.
    setContainedBinding(this.failureLayout);
    this.btnNext = btnNext;
    this.containerConnectIng = containerConnectIng;
    this.containerProgress = containerProgress;
    this.listView = listView;
    this.statusText = statusText;
    this.toolbar = toolbar;
    this.tvSubTitle = tvSubTitle;
  }
}
