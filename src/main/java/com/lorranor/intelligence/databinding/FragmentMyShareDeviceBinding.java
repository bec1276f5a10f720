/*
 * Binds R.layout.fragment_my_share_device, which holds an included sub-layout and an
 * XRecyclerView. The inflate overloads create the tree and call bind. bind finds the include's
 * root, wraps it in its own ItemNoDataBinding, and then finds the list. The first id not found is
 * reported through a NullPointerException.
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

public final class FragmentMyShareDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The included layout's own binding rather than its raw view, so its children are reached
   * through ItemNoDataBinding's fields.
   */
  @NonNull
  public final ItemNoDataBinding include;

  @NonNull
  public final XRecyclerView xRecyclerView;

  private FragmentMyShareDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemNoDataBinding include, @NonNull XRecyclerView xRecyclerView) {
    this.rootView = rootView;
    this.include = include;
    this.xRecyclerView = xRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyShareDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; when attachToParent is true, the root is added to parent
   * afterwards, so parent must then be non-null.
   */
  @NonNull
  public static FragmentMyShareDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_share_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyShareDeviceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The include is resolved before the list, so if both are missing only include is named in the
    // error.
    missingId: {
      id = R.id.include;
      View include = rootView.findViewById(id);
      if (include == null) {
        break missingId;
      }
      // Binds the included subtree as soon as its root is found, so any error raised by
      // ItemNoDataBinding.bind surfaces before x_recycler_view is looked up.
      ItemNoDataBinding binding_include = ItemNoDataBinding.bind(include);

      id = R.id.x_recycler_view;
      XRecyclerView xRecyclerView = rootView.findViewById(id);
      if (xRecyclerView == null) {
        break missingId;
      }

      return new FragmentMyShareDeviceBinding((ConstraintLayout) rootView, binding_include,
          xRecyclerView);
    }
    // Reached by either break, with id holding the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
