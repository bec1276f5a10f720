/*
 * Binds the item_box layout: a ConstraintLayout root with an ImageView, three TextViews and a
 * plain View, each found by id. The two inflate overloads funnel into bind, which checks the five
 * ids in order and throws a NullPointerException naming the first absent one. A returned binding
 * therefore has every field set.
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

public final class ItemBoxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBoxType;

  @NonNull
  public final TextView tvBoxContext;

  @NonNull
  public final TextView tvBoxName;

  @NonNull
  public final TextView tvBoxTime;

  /**
   * Kept as a plain View, so the v_divider element may be any view class.
   */
  @NonNull
  public final View vDivider;

  private ItemBoxBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBoxType,
      @NonNull TextView tvBoxContext, @NonNull TextView tvBoxName, @NonNull TextView tvBoxTime,
      @NonNull View vDivider) {
    this.rootView = rootView;
    this.ivBoxType = ivBoxType;
    this.tvBoxContext = tvBoxContext;
    this.tvBoxName = tvBoxName;
    this.tvBoxTime = tvBoxTime;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachment off, the returned view is the item's own root; if attachToParent is true it
    // is then added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.item_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBoxBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets every failed lookup share one error path, with id carrying the
    // failing lookup out. For example, it holds tv_box_name if iv_box_type and tv_box_context were
    // found but tv_box_name was not.
    missingId: {
      id = R.id.iv_box_type;
      ImageView ivBoxType = rootView.findViewById(id);
      if (ivBoxType == null) {
        break missingId;
      }

      id = R.id.tv_box_context;
      TextView tvBoxContext = rootView.findViewById(id);
      if (tvBoxContext == null) {
        break missingId;
      }

      id = R.id.tv_box_name;
      TextView tvBoxName = rootView.findViewById(id);
      if (tvBoxName == null) {
        break missingId;
      }

      id = R.id.tv_box_time;
      TextView tvBoxTime = rootView.findViewById(id);
      if (tvBoxTime == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = rootView.findViewById(id);
      if (vDivider == null) {
        break missingId;
      }

      // Reached only after all five lookups succeeded.
      return new ItemBoxBinding((ConstraintLayout) rootView, ivBoxType, tvBoxContext, tvBoxName,
          tvBoxTime, vDivider);
    }
    // Resolving the id to its resource name gives a readable message naming the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
