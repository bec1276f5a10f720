/*
 * Inflates fragment_covering_layer and binds eight children under a ConstraintLayout root: six
 * ImageViews, a MyRockerView and a TextView. Callers get a binding from inflate, which always goes
 * through bind, or from bind directly on a view tree inflated elsewhere. bind resolves the ids one
 * at a time and stops at the first absent one. The exception then names only that view, even if
 * later ones are missing too.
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
import com.lorranor.intelligence.view.diy.MyRockerView;

public final class FragmentCoveringLayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAudio;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView ivQuality;

  @NonNull
  public final ImageView ivRtc;

  @NonNull
  public final ImageView ivVideo;

  /**
   * Typed as MyRockerView, so the view with id rocker_view must be that class or a subclass;
   * otherwise the assignment in bind throws ClassCastException instead of reporting a missing
   * view.
   */
  @NonNull
  public final MyRockerView rockerView;

  @NonNull
  public final TextView tvRate;

  private FragmentCoveringLayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAudio, @NonNull ImageView ivBack, @NonNull ImageView ivPic,
      @NonNull ImageView ivQuality, @NonNull ImageView ivRtc, @NonNull ImageView ivVideo,
      @NonNull MyRockerView rockerView, @NonNull TextView tvRate) {
    this.rootView = rootView;
    this.ivAudio = ivAudio;
    this.ivBack = ivBack;
    this.ivPic = ivPic;
    this.ivQuality = ivQuality;
    this.ivRtc = ivRtc;
    this.ivVideo = ivVideo;
    this.rockerView = rockerView;
    this.tvRate = tvRate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCoveringLayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach; the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCoveringLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false always returns the layout root itself, which bind needs. addView
    // then performs the attach, and it throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.fragment_covering_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCoveringLayerBinding bind(@NonNull View rootView) {
    int id;
    // The order of the lookups below fixes which id is reported: iv_audio is checked first and
    // tv_rate last.
    missingId: {
      id = R.id.iv_audio;
      ImageView ivAudio = rootView.findViewById(id);
      if (ivAudio == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.iv_quality;
      ImageView ivQuality = rootView.findViewById(id);
      if (ivQuality == null) {
        break missingId;
      }

      id = R.id.iv_rtc;
      ImageView ivRtc = rootView.findViewById(id);
      if (ivRtc == null) {
        break missingId;
      }

      id = R.id.iv_video;
      ImageView ivVideo = rootView.findViewById(id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.rocker_view;
      MyRockerView rockerView = rootView.findViewById(id);
      if (rockerView == null) {
        break missingId;
      }

      id = R.id.tv_rate;
      TextView tvRate = rootView.findViewById(id);
      if (tvRate == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeeded, so every field of the new binding is
      // non-null; the root cast still fails for a non-ConstraintLayout root.
      return new FragmentCoveringLayerBinding((ConstraintLayout) rootView, ivAudio, ivBack, ivPic,
          ivQuality, ivRtc, ivVideo, rockerView, tvRate);
    }
    // Example: if iv_rtc is missing, the first four lookups pass, the fifth breaks with id equal
    // to R.id.iv_rtc, and the message ends in id/iv_rtc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
