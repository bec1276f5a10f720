/*
 * Abstract binding for activity_area that holds its eight views as public final fields, filled
 * once by the subclass constructor from the views it finds by id. The static inflate overloads
 * inflate R.layout.activity_area through ViewDataBinding.inflateInternal, and bind resolves an
 * existing view through the data-binding mapper for that layout id. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent().
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorranor.intelligence.R;
import com.qihoo.videocloud.view.QHVCTextureView;

/**
 * Base binding for activity_area, the screen where a detection area is drawn over the live
 * picture. flTwo holds the buttons of the drawing mode, flOne the button of the rules mode.
 */
public abstract class AreaActivityDataBinding extends ViewDataBinding {
  @NonNull
  public final Button btReset;

  @NonNull
  public final Button btSure;

  @NonNull
  public final Button btSureRules;

  @NonNull
  public final FrameLayout flOne;

  @NonNull
  public final FrameLayout flTwo;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final QHVCTextureView playView;

  @NonNull
  public final SurfaceView surfaceView;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks;
   * AreaActivityDataBindingImpl passes 0.
   */
  protected AreaActivityDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btReset, Button btSure, Button btSureRules, FrameLayout flOne, FrameLayout flTwo,
      ImageView ivBack, QHVCTextureView playView, SurfaceView surfaceView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btReset = btReset;
    this.btSure = btSure;
    this.btSureRules = btSureRules;
    this.flOne = flOne;
    this.flTwo = flTwo;
    this.ivBack = ivBack;
    this.playView = playView;
    this.surfaceView = surfaceView;
  }

  @NonNull
  public static AreaActivityDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, a non-null root only supplies the layout params, and the view is
    // not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AreaActivityDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AreaActivityDataBinding>inflateInternal(inflater, R.layout.activity_area, root, attachToRoot, component);
  }

  @NonNull
  public static AreaActivityDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null root and no attaching, so the inflated view has no parent and no layout params
    // from one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AreaActivityDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AreaActivityDataBinding>inflateInternal(inflater, R.layout.activity_area, null, false, component);
  }

  public static AreaActivityDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AreaActivityDataBinding bind(@NonNull View view, @Nullable Object component) {
    // The mapper looks up R.layout.activity_area and compares the root tag with
    // "layout/activity_area_0". A view without a tag throws RuntimeException, and a view with
    // another tag throws IllegalArgumentException, so a view from another layout never comes back
    // cast to this type.
    return (AreaActivityDataBinding)bind(component, view, R.layout.activity_area);
  }
}
