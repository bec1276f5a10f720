/*
 * Wraps the layout R.layout.fragment_image in a holder that exposes twelve of its child views as
 * public final fields beside the root ConstraintLayout. Both inflate overloads build the view tree
 * and pass it to bind, which looks up each child by id in a fixed order and is the only caller of
 * the private constructor. When bind returns, every field is non-null and never reassigned. If any
 * lookup fails, no holder is built and the thrown exception names the first missing id.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorranor.intelligence.R;

public final class FragmentImageBinding implements ViewBinding {
  /**
   * Root of the tree, reachable only through getRoot. bind obtains it by casting its own argument.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCover;

  @NonNull
  public final ImageView ivNextCover;

  @NonNull
  public final ImageView ivNextNight;

  @NonNull
  public final FrameLayout layFlip;

  @NonNull
  public final FrameLayout layLightling;

  @NonNull
  public final ConstraintLayout layNight;

  @NonNull
  public final Switch switchBackLighting;

  @NonNull
  public final Switch switchFlip;

  @NonNull
  public final TextView tvCover;

  @NonNull
  public final TextView tvCoverType;

  @NonNull
  public final TextView tvNight;

  @NonNull
  public final TextView tvNightVision;

  /**
   * Private, so instances exist only after bind has found all twelve children. The constructor
   * only stores references and checks nothing itself.
   */
  private FragmentImageBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clCover,
      @NonNull ImageView ivNextCover, @NonNull ImageView ivNextNight,
      @NonNull FrameLayout layFlip, @NonNull FrameLayout layLightling,
      @NonNull ConstraintLayout layNight, @NonNull Switch switchBackLighting,
      @NonNull Switch switchFlip, @NonNull TextView tvCover, @NonNull TextView tvCoverType,
      @NonNull TextView tvNight, @NonNull TextView tvNightVision) {
    this.rootView = rootView;
    this.clCover = clCover;
    this.ivNextCover = ivNextCover;
    this.ivNextNight = ivNextNight;
    this.layFlip = layFlip;
    this.layLightling = layLightling;
    this.layNight = layNight;
    this.switchBackLighting = switchBackLighting;
    this.switchFlip = switchFlip;
    this.tvCover = tvCover;
    this.tvCoverType = tvCoverType;
    this.tvNight = tvNight;
    this.tvNightVision = tvNightVision;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then adding the view by hand keeps the returned view
    // the layout root rather than the parent, while parent still lets the inflater build fitting
    // layout params. If attachToParent is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a failed lookup leaves the view already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block straight to the error path, with id still
    // holding the failing value. Reaching the return at its end means all twelve views were found.
    missingId: {
      id = R.id.cl_cover;
      ConstraintLayout clCover = rootView.findViewById(id);
      if (clCover == null) {
        break missingId;
      }

      id = R.id.iv_next_cover;
      ImageView ivNextCover = rootView.findViewById(id);
      if (ivNextCover == null) {
        break missingId;
      }

      id = R.id.iv_next_night;
      ImageView ivNextNight = rootView.findViewById(id);
      if (ivNextNight == null) {
        break missingId;
      }

      id = R.id.lay_flip;
      FrameLayout layFlip = rootView.findViewById(id);
      if (layFlip == null) {
        break missingId;
      }

      id = R.id.lay_lightling;
      FrameLayout layLightling = rootView.findViewById(id);
      if (layLightling == null) {
        break missingId;
      }

      id = R.id.lay_night;
      ConstraintLayout layNight = rootView.findViewById(id);
      if (layNight == null) {
        break missingId;
      }

      id = R.id.switch_back_lighting;
      Switch switchBackLighting = rootView.findViewById(id);
      if (switchBackLighting == null) {
        break missingId;
      }

      id = R.id.switch_flip;
      Switch switchFlip = rootView.findViewById(id);
      if (switchFlip == null) {
        break missingId;
      }

      id = R.id.tv_cover;
      TextView tvCover = rootView.findViewById(id);
      if (tvCover == null) {
        break missingId;
      }

      id = R.id.tv_cover_type;
      TextView tvCoverType = rootView.findViewById(id);
      if (tvCoverType == null) {
        break missingId;
      }

      id = R.id.tv_night;
      TextView tvNight = rootView.findViewById(id);
      if (tvNight == null) {
        break missingId;
      }

      id = R.id.tv_night_vision;
      TextView tvNightVision = rootView.findViewById(id);
      if (tvNightVision == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root type throws
      // ClassCastException here, even when every child was found.
      return new FragmentImageBinding((ConstraintLayout) rootView, clCover, ivNextCover,
          ivNextNight, layFlip, layLightling, layNight, switchBackLighting, switchFlip, tvCover,
          tvCoverType, tvNight, tvNightVision);
    }
    // Example: if cl_cover and iv_next_cover exist but iv_next_night does not, id holds
    // R.id.iv_next_night. getResourceName gives a package:type/entry name ending in
    // id/iv_next_night, and that name is appended to the message. Only the first gap in lookup
    // order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
