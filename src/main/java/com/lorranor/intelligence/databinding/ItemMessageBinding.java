/*
 * Binds the item_message layout: a ConstraintLayout root plus two ImageViews and three TextViews
 * looked up by ID. Instances come only from bind, reached directly or through either inflate
 * overload, so every public field is non-null once an instance exists. The root is also exposed as
 * lyAlarm, so those two names refer to one view.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorranor.intelligence.R;

public final class ItemMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAlarm;

  @NonNull
  public final ImageView ivRedPoint;

  @NonNull
  public final ConstraintLayout lyAlarm;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  private ItemMessageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAlarm,
      @NonNull ImageView ivRedPoint, @NonNull ConstraintLayout lyAlarm,
      @NonNull TextView tvPosition, @NonNull TextView tvTime, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.ivAlarm = ivAlarm;
    this.ivRedPoint = ivRedPoint;
    this.lyAlarm = lyAlarm;
    this.tvPosition = tvPosition;
    this.tvTime = tvTime;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params but never attaches the view itself; the
    // explicit addView below requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageBinding bind(@NonNull View rootView) {
    // A missing required view breaks out so its resource name can be reported.
    int id;
    // Each step records its ID in id before the lookup, so a break leaves id naming the first
    // missing child. For example, if iv_alarm and iv_red_point exist but tv_position does not, the
    // exception reports tv_position, and tv_time and tv_type go unchecked.
    missingId: {
      id = R.id.iv_alarm;
      ImageView ivAlarm = rootView.findViewById(id);
      if (ivAlarm == null) {
        break missingId;
      }

      id = R.id.iv_red_point;
      ImageView ivRedPoint = rootView.findViewById(id);
      if (ivRedPoint == null) {
        break missingId;
      }

      // lyAlarm takes the root itself, so this step has no lookup to fail; only a root that is not
      // a ConstraintLayout breaks it, with ClassCastException.
      ConstraintLayout lyAlarm = (ConstraintLayout) rootView;

      id = R.id.tv_position;
      TextView tvPosition = rootView.findViewById(id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      return new ItemMessageBinding((ConstraintLayout) rootView, ivAlarm, ivRedPoint, lyAlarm,
          tvPosition, tvTime, tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
