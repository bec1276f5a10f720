/*
 * Gathers the views of the activity_cloud layout into typed final fields, so callers avoid
 * repeated lookups. Both inflate overloads inflate that layout and pass the result to bind. bind
 * finds each required view by id under the root and wraps the included title layout in a
 * LayoutTitleBinding. It builds the instance only if every lookup returns non-null, and the root
 * must be a ConstraintLayout because bind casts it.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorranor.intelligence.R;

public final class ActivityCloudBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameMessage;

  @NonNull
  public final FrameLayout framePlayer;

  @NonNull
  public final FrameLayout frameSeek;

  @NonNull
  public final LayoutTitleBinding includeTitle;

  @NonNull
  public final LinearLayout llScreen;

  @NonNull
  public final TextView tvTime;

  /**
   * Private so that instances come only from bind, after each view has been found non-null.
   */
  private ActivityCloudBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameMessage, @NonNull FrameLayout framePlayer,
      @NonNull FrameLayout frameSeek, @NonNull LayoutTitleBinding includeTitle,
      @NonNull LinearLayout llScreen, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.frameMessage = frameMessage;
    this.framePlayer = framePlayer;
    this.frameSeek = frameSeek;
    this.includeTitle = includeTitle;
    this.llScreen = llScreen;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to inflate with attachToRoot false, so the root gets layout params built
    // from the parent but is added only by the explicit addView below. This means attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_cloud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloudBinding bind(@NonNull View rootView) {
    // A missing view leaves the labeled block with its id set for the error below.
    int id;
    // Lookups run in the order written and stop at the first null, so only the first missing id is
    // reported. If frame_seek were absent, id would hold R.id.frame_seek at the break and the
    // message would name it.
    missingId: {
      id = R.id.frame_message;
      FrameLayout frameMessage = rootView.findViewById(id);
      if (frameMessage == null) {
        break missingId;
      }

      id = R.id.frame_player;
      FrameLayout framePlayer = rootView.findViewById(id);
      if (framePlayer == null) {
        break missingId;
      }

      id = R.id.frame_seek;
      FrameLayout frameSeek = rootView.findViewById(id);
      if (frameSeek == null) {
        break missingId;
      }

      id = R.id.include_title;
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      LayoutTitleBinding binding_includeTitle = LayoutTitleBinding.bind(includeTitle);

      id = R.id.ll_screen;
      LinearLayout llScreen = rootView.findViewById(id);
      if (llScreen == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      return new ActivityCloudBinding((ConstraintLayout) rootView, frameMessage, framePlayer,
          frameSeek, binding_includeTitle, llScreen, tvTime);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
