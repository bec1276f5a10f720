/*
 * Binds R.layout.fragment_order, which holds an included no-data sub-layout and an XRecyclerView.
 * inflate creates the tree and calls bind. bind wraps the include's root in a LayoutNoDataBinding,
 * then finds the list. It returns an immutable binding, or throws naming the first id that was not
 * found.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lorranor.intelligence.R;

public final class FragmentOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested LayoutNoDataBinding, distinct from the ItemNoDataBinding used elsewhere, so the
   * element with id include_no_data must contain that layout's required children.
   */
  @NonNull
  public final LayoutNoDataBinding includeNoData;

  @NonNull
  public final XRecyclerView xRecyclerView;

  private FragmentOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutNoDataBinding includeNoData, @NonNull XRecyclerView xRecyclerView) {
    this.rootView = rootView;
    this.includeNoData = includeNoData;
    this.xRecyclerView = xRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach; the root is added to parent afterwards only if
   * attachToParent is true, and parent must then be non-null.
   */
  @NonNull
  public static FragmentOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.include_no_data;
      View includeNoData = rootView.findViewById(id);
      if (includeNoData == null) {
        break missingId;
      }
      // Binding the include immediately means any failure in its own bind surfaces before
      // x_recycler_view is looked up.
      LayoutNoDataBinding binding_includeNoData = LayoutNoDataBinding.bind(includeNoData);

      id = R.id.x_recycler_view;
      XRecyclerView xRecyclerView = rootView.findViewById(id);
      if (xRecyclerView == null) {
        break missingId;
      }

      // Reached only if both lookups succeeded; the root cast to ConstraintLayout throws
      // ClassCastException for any other root type.
      return new FragmentOrderBinding((ConstraintLayout) rootView, binding_includeNoData,
          xRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
