/*
 * Binds the layout_item_opinion resource to typed fields: an add frame, a group helper, a delete
 * icon and an image, with the root also stored as layCon. inflate builds the tree and calls bind.
 * bind checks the four children in declaration order and throws on the first one missing.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.lorranor.intelligence.R;

public final class LayoutItemOpinionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flAdd;

  /**
   * A ConstraintLayout helper. Setting its visibility or elevation applies to every view it
   * references.
   */
  @NonNull
  public final Group groupIv;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final ImageView ivOpinion;

  @NonNull
  public final ConstraintLayout layCon;

  private LayoutItemOpinionBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flAdd,
      @NonNull Group groupIv, @NonNull ImageView ivDel, @NonNull ImageView ivOpinion,
      @NonNull ConstraintLayout layCon) {
    this.rootView = rootView;
    this.flAdd = flAdd;
    this.groupIv = groupIv;
    this.ivDel = ivDel;
    this.ivOpinion = ivOpinion;
    this.layCon = layCon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemOpinionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemOpinionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the inflated root as the return value. addView below attaches it
    // only when asked.
    View root = inflater.inflate(R.layout.layout_item_opinion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemOpinionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in 'id'.
    int id;
    missingId: {
      id = R.id.fl_add;
      FrameLayout flAdd = rootView.findViewById(id);
      if (flAdd == null) {
        break missingId;
      }

      id = R.id.group_iv;
      Group groupIv = rootView.findViewById(id);
      if (groupIv == null) {
        break missingId;
      }

      id = R.id.iv_del;
      ImageView ivDel = rootView.findViewById(id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.iv_opinion;
      ImageView ivOpinion = rootView.findViewById(id);
      if (ivOpinion == null) {
        break missingId;
      }

      // The root cast comes after all four lookups, so a missing child is reported before any
      // wrong root type would be.
      ConstraintLayout layCon = (ConstraintLayout) rootView;

      return new LayoutItemOpinionBinding((ConstraintLayout) rootView, flAdd, groupIv, ivDel,
          ivOpinion, layCon);
    }
    // If only iv_del is absent, fl_add and group_iv have already matched, and the message names
    // iv_del.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
