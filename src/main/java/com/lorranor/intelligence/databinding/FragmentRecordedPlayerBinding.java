/*
 * Binds the fragment_recorded_player layout, keeping the ConstraintLayout root plus six required
 * children: a Chronometer, a ConstraintLayout Group, a LottieAnimationView, a LinearLayout, a
 * QHVCTextureView and a TextView. The inflate overloads build the tree and delegate to bind. bind
 * fetches each child by id in declaration order and throws, naming the first absent one, before
 * any binding object exists.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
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

public final class FragmentRecordedPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Chronometer chronMeter;

  /**
   * A ConstraintLayout Group is a helper rather than a drawn view; it is found by id like the
   * others, and setting its visibility applies to the views it references.
   */
  @NonNull
  public final Group groupLink;

  @NonNull
  public final LottieAnimationView laLoad;

  @NonNull
  public final LinearLayout llRecording;

  /**
   * Typed QHVCTextureView, so the play_view element must be that class or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final QHVCTextureView playView;

  @NonNull
  public final TextView tvLink;

  private FragmentRecordedPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Chronometer chronMeter, @NonNull Group groupLink,
      @NonNull LottieAnimationView laLoad, @NonNull LinearLayout llRecording,
      @NonNull QHVCTextureView playView, @NonNull TextView tvLink) {
    this.rootView = rootView;
    this.chronMeter = chronMeter;
    this.groupLink = groupLink;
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
  public static FragmentRecordedPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordedPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is off so the layout root is the return value, while a non-null parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_recorded_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordedPlayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first failed lookup breaks out with id naming it. For instance, a layout without la_load
    // fails on that id even if later ids are present, since later lookups never run.
    missingId: {
      id = R.id.chron_meter;
      Chronometer chronMeter = rootView.findViewById(id);
      if (chronMeter == null) {
        break missingId;
      }

      id = R.id.group_link;
      Group groupLink = rootView.findViewById(id);
      if (groupLink == null) {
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

      // Casts the root to ConstraintLayout; a layout whose top element is another type fails here
      // with ClassCastException.
      return new FragmentRecordedPlayerBinding((ConstraintLayout) rootView, chronMeter, groupLink,
          laLoad, llRecording, playView, tvLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
