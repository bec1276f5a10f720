/*
 * Keeps references to the eleven required child views of the fragment_recorded_message layout,
 * among them an XRecyclerView list, a ProgressBar and several image and text views. Both inflate
 * overloads end in bind, which looks up each id in a fixed order. If any id is not found, bind
 * throws a NullPointerException naming the first one; otherwise it constructs the binding around
 * the ConstraintLayout root.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lorranor.intelligence.R;

public final class FragmentRecordedMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flPro;

  @NonNull
  public final ImageView ivReset;

  @NonNull
  public final ImageView ivTimeLeft;

  @NonNull
  public final ImageView ivTimeRight;

  @NonNull
  public final ImageView ivTypeCloud;

  @NonNull
  public final LinearLayout llNotData;

  /**
   * Typed FrameLayout: bind assigns the ll_time view to this type, so the layout must declare that
   * view as a FrameLayout or a subclass, or a ClassCastException follows.
   */
  @NonNull
  public final FrameLayout llTime;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Typed as the library's XRecyclerView, so the recycler_view_cd element in the layout must be
   * that class or a subclass of it.
   */
  @NonNull
  public final XRecyclerView recyclerViewCd;

  @NonNull
  public final TextView tvPro;

  @NonNull
  public final TextView tvTime;

  private FragmentRecordedMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flPro, @NonNull ImageView ivReset, @NonNull ImageView ivTimeLeft,
      @NonNull ImageView ivTimeRight, @NonNull ImageView ivTypeCloud,
      @NonNull LinearLayout llNotData, @NonNull FrameLayout llTime,
      @NonNull ProgressBar progressBar, @NonNull XRecyclerView recyclerViewCd,
      @NonNull TextView tvPro, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.flPro = flPro;
    this.ivReset = ivReset;
    this.ivTimeLeft = ivTimeLeft;
    this.ivTimeRight = ivTimeRight;
    this.ivTypeCloud = ivTypeCloud;
    this.llNotData = llNotData;
    this.llTime = llTime;
    this.progressBar = progressBar;
    this.recyclerViewCd = recyclerViewCd;
    this.tvPro = tvPro;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordedMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means no container layout params are applied to the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordedMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here is fixed and any attachment happens below, so the returned view is always the
    // layout's own root.
    View root = inflater.inflate(R.layout.fragment_recorded_message, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent was null while attachToParent was true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordedMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // All lookups share one labeled block. A break jumps past the return to the error path with id
    // still set to the failing lookup, for example iv_time_left when fl_pro and iv_reset were
    // found but it was not.
    missingId: {
      id = R.id.fl_pro;
      FrameLayout flPro = rootView.findViewById(id);
      if (flPro == null) {
        break missingId;
      }

      id = R.id.iv_reset;
      ImageView ivReset = rootView.findViewById(id);
      if (ivReset == null) {
        break missingId;
      }

      id = R.id.iv_time_left;
      ImageView ivTimeLeft = rootView.findViewById(id);
      if (ivTimeLeft == null) {
        break missingId;
      }

      id = R.id.iv_time_right;
      ImageView ivTimeRight = rootView.findViewById(id);
      if (ivTimeRight == null) {
        break missingId;
      }

      id = R.id.iv_type_cloud;
      ImageView ivTypeCloud = rootView.findViewById(id);
      if (ivTypeCloud == null) {
        break missingId;
      }

      id = R.id.ll_not_data;
      LinearLayout llNotData = rootView.findViewById(id);
      if (llNotData == null) {
        break missingId;
      }

      id = R.id.ll_time;
      FrameLayout llTime = rootView.findViewById(id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view_cd;
      XRecyclerView recyclerViewCd = rootView.findViewById(id);
      if (recyclerViewCd == null) {
        break missingId;
      }

      id = R.id.tv_pro;
      TextView tvPro = rootView.findViewById(id);
      if (tvPro == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // Every local passed here is non-null at this point, which is what lets the fields be marked
      // NonNull.
      return new FragmentRecordedMessageBinding((ConstraintLayout) rootView, flPro, ivReset,
          ivTimeLeft, ivTimeRight, ivTypeCloud, llNotData, llTime, progressBar, recyclerViewCd,
          tvPro, tvTime);
    }
    // If the id is unknown to the root's resources, this call throws Resources.NotFoundException
    // instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
