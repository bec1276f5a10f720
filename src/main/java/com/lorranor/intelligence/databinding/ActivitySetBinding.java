/*
 * Gives typed access to the twenty views of the activity_set layout, whose root is a LinearLayout
 * rather than a ConstraintLayout. The inflate overloads inflate R.layout.activity_set and pass the
 * root to bind. bind looks up each child by id in declaration order and throws a
 * NullPointerException naming the first missing id. The resulting instance holds only final
 * references, and getRoot returns the LinearLayout root.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorranor.intelligence.R;

/**
 * Seven ConstraintLayouts, four ImageViews and nine TextViews are exposed as public final fields.
 * Each is non-null once construction succeeds.
 */
public final class ActivitySetBinding implements ViewBinding {
  /**
   * Typed LinearLayout, matching the cast in bind and the return type of getRoot. A layout whose
   * root is another class cannot be bound.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clCloud;

  @NonNull
  public final ConstraintLayout clEvent;

  @NonNull
  public final ConstraintLayout clImage;

  @NonNull
  public final ConstraintLayout clInformation;

  @NonNull
  public final ConstraintLayout clSd;

  @NonNull
  public final ConstraintLayout clSenior;

  /**
   * Uses the same R.id.cl_title constant as the scan binding. This works because bind searches
   * only inside the root it is given, not across layouts.
   */
  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivNextCloud;

  @NonNull
  public final ImageView ivNextSd;

  @NonNull
  public final TextView tvCloud;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvEvent;

  @NonNull
  public final TextView tvImage;

  @NonNull
  public final TextView tvRemain;

  @NonNull
  public final TextView tvSd;

  @NonNull
  public final TextView tvSdState;

  @NonNull
  public final TextView tvSenior;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind. The argument order must match the call in bind
   * exactly, because many parameters share a type and a swap would still compile.
   */
  private ActivitySetBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clCloud,
      @NonNull ConstraintLayout clEvent, @NonNull ConstraintLayout clImage,
      @NonNull ConstraintLayout clInformation, @NonNull ConstraintLayout clSd,
      @NonNull ConstraintLayout clSenior, @NonNull ConstraintLayout clTitle,
      @NonNull ImageView ivBack, @NonNull ImageView ivBg, @NonNull ImageView ivNextCloud,
      @NonNull ImageView ivNextSd, @NonNull TextView tvCloud, @NonNull TextView tvDeviceName,
      @NonNull TextView tvEvent, @NonNull TextView tvImage, @NonNull TextView tvRemain,
      @NonNull TextView tvSd, @NonNull TextView tvSdState, @NonNull TextView tvSenior,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clCloud = clCloud;
    this.clEvent = clEvent;
    this.clImage = clImage;
    this.clInformation = clInformation;
    this.clSd = clSd;
    this.clSenior = clSenior;
    this.clTitle = clTitle;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.ivNextCloud = ivNextCloud;
    this.ivNextSd = ivNextSd;
    this.tvCloud = tvCloud;
    this.tvDeviceName = tvDeviceName;
    this.tvEvent = tvEvent;
    this.tvImage = tvImage;
    this.tvRemain = tvRemain;
    this.tvSd = tvSd;
    this.tvSdState = tvSdState;
    this.tvSenior = tvSenior;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent. The root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root itself, which bind needs. The
    // parent, if any, is used only to build layout params.
    View root = inflater.inflate(R.layout.activity_set, parent, false);
    // A non-null parent is required whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before binding. If a lookup in bind then throws, the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes id first and breaks out of this block on null. The code after the block
    // then reports exactly the id that failed.
    missingId: {
      id = R.id.cl_cloud;
      ConstraintLayout clCloud = rootView.findViewById(id);
      if (clCloud == null) {
        break missingId;
      }

      id = R.id.cl_event;
      ConstraintLayout clEvent = rootView.findViewById(id);
      if (clEvent == null) {
        break missingId;
      }

      id = R.id.cl_image;
      ConstraintLayout clImage = rootView.findViewById(id);
      if (clImage == null) {
        break missingId;
      }

      id = R.id.cl_information;
      ConstraintLayout clInformation = rootView.findViewById(id);
      if (clInformation == null) {
        break missingId;
      }

      id = R.id.cl_sd;
      ConstraintLayout clSd = rootView.findViewById(id);
      if (clSd == null) {
        break missingId;
      }

      id = R.id.cl_senior;
      ConstraintLayout clSenior = rootView.findViewById(id);
      if (clSenior == null) {
        break missingId;
      }

      // Searches rootView and its descendants only. A cl_title view elsewhere in the window is not
      // found here.
      id = R.id.cl_title;
      ConstraintLayout clTitle = rootView.findViewById(id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_next_cloud;
      ImageView ivNextCloud = rootView.findViewById(id);
      if (ivNextCloud == null) {
        break missingId;
      }

      // Checks run in field order, so if iv_next_sd and tv_title are both missing, only iv_next_sd
      // is reported.
      id = R.id.iv_next_sd;
      ImageView ivNextSd = rootView.findViewById(id);
      if (ivNextSd == null) {
        break missingId;
      }

      id = R.id.tv_cloud;
      TextView tvCloud = rootView.findViewById(id);
      if (tvCloud == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_event;
      TextView tvEvent = rootView.findViewById(id);
      if (tvEvent == null) {
        break missingId;
      }

      id = R.id.tv_image;
      TextView tvImage = rootView.findViewById(id);
      if (tvImage == null) {
        break missingId;
      }

      id = R.id.tv_remain;
      TextView tvRemain = rootView.findViewById(id);
      if (tvRemain == null) {
        break missingId;
      }

      id = R.id.tv_sd;
      TextView tvSd = rootView.findViewById(id);
      if (tvSd == null) {
        break missingId;
      }

      id = R.id.tv_sd_state;
      TextView tvSdState = rootView.findViewById(id);
      if (tvSdState == null) {
        break missingId;
      }

      id = R.id.tv_senior;
      TextView tvSenior = rootView.findViewById(id);
      if (tvSenior == null) {
        break missingId;
      }

      // This is the last required lookup. If it succeeds, every one of the twenty views has been
      // found and assigned to its declared type.
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. A root of another class throws ClassCastException here
      // even after all child lookups succeed.
      return new ActivitySetBinding((LinearLayout) rootView, clCloud, clEvent, clImage, clInformation,
          clSd, clSenior, clTitle, ivBack, ivBg, ivNextCloud, ivNextSd, tvCloud, tvDeviceName,
          tvEvent, tvImage, tvRemain, tvSd, tvSdState, tvSenior, tvTitle);
    }
    // getResourceName gives the full name of the failed id, such as
    // com.lorranor.intelligence:id/tv_sd_state. That name is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
