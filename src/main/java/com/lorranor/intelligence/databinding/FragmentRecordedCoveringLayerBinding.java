/*
 * Gives typed access to the recorded-playback overlay fragment_recorded_covering_layer. It holds
 * seven image buttons, two labels, a QHVCTextureView and the custom MyTimeRulerBar under a
 * ConstraintLayout root. Both inflate overloads end in bind, which looks up each child in a fixed
 * order. bind returns an instance with all fields set, or throws a NullPointerException naming the
 * first id not found.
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
import com.lorranor.intelligence.view.diy.MyTimeRulerBar;
import com.qihoo.videocloud.view.QHVCTextureView;

public final class FragmentRecordedCoveringLayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAudio;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivSpeed;

  @NonNull
  public final ImageView ivTenBack;

  @NonNull
  public final ImageView ivVideo;

  /**
   * play_view is also the id used by the player layout. Lookups are scoped to this rootView, so
   * only the view inside this overlay is bound.
   */
  @NonNull
  public final QHVCTextureView playView;

  /**
   * A custom view from the app's view.diy package. Matched only by id, so the layout element must
   * be this class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MyTimeRulerBar timeRulerBar;

  @NonNull
  public final TextView tvRate;

  @NonNull
  public final TextView tvSpeed;

  /**
   * Private, so every instance passes through bind's null checks first.
   */
  private FragmentRecordedCoveringLayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAudio, @NonNull ImageView ivBack, @NonNull ImageView ivPic,
      @NonNull ImageView ivPlay, @NonNull ImageView ivSpeed, @NonNull ImageView ivTenBack,
      @NonNull ImageView ivVideo, @NonNull QHVCTextureView playView,
      @NonNull MyTimeRulerBar timeRulerBar, @NonNull TextView tvRate, @NonNull TextView tvSpeed) {
    this.rootView = rootView;
    this.ivAudio = ivAudio;
    this.ivBack = ivBack;
    this.ivPic = ivPic;
    this.ivPlay = ivPlay;
    this.ivSpeed = ivSpeed;
    this.ivTenBack = ivTenBack;
    this.ivVideo = ivVideo;
    this.playView = playView;
    this.timeRulerBar = timeRulerBar;
    this.tvRate = tvRate;
    this.tvSpeed = tvSpeed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordedCoveringLayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent layout params. Adding getRoot() to a container is up to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordedCoveringLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so attachment happens at most once, via addView
    // below.
    View root = inflater.inflate(R.layout.fragment_recorded_covering_layer, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordedCoveringLayerBinding bind(@NonNull View rootView) {
    // Holds the id being searched so that, after a break, the exception can name it.
    int id;
    // Each lookup breaks on null. If iv_back and tv_speed are both missing, only iv_back is
    // reported because it is searched earlier.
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

      id = R.id.iv_play;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_speed;
      ImageView ivSpeed = rootView.findViewById(id);
      if (ivSpeed == null) {
        break missingId;
      }

      id = R.id.iv_ten_back;
      ImageView ivTenBack = rootView.findViewById(id);
      if (ivTenBack == null) {
        break missingId;
      }

      id = R.id.iv_video;
      ImageView ivVideo = rootView.findViewById(id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.play_view;
      QHVCTextureView playView = rootView.findViewById(id);
      if (playView == null) {
        break missingId;
      }

      id = R.id.time_ruler_bar;
      MyTimeRulerBar timeRulerBar = rootView.findViewById(id);
      if (timeRulerBar == null) {
        break missingId;
      }

      id = R.id.tv_rate;
      TextView tvRate = rootView.findViewById(id);
      if (tvRate == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = rootView.findViewById(id);
      if (tvSpeed == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The root cast here needs the layout's root
      // to be a ConstraintLayout.
      return new FragmentRecordedCoveringLayerBinding((ConstraintLayout) rootView, ivAudio, ivBack,
          ivPic, ivPlay, ivSpeed, ivTenBack, ivVideo, playView, timeRulerBar, tvRate, tvSpeed);
    }
    // Converts the failing integer id to its package:id/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
