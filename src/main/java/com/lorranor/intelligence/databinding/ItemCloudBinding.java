/*
 * Binds the item_cloud layout to typed fields: the ConstraintLayout root, which is also exposed as
 * clCloud, one image view and three text views. inflate creates the layout, optionally attaches it
 * to a parent, and passes the root to bind. bind checks each child ID in turn and throws on the
 * first one it cannot find, so every field of a built binding is non-null.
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

public final class ItemCloudBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCloud;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private ItemCloudBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clCloud,
      @NonNull ImageView ivCover, @NonNull TextView tvDuration, @NonNull TextView tvTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clCloud = clCloud;
    this.ivCover = ivCover;
    this.tvDuration = tvDuration;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCloudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params generated by
    // that parent. Adding it afterwards only when asked means attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_cloud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCloudBinding bind(@NonNull View rootView) {
    // This cast runs before the labeled block, so a root that is not a ConstraintLayout fails with
    // ClassCastException before any child lookup.
    ConstraintLayout clCloud = (ConstraintLayout) rootView;
    int id;
    // Each step stores the ID before searching, so a break leaves id pointing at the missing view.
    // Lookups run in the order cover, duration, time, title, and only the first gap is reported.
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemCloudBinding((ConstraintLayout) rootView, clCloud, ivCover, tvDuration,
          tvTime, tvTitle);
    }
    // getResourceName turns the failing integer ID into its full name, such as one ending in
    // id/tv_time, so the exception tells which layout child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
