/*
 * Binds the activity_device_share layout, holding references to a custom CircleView, a
 * SwipeRecyclerView, an included no-data layout and several text views and containers. inflate
 * turns R.layout.activity_device_share into a view tree and calls bind on it. bind looks up every
 * id in turn and wraps the include in an ItemNoDataBinding. It either returns a binding with all
 * references set or throws for the first id it cannot find.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorranor.intelligence.R;
import com.lorranor.intelligence.view.diy.CircleView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class ActivityDeviceShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleView circleView;

  @NonNull
  public final ConstraintLayout clShare;

  @NonNull
  public final ConstraintLayout clTitle;

  /**
   * Unlike the other screens, the include here is bound as ItemNoDataBinding.
   */
  @NonNull
  public final ItemNoDataBinding include;

  @NonNull
  public final ImageView ivBack;

  /**
   * SwipeRecyclerView comes from the yanzhenjie recyclerview library and is bound by its own
   * class.
   */
  @NonNull
  public final SwipeRecyclerView recyclerView;

  @NonNull
  public final TextView tvAlreadyShare;

  @NonNull
  public final TextView tvLine;

  @NonNull
  public final TextView tvMaxShare;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so any view class placed at id view satisfies the lookup.
   */
  @NonNull
  public final View view;

  /**
   * Private, so bind is the only path that creates an instance.
   */
  private ActivityDeviceShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleView circleView, @NonNull ConstraintLayout clShare,
      @NonNull ConstraintLayout clTitle, @NonNull ItemNoDataBinding include,
      @NonNull ImageView ivBack, @NonNull SwipeRecyclerView recyclerView,
      @NonNull TextView tvAlreadyShare, @NonNull TextView tvLine, @NonNull TextView tvMaxShare,
      @NonNull TextView tvTitle, @NonNull View view) {
    this.rootView = rootView;
    this.circleView = circleView;
    this.clShare = clShare;
    this.clTitle = clTitle;
    this.include = include;
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
    this.tvAlreadyShare = tvAlreadyShare;
    this.tvLine = tvLine;
    this.tvMaxShare = tvMaxShare;
    this.tvTitle = tvTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToParent true requires a non-null parent for
    // the addView call.
    View root = inflater.inflate(R.layout.activity_device_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceShareBinding bind(@NonNull View rootView) {
    // A missing view leaves the labeled block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.circle_view;
      // findViewById infers its type from the assignment. A view of a different class at
      // circle_view would raise ClassCastException here instead of reaching the null check.
      CircleView circleView = rootView.findViewById(id);
      if (circleView == null) {
        break missingId;
      }

      id = R.id.cl_share;
      ConstraintLayout clShare = rootView.findViewById(id);
      if (clShare == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = rootView.findViewById(id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.include;
      View include = rootView.findViewById(id);
      if (include == null) {
        break missingId;
      }
      // The nested bind runs before iv_back and the later ids are looked up, so a failure inside
      // it ends bind before those checks.
      ItemNoDataBinding binding_include = ItemNoDataBinding.bind(include);

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      SwipeRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_already_share;
      TextView tvAlreadyShare = rootView.findViewById(id);
      if (tvAlreadyShare == null) {
        break missingId;
      }

      id = R.id.tv_line;
      TextView tvLine = rootView.findViewById(id);
      if (tvLine == null) {
        break missingId;
      }

      id = R.id.tv_max_share;
      TextView tvMaxShare = rootView.findViewById(id);
      if (tvMaxShare == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the constructor below means all eleven lookups returned
      // non-null.
      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The cast makes getRoot return a ConstraintLayout, and it fails if the layout root is of
      // another class.
      return new ActivityDeviceShareBinding((ConstraintLayout) rootView, circleView, clShare,
          clTitle, binding_include, ivBack, recyclerView, tvAlreadyShare, tvLine, tvMaxShare,
          tvTitle, view);
    }
    // Only a break from the labeled block reaches this point, so id is always the lookup that came
    // back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
