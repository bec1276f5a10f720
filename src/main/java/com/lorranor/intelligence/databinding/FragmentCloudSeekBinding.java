/*
 * Inflates fragment_cloud_seek and binds a CheckBox, an ImageView, a SeekBar and two TextViews
 * into final fields under a ConstraintLayout root. Views are looked up in the order cb_play,
 * iv_cut, seek_bar, tv_all, tv_already. The first one not found ends the lookup and is reported in
 * a NullPointerException, so a partly filled binding is never returned.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorranor.intelligence.R;

public final class FragmentCloudSeekBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbPlay;

  @NonNull
  public final ImageView ivCut;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvAlready;

  private FragmentCloudSeekBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbPlay,
      @NonNull ImageView ivCut, @NonNull SeekBar seekBar, @NonNull TextView tvAll,
      @NonNull TextView tvAlready) {
    this.rootView = rootView;
    this.cbPlay = cbPlay;
    this.ivCut = ivCut;
    this.seekBar = seekBar;
    this.tvAll = tvAll;
    this.tvAlready = tvAlready;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCloudSeekBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is built with default layout params and is not added to any view
    // group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCloudSeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here and done by addView instead, so inflate's return value is
    // always the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_cloud_seek, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCloudSeekBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return to the error code below, so only a pass through every null
    // check reaches the constructor.
    missingId: {
      id = R.id.cb_play;
      CheckBox cbPlay = rootView.findViewById(id);
      if (cbPlay == null) {
        break missingId;
      }

      id = R.id.iv_cut;
      ImageView ivCut = rootView.findViewById(id);
      if (ivCut == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_all;
      TextView tvAll = rootView.findViewById(id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tv_already;
      TextView tvAlready = rootView.findViewById(id);
      if (tvAlready == null) {
        break missingId;
      }

      // The child lookups above ran beneath rootView, but its own type is checked only by this
      // cast, which throws ClassCastException for a non-ConstraintLayout root.
      return new FragmentCloudSeekBinding((ConstraintLayout) rootView, cbPlay, ivCut, seekBar, tvAll,
          tvAlready);
    }
    // getResourceName turns the numeric id into a package:type/entry string. For example, a
    // missing SeekBar yields a message ending in id/seek_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
