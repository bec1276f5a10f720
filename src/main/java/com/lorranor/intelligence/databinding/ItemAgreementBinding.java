/*
 * Binds the item_agreement layout, whose ConstraintLayout root doubles as the clAgreement field,
 * plus a TextView and a plain View found by id. inflate builds the tree and defers to bind, which
 * either returns a fully populated binding or throws naming the missing id.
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

public final class ItemAgreementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same reference as the root returned by getRoot; bind takes it from the root itself, not from a
   * lookup.
   */
  @NonNull
  public final ConstraintLayout clAgreement;

  @NonNull
  public final TextView tvName;

  /**
   * Declared as a plain View, so a widget of any type with id view satisfies bind.
   */
  @NonNull
  public final View view;

  private ItemAgreementBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAgreement, @NonNull TextView tvName, @NonNull View view) {
    this.rootView = rootView;
    this.clAgreement = clAgreement;
    this.tvName = tvName;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAgreementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root needs no null check since it was passed in; the cast fails with
      // ClassCastException if it is not a ConstraintLayout.
      ConstraintLayout clAgreement = (ConstraintLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // Only tv_name and view can lead to the error path, since they are the only ids searched.
      return new ItemAgreementBinding((ConstraintLayout) rootView, clAgreement, tvName, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
