/*
 * Inflates fragment_feature and binds its ScrollView sv_feature and TextView tv_feature under a
 * ConstraintLayout root. bind checks sv_feature first and throws a NullPointerException naming
 * whichever id is missing first.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorranor.intelligence.R;

public final class FragmentFeatureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView svFeature;

  @NonNull
  public final TextView tvFeature;

  private FragmentFeatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView svFeature, @NonNull TextView tvFeature) {
    this.rootView = rootView;
    this.svFeature = svFeature;
    this.tvFeature = tvFeature;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the layout root is returned for bind. An explicit addView then
    // follows, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeatureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sv_feature;
      ScrollView svFeature = rootView.findViewById(id);
      if (svFeature == null) {
        break missingId;
      }

      id = R.id.tv_feature;
      TextView tvFeature = rootView.findViewById(id);
      if (tvFeature == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast fails with ClassCastException if the root
      // is not a ConstraintLayout.
      return new FragmentFeatureBinding((ConstraintLayout) rootView, svFeature, tvFeature);
    }
    // Example: a missing tv_feature leaves id at R.id.tv_feature, and the message ends in
    // id/tv_feature.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
