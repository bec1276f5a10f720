/*
 * Binds R.layout.fragment_my_share_friend: an included sub-layout, an add icon, a platform
 * SearchView and an XRecyclerView. inflate creates the tree and defers to bind. bind looks up each
 * child by id in that order, wrapping the include's root in an ItemNoDataBinding. It then returns
 * an immutable binding, or throws naming the first id it could not find.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lorranor.intelligence.R;

public final class FragmentMyShareFriendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested ItemNoDataBinding built from the included root, not the raw included view.
   */
  @NonNull
  public final ItemNoDataBinding include;

  @NonNull
  public final ImageView ivAdd;

  /**
   * This is android.widget.SearchView, so the layout element with id search_view must be that
   * platform class for the assignment in bind to hold.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final XRecyclerView xRecyclerView;

  private FragmentMyShareFriendBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemNoDataBinding include, @NonNull ImageView ivAdd, @NonNull SearchView searchView,
      @NonNull XRecyclerView xRecyclerView) {
    this.rootView = rootView;
    this.include = include;
    this.ivAdd = ivAdd;
    this.searchView = searchView;
    this.xRecyclerView = xRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyShareFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is applied through addView after inflation, not by the inflater, so the
   * returned binding's root is always the inflated layout root.
   */
  @NonNull
  public static FragmentMyShareFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_share_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Four lookups in a fixed order: include, iv_add, search_view, x_recycler_view. rootView is cast
   * to ConstraintLayout only after all of them succeed.
   */
  @NonNull
  public static FragmentMyShareFriendBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.include;
      View include = rootView.findViewById(id);
      if (include == null) {
        break missingId;
      }
      // The nested binding is created right after its root is found, so any error raised by
      // ItemNoDataBinding.bind comes before iv_add is checked.
      ItemNoDataBinding binding_include = ItemNoDataBinding.bind(include);

      id = R.id.iv_add;
      ImageView ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.x_recycler_view;
      XRecyclerView xRecyclerView = rootView.findViewById(id);
      if (xRecyclerView == null) {
        break missingId;
      }

      return new FragmentMyShareFriendBinding((ConstraintLayout) rootView, binding_include, ivAdd,
          searchView, xRecyclerView);
    }
    // id names whichever of the four lookups returned null first, for example iv_add when both
    // iv_add and search_view are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
