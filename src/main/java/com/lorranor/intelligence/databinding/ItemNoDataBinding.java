/*
 * Binds item_no_data, exposing its ConstraintLayout root and a single LinearLayout, ll_not_data.
 * bind looks up that one child and either builds the holder or throws a NullPointerException
 * naming the absent ID.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorranor.intelligence.R;

public final class ItemNoDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llNotData;

  private ItemNoDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llNotData) {
    this.rootView = rootView;
    this.llNotData = llNotData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_no_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoDataBinding bind(@NonNull View rootView) {
    // A missing required view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // Here id is assigned only inside the failure branch; it is still set before the only break,
      // which lets the message lookup below read it and report the right name.
      LinearLayout llNotData = rootView.findViewById(R.id.ll_not_data);
      if (llNotData == null) {
        id = R.id.ll_not_data;
        break missingId;
      }

      // A root other than ConstraintLayout throws ClassCastException here even though ll_not_data
      // was found.
      return new ItemNoDataBinding((ConstraintLayout) rootView, llNotData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
