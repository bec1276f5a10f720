/*
 * Gives typed access to the fragment_clear_cache layout: a clear button, a project CircleView, a
 * container, a Lottie animation view and a text for the cache figure. Inflation produces the root,
 * attaches it by hand only on request and passes it to bind. bind checks the five children in
 * order, and a missing one aborts with an exception naming its resource ID. The resulting object
 * holds every view for the life of the binding.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.view.diy.CircleView;

public final class FragmentClearCacheBinding implements ViewBinding {
  /**
   * The outermost view of the layout, cast to ConstraintLayout in bind and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btClear;

  @NonNull
  public final CircleView circleView;

  @NonNull
  public final ConstraintLayout clCache;

  @NonNull
  public final LottieAnimationView laSound;

  @NonNull
  public final TextView tvCache;

  /**
   * Only bind calls this, after confirming all five views exist.
   */
  private FragmentClearCacheBinding(@NonNull ConstraintLayout rootView, @NonNull Button btClear,
      @NonNull CircleView circleView, @NonNull ConstraintLayout clCache,
      @NonNull LottieAnimationView laSound, @NonNull TextView tvCache) {
    this.rootView = rootView;
    this.btClear = btClear;
    this.circleView = circleView;
    this.clCache = clCache;
    this.laSound = laSound;
    this.tvCache = tvCache;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClearCacheBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given parent-based layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClearCacheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the layout root itself comes back. Attaching is a
    // separate addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_clear_cache, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClearCacheBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order checked: bt_clear, circle_view, cl_cache, la_sound, tv_cache. For example, if la_sound
    // were absent, the exception would name la_sound and tv_cache would not be searched.
    missingId: {
      id = R.id.bt_clear;
      Button btClear = (Button) rootView.findViewById(id);
      if (btClear == null) {
        break missingId;
      }

      id = R.id.circle_view;
      // The layout must declare this view as the project's CircleView class or a subclass, or the
      // cast throws a ClassCastException instead of the missing-ID error.
      CircleView circleView = (CircleView) rootView.findViewById(id);
      if (circleView == null) {
        break missingId;
      }

      id = R.id.cl_cache;
      ConstraintLayout clCache = (ConstraintLayout) rootView.findViewById(id);
      if (clCache == null) {
        break missingId;
      }

      id = R.id.la_sound;
      // The cast requires the view under la_sound to be a LottieAnimationView.
      LottieAnimationView laSound = (LottieAnimationView) rootView.findViewById(id);
      if (laSound == null) {
        break missingId;
      }

      id = R.id.tv_cache;
      TextView tvCache = (TextView) rootView.findViewById(id);
      if (tvCache == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The root cast assumes a ConstraintLayout
      // top element.
      return new FragmentClearCacheBinding((ConstraintLayout) rootView, btClear, circleView,
          clCache, laSound, tvCache);
    }
    // id still holds the lookup that failed. Its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
