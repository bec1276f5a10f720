/*
 * Holds the eight child views of R.layout.fragment_live_function, namely a CheckBox, six
 * ImageViews and a LinearLayout, together with the ConstraintLayout root. Callers get an instance
 * from inflate, which delegates to bind, or from bind directly on an existing tree. bind fills the
 * fields in one pass and constructs the holder only when every lookup succeeds. Otherwise it
 * throws and names the first missing id.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorranor.intelligence.R;

public final class FragmentLiveFunctionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbCloud;

  @NonNull
  public final ImageView ivAudio;

  @NonNull
  public final ImageView ivCut;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView ivQuality;

  @NonNull
  public final ImageView ivRtc;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final LinearLayout llFunction;

  /**
   * Called only from bind, with views already known to be non-null.
   */
  private FragmentLiveFunctionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbCloud, @NonNull ImageView ivAudio, @NonNull ImageView ivCut,
      @NonNull ImageView ivPic, @NonNull ImageView ivQuality, @NonNull ImageView ivRtc,
      @NonNull ImageView ivVideo, @NonNull LinearLayout llFunction) {
    this.rootView = rootView;
    this.cbCloud = cbCloud;
    this.ivAudio = ivAudio;
    this.ivCut = ivCut;
    this.ivPic = ivPic;
    this.ivQuality = ivQuality;
    this.ivRtc = ivRtc;
    this.ivVideo = ivVideo;
    this.llFunction = llFunction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's container-dependent layout attributes are left unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is added to parent by hand only when asked, so the returned root is always the
    // inflated layout. attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.fragment_live_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveFunctionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labeled block gives one shared exit for every failed lookup, and id always holds the id
    // just tried.
    missingId: {
      id = R.id.cb_cloud;
      CheckBox cbCloud = rootView.findViewById(id);
      if (cbCloud == null) {
        break missingId;
      }

      id = R.id.iv_audio;
      ImageView ivAudio = rootView.findViewById(id);
      if (ivAudio == null) {
        break missingId;
      }

      id = R.id.iv_cut;
      ImageView ivCut = rootView.findViewById(id);
      if (ivCut == null) {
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

      id = R.id.ll_function;
      LinearLayout llFunction = rootView.findViewById(id);
      if (llFunction == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout. Otherwise
      // ClassCastException is thrown after all eight lookups.
      return new FragmentLiveFunctionBinding((ConstraintLayout) rootView, cbCloud, ivAudio, ivCut,
          ivPic, ivQuality, ivRtc, ivVideo, llFunction);
    }
    // Example: if cb_cloud and iv_audio are found but iv_cut is not, id is R.id.iv_cut, and the
    // message ends with the resource name ending in id/iv_cut.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
