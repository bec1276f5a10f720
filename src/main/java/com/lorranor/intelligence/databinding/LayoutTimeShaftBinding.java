/*
 * Holds the layout_time_shaft resource's single custom ruler view, reached through one id lookup.
 * inflate builds the view tree and hands its root to bind. bind returns the holder or throws
 * naming time_ruler_bar.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorranor.intelligence.R;
import com.lorranor.intelligence.view.diy.MyTimeRulerBar;

public final class LayoutTimeShaftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MyTimeRulerBar timeRulerBar;

  private LayoutTimeShaftBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyTimeRulerBar timeRulerBar) {
    this.rootView = rootView;
    this.timeRulerBar = timeRulerBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTimeShaftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTimeShaftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root, not the parent, whatever attachToParent is, because attaching is
    // done separately by addView.
    View root = inflater.inflate(R.layout.layout_time_shaft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTimeShaftBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in 'id'.
    int id;
    missingId: {
      id = R.id.time_ruler_bar;
      // The lookup result is assigned straight to MyTimeRulerBar. A view of another class under
      // this id throws ClassCastException instead of the missing-view exception.
      MyTimeRulerBar timeRulerBar = rootView.findViewById(id);
      if (timeRulerBar == null) {
        break missingId;
      }

      // The root is cast only after the ruler is found, so a missing ruler is reported first.
      return new LayoutTimeShaftBinding((ConstraintLayout) rootView, timeRulerBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
