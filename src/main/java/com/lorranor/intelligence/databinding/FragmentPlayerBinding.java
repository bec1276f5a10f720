/*
 * Gives typed access to the playback layout fragment_player. It wraps platform views, a
 * ConstraintLayout Group, a LottieAnimationView and a QHVCTextureView from an external video
 * library. inflate creates the view tree and hands it to bind. bind resolves eleven children in a
 * fixed order and either returns a fully populated binding or throws a NullPointerException naming
 * the first id it could not find.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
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
import com.qihoo.videocloud.view.QHVCTextureView;

public final class FragmentPlayerBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the incoming view to ConstraintLayout, so the layout's root
   * element must be that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SurfaceView boxSurfaceView;

  @NonNull
  public final Chronometer chronMeter;

  @NonNull
  public final ConstraintLayout clReconnection;

  @NonNull
  public final FrameLayout flThumbnail;

  /**
   * A constraintlayout Group, a helper whose visibility setting is applied to the views it
   * references. It is looked up by id like any other child.
   */
  @NonNull
  public final Group groupLink;

  @NonNull
  public final ImageView ivReconnection;

  @NonNull
  public final ImageView ivThumbnail;

  /**
   * A view from the Lottie library. It is found by id like the platform views, so the layout
   * element must be this class or a subclass.
   */
  @NonNull
  public final LottieAnimationView laLoad;

  @NonNull
  public final LinearLayout llRecording;

  /**
   * A video texture view from the qihoo videocloud library. A different class under play_view
   * makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final QHVCTextureView playView;

  @NonNull
  public final TextView tvLink;

  /**
   * Private, so only bind creates instances, after confirming every reference is non-null.
   */
  private FragmentPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull SurfaceView boxSurfaceView, @NonNull Chronometer chronMeter,
      @NonNull ConstraintLayout clReconnection, @NonNull FrameLayout flThumbnail,
      @NonNull Group groupLink, @NonNull ImageView ivReconnection, @NonNull ImageView ivThumbnail,
      @NonNull LottieAnimationView laLoad, @NonNull LinearLayout llRecording,
      @NonNull QHVCTextureView playView, @NonNull TextView tvLink) {
    this.rootView = rootView;
    this.boxSurfaceView = boxSurfaceView;
    this.chronMeter = chronMeter;
    this.clReconnection = clReconnection;
    this.flThumbnail = flThumbnail;
    this.groupLink = groupLink;
    this.ivReconnection = ivReconnection;
    this.ivThumbnail = ivThumbnail;
    this.laLoad = laLoad;
    this.llRecording = llRecording;
    this.playView = playView;
    this.tvLink = tvLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment. The returned root must be added to a container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater. The parent only supplies layout params, and
    // addView below attaches when requested.
    View root = inflater.inflate(R.layout.fragment_player, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerBinding bind(@NonNull View rootView) {
    // Survives the labeled block so the message after a break names the lookup that failed.
    int id;
    // Lookups stop at the first null, so the reported id depends on this order. If
    // box_surface_view is missing, nothing after it is searched.
    missingId: {
      id = R.id.box_surface_view;
      SurfaceView boxSurfaceView = rootView.findViewById(id);
      if (boxSurfaceView == null) {
        break missingId;
      }

      id = R.id.chron_meter;
      Chronometer chronMeter = rootView.findViewById(id);
      if (chronMeter == null) {
        break missingId;
      }

      id = R.id.cl_reconnection;
      ConstraintLayout clReconnection = rootView.findViewById(id);
      if (clReconnection == null) {
        break missingId;
      }

      id = R.id.fl_thumbnail;
      FrameLayout flThumbnail = rootView.findViewById(id);
      if (flThumbnail == null) {
        break missingId;
      }

      id = R.id.group_link;
      Group groupLink = rootView.findViewById(id);
      if (groupLink == null) {
        break missingId;
      }

      id = R.id.iv_reconnection;
      ImageView ivReconnection = rootView.findViewById(id);
      if (ivReconnection == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      ImageView ivThumbnail = rootView.findViewById(id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.la_load;
      LottieAnimationView laLoad = rootView.findViewById(id);
      if (laLoad == null) {
        break missingId;
      }

      id = R.id.ll_recording;
      LinearLayout llRecording = rootView.findViewById(id);
      if (llRecording == null) {
        break missingId;
      }

      id = R.id.play_view;
      QHVCTextureView playView = rootView.findViewById(id);
      if (playView == null) {
        break missingId;
      }

      id = R.id.tv_link;
      TextView tvLink = rootView.findViewById(id);
      if (tvLink == null) {
        break missingId;
      }

      return new FragmentPlayerBinding((ConstraintLayout) rootView, boxSurfaceView, chronMeter,
          clReconnection, flThumbnail, groupLink, ivReconnection, ivThumbnail, laLoad, llRecording,
          playView, tvLink);
    }
    // getResourceName maps the integer id back to its package:id/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
