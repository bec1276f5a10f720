/*
 * Holds direct references to the thirteen required child views of the fragment_recorded_function
 * layout, so callers can reach them without repeated lookups. Either inflate overload builds the
 * view tree and hands its root to bind. bind finds each child by id and passes them all, with the
 * root, to the private constructor. A missing child stops the process with an exception naming its
 * id. The binding keeps no other state, and getRoot returns the same ConstraintLayout that was
 * bound.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorranor.intelligence.R;

public final class FragmentRecordedFunctionBinding implements ViewBinding {
  /**
   * Private root of the layout, reachable only through getRoot; bind casts to ConstraintLayout, so
   * the layout's top element must be that class or a subclass.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbDownload;

  @NonNull
  public final CheckBox cbTailoring;

  @NonNull
  public final ImageView ivAudio;

  @NonNull
  public final ImageView ivBasis;

  @NonNull
  public final ImageView ivExtension;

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

  @NonNull
  public final LinearLayout llFunctionBasis;

  @NonNull
  public final LinearLayout llFunctionExtension;

  @NonNull
  public final TextView tvSpeed;

  /**
   * Only bind calls this, after every lookup has returned non-null, so each field is set once to a
   * view that exists in the tree.
   */
  private FragmentRecordedFunctionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbDownload, @NonNull CheckBox cbTailoring, @NonNull ImageView ivAudio,
      @NonNull ImageView ivBasis, @NonNull ImageView ivExtension, @NonNull ImageView ivPic,
      @NonNull ImageView ivPlay, @NonNull ImageView ivSpeed, @NonNull ImageView ivTenBack,
      @NonNull ImageView ivVideo, @NonNull LinearLayout llFunctionBasis,
      @NonNull LinearLayout llFunctionExtension, @NonNull TextView tvSpeed) {
    this.rootView = rootView;
    this.cbDownload = cbDownload;
    this.cbTailoring = cbTailoring;
    this.ivAudio = ivAudio;
    this.ivBasis = ivBasis;
    this.ivExtension = ivExtension;
    this.ivPic = ivPic;
    this.ivPlay = ivPlay;
    this.ivSpeed = ivSpeed;
    this.ivTenBack = ivTenBack;
    this.ivVideo = ivVideo;
    this.llFunctionBasis = llFunctionBasis;
    this.llFunctionExtension = llFunctionExtension;
    this.tvSpeed = tvSpeed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, no container layout params are applied to the root and nothing is attached.
   */
  @NonNull
  public static FragmentRecordedFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Callers that pass attachToParent as true must also pass a non-null parent, because
   * parent.addView is then called on it directly.
   */
  @NonNull
  public static FragmentRecordedFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always off here, so inflate returns the layout's own root rather than the
    // parent; a parent, when given, still supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_recorded_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ConstraintLayout holding these ids, not only one made
   * by inflate, so it can wrap a view that already exists.
   */
  @NonNull
  public static FragmentRecordedFunctionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in the shared id variable before searching, so a failed search
    // breaks out with id holding that lookup's id. For example, if cb_download is found but
    // cb_tailoring is not, the code after the block reports cb_tailoring and later ids are never
    // searched.
    missingId: {
      id = R.id.cb_download;
      CheckBox cbDownload = rootView.findViewById(id);
      if (cbDownload == null) {
        break missingId;
      }

      id = R.id.cb_tailoring;
      CheckBox cbTailoring = rootView.findViewById(id);
      if (cbTailoring == null) {
        break missingId;
      }

      id = R.id.iv_audio;
      ImageView ivAudio = rootView.findViewById(id);
      if (ivAudio == null) {
        break missingId;
      }

      id = R.id.iv_basis;
      ImageView ivBasis = rootView.findViewById(id);
      if (ivBasis == null) {
        break missingId;
      }

      id = R.id.iv_extension;
      ImageView ivExtension = rootView.findViewById(id);
      if (ivExtension == null) {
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

      id = R.id.ll_function_basis;
      LinearLayout llFunctionBasis = rootView.findViewById(id);
      if (llFunctionBasis == null) {
        break missingId;
      }

      id = R.id.ll_function_extension;
      LinearLayout llFunctionExtension = rootView.findViewById(id);
      if (llFunctionExtension == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = rootView.findViewById(id);
      if (tvSpeed == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new FragmentRecordedFunctionBinding((ConstraintLayout) rootView, cbDownload,
          cbTailoring, ivAudio, ivBasis, ivExtension, ivPic, ivPlay, ivSpeed, ivTenBack, ivVideo,
          llFunctionBasis, llFunctionExtension, tvSpeed);
    }
    // Turns the numeric id back into its resource name, so the message names the view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
