/*
 * Binds item_my_share_device, holding its ConstraintLayout root (also exposed as clFriend), two
 * ImageViews and two TextViews. inflate builds the view tree. bind then resolves the children in a
 * fixed order and constructs the holder only after all four lookups succeed. Otherwise it throws
 * with the first missing ID's resource name.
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

public final class ItemMyShareDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFriend;

  @NonNull
  public final ImageView ivGo;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvShareNum;

  private ItemMyShareDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFriend, @NonNull ImageView ivGo, @NonNull ImageView ivHead,
      @NonNull TextView tvNickName, @NonNull TextView tvShareNum) {
    this.rootView = rootView;
    this.clFriend = clFriend;
    this.ivGo = ivGo;
    this.ivHead = ivHead;
    this.tvNickName = tvNickName;
    this.tvShareNum = tvShareNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyShareDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyShareDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attachToParent set to true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_my_share_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyShareDeviceBinding bind(@NonNull View rootView) {
    // A missing required view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // clFriend is the root cast rather than a looked-up child, so it is the same object
      // getRoot() returns and can never be the ID reported as missing.
      ConstraintLayout clFriend = (ConstraintLayout) rootView;

      id = R.id.iv_go;
      ImageView ivGo = rootView.findViewById(id);
      if (ivGo == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_share_num;
      TextView tvShareNum = rootView.findViewById(id);
      if (tvShareNum == null) {
        break missingId;
      }

      return new ItemMyShareDeviceBinding((ConstraintLayout) rootView, clFriend, ivGo, ivHead,
          tvNickName, tvShareNum);
    }
    // Reached only through a break, so id always holds an assigned ID; getResourceName turns it
    // into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
