/*
 * Binds the activity_cloud_device layout: one list view, one text view and two included layouts,
 * each included layout wrapped in its own nested binding. inflate inflates
 * R.layout.activity_cloud_device and hands the root to bind. bind looks up each id in a fixed
 * order and throws for the first one that is absent. The binding only holds references and adds no
 * behaviour of its own.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorranor.intelligence.R;

public final class ActivityCloudDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutNoDataBinding includeNoData;

  @NonNull
  public final LayoutTitleBinding includeTitle;

  @NonNull
  public final TextView ivOrder;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityCloudDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutNoDataBinding includeNoData, @NonNull LayoutTitleBinding includeTitle,
      @NonNull TextView ivOrder, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.includeNoData = includeNoData;
    this.includeTitle = includeTitle;
    this.ivOrder = ivOrder;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so any layout params are left for the caller to
    // set.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cloud_device, parent, false);
    // addView is called on parent directly, so passing true with a null parent is not allowed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloudDeviceBinding bind(@NonNull View rootView) {
    // A missing view leaves the labeled block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.include_no_data;
      View includeNoData = rootView.findViewById(id);
      if (includeNoData == null) {
        break missingId;
      }
      // The no-data include is bound here, before the title include and the list are looked up. If
      // this nested bind throws, the later ids are never checked.
      LayoutNoDataBinding binding_includeNoData = LayoutNoDataBinding.bind(includeNoData);

      id = R.id.include_title;
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      LayoutTitleBinding binding_includeTitle = LayoutTitleBinding.bind(includeTitle);

      id = R.id.iv_order;
      TextView ivOrder = rootView.findViewById(id);
      if (ivOrder == null) {
        break missingId;
      }

      // findViewById infers RecyclerView from the assignment, so a view of another class at this
      // id would fail with ClassCastException rather than null.
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, matching the type getRoot
      // returns.
      return new ActivityCloudDeviceBinding((ConstraintLayout) rootView, binding_includeNoData,
          binding_includeTitle, ivOrder, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
