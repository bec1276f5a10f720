/*
 * Maps the item_cloud_pay layout onto typed fields: a CheckBox, the ConstraintLayout root, which
 * is also exposed as clPay, a LinearLayout and four text views. inflate builds the layout and
 * passes its root to bind. bind finds each child by ID in a fixed order and raises a
 * NullPointerException naming the first missing ID, so a returned binding always has all fields
 * set.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorranor.intelligence.R;

public final class ItemCloudPayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbType;

  @NonNull
  public final ConstraintLayout clPay;

  @NonNull
  public final LinearLayout llPrice;

  @NonNull
  public final TextView tvCycle;

  @NonNull
  public final TextView tvPreferential;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvType;

  private ItemCloudPayBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbType,
      @NonNull ConstraintLayout clPay, @NonNull LinearLayout llPrice, @NonNull TextView tvCycle,
      @NonNull TextView tvPreferential, @NonNull TextView tvPrice, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.cbType = cbType;
    this.clPay = clPay;
    this.llPrice = llPrice;
    this.tvCycle = tvCycle;
    this.tvPreferential = tvPreferential;
    this.tvPrice = tvPrice;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCloudPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCloudPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to generate layout params for the root. Attaching is done separately
    // below, so a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_cloud_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCloudPayBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out leaves id on the view that was not
    // found. Checks run cb_type, ll_price, tv_cycle, tv_preferential, tv_price, tv_type, and the
    // first absent one is reported.
    missingId: {
      id = R.id.cb_type;
      CheckBox cbType = rootView.findViewById(id);
      if (cbType == null) {
        break missingId;
      }

      // The cast comes after the cb_type check. A layout missing cb_type therefore reports that ID
      // before a wrong root type could raise ClassCastException here.
      ConstraintLayout clPay = (ConstraintLayout) rootView;

      id = R.id.ll_price;
      LinearLayout llPrice = rootView.findViewById(id);
      if (llPrice == null) {
        break missingId;
      }

      id = R.id.tv_cycle;
      TextView tvCycle = rootView.findViewById(id);
      if (tvCycle == null) {
        break missingId;
      }

      id = R.id.tv_preferential;
      TextView tvPreferential = rootView.findViewById(id);
      if (tvPreferential == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_type;
      // findViewById is generic, so if the view with this ID is not a TextView, the assignment
      // throws ClassCastException instead of returning null.
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      return new ItemCloudPayBinding((ConstraintLayout) rootView, cbType, clPay, llPrice, tvCycle,
          tvPreferential, tvPrice, tvType);
    }
    // The recorded ID is turned into its resource name. For example, a missing tv_cycle yields a
    // message ending in id/tv_cycle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
