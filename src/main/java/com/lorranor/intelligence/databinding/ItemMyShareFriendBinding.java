/*
 * Binds item_my_share_friend: a ConstraintLayout root, also exposed as clFriend, two ImageViews
 * and three TextViews. It has the same shape as the device-share item, with an extra tv_phone
 * lookup between tv_nick_name and tv_share_num. Either inflate overload ends in bind, the only
 * caller of the private constructor.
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

public final class ItemMyShareFriendBinding implements ViewBinding {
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
  public final TextView tvPhone;

  @NonNull
  public final TextView tvShareNum;

  private ItemMyShareFriendBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFriend, @NonNull ImageView ivGo, @NonNull ImageView ivHead,
      @NonNull TextView tvNickName, @NonNull TextView tvPhone, @NonNull TextView tvShareNum) {
    this.rootView = rootView;
    this.clFriend = clFriend;
    this.ivGo = ivGo;
    this.ivHead = ivHead;
    this.tvNickName = tvNickName;
    this.tvPhone = tvPhone;
    this.tvShareNum = tvShareNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyShareFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyShareFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params but attachment is left to the check below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_my_share_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyShareFriendBinding bind(@NonNull View rootView) {
    // A missing required view breaks out so its resource name can be reported.
    int id;
    // Lookups stop at the first failure. If tv_nick_name exists but tv_phone is missing, id still
    // holds tv_phone when the break runs, so that name appears in the exception even if
    // tv_share_num is missing too.
    missingId: {
      // clFriend is the root itself cast to ConstraintLayout, so no lookup is needed and a wrong
      // root type throws ClassCastException here.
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

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_share_num;
      TextView tvShareNum = rootView.findViewById(id);
      if (tvShareNum == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so rootView and clFriend end up as the same
      // object.
      return new ItemMyShareFriendBinding((ConstraintLayout) rootView, clFriend, ivGo, ivHead,
          tvNickName, tvPhone, tvShareNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
