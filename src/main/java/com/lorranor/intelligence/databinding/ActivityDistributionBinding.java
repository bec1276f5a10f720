/*
 * Binds the activity_distribution layout to typed fields. The inflate overloads build the view
 * tree from the layout resource and pass its root to bind. bind looks up each required child by id
 * and hands them all to the private constructor, so each field is set once from a single lookup
 * pass and stays final afterwards. getRoot returns the top ConstraintLayout that bind received. If
 * the layout lacks any listed id, bind throws instead of returning a partly filled binding.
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
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.lorranor.intelligence.R;

/**
 * Holds one final reference per looked-up view plus the private root, so callers reach views
 * through these public fields instead of repeating findViewById calls.
 */
public final class ActivityDistributionBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the layout's top element itself, not a
   * child found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btConnect;

  @NonNull
  public final LinearLayout clAp;

  @NonNull
  public final LinearLayout clConnect;

  @NonNull
  public final LinearLayout clResult;

  @NonNull
  public final ConstraintLayout clScan;

  @NonNull
  public final ConstraintLayout clSound;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final FrameLayout flScan;

  @NonNull
  public final ImageView ivAp;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final ImageView ivScanAll;

  @NonNull
  public final ImageView ivSoundBg;

  @NonNull
  public final ImageView ivWifiResult;

  @NonNull
  public final LottieAnimationView laSound;

  @NonNull
  public final LottieAnimationView laWifi;

  @NonNull
  public final LinearLayout llScan;

  @NonNull
  public final LinearLayout llSound;

  @NonNull
  public final TextView tvFailResult;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvNoSound;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvPrompt;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView tvSendFinish;

  @NonNull
  public final TextView tvSending;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, and only after every lookup succeeded, so no argument arrives null. The
   * parameter order must match bind's argument list exactly: ten neighbours are TextViews and six
   * are ImageViews, so a swapped pair would still compile but wire the wrong view.
   */
  private ActivityDistributionBinding(@NonNull ConstraintLayout rootView, @NonNull Button btConnect,
      @NonNull LinearLayout clAp, @NonNull LinearLayout clConnect, @NonNull LinearLayout clResult,
      @NonNull ConstraintLayout clScan, @NonNull ConstraintLayout clSound,
      @NonNull ConstraintLayout clTitle, @NonNull FrameLayout flScan, @NonNull ImageView ivAp,
      @NonNull ImageView ivBack, @NonNull ImageView ivScan, @NonNull ImageView ivScanAll,
      @NonNull ImageView ivSoundBg, @NonNull ImageView ivWifiResult,
      @NonNull LottieAnimationView laSound, @NonNull LottieAnimationView laWifi,
      @NonNull LinearLayout llScan, @NonNull LinearLayout llSound, @NonNull TextView tvFailResult,
      @NonNull TextView tvHelp, @NonNull TextView tvNoSound, @NonNull TextView tvProgress,
      @NonNull TextView tvPrompt, @NonNull TextView tvResult, @NonNull TextView tvSend,
      @NonNull TextView tvSendFinish, @NonNull TextView tvSending, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btConnect = btConnect;
    this.clAp = clAp;
    this.clConnect = clConnect;
    this.clResult = clResult;
    this.clScan = clScan;
    this.clSound = clSound;
    this.clTitle = clTitle;
    this.flScan = flScan;
    this.ivAp = ivAp;
    this.ivBack = ivBack;
    this.ivScan = ivScan;
    this.ivScanAll = ivScanAll;
    this.ivSoundBg = ivSoundBg;
    this.ivWifiResult = ivWifiResult;
    this.laSound = laSound;
    this.laWifi = laWifi;
    this.llScan = llScan;
    this.llSound = llSound;
    this.tvFailResult = tvFailResult;
    this.tvHelp = tvHelp;
    this.tvNoSound = tvNoSound;
    this.tvProgress = tvProgress;
    this.tvPrompt = tvPrompt;
    this.tvResult = tvResult;
    this.tvSend = tvSend;
    this.tvSendFinish = tvSendFinish;
    this.tvSending = tvSending;
    this.tvTitle = tvTitle;
  }

  /**
   * Satisfies ViewBinding with the narrower ConstraintLayout return type, which is the same object
   * bind was given.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree: with a null parent and false, the root gets no layout params from a
   * parent and is added nowhere, leaving the caller to place it.
   */
  @NonNull
  public static ActivityDistributionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, still supplies layout params for the root even when attachToParent is
   * false. Passing true with a null parent fails with a NullPointerException at addView.
   */
  @NonNull
  public static ActivityDistributionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater is always told not to attach so that it returns the layout's own root; with
    // true it would return the parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.activity_distribution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all listed ids, whether freshly inflated or already on
   * screen, since findViewById searches the whole subtree below rootView. Lookups run in a fixed
   * order and stop at the first null. For example, if iv_back is absent, id holds R.id.iv_back at
   * the break, and the exception names that view even if later ids are missing too.
   */
  @NonNull
  public static ActivityDistributionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Normal completion returns from inside the block, so the code after it runs only when a
    // lookup broke out.
    missingId: {
      id = R.id.bt_connect;
      Button btConnect = rootView.findViewById(id);
      if (btConnect == null) {
        break missingId;
      }

      id = R.id.cl_ap;
      LinearLayout clAp = rootView.findViewById(id);
      if (clAp == null) {
        break missingId;
      }

      id = R.id.cl_connect;
      LinearLayout clConnect = rootView.findViewById(id);
      if (clConnect == null) {
        break missingId;
      }

      id = R.id.cl_result;
      LinearLayout clResult = rootView.findViewById(id);
      if (clResult == null) {
        break missingId;
      }

      id = R.id.cl_scan;
      ConstraintLayout clScan = rootView.findViewById(id);
      if (clScan == null) {
        break missingId;
      }

      id = R.id.cl_sound;
      ConstraintLayout clSound = rootView.findViewById(id);
      if (clSound == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = rootView.findViewById(id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.fl_scan;
      FrameLayout flScan = rootView.findViewById(id);
      if (flScan == null) {
        break missingId;
      }

      id = R.id.iv_ap;
      ImageView ivAp = rootView.findViewById(id);
      if (ivAp == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_scan;
      ImageView ivScan = rootView.findViewById(id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.iv_scan_all;
      ImageView ivScanAll = rootView.findViewById(id);
      if (ivScanAll == null) {
        break missingId;
      }

      id = R.id.iv_sound_bg;
      ImageView ivSoundBg = rootView.findViewById(id);
      if (ivSoundBg == null) {
        break missingId;
      }

      id = R.id.iv_wifi_result;
      ImageView ivWifiResult = rootView.findViewById(id);
      if (ivWifiResult == null) {
        break missingId;
      }

      id = R.id.la_sound;
      LottieAnimationView laSound = rootView.findViewById(id);
      if (laSound == null) {
        break missingId;
      }

      id = R.id.la_wifi;
      LottieAnimationView laWifi = rootView.findViewById(id);
      if (laWifi == null) {
        break missingId;
      }

      id = R.id.ll_scan;
      LinearLayout llScan = rootView.findViewById(id);
      if (llScan == null) {
        break missingId;
      }

      id = R.id.ll_sound;
      LinearLayout llSound = rootView.findViewById(id);
      if (llSound == null) {
        break missingId;
      }

      id = R.id.tv_fail_result;
      TextView tvFailResult = rootView.findViewById(id);
      if (tvFailResult == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = rootView.findViewById(id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_no_sound;
      TextView tvNoSound = rootView.findViewById(id);
      if (tvNoSound == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_prompt;
      TextView tvPrompt = rootView.findViewById(id);
      if (tvPrompt == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = rootView.findViewById(id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = rootView.findViewById(id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tv_send_finish;
      TextView tvSendFinish = rootView.findViewById(id);
      if (tvSendFinish == null) {
        break missingId;
      }

      id = R.id.tv_sending;
      TextView tvSending = rootView.findViewById(id);
      if (tvSending == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the passed root to be a ConstraintLayout; a root of another type ends in
      // ClassCastException here, after every lookup has passed.
      return new ActivityDistributionBinding((ConstraintLayout) rootView, btConnect, clAp, clConnect,
          clResult, clScan, clSound, clTitle, flScan, ivAp, ivBack, ivScan, ivScanAll, ivSoundBg,
          ivWifiResult, laSound, laWifi, llScan, llSound, tvFailResult, tvHelp, tvNoSound,
          tvProgress, tvPrompt, tvResult, tvSend, tvSendFinish, tvSending, tvTitle);
    }
    // getResourceName turns the int id into its package:type/entry form, so the message names the
    // entry instead of printing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never holds a binding with a null field. The label and the
    // local string share the name missingId but live in separate namespaces, so the reuse
    // compiles.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
