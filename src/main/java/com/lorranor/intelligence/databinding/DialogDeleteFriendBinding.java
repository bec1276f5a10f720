/*
 * View binding for dialog_delete_friend. inflate inflates the layout and adds it to the parent if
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
 * Holds the views of dialog_delete_friend, which confirms removing a friend.
 */
public final class DialogDeleteFriendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDeleteFriendCancel;

  @NonNull
  public final TextView tvDeleteFriendConfirm;

  /**
   * Private, so every instance comes from bind, which has already checked that both views exist.
   */
  private DialogDeleteFriendBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvDeleteFriendCancel, @NonNull TextView tvDeleteFriendConfirm) {
    this.rootView = rootView;
    this.tvDeleteFriendCancel = tvDeleteFriendCancel;
    this.tvDeleteFriendConfirm = tvDeleteFriendConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching gives root the parent's layout params; parent must be non-null
    // when attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_delete_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteFriendBinding bind(@NonNull View rootView) {
    // The first view that is missing names the id in the exception.
    int id;
    missingId: {
      // The cancel view is looked up before the confirm view, so when both are missing the
      // exception names tv_delete_friend_cancel.
      id = R.id.tv_delete_friend_cancel;
      TextView tvDeleteFriendCancel = rootView.findViewById(id);
      if (tvDeleteFriendCancel == null) {
        break missingId;
      }

      id = R.id.tv_delete_friend_confirm;
      TextView tvDeleteFriendConfirm = rootView.findViewById(id);
      if (tvDeleteFriendConfirm == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new DialogDeleteFriendBinding((ConstraintLayout) rootView, tvDeleteFriendCancel, tvDeleteFriendConfirm);
    }
    // getResourceName gives the full resource name of the id stored just before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
