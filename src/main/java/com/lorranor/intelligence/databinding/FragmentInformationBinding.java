/*
 * Turns R.layout.fragment_information into a holder with seventeen typed child references plus its
 * ConstraintLayout root. The inflate overloads create the tree, optionally attach it to a parent,
 * and then delegate to bind. bind resolves each id in sequence and builds the holder only once all
 * of them resolve. Fields are assigned once in the private constructor, so a holder never carries
 * a null view. A missing child aborts the whole bind with an exception that names that id.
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

public final class FragmentInformationBinding implements ViewBinding {
  /**
   * Only getRoot exposes this root. Its type is fixed by the cast in bind rather than by any
   * check.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDeviceName;

  @NonNull
  public final ConstraintLayout clFeature;

  @NonNull
  public final ImageView ivDot;

  @NonNull
  public final ImageView ivNextGroup;

  @NonNull
  public final ImageView ivNextName;

  /**
   * The one LinearLayout among the fields. Its lookup in bind must stay typed as LinearLayout to
   * match what the layout declares.
   */
  @NonNull
  public final LinearLayout layEqu;

  @NonNull
  public final ConstraintLayout layGroup;

  @NonNull
  public final ConstraintLayout lyDeviceVersion;

  @NonNull
  public final TextView tvBb;

  @NonNull
  public final TextView tvDeviceFeature;

  @NonNull
  public final TextView tvDeviceGroupName;

  @NonNull
  public final TextView tvDeviceModel;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceSerial;

  @NonNull
  public final TextView tvFeature;

  @NonNull
  public final TextView tvIp;

  @NonNull
  public final TextView tvVersion;

  /**
   * Argument order here must match the call at the end of bind, which passes the views in the same
   * order they are looked up.
   */
  private FragmentInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDeviceName, @NonNull ConstraintLayout clFeature,
      @NonNull ImageView ivDot, @NonNull ImageView ivNextGroup, @NonNull ImageView ivNextName,
      @NonNull LinearLayout layEqu, @NonNull ConstraintLayout layGroup,
      @NonNull ConstraintLayout lyDeviceVersion, @NonNull TextView tvBb,
      @NonNull TextView tvDeviceFeature, @NonNull TextView tvDeviceGroupName,
      @NonNull TextView tvDeviceModel, @NonNull TextView tvDeviceName,
      @NonNull TextView tvDeviceSerial, @NonNull TextView tvFeature, @NonNull TextView tvIp,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.clDeviceName = clDeviceName;
    this.clFeature = clFeature;
    this.ivDot = ivDot;
    this.ivNextGroup = ivNextGroup;
    this.ivNextName = ivNextName;
    this.layEqu = layEqu;
    this.layGroup = layGroup;
    this.lyDeviceVersion = lyDeviceVersion;
    this.tvBb = tvBb;
    this.tvDeviceFeature = tvDeviceFeature;
    this.tvDeviceGroupName = tvDeviceGroupName;
    this.tvDeviceModel = tvDeviceModel;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceSerial = tvDeviceSerial;
    this.tvFeature = tvFeature;
    this.tvIp = tvIp;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes that depend on a container are not resolved.
    // Prefer the three-argument overload when the eventual container is at hand.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false at this call so that inflate returns the layout's own root.
    // Attaching happens separately below, and parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding follows the attach, so if a child is missing the exception is thrown after the view
    // is already in parent.
    return bind(root);
  }

  @NonNull
  public static FragmentInformationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Every successful lookup falls through to the next one. The first null breaks out of the
    // block, and id then identifies the culprit for the code after it.
    missingId: {
      id = R.id.cl_device_name;
      // findViewById searches rootView and its descendants. The result is assigned to the declared
      // type, so a view of another type under this id throws ClassCastException instead of
      // reaching the null check. If an id is repeated, only one matching view is returned.
      ConstraintLayout clDeviceName = rootView.findViewById(id);
      if (clDeviceName == null) {
        break missingId;
      }

      id = R.id.cl_feature;
      ConstraintLayout clFeature = rootView.findViewById(id);
      if (clFeature == null) {
        break missingId;
      }

      id = R.id.iv_dot;
      ImageView ivDot = rootView.findViewById(id);
      if (ivDot == null) {
        break missingId;
      }

      id = R.id.iv_next_group;
      ImageView ivNextGroup = rootView.findViewById(id);
      if (ivNextGroup == null) {
        break missingId;
      }

      id = R.id.iv_next_name;
      ImageView ivNextName = rootView.findViewById(id);
      if (ivNextName == null) {
        break missingId;
      }

      id = R.id.lay_equ;
      LinearLayout layEqu = rootView.findViewById(id);
      if (layEqu == null) {
        break missingId;
      }

      id = R.id.lay_group;
      ConstraintLayout layGroup = rootView.findViewById(id);
      if (layGroup == null) {
        break missingId;
      }

      id = R.id.ly_device_version;
      ConstraintLayout lyDeviceVersion = rootView.findViewById(id);
      if (lyDeviceVersion == null) {
        break missingId;
      }

      id = R.id.tv_bb;
      TextView tvBb = rootView.findViewById(id);
      if (tvBb == null) {
        break missingId;
      }

      id = R.id.tv_device_feature;
      TextView tvDeviceFeature = rootView.findViewById(id);
      if (tvDeviceFeature == null) {
        break missingId;
      }

      id = R.id.tv_device_group_name;
      TextView tvDeviceGroupName = rootView.findViewById(id);
      if (tvDeviceGroupName == null) {
        break missingId;
      }

      id = R.id.tv_device_model;
      TextView tvDeviceModel = rootView.findViewById(id);
      if (tvDeviceModel == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_serial;
      TextView tvDeviceSerial = rootView.findViewById(id);
      if (tvDeviceSerial == null) {
        break missingId;
      }

      id = R.id.tv_feature;
      TextView tvFeature = rootView.findViewById(id);
      if (tvFeature == null) {
        break missingId;
      }

      id = R.id.tv_ip;
      TextView tvIp = rootView.findViewById(id);
      if (tvIp == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups return non-null. The cast then requires the
      // layout root itself to be a ConstraintLayout.
      return new FragmentInformationBinding((ConstraintLayout) rootView, clDeviceName, clFeature,
          ivDot, ivNextGroup, ivNextName, layEqu, layGroup, lyDeviceVersion, tvBb, tvDeviceFeature,
          tvDeviceGroupName, tvDeviceModel, tvDeviceName, tvDeviceSerial, tvFeature, tvIp,
          tvVersion);
    }
    // Example: with every child present except tv_bb, the checks pass through ly_device_version,
    // then stop with id set to R.id.tv_bb. The message ends with the resource name ending in
    // id/tv_bb. Views later in the order, such as tv_ip, are not checked at all.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
