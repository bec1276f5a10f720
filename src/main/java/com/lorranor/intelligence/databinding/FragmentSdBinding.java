/*
 * Binds the fragment_sd layout, whose root is a LinearLayout rather than a ConstraintLayout, to a
 * Button, an ImageView, two TextViews and a FrameLayout found by id. The root is also stored a
 * second time as llCover, so two fields refer to one view. Creation flows from inflate to bind to
 * the private constructor, and bind throws on the first missing id.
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
import androidx.viewbinding.ViewBinding;

import com.lorranor.intelligence.R;

public final class FragmentSdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btFormat;

  @NonNull
  public final ImageView ivSd;

  /**
   * Same object as the private root returned by getRoot; bind takes it from the root view itself
   * rather than by id lookup.
   */
  @NonNull
  public final LinearLayout llCover;

  @NonNull
  public final TextView tvSdState;

  @NonNull
  public final TextView tvSdTotal;

  /**
   * Typed FrameLayout, so vw_progress must be declared with that class or a subclass.
   */
  @NonNull
  public final FrameLayout vwProgress;

  private FragmentSdBinding(@NonNull LinearLayout rootView, @NonNull Button btFormat,
      @NonNull ImageView ivSd, @NonNull LinearLayout llCover, @NonNull TextView tvSdState,
      @NonNull TextView tvSdTotal, @NonNull FrameLayout vwProgress) {
    this.rootView = rootView;
    this.btFormat = btFormat;
    this.ivSd = ivSd;
    this.llCover = llCover;
    this.tvSdState = tvSdState;
    this.tvSdTotal = tvSdTotal;
    this.vwProgress = vwProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is forced off here and done by hand below, so bind always receives the layout's
    // own root.
    View root = inflater.inflate(R.layout.fragment_sd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSdBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.bt_format;
      Button btFormat = rootView.findViewById(id);
      if (btFormat == null) {
        break missingId;
      }

      id = R.id.iv_sd;
      ImageView ivSd = rootView.findViewById(id);
      if (ivSd == null) {
        break missingId;
      }

      // No lookup and no null check: llCover is the root cast to LinearLayout and id is left
      // unchanged, so it can never be the cause of a missing-view error.
      LinearLayout llCover = (LinearLayout) rootView;

      id = R.id.tv_sd_state;
      TextView tvSdState = rootView.findViewById(id);
      if (tvSdState == null) {
        break missingId;
      }

      id = R.id.tv_sd_total;
      TextView tvSdTotal = rootView.findViewById(id);
      if (tvSdTotal == null) {
        break missingId;
      }

      id = R.id.vw_progress;
      FrameLayout vwProgress = rootView.findViewById(id);
      if (vwProgress == null) {
        break missingId;
      }

      // The root is cast to LinearLayout again here, so llCover and rootView end up as the same
      // reference.
      return new FragmentSdBinding((LinearLayout) rootView, btFormat, ivSd, llCover, tvSdState,
          tvSdTotal, vwProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
