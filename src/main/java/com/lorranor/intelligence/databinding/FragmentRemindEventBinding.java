/*
 * Wraps the fragment_remind_event layout, whose only required child is a RecyclerView found by id
 * under a ConstraintLayout root. inflate builds the tree and calls bind, which either returns the
 * binding or throws a NullPointerException naming recycler_remind_event.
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

public final class FragmentRemindEventBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The one child this binding exposes; the root itself is reached through getRoot.
   */
  @NonNull
  public final RecyclerView recyclerRemindEvent;

  private FragmentRemindEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerRemindEvent) {
    this.rootView = rootView;
    this.recyclerRemindEvent = recyclerRemindEvent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemindEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemindEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachment off, inflate returns the layout root that bind expects. A parent passed in
    // only lends layout params, unless attachToParent triggers the addView below, which then needs
    // it to be non-null.
    View root = inflater.inflate(R.layout.fragment_remind_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemindEventBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup, a break here can only mean recycler_remind_event was absent, so the
    // error path always names that id.
    missingId: {
      id = R.id.recycler_remind_event;
      RecyclerView recyclerRemindEvent = rootView.findViewById(id);
      if (recyclerRemindEvent == null) {
        break missingId;
      }

      return new FragmentRemindEventBinding((ConstraintLayout) rootView, recyclerRemindEvent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
