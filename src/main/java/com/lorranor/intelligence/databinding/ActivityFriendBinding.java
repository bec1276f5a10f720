/*
 * Gives an activity typed, null-checked handles to the views of R.layout.activity_friend. Both
 * inflate overloads build the view tree and pass its root to bind, which finds the seven required
 * children by id and only then calls the private constructor. A caller holding an already inflated
 * tree can call bind directly. A lookup that fails ends bind with a NullPointerException naming
 * the first missing id, so a binding object exists only when every field is set, and the final
 * fields keep each binding tied to the one tree it was built from.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lorranor.intelligence.R;

public final class ActivityFriendBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as ConstraintLayout rather
   * than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout llNotData;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final XRecyclerView xRecyclerViewFriend;

  private ActivityFriendBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTitle, @NonNull ImageView ivBack, @NonNull ImageView ivShare,
      @NonNull LinearLayout llNotData, @NonNull SearchView searchView, @NonNull TextView tvTitle,
      @NonNull XRecyclerView xRecyclerViewFriend) {
    this.rootView = rootView;
    this.clTitle = clTitle;
    this.ivBack = ivBack;
    this.ivShare = ivShare;
    this.llNotData = llNotData;
    this.searchView = searchView;
    this.tvTitle = tvTitle;
    this.xRecyclerViewFriend = xRecyclerViewFriend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params from it, while
    // attaching is done by hand below; attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Checks run in field order, so if several views are missing only the first one reached is
    // reported.
    missingId: {
      id = R.id.cl_title;
      // The cast runs before the null test, so a view that has this id but another type throws
      // ClassCastException instead of the missing-view error.
      ConstraintLayout clTitle = (ConstraintLayout) rootView.findViewById(id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = (ImageView) rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ll_not_data;
      LinearLayout llNotData = (LinearLayout) rootView.findViewById(id);
      if (llNotData == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = (SearchView) rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.x_recycler_view_friend;
      XRecyclerView xRecyclerViewFriend = (XRecyclerView) rootView.findViewById(id);
      if (xRecyclerViewFriend == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view; the root itself must be a
      // ConstraintLayout or this cast throws.
      return new ActivityFriendBinding((ConstraintLayout) rootView, clTitle, ivBack, ivShare,
          llNotData, searchView, tvTitle, xRecyclerViewFriend);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
