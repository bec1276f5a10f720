/*
 * Binds the item_event layout, a FrameLayout root holding a Switch and a TextView, to typed
 * fields. inflate builds the layout and passes the root to bind. bind looks up both children by ID
 * and throws naming whichever is missing first.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorranor.intelligence.R;

public final class ItemEventBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Switch switchOpen;

  @NonNull
  public final TextView tvTitle;

  private ItemEventBinding(@NonNull FrameLayout rootView, @NonNull Switch switchOpen,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.switchOpen = switchOpen;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only provides layout params. The explicit addView
    // that follows needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The switch is checked before the title. If both are missing, only switch_open is reported.
      id = R.id.switch_open;
      Switch switchOpen = rootView.findViewById(id);
      if (switchOpen == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only once both children are found, so a root that is not a FrameLayout
      // throws ClassCastException here.
      return new ItemEventBinding((FrameLayout) rootView, switchOpen, tvTitle);
    }
    // id holds the ID of the failed lookup. Its resource name, for example one ending in
    // id/tv_title, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
