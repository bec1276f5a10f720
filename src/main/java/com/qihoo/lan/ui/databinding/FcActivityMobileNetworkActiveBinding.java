/*
 * Declares the typed view references and the mobile-network presenter variable for the mobile
 * network activation screen. The concrete subclass finds eleven views in the layout and hands them
 * to the constructor, which stores each in a public final field for activity code.
 */
package com.qihoo.lan.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.q360.common.module.style.CustomDrawableButton;
import com.q360.middle.toolbar.CustomToolbar;
import com.qihoo.lan.model.connect.MobileNetActivePresenter;

public abstract class FcActivityMobileNetworkActiveBinding extends ViewDataBinding {
  public final LottieAnimationView animationViewFCConnectNet;

  public final LottieAnimationView animationViewFCConnectNetSuccess;

  public final CustomDrawableButton btnNext;

  public final LinearLayout containerConnectError;

  public final RelativeLayout containerConnectIng;

  public final RelativeLayout containerConnectSuccess;

  public final RelativeLayout containerProgress;

  public final ImageView errorImg;

  /**
   * The only field the subclass writes from bound data, namely the active device state. The other
   * views get no bound value here.
   */
  public final TextView statusText;

  public final CustomToolbar toolbar;

  public final TextView tvSubTitle;

  /**
   * Replaced through setMobileNetPresenter, which marks it dirty; the status text is read from the
   * view model this presenter returns.
   */
  @Bindable
  protected MobileNetActivePresenter mMobileNetPresenter;

  /**
   * _localFieldCount is the number of observable listener slots the subclass tracks; the subclass
   * passes 1.
   */
  protected FcActivityMobileNetworkActiveBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LottieAnimationView animationViewFCConnectNet,
      LottieAnimationView animationViewFCConnectNetSuccess, CustomDrawableButton btnNext,
      LinearLayout containerConnectError, RelativeLayout containerConnectIng,
      RelativeLayout containerConnectSuccess, RelativeLayout containerProgress, ImageView errorImg,
      TextView statusText, CustomToolbar toolbar, TextView tvSubTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationViewFCConnectNet = animationViewFCConnectNet;
    this.animationViewFCConnectNetSuccess = animationViewFCConnectNetSuccess;
    this.btnNext = btnNext;
    this.containerConnectError = containerConnectError;
    this.containerConnectIng = containerConnectIng;
    this.containerConnectSuccess = containerConnectSuccess;
    this.containerProgress = containerProgress;
    this.errorImg = errorImg;
    this.statusText = statusText;
    this.toolbar = toolbar;
    this.tvSubTitle = tvSubTitle;
  }
}
