/*
 * Binds the item_device_share layout to two image views and three text views under a
 * ConstraintLayout root. inflate creates the layout, optionally adds it to a parent, and passes
 * the root to bind. bind searches for each child by ID and throws with the first missing ID's
 * name, so a returned binding has every field set.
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

public final class ItemDeviceShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivIntroduce;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPermissions;

  @NonNull
  public final TextView tvPhone;

  private ItemDeviceShareBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivHead,
      @NonNull ImageView ivIntroduce, @NonNull TextView tvName, @NonNull TextView tvPermissions,
      @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.ivIntroduce = ivIntroduce;
    this.tvName = tvName;
    this.tvPermissions = tvPermissions;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root but is not attached here. Attaching happens
    // just after, only when requested, and requires a non-null parent then.
    View root = inflater.inflate(R.layout.item_device_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceShareBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a break leaves id on the missing view. Checks run
    // iv_head, iv_introduce, tv_name, tv_permissions, tv_phone, and only the first absent one is
    // named.
    int id;
    missingId: {
      id = R.id.iv_head;
      ImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_introduce;
      ImageView ivIntroduce = rootView.findViewById(id);
      if (ivIntroduce == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_permissions;
      TextView tvPermissions = rootView.findViewById(id);
      if (tvPermissions == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed. A root that is not a
      // ConstraintLayout fails here with ClassCastException rather than the missing-ID exception.
      return new ItemDeviceShareBinding((ConstraintLayout) rootView, ivHead, ivIntroduce, tvName,
          tvPermissions, tvPhone);
    }
    // Converts the failing ID into its resource name, such as one ending in id/tv_phone, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
