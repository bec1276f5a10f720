/*
 * Inflates fragment_cover and binds two CheckBoxes, an ImageView and two ConstraintLayouts. The
 * root LinearLayout is exposed both through getRoot and through the llCover field. bind checks the
 * children in order and throws a NullPointerException naming the first missing id. Only when all
 * five are found does it build the binding.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorranor.intelligence.R;

public final class FragmentCoverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbAuto;

  @NonNull
  public final CheckBox cbDiy;

  @NonNull
  public final ImageView ivCover;

  /**
   * Same object as rootView: bind takes it from the root instead of finding it by id, so it needs
   * no null check of its own.
   */
  @NonNull
  public final LinearLayout llCover;

  @NonNull
  public final ConstraintLayout lyCoverAuto;

  @NonNull
  public final ConstraintLayout lyCoverDiy;

  private FragmentCoverBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbAuto,
      @NonNull CheckBox cbDiy, @NonNull ImageView ivCover, @NonNull LinearLayout llCover,
      @NonNull ConstraintLayout lyCoverAuto, @NonNull ConstraintLayout lyCoverDiy) {
    this.rootView = rootView;
    this.cbAuto = cbAuto;
    this.cbDiy = cbDiy;
    this.ivCover = ivCover;
    this.llCover = llCover;
    this.lyCoverAuto = lyCoverAuto;
    this.lyCoverDiy = lyCoverDiy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCoverBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving placement of the returned root to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attaching happens through addView, which
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCoverBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to that view's id, which the
    // code after the block reports.
    missingId: {
      id = R.id.cb_auto;
      CheckBox cbAuto = rootView.findViewById(id);
      if (cbAuto == null) {
        break missingId;
      }

      id = R.id.cb_diy;
      CheckBox cbDiy = rootView.findViewById(id);
      if (cbDiy == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      // The root is itself the ll_cover view, so there is no lookup and id is left unchanged. A
      // root that is not a LinearLayout throws ClassCastException here, before the two
      // ConstraintLayouts are checked.
      LinearLayout llCover = (LinearLayout) rootView;

      id = R.id.ly_cover_auto;
      ConstraintLayout lyCoverAuto = rootView.findViewById(id);
      if (lyCoverAuto == null) {
        break missingId;
      }

      id = R.id.ly_cover_diy;
      ConstraintLayout lyCoverDiy = rootView.findViewById(id);
      if (lyCoverDiy == null) {
        break missingId;
      }

      return new FragmentCoverBinding((LinearLayout) rootView, cbAuto, cbDiy, ivCover, llCover,
          lyCoverAuto, lyCoverDiy);
    }
    // Example: with cb_diy absent, the block is left at its null check while id equals
    // R.id.cb_diy, so the message ends in id/cb_diy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
