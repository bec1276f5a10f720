/*
 * Binds the activity_features layout, which is a title bar with a back image and a FrameLayout
 * named frame_features, to four typed fields. inflate builds the tree and hands its root to bind,
 * which finds each child by id in a fixed order and builds the binding only when all are present.
 * Otherwise it throws naming the first absent id.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorranor.intelligence.R;

public final class ActivityFeaturesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flTitle;

  @NonNull
  public final FrameLayout frameFeatures;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind with non-null views; the two FrameLayouts are adjacent, so swapping
   * flTitle and frameFeatures here or in bind would compile silently.
   */
  private ActivityFeaturesBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flTitle,
      @NonNull FrameLayout frameFeatures, @NonNull ImageView ivBack, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flTitle = flTitle;
    this.frameFeatures = frameFeatures;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the layout's own root reaches bind; attaching is done
    // separately with addView.
    View root = inflater.inflate(R.layout.activity_features, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the whole subtree, and lookups stop at the first null. For example, a
   * tree missing both iv_back and tv_title reports iv_back, because it is checked first.
   */
  @NonNull
  public static ActivityFeaturesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.fl_title;
      FrameLayout flTitle = rootView.findViewById(id);
      if (flTitle == null) {
        break missingId;
      }

      id = R.id.frame_features;
      FrameLayout frameFeatures = rootView.findViewById(id);
      if (frameFeatures == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ConstraintLayout, or a
      // ClassCastException follows.
      return new ActivityFeaturesBinding((ConstraintLayout) rootView, flTitle, frameFeatures,
          ivBack, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
