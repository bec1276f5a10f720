/*
 * Gives typed access to the item_cloud_device layout: the ConstraintLayout root, also exposed as
 * clDevice, plus one image view, one LinearLayout and eleven text views. inflate creates the view
 * tree and defers to bind. bind resolves all thirteen children by ID in a fixed order and throws a
 * NullPointerException naming the first ID it cannot find. A binding object therefore only exists
 * once every field has been found.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorranor.intelligence.R;

public final class ItemCloudDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDevice;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final LinearLayout llOpen;

  @NonNull
  public final TextView tvCloudDate;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvDays;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvNums;

  @NonNull
  public final TextView tvPackage;

  @NonNull
  public final TextView tvRemain;

  @NonNull
  public final TextView tvRenewalOpen;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvType;

  /**
   * Private, so instances come only from bind, and only after every lookup has succeeded.
   */
  private ItemCloudDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDevice, @NonNull ImageView ivHead, @NonNull LinearLayout llOpen,
      @NonNull TextView tvCloudDate, @NonNull TextView tvDay, @NonNull TextView tvDays,
      @NonNull TextView tvName, @NonNull TextView tvNum, @NonNull TextView tvNums,
      @NonNull TextView tvPackage, @NonNull TextView tvRemain, @NonNull TextView tvRenewalOpen,
      @NonNull TextView tvState, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.clDevice = clDevice;
    this.ivHead = ivHead;
    this.llOpen = llOpen;
    this.tvCloudDate = tvCloudDate;
    this.tvDay = tvDay;
    this.tvDays = tvDays;
    this.tvName = tvName;
    this.tvNum = tvNum;
    this.tvNums = tvNums;
    this.tvPackage = tvPackage;
    this.tvRemain = tvRemain;
    this.tvRenewalOpen = tvRenewalOpen;
    this.tvState = tvState;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to generate layout params from, so the root's layout_
   * attributes in the XML are not applied until it is placed in a container.
   */
  @NonNull
  public static ItemCloudDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCloudDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only supplies layout params, and the explicit
    // addView below does the attaching, which fails if attachToParent is true while parent is
    // null.
    View root = inflater.inflate(R.layout.item_cloud_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCloudDeviceBinding bind(@NonNull View rootView) {
    // Taken from the root before any lookup. A root that is not a ConstraintLayout throws
    // ClassCastException at once rather than the missing-ID exception.
    ConstraintLayout clDevice = (ConstraintLayout) rootView;
    int id;
    // Each lookup first records its ID in id and breaks out of the block on null. Control reaches
    // the exception after the block only through a break, with id naming the failed view. If both
    // tv_day and tv_state were missing, only tv_day would be reported, because it is checked
    // first.
    missingId: {
      id = R.id.iv_head;
      ImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ll_open;
      LinearLayout llOpen = rootView.findViewById(id);
      if (llOpen == null) {
        break missingId;
      }

      // findViewById searches the whole tree below the root, so these views may sit at any depth
      // in the layout, not just as direct children.
      id = R.id.tv_cloud_date;
      TextView tvCloudDate = rootView.findViewById(id);
      if (tvCloudDate == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = rootView.findViewById(id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_days;
      TextView tvDays = rootView.findViewById(id);
      if (tvDays == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_nums;
      TextView tvNums = rootView.findViewById(id);
      if (tvNums == null) {
        break missingId;
      }

      id = R.id.tv_package;
      TextView tvPackage = rootView.findViewById(id);
      if (tvPackage == null) {
        break missingId;
      }

      id = R.id.tv_remain;
      TextView tvRemain = rootView.findViewById(id);
      if (tvRemain == null) {
        break missingId;
      }

      id = R.id.tv_renewal_open;
      TextView tvRenewalOpen = rootView.findViewById(id);
      if (tvRenewalOpen == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      return new ItemCloudDeviceBinding((ConstraintLayout) rootView, clDevice, ivHead, llOpen,
          tvCloudDate, tvDay, tvDays, tvName, tvNum, tvNums, tvPackage, tvRemain, tvRenewalOpen,
          tvState, tvType);
    }
    // Converts the recorded integer ID into its resource name so the message identifies the
    // missing view, for example one ending in id/tv_package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
