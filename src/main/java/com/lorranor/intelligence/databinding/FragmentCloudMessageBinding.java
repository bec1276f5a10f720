/*
 * Gives typed access to the fragment_cloud_message layout, which includes a no-data sub-layout
 * alongside a container and an XRecyclerView list. inflate creates the layout, attaches it by hand
 * if asked and calls bind. bind resolves the include through LayoutNoDataBinding, then looks up
 * the remaining views, throwing for the first ID it cannot find.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lorranor.intelligence.R;

public final class FragmentCloudMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding for the included no-data layout, built from the view that carries the include's ID,
   * rather than a raw view.
   */
  @NonNull
  public final LayoutNoDataBinding includeNoData;

  @NonNull
  public final LinearLayout llCd;

  @NonNull
  public final XRecyclerView recyclerView;

  private FragmentCloudMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutNoDataBinding includeNoData, @NonNull LinearLayout llCd,
      @NonNull XRecyclerView recyclerView) {
    // Only bind creates instances, after the include and both views have been resolved.
    this.rootView = rootView;
    this.includeNoData = includeNoData;
    this.llCd = llCd;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCloudMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the layout without a parent and without attaching it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCloudMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root. attachToParent with a
    // null parent throws in addView.
    View root = inflater.inflate(R.layout.fragment_cloud_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCloudMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order: include_no_data, ll_cd, recycler_view. A null at any step breaks out with id
    // still naming it.
    missingId: {
      id = R.id.include_no_data;
      // Looked up as a plain View because the include's root is handed on to the nested binding
      // rather than stored here.
      View includeNoData = rootView.findViewById(id);
      if (includeNoData == null) {
        break missingId;
      }
      // The nested bind runs before ll_cd is looked up. Any failure inside it surfaces from its
      // own bind, not through this block's message.
      LayoutNoDataBinding binding_includeNoData = LayoutNoDataBinding.bind(includeNoData);

      id = R.id.ll_cd;
      LinearLayout llCd = (LinearLayout) rootView.findViewById(id);
      if (llCd == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // The cast needs this view to be the XRecyclerView class from the
      // com.jcodecraeer.xrecyclerview package, not a plain RecyclerView.
      XRecyclerView recyclerView = (XRecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Stores the nested binding, not the raw included view. The root must be a ConstraintLayout
      // for the cast to succeed.
      return new FragmentCloudMessageBinding((ConstraintLayout) rootView, binding_includeNoData,
          llCd, recyclerView);
    }
    // Converts the ID of the first failed lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
