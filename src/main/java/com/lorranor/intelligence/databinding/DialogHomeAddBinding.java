/*
 * Wraps the inflated dialog_home_add layout and gives callers typed references to its close icon
 * and its two option rows. Both inflate overloads read the layout and pass the new root to bind,
 * which finds each required child by id and builds the holder. bind can also be called on a view
 * that was inflated elsewhere. The root must be a ConstraintLayout, because bind casts it.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorranor.intelligence.R;

/**
 * Holds the views of dialog_home_add: add a device by hand, by scanning, or close.
 */
public final class DialogHomeAddBinding implements ViewBinding {
  /**
   * Reached only through getRoot; the three child fields are public and final, so they never
   * change after construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llAdd;

  @NonNull
  public final LinearLayout llScan;

  private DialogHomeAddBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose, @NonNull LinearLayout llAdd, @NonNull LinearLayout llScan) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llAdd = llAdd;
    this.llScan = llScan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHomeAddBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no parent layout params are applied and the returned view has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomeAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always passed as false, so the parent only supplies layout params; when
    // attaching is asked for, it is done by hand just below.
    View root = inflater.inflate(R.layout.dialog_home_add, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeAddBinding bind(@NonNull View rootView) {
    // The first view that is missing names the id in the exception.
    int id;
    missingId: {
      // Lookups run in the order iv_close, ll_add, ll_scan, so if iv_close and ll_scan are both
      // absent, the exception names iv_close.
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_add;
      LinearLayout llAdd = rootView.findViewById(id);
      if (llAdd == null) {
        break missingId;
      }

      id = R.id.ll_scan;
      LinearLayout llScan = rootView.findViewById(id);
      if (llScan == null) {
        break missingId;
      }

      // Runs only when all three lookups succeeded; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new DialogHomeAddBinding((ConstraintLayout) rootView, ivClose, llAdd, llScan);
    }
    // Turns the integer id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
