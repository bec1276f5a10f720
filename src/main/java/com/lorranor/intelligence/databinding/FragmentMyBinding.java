/*
 * Gives typed access to the views of R.layout.fragment_my, including the app's own
 * BounceScrollView. The inflate overloads create the tree and pass its root to bind. bind resolves
 * each required child by id, in declaration order, into final fields, or throws naming the first
 * absent id. The binding keeps no state beyond these references and the root.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorranor.intelligence.R;
import com.lorranor.intelligence.view.diy.BounceScrollView;

/**
 * Every public field is final and non-null, because bind constructs an instance only after each
 * lookup has returned a view.
 */
public final class FragmentMyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The element with id bounce_scroll_view must be a BounceScrollView or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final BounceScrollView bounceScrollView;

  @NonNull
  public final ConstraintLayout clCloud;

  @NonNull
  public final ConstraintLayout clHelp;

  @NonNull
  public final ConstraintLayout clShare;

  @NonNull
  public final ConstraintLayout clUser;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivCloud;

  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final ImageView ivMy;

  @NonNull
  public final ImageView ivMyHeadPortrait;

  @NonNull
  public final ImageView ivMyMessage;

  @NonNull
  public final ImageView ivMySet;

  @NonNull
  public final ImageView ivOpinion;

  @NonNull
  public final ImageView ivPush;

  @NonNull
  public final LinearLayout llSet;

  /**
   * Declared as ConstraintLayout, so the element with id ll_title must be a ConstraintLayout for
   * the lookup in bind to be assigned without a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llTitle;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvPhone;

  /**
   * Typed as plain View, so any element type with id view satisfies bind; only its presence is
   * checked.
   */
  @NonNull
  public final View view;

  /**
   * Private and unchecked: bind is the single caller and supplies only non-null views.
   */
  private FragmentMyBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceScrollView bounceScrollView, @NonNull ConstraintLayout clCloud,
      @NonNull ConstraintLayout clHelp, @NonNull ConstraintLayout clShare,
      @NonNull ConstraintLayout clUser, @NonNull ImageView ivBg, @NonNull ImageView ivCloud,
      @NonNull ImageView ivGuide, @NonNull ImageView ivMy, @NonNull ImageView ivMyHeadPortrait,
      @NonNull ImageView ivMyMessage, @NonNull ImageView ivMySet, @NonNull ImageView ivOpinion,
      @NonNull ImageView ivPush, @NonNull LinearLayout llSet, @NonNull ConstraintLayout llTitle,
      @NonNull TextView tvName, @NonNull TextView tvNickName, @NonNull TextView tvPhone,
      @NonNull View view) {
    this.rootView = rootView;
    this.bounceScrollView = bounceScrollView;
    this.clCloud = clCloud;
    this.clHelp = clHelp;
    this.clShare = clShare;
    this.clUser = clUser;
    this.ivBg = ivBg;
    this.ivCloud = ivCloud;
    this.ivGuide = ivGuide;
    this.ivMy = ivMy;
    this.ivMyHeadPortrait = ivMyHeadPortrait;
    this.ivMyMessage = ivMyMessage;
    this.ivMySet = ivMySet;
    this.ivOpinion = ivOpinion;
    this.ivPush = ivPush;
    this.llSet = llSet;
    this.llTitle = llTitle;
    this.tvName = tvName;
    this.tvNickName = tvNickName;
    this.tvPhone = tvPhone;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching; the caller receives a
   * detached root.
   */
  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never allowed to attach. This keeps the inflated root as the return value that
   * bind inspects, and leaves the parent only as a source of layout params.
   */
  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here, after inflation but before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves twenty children in declaration order, then casts rootView to ConstraintLayout. A root
   * of another type throws ClassCastException even when every child exists.
   */
  @NonNull
  public static FragmentMyBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Each failed check jumps past the return, so only the first missing id of the sequence, for
    // example bounce_scroll_view before view, is ever reported.
    missingId: {
      id = R.id.bounce_scroll_view;
      BounceScrollView bounceScrollView = rootView.findViewById(id);
      if (bounceScrollView == null) {
        break missingId;
      }

      id = R.id.cl_cloud;
      ConstraintLayout clCloud = rootView.findViewById(id);
      if (clCloud == null) {
        break missingId;
      }

      id = R.id.cl_help;
      ConstraintLayout clHelp = rootView.findViewById(id);
      if (clHelp == null) {
        break missingId;
      }

      id = R.id.cl_share;
      ConstraintLayout clShare = rootView.findViewById(id);
      if (clShare == null) {
        break missingId;
      }

      id = R.id.cl_user;
      ConstraintLayout clUser = rootView.findViewById(id);
      if (clUser == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_cloud;
      ImageView ivCloud = rootView.findViewById(id);
      if (ivCloud == null) {
        break missingId;
      }

      id = R.id.iv_guide;
      ImageView ivGuide = rootView.findViewById(id);
      if (ivGuide == null) {
        break missingId;
      }

      id = R.id.iv_my;
      ImageView ivMy = rootView.findViewById(id);
      if (ivMy == null) {
        break missingId;
      }

      id = R.id.iv_my_head_portrait;
      ImageView ivMyHeadPortrait = rootView.findViewById(id);
      if (ivMyHeadPortrait == null) {
        break missingId;
      }

      id = R.id.iv_my_message;
      ImageView ivMyMessage = rootView.findViewById(id);
      if (ivMyMessage == null) {
        break missingId;
      }

      id = R.id.iv_my_set;
      ImageView ivMySet = rootView.findViewById(id);
      if (ivMySet == null) {
        break missingId;
      }

      id = R.id.iv_opinion;
      ImageView ivOpinion = rootView.findViewById(id);
      if (ivOpinion == null) {
        break missingId;
      }

      id = R.id.iv_push;
      ImageView ivPush = rootView.findViewById(id);
      if (ivPush == null) {
        break missingId;
      }

      id = R.id.ll_set;
      LinearLayout llSet = rootView.findViewById(id);
      if (llSet == null) {
        break missingId;
      }

      id = R.id.ll_title;
      ConstraintLayout llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      return new FragmentMyBinding((ConstraintLayout) rootView, bounceScrollView, clCloud, clHelp,
          clShare, clUser, ivBg, ivCloud, ivGuide, ivMy, ivMyHeadPortrait, ivMyMessage, ivMySet,
          ivOpinion, ivPush, llSet, llTitle, tvName, tvNickName, tvPhone, view);
    }
    // Builds the message from the resource name of the id that failed, so the thrown
    // NullPointerException identifies the exact missing element.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
