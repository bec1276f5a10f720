/*
 * Inflates fragment_event and binds two ConstraintLayouts, two ImageViews and two TextViews under
 * a LinearLayout root. Both inflate overloads produce the root view and pass it to bind, which
 * resolves the six children by id. bind returns a binding only if every child is found; otherwise
 * it throws a NullPointerException built from the resource name of the first id that failed.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorranor.intelligence.R;

public final class FragmentEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clPeopleDetection;

  @NonNull
  public final ConstraintLayout clRemindEvent;

  @NonNull
  public final ImageView ivNextPeopleDetection;

  @NonNull
  public final ImageView ivNextRemindEvent;

  @NonNull
  public final TextView tvPeopleDetection;

  @NonNull
  public final TextView tvRemindEvent;

  private FragmentEventBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clPeopleDetection, @NonNull ConstraintLayout clRemindEvent,
      @NonNull ImageView ivNextPeopleDetection, @NonNull ImageView ivNextRemindEvent,
      @NonNull TextView tvPeopleDetection, @NonNull TextView tvRemindEvent) {
    this.rootView = rootView;
    this.clPeopleDetection = clPeopleDetection;
    this.clRemindEvent = clRemindEvent;
    this.ivNextPeopleDetection = ivNextPeopleDetection;
    this.ivNextRemindEvent = ivNextRemindEvent;
    this.tvPeopleDetection = tvPeopleDetection;
    this.tvRemindEvent = tvRemindEvent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full overload with no parent and no attach, so the root keeps default layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets it generate layout params for the root, while attach stays false so
    // the layout root is returned. The optional addView afterwards throws if parent is null.
    View root = inflater.inflate(R.layout.fragment_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventBinding bind(@NonNull View rootView) {
    // After any break out of the block below, id still holds the id whose lookup failed, and the
    // message is built from it.
    int id;
    missingId: {
      // Lookups go cl_people_detection, cl_remind_event, the two ImageViews, then the two
      // TextViews, so the earliest missing one in this order is the one reported.
      id = R.id.cl_people_detection;
      ConstraintLayout clPeopleDetection = rootView.findViewById(id);
      if (clPeopleDetection == null) {
        break missingId;
      }

      id = R.id.cl_remind_event;
      ConstraintLayout clRemindEvent = rootView.findViewById(id);
      if (clRemindEvent == null) {
        break missingId;
      }

      id = R.id.iv_next_people_detection;
      ImageView ivNextPeopleDetection = rootView.findViewById(id);
      if (ivNextPeopleDetection == null) {
        break missingId;
      }

      id = R.id.iv_next_remind_event;
      ImageView ivNextRemindEvent = rootView.findViewById(id);
      if (ivNextRemindEvent == null) {
        break missingId;
      }

      id = R.id.tv_people_detection;
      TextView tvPeopleDetection = rootView.findViewById(id);
      if (tvPeopleDetection == null) {
        break missingId;
      }

      id = R.id.tv_remind_event;
      TextView tvRemindEvent = rootView.findViewById(id);
      if (tvRemindEvent == null) {
        break missingId;
      }

      // Unlike most of these layouts, the root is cast to LinearLayout; a root of another type
      // throws ClassCastException here.
      return new FragmentEventBinding((LinearLayout) rootView, clPeopleDetection, clRemindEvent,
          ivNextPeopleDetection, ivNextRemindEvent, tvPeopleDetection, tvRemindEvent);
    }
    // Example: if tv_people_detection is absent, the fifth lookup breaks with id set to it, and
    // the message ends in id/tv_people_detection.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
