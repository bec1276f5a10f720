/*
 * Declares the typed view references and the scan presenter variable for the LAN scan screen's
 * binding; the subclass passes views found in the layout to the constructor, which keeps them in
 * public final fields.
 */
package com.qihoo.lan.ui.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.q360.common.module.style.CustomDrawableButton;
import com.q360.middle.toolbar.CustomToolbar;
import com.qihoo.lan.model.connect.LanScanPresenter;

public abstract class ActivityLanScanBinding extends ViewDataBinding {
  public final CustomDrawableButton btnDeviceScan;

  public final RelativeLayout customLayer;

  public final LottieAnimationView lottieView;

  public final CustomToolbar toolbar;

  public final TextView tvSearchTips;

  /**
   * No bound expression reads this presenter, so setting it changes no view.
   */
  @Bindable
  protected LanScanPresenter mUdpScanPresenter;

  protected ActivityLanScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomDrawableButton btnDeviceScan, RelativeLayout customLayer,
      LottieAnimationView lottieView, CustomToolbar toolbar, TextView tvSearchTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDeviceScan = btnDeviceScan;
    this.customLayer = customLayer;
    this.lottieView = lottieView;
    this.toolbar = toolbar;
    this.tvSearchTips = tvSearchTips;
  }
}
