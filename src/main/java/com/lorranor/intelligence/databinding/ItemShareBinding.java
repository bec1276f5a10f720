/*
 * Binds item_share: a ConstraintLayout root, also exposed as clShare, plus an ImageView, a
 * TextView and a plain View looked up by ID. bind resolves them in the order iv_user, tv_title,
 * view. It builds the holder only if all three exist and otherwise throws, naming the first gap.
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

public final class ItemShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clShare;

  @NonNull
  public final ImageView ivUser;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View view;

  private ItemShareBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clShare,
      @NonNull ImageView ivUser, @NonNull TextView tvTitle, @NonNull View view) {
    this.rootView = rootView;
    this.clShare = clShare;
    this.ivUser = ivUser;
    this.tvTitle = tvTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; attachment is done below only when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareBinding bind(@NonNull View rootView) {
    // A missing required view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // clShare is the root itself, so it matches getRoot() and a wrong root type fails with
      // ClassCastException before any lookup.
      ConstraintLayout clShare = (ConstraintLayout) rootView;

      id = R.id.iv_user;
      ImageView ivUser = rootView.findViewById(id);
      if (ivUser == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view;
      // Typed as plain View, so any widget carrying this ID satisfies the lookup; only its absence
      // triggers the break.
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      return new ItemShareBinding((ConstraintLayout) rootView, clShare, ivUser, tvTitle, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
