/*
 * Inflates the fragment_cloud_player layout and keeps typed references to its ConstraintLayout
 * root and four child views, so callers read fields instead of repeating lookups. Both inflate
 * overloads end in bind, which finds every child by id before calling the private constructor. A
 * binding therefore exists only when all four views were found.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.lorranor.intelligence.R;
import com.qihoo.videocloud.view.QHVCTextureView;

public final class FragmentCloudPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group groupLink;

  @NonNull
  public final LottieAnimationView laLoad;

  @NonNull
  public final QHVCTextureView playView;

  @NonNull
  public final TextView tvLink;

  private FragmentCloudPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupLink,
      @NonNull LottieAnimationView laLoad, @NonNull QHVCTextureView playView,
      @NonNull TextView tvLink) {
    this.rootView = rootView;
    this.groupLink = groupLink;
    this.laLoad = laLoad;
    this.playView = playView;
    this.tvLink = tvLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCloudPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCloudPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes in with attach set to false so it can supply layout params, while attaching
    // is left to the explicit addView below. So attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_cloud_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCloudPlayerBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after any break it still names the first view
    // that was not found.
    int id;
    missingId: {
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

      // The root itself is never looked up by id; this cast throws ClassCastException if the
      // inflated root is not a ConstraintLayout.
      return new FragmentCloudPlayerBinding((ConstraintLayout) rootView, groupLink, laLoad,
          playView, tvLink);
    }
    // Example: if la_load is absent, id still equals R.id.la_load, and the message becomes
    // "Missing required view with ID: " followed by a name of the form package:id/la_load.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
