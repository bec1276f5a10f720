/*
 * View binding for dialog_date. inflate inflates the layout and adds it to the parent if asked,
 * then bind finds calendar_view and tv_result by id and keeps them with the root. Each instance
 * only holds these three view references.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorranor.intelligence.R;
import com.haibin.calendarview.CalendarView;

/**
 * Holds the views of dialog_date: the month calendar and the line that shows the chosen month.
 */
public final class DialogDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final TextView tvResult;

  /**
   * Private, so every instance comes from bind, which has already checked that both views exist.
   */
  private DialogDateBinding(@NonNull ConstraintLayout rootView, @NonNull CalendarView calendarView, @NonNull TextView tvResult) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.tvResult = tvResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching gives root the parent's layout params; parent must be non-null
    // when attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDateBinding bind(@NonNull View rootView) {
    // The first view that is missing names the id in the exception.
    int id;
    missingId: {
      id = R.id.calendar_view;
      // The view is assigned without a cast through findViewById's generic return, so a view with
      // this id that is not a CalendarView throws ClassCastException here.
      CalendarView calendarView = rootView.findViewById(id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = rootView.findViewById(id);
      if (tvResult == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new DialogDateBinding((ConstraintLayout) rootView, calendarView, tvResult);
    }
    // getResourceName gives the full resource name of the id that failed, for example tv_result
    // when calendar_view was found but tv_result was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
