/*
 * Inflates fragment_home and binds a LinearLayout, a TabLayout, a ViewPager and an XRecyclerView
 * beneath a CoordinatorLayout root. The inflate overloads produce the root view and hand it to
 * bind. bind checks the four ids in a fixed order and either builds the binding or throws a
 * NullPointerException naming the first missing view.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lorranor.intelligence.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout, so getRoot returns that type and bind casts the root to it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout llNotData;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final XRecyclerView xRecyclerView;

  private FragmentHomeBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout llNotData,
      @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager,
      @NonNull XRecyclerView xRecyclerView) {
    this.rootView = rootView;
    this.llNotData = llNotData;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.xRecyclerView = xRecyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach off; the root is returned detached with default
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only sizes the root's layout params here; attaching happens through addView
    // below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each null check breaks out of this block with id still set to the view being looked up; only
    // a full pass reaches the return.
    missingId: {
      id = R.id.ll_not_data;
      LinearLayout llNotData = rootView.findViewById(id);
      if (llNotData == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.x_recycler_view;
      XRecyclerView xRecyclerView = rootView.findViewById(id);
      if (xRecyclerView == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout throws ClassCastException here, after all four
      // children were found.
      return new FragmentHomeBinding((CoordinatorLayout) rootView, llNotData, tabLayout, viewPager,
          xRecyclerView);
    }
    // Example: if view_pager is absent, the third lookup breaks with id equal to R.id.view_pager,
    // and the message ends in id/view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
