/*
 * Binds R.layout.activity_help into typed fields so an activity reaches its views without doing
 * its own lookups. inflate builds the tree and passes its root to bind. bind can also be called
 * directly on a tree inflated elsewhere; it finds ten children by id in a fixed order and
 * constructs the binding only after the last one succeeds, which makes every public field
 * non-null. The first failed lookup aborts with a NullPointerException carrying that view's
 * resource name.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorranor.intelligence.R;

public final class ActivityHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btConnect;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final EditText etOpinion;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A second RecyclerView with its own id; bind looks the two up separately, so they are distinct
   * widgets.
   */
  @NonNull
  public final RecyclerView recyclerViewOpinion;

  @NonNull
  public final TextView tvIvMaxNum;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTvMaxNum;

  /**
   * Typed as plain View, so any widget may carry this id in the layout.
   */
  @NonNull
  public final View view;

  private ActivityHelpBinding(@NonNull ConstraintLayout rootView, @NonNull Button btConnect,
      @NonNull ConstraintLayout clTitle, @NonNull EditText etOpinion, @NonNull ImageView ivBack,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerViewOpinion,
      @NonNull TextView tvIvMaxNum, @NonNull TextView tvTitle, @NonNull TextView tvTvMaxNum,
      @NonNull View view) {
    this.rootView = rootView;
    this.btConnect = btConnect;
    this.clTitle = clTitle;
    this.etOpinion = etOpinion;
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
    this.recyclerViewOpinion = recyclerViewOpinion;
    this.tvIvMaxNum = tvIvMaxNum;
    this.tvTitle = tvTitle;
    this.tvTvMaxNum = tvTvMaxNum;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the root gets no container
    // layout params and stays detached until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the root is added here by hand after
    // inflation, and adding it requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step sets id before its lookup, so a break leaves id on the view that failed; ten
    // checks run from bt_connect to view.
    missingId: {
      id = R.id.bt_connect;
      Button btConnect = (Button) rootView.findViewById(id);
      if (btConnect == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = (ConstraintLayout) rootView.findViewById(id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.et_opinion;
      EditText etOpinion = (EditText) rootView.findViewById(id);
      if (etOpinion == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recycler_view_opinion;
      RecyclerView recyclerViewOpinion = (RecyclerView) rootView.findViewById(id);
      if (recyclerViewOpinion == null) {
        break missingId;
      }

      id = R.id.tv_iv_max_num;
      TextView tvIvMaxNum = (TextView) rootView.findViewById(id);
      if (tvIvMaxNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_tv_max_num;
      TextView tvTvMaxNum = (TextView) rootView.findViewById(id);
      if (tvTvMaxNum == null) {
        break missingId;
      }

      id = R.id.view;
      // No cast here since the field is View, so this lookup can only fail by returning null.
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameters; the rootView cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityHelpBinding((ConstraintLayout) rootView, btConnect, clTitle, etOpinion,
          ivBack, recyclerView, recyclerViewOpinion, tvIvMaxNum, tvTitle, tvTvMaxNum, view);
    }
    // Runs only after a break; the resource name gives the message a readable id in place of the
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
