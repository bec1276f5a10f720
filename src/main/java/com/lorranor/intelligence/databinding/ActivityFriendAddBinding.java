/*
 * Binds the activity_friend_add layout, which has a title bar with a back image and an input area
 * with a phone EditText and a confirm button, to typed fields. inflate builds the tree detached,
 * optionally adds it to a parent, and always passes the root to bind. bind finds each of the seven
 * child ids in order and constructs the binding only when all exist; otherwise it throws naming
 * the first missing id.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorranor.intelligence.R;

public final class ActivityFriendAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final ConstraintLayout clInput;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llContext;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this with views that were all found. clInput and clTitle are both
   * ConstraintLayouts, so swapping them in either argument list would compile unnoticed.
   */
  private ActivityFriendAddBinding(@NonNull ConstraintLayout rootView, @NonNull Button btConfirm,
      @NonNull ConstraintLayout clInput, @NonNull ConstraintLayout clTitle,
      @NonNull EditText etPhone, @NonNull ImageView ivBack, @NonNull LinearLayout llContext,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.clInput = clInput;
    this.clTitle = clTitle;
    this.etPhone = etPhone;
    this.ivBack = ivBack;
    this.llContext = llContext;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFriendAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns this layout's root; attachment, when
    // asked for, happens through addView, which throws if parent is null.
    View root = inflater.inflate(R.layout.activity_friend_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches rootView's full subtree and halts at the first null. For example, with
   * et_phone missing, id still holds R.id.et_phone at the break, so the message names it and
   * iv_back onwards is never checked.
   */
  @NonNull
  public static ActivityFriendAddBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bt_confirm;
      Button btConfirm = rootView.findViewById(id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.cl_input;
      ConstraintLayout clInput = rootView.findViewById(id);
      if (clInput == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = rootView.findViewById(id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_context;
      LinearLayout llContext = rootView.findViewById(id);
      if (llContext == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout raises ClassCastException if bind was given another
      // view type, even though every child lookup passed.
      return new ActivityFriendAddBinding((ConstraintLayout) rootView, btConfirm, clInput, clTitle,
          etPhone, ivBack, llContext, tvTitle);
    }
    // getResourceName converts the int id into its package:type/entry name so the thrown message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
