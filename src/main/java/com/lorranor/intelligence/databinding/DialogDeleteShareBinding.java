/*
 * View binding for dialog_delete_share. inflate inflates the layout and adds it to the parent if
 * asked, then bind finds the cancel and confirm text views by id and keeps them with the root.
 * Each instance only holds these three view references.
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

/**
 * Holds the views of dialog_delete_share, which confirms ending a device share.
 */
public final class DialogDeleteShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDeleteShareCancel;

  @NonNull
  public final TextView tvDeleteShareConfirm;

  /**
   * Private, so every instance comes from bind, which has already checked that both views exist.
   */
  private DialogDeleteShareBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvDeleteShareCancel, @NonNull TextView tvDeleteShareConfirm) {
    this.rootView = rootView;
    this.tvDeleteShareCancel = tvDeleteShareCancel;
    this.tvDeleteShareConfirm = tvDeleteShareConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching gives root the parent's layout params; parent must be non-null
    // when attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_delete_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteShareBinding bind(@NonNull View rootView) {
    // The first view that is missing names the id in the exception.
    int id;
    missingId: {
      // The cancel view is looked up before the confirm view, so when both are missing the
      // exception names tv_delete_share_cancel.
      id = R.id.tv_delete_share_cancel;
      TextView tvDeleteShareCancel = rootView.findViewById(id);
      if (tvDeleteShareCancel == null) {
        break missingId;
      }

      id = R.id.tv_delete_share_confirm;
      TextView tvDeleteShareConfirm = rootView.findViewById(id);
      if (tvDeleteShareConfirm == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new DialogDeleteShareBinding((ConstraintLayout) rootView, tvDeleteShareCancel, tvDeleteShareConfirm);
    }
    // getResourceName gives the full resource name of the id stored just before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
