/*
 * Binds R.layout.fragment_live_message to a holder with twelve typed child views, one of them an
 * XRecyclerView from an external library, plus its ConstraintLayout root. The inflate overloads
 * create the tree and pass it to bind. bind walks the ids in a fixed order, stops at the first
 * that yields no view, and otherwise builds the holder through the private constructor. Every
 * public field is therefore non-null and final once an instance exists.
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

public final class FragmentLiveMessageBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot. bind obtains it by casting the view it was given.
   */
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
  public final ImageView ivTypeCd;

  @NonNull
  public final ImageView ivTypeCloud;

  @NonNull
  public final LinearLayout llNotData;

  /**
   * Despite sharing a prefix with llNotData, this field is a FrameLayout. Its lookup in bind must
   * keep that type to match the layout.
   */
  @NonNull
  public final FrameLayout llTime;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Typed as the external XRecyclerView class, so the layout must declare that exact class (or a
   * subclass) at this id, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final XRecyclerView recyclerViewCd;

  @NonNull
  public final TextView tvPro;

  @NonNull
  public final TextView tvTime;

  /**
   * The parameter order mirrors the lookup order in bind and the argument list of its final call.
   */
  private FragmentLiveMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flPro, @NonNull ImageView ivReset, @NonNull ImageView ivTimeLeft,
      @NonNull ImageView ivTimeRight, @NonNull ImageView ivTypeCd, @NonNull ImageView ivTypeCloud,
      @NonNull LinearLayout llNotData, @NonNull FrameLayout llTime,
      @NonNull ProgressBar progressBar, @NonNull XRecyclerView recyclerViewCd,
      @NonNull TextView tvPro, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.flPro = flPro;
    this.ivReset = ivReset;
    this.ivTimeLeft = ivTimeLeft;
    this.ivTimeRight = ivTimeRight;
    this.ivTypeCd = ivTypeCd;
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
  public static FragmentLiveMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves layout attributes that need a container unapplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root is what gets bound. Any attaching is done by
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_live_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing-view exception leaves the view in parent.
    return bind(root);
  }

  @NonNull
  public static FragmentLiveMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup jumps out of the block with id naming the view that was not found. Falling
    // off the end of the block is impossible, because the last statement returns.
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

      id = R.id.iv_type_cd;
      ImageView ivTypeCd = rootView.findViewById(id);
      if (ivTypeCd == null) {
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

      // Reached only when all twelve lookups succeeded. The cast needs the root to be a
      // ConstraintLayout.
      return new FragmentLiveMessageBinding((ConstraintLayout) rootView, flPro, ivReset, ivTimeLeft,
          ivTimeRight, ivTypeCd, ivTypeCloud, llNotData, llTime, progressBar, recyclerViewCd, tvPro,
          tvTime);
    }
    // Example: if progress_bar is absent while the seven views before it exist, id is
    // R.id.progress_bar, and the message ends with the resource name ending in id/progress_bar.
    // recycler_view_cd and the later ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
