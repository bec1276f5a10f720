/*
 * Abstract data-binding type for the dialog_share layout, exposing its four TextViews. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent() to the deprecated
 * overloads that take one. Those call ViewDataBinding.inflateInternal or bind, which create the
 * concrete binding registered for this layout ID.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorranor.intelligence.R;

public abstract class DialogShareDataBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final TextView tvFriend;

  @NonNull
  public final TextView tvShareConfirm;

  /**
   * _localFieldCount is the number of observable fields the base class tracks. The concrete
   * subclass passes its own count and supplies the four views from its mapped bindings array.
   */
  protected DialogShareDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCancel, TextView tvDevice, TextView tvFriend, TextView tvShareConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCancel = tvCancel;
    this.tvDevice = tvDevice;
    this.tvFriend = tvFriend;
    this.tvShareConfirm = tvShareConfirm;
  }

  @NonNull
  public static DialogShareDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Unlike a plain view binding, attachToRoot goes straight to inflateInternal, which handles
    // attaching itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogShareDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout ID selects which concrete binding class is created.
    return ViewDataBinding.<DialogShareDataBinding>inflateInternal(inflater, R.layout.dialog_share, root, attachToRoot, component);
  }

  @NonNull
  public static DialogShareDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogShareDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflated without a parent and without attaching.
    return ViewDataBinding.<DialogShareDataBinding>inflateInternal(inflater, R.layout.dialog_share, null, false, component);
  }

  public static DialogShareDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogShareDataBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses the inherited static bind helper. The cast assumes the view was inflated from
    // dialog_share, since the helper looks up the binding by that layout ID.
    return (DialogShareDataBinding)bind(component, view, R.layout.dialog_share);
  }
}
