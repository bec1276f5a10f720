/*
 * Collects the 22 named views of R.layout.activity_live into typed final fields for the activity
 * that shows it. The inflate overloads create the view tree and pass its root to bind, which
 * checks every required child in a fixed order. The first child not found stops the sequence and
 * raises a NullPointerException naming it, so the constructor, and with it any binding, is reached
 * only with all fields present. Besides platform widgets the layout must hold a ConstraintLayout
 * Group, a Lottie animation view and a MyRockerView, and each lookup casts to the declared type.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.view.diy.MyRockerView;

public final class ActivityLiveBinding implements ViewBinding {
  /**
   * The layout root; getRoot returns it as ConstraintLayout, and bind's cast fails if the layout's
   * top element is anything else.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btReceive;

  @NonNull
  public final ConstraintLayout clCloud;

  @NonNull
  public final ConstraintLayout clReceive;

  @NonNull
  public final ConstraintLayout clSound;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final FrameLayout frameCoveringLayer;

  @NonNull
  public final FrameLayout frameFunction;

  @NonNull
  public final FrameLayout frameMessage;

  @NonNull
  public final FrameLayout framePlayer;

  /**
   * A ConstraintLayout Group is a helper whose visibility and elevation changes apply to the views
   * it references, so toggling this one field affects several widgets at once.
   */
  @NonNull
  public final Group groupLongitudinal;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCloseCloud;

  @NonNull
  public final ImageView ivCloseRtc;

  @NonNull
  public final ImageView ivReceive;

  @NonNull
  public final ImageView ivSet;

  @NonNull
  public final ImageView ivShare;

  /**
   * View class from the Lottie library; the binding only holds the reference and does not load or
   * play any animation itself.
   */
  @NonNull
  public final LottieAnimationView laSound;

  @NonNull
  public final LinearLayout llScreen;

  @NonNull
  public final MyRockerView rockerView;

  @NonNull
  public final TextView tvRate;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters are in the same order as the fields and as the arguments in bind; a swap between
   * two of the same type, such as the seven ImageViews, would still compile but bind views to the
   * wrong fields.
   */
  private ActivityLiveBinding(@NonNull ConstraintLayout rootView, @NonNull Button btReceive,
      @NonNull ConstraintLayout clCloud, @NonNull ConstraintLayout clReceive,
      @NonNull ConstraintLayout clSound, @NonNull ConstraintLayout clTitle,
      @NonNull FrameLayout frameCoveringLayer, @NonNull FrameLayout frameFunction,
      @NonNull FrameLayout frameMessage, @NonNull FrameLayout framePlayer,
      @NonNull Group groupLongitudinal, @NonNull ImageView ivBack, @NonNull ImageView ivClose,
      @NonNull ImageView ivCloseCloud, @NonNull ImageView ivCloseRtc, @NonNull ImageView ivReceive,
      @NonNull ImageView ivSet, @NonNull ImageView ivShare, @NonNull LottieAnimationView laSound,
      @NonNull LinearLayout llScreen, @NonNull MyRockerView rockerView, @NonNull TextView tvRate,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btReceive = btReceive;
    this.clCloud = clCloud;
    this.clReceive = clReceive;
    this.clSound = clSound;
    this.clTitle = clTitle;
    this.frameCoveringLayer = frameCoveringLayer;
    this.frameFunction = frameFunction;
    this.frameMessage = frameMessage;
    this.framePlayer = framePlayer;
    this.groupLongitudinal = groupLongitudinal;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.ivCloseCloud = ivCloseCloud;
    this.ivCloseRtc = ivCloseRtc;
    this.ivReceive = ivReceive;
    this.ivSet = ivSet;
    this.ivShare = ivShare;
    this.laSound = laSound;
    this.llScreen = llScreen;
    this.rockerView = rockerView;
    this.tvRate = tvRate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the if in the three-argument form is skipped
    // and the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent only lends layout params, and the manual addView below
    // runs when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the inflated root in both cases, so a missing view throws even after the root
    // was already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityLiveBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id tracks the current lookup, so a break leaves it on the first view not found; with 22
    // checks in the order below, only the earliest missing id is ever reported.
    missingId: {
      id = R.id.bt_receive;
      Button btReceive = (Button) rootView.findViewById(id);
      if (btReceive == null) {
        break missingId;
      }

      id = R.id.cl_cloud;
      ConstraintLayout clCloud = (ConstraintLayout) rootView.findViewById(id);
      if (clCloud == null) {
        break missingId;
      }

      id = R.id.cl_receive;
      ConstraintLayout clReceive = (ConstraintLayout) rootView.findViewById(id);
      if (clReceive == null) {
        break missingId;
      }

      id = R.id.cl_sound;
      ConstraintLayout clSound = (ConstraintLayout) rootView.findViewById(id);
      if (clSound == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = (ConstraintLayout) rootView.findViewById(id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.frame_covering_layer;
      FrameLayout frameCoveringLayer = (FrameLayout) rootView.findViewById(id);
      if (frameCoveringLayer == null) {
        break missingId;
      }

      id = R.id.frame_function;
      FrameLayout frameFunction = (FrameLayout) rootView.findViewById(id);
      if (frameFunction == null) {
        break missingId;
      }

      id = R.id.frame_message;
      FrameLayout frameMessage = (FrameLayout) rootView.findViewById(id);
      if (frameMessage == null) {
        break missingId;
      }

      id = R.id.frame_player;
      FrameLayout framePlayer = (FrameLayout) rootView.findViewById(id);
      if (framePlayer == null) {
        break missingId;
      }

      id = R.id.group_longitudinal;
      // Group extends View, so findViewById returns it like any widget.
      Group groupLongitudinal = (Group) rootView.findViewById(id);
      if (groupLongitudinal == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_close_cloud;
      ImageView ivCloseCloud = (ImageView) rootView.findViewById(id);
      if (ivCloseCloud == null) {
        break missingId;
      }

      id = R.id.iv_close_rtc;
      ImageView ivCloseRtc = (ImageView) rootView.findViewById(id);
      if (ivCloseRtc == null) {
        break missingId;
      }

      id = R.id.iv_receive;
      ImageView ivReceive = (ImageView) rootView.findViewById(id);
      if (ivReceive == null) {
        break missingId;
      }

      id = R.id.iv_set;
      ImageView ivSet = (ImageView) rootView.findViewById(id);
      if (ivSet == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = (ImageView) rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.la_sound;
      LottieAnimationView laSound = (LottieAnimationView) rootView.findViewById(id);
      if (laSound == null) {
        break missingId;
      }

      id = R.id.ll_screen;
      LinearLayout llScreen = (LinearLayout) rootView.findViewById(id);
      if (llScreen == null) {
        break missingId;
      }

      id = R.id.rocker_view;
      // A cast to the app's own MyRockerView: if the view with this id is of another class, a
      // ClassCastException is thrown before the null test.
      MyRockerView rockerView = (MyRockerView) rootView.findViewById(id);
      if (rockerView == null) {
        break missingId;
      }

      id = R.id.tv_rate;
      TextView tvRate = (TextView) rootView.findViewById(id);
      if (tvRate == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only when all 22 lookups succeeded; the rootView cast to ConstraintLayout is the last
      // check and throws ClassCastException on another root type.
      return new ActivityLiveBinding((ConstraintLayout) rootView, btReceive, clCloud, clReceive,
          clSound, clTitle, frameCoveringLayer, frameFunction, frameMessage, framePlayer,
          groupLongitudinal, ivBack, ivClose, ivCloseCloud, ivCloseRtc, ivReceive, ivSet, ivShare,
          laSound, llScreen, rockerView, tvRate, tvTitle);
    }
    // The numeric id from the failed step becomes a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
