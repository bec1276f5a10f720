/*
 * Binds the item_friend layout to typed fields: the ConstraintLayout root, also exposed as
 * clFriend, two image views, three text views and a plain divider View. inflate creates the layout
 * and hands its root to bind. bind looks up six children by ID in order and throws a
 * NullPointerException naming the first missing one, so a returned binding never has a null field.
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

public final class ItemFriendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFriend;

  @NonNull
  public final ImageView ivFriendGo;

  @NonNull
  public final ImageView ivUser;

  @NonNull
  public final TextView tvAlias;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvShared;

  /**
   * Declared as a plain View, so the lookup accepts any widget type carrying this ID.
   */
  @NonNull
  public final View vDivider;

  private ItemFriendBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFriend, @NonNull ImageView ivFriendGo,
      @NonNull ImageView ivUser, @NonNull TextView tvAlias, @NonNull TextView tvName,
      @NonNull TextView tvShared, @NonNull View vDivider) {
    this.rootView = rootView;
    this.clFriend = clFriend;
    this.ivFriendGo = ivFriendGo;
    this.ivUser = ivUser;
    this.tvAlias = tvAlias;
    this.tvName = tvName;
    this.tvShared = tvShared;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. The root is attached afterwards when requested,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFriendBinding bind(@NonNull View rootView) {
    // This cast runs before the labeled block, so a root that is not a ConstraintLayout throws
    // ClassCastException before any child is looked up.
    ConstraintLayout clFriend = (ConstraintLayout) rootView;
    int id;
    // Every lookup sets id first, so a break leaves it naming the absent view. The order is
    // iv_friend_go, iv_user, tv_alias, tv_name, tv_shared, v_divider, and only the first missing
    // ID is reported.
    missingId: {
      id = R.id.iv_friend_go;
      ImageView ivFriendGo = rootView.findViewById(id);
      if (ivFriendGo == null) {
        break missingId;
      }

      id = R.id.iv_user;
      ImageView ivUser = rootView.findViewById(id);
      if (ivUser == null) {
        break missingId;
      }

      id = R.id.tv_alias;
      TextView tvAlias = rootView.findViewById(id);
      if (tvAlias == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_shared;
      TextView tvShared = rootView.findViewById(id);
      if (tvShared == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = rootView.findViewById(id);
      if (vDivider == null) {
        break missingId;
      }

      // clFriend and the first argument are the same root object, so getRoot and clFriend return
      // one instance.
      return new ItemFriendBinding((ConstraintLayout) rootView, clFriend, ivFriendGo, ivUser,
          tvAlias, tvName, tvShared, vDivider);
    }
    // Turns the integer ID into its resource name. A missing tv_alias, for example, gives a
    // message ending in id/tv_alias.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
