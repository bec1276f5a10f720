/*
 * Binds the activity_bind layout, exposing a bind button, a title bar with back icon and title,
 * device and user images with their labels, and a Lottie animation view. Either inflate overload
 * produces the root and passes it to bind. bind resolves nine children by ID, one after another,
 * and constructs the binding only after all succeed. The resulting object only holds references,
 * so callers set listeners and content on the fields themselves.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.lorranor.intelligence.R;

public final class ActivityBindBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btBind;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDevice;

  @NonNull
  public final ImageView ivUser;

  /**
   * Typed as LottieAnimationView from the Lottie library; if the view with ID la_arrow is some
   * other class, the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final LottieAnimationView laArrow;

  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUser;

  private ActivityBindBinding(@NonNull ConstraintLayout rootView, @NonNull Button btBind,
      @NonNull ConstraintLayout clTitle, @NonNull ImageView ivBack, @NonNull ImageView ivDevice,
      @NonNull ImageView ivUser, @NonNull LottieAnimationView laArrow, @NonNull TextView tvDevice,
      @NonNull TextView tvTitle, @NonNull TextView tvUser) {
    this.rootView = rootView;
    this.btBind = btBind;
    this.clTitle = clTitle;
    this.ivBack = ivBack;
    this.ivDevice = ivDevice;
    this.ivUser = ivUser;
    this.laArrow = laArrow;
    this.tvDevice = tvDevice;
    this.tvTitle = tvTitle;
    this.tvUser = tvUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but left detached, because an inflater asked to attach
    // would return parent rather than the layout root that bind needs.
    View root = inflater.inflate(R.layout.activity_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run top to bottom in alphabetical ID order and stop at the first null. If iv_user
    // were absent, bt_bind through iv_device would resolve, the break would leave id as
    // R.id.iv_user, and la_arrow onward would never be searched.
    missingId: {
      id = R.id.bt_bind;
      Button btBind = rootView.findViewById(R.id.bt_bind);
      if (btBind == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = rootView.findViewById(R.id.cl_title);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(R.id.iv_back);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_device;
      ImageView ivDevice = rootView.findViewById(R.id.iv_device);
      if (ivDevice == null) {
        break missingId;
      }

      id = R.id.iv_user;
      ImageView ivUser = rootView.findViewById(R.id.iv_user);
      if (ivUser == null) {
        break missingId;
      }

      id = R.id.la_arrow;
      LottieAnimationView laArrow = rootView.findViewById(R.id.la_arrow);
      if (laArrow == null) {
        break missingId;
      }

      id = R.id.tv_device;
      TextView tvDevice = rootView.findViewById(R.id.tv_device);
      if (tvDevice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_user;
      TextView tvUser = rootView.findViewById(R.id.tv_user);
      if (tvUser == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; anything else throws a
      // ClassCastException here, even after all lookups have passed.
      return new ActivityBindBinding((ConstraintLayout) rootView, btBind, clTitle, ivBack, ivDevice,
          ivUser, laArrow, tvDevice, tvTitle, tvUser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
