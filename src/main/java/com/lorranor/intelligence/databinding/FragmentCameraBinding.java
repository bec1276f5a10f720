/*
 * Gives typed access to the fragment_camera layout: an empty-state container and a list. inflate
 * creates the layout and, only if asked, attaches it, then passes it to bind. bind finds both
 * children by ID and builds the binding, or throws naming the first one it cannot find.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorranor.intelligence.R;

public final class FragmentCameraBinding implements ViewBinding {
  /**
   * The root returned by getRoot. bind requires the top element to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llNotData;

  @NonNull
  public final RecyclerView xRecyclerView;

  private FragmentCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llNotData, @NonNull RecyclerView xRecyclerView) {
    this.rootView = rootView;
    this.llNotData = llNotData;
    this.xRecyclerView = xRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the layout itself. If attaching is requested, parent
    // must not be null.
    View root = inflater.inflate(R.layout.fragment_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // ll_not_data is checked first. If it is missing, the error names it and x_recycler_view is
    // never looked up.
    missingId: {
      id = R.id.ll_not_data;
      LinearLayout llNotData = (LinearLayout) rootView.findViewById(id);
      if (llNotData == null) {
        break missingId;
      }

      id = R.id.x_recycler_view;
      // Cast as a plain RecyclerView, so the view under this ID must be that class or extend it.
      RecyclerView xRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (xRecyclerView == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. The root cast throws if the top element is not a
      // ConstraintLayout.
      return new FragmentCameraBinding((ConstraintLayout) rootView, llNotData, xRecyclerView);
    }
    // Converts the remaining id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
