/*
 * Wraps the popup_share resource, whose one required child is a RecyclerView. inflate creates the
 * tree and bind finds the list by id. bind returns the holder or throws with the list's resource
 * name.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorranor.intelligence.R;

public final class PopupShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerShare;

  private PopupShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerShare) {
    this.rootView = rootView;
    this.recyclerShare = recyclerShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the return value is the inflated root. It is added to the parent only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupShareBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in 'id'.
    int id;
    missingId: {
      // recycler_share is the single id checked. Any view of another class under it throws
      // ClassCastException at this assignment.
      id = R.id.recycler_share;
      RecyclerView recyclerShare = rootView.findViewById(id);
      if (recyclerShare == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. The cast happens only after the list has been found.
      return new PopupShareBinding((ConstraintLayout) rootView, recyclerShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
