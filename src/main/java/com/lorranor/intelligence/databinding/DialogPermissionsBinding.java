/*
 * Gives typed access to the views of the dialog_permissions layout. Both inflate overloads read
 * the layout and pass its root to bind, which looks up every required child by ID and builds the
 * object only when all of them are found. If any is missing, bind throws and names the first
 * missing ID. Code that already holds an inflated view can call bind directly. getRoot returns the
 * top view.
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

public final class DialogPermissionsBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot. bind casts it to ConstraintLayout, so the
   * layout's outermost element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clCenter;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContext;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View view;

  /**
   * Only bind calls this, and only after every lookup returned non-null, which is what the NonNull
   * annotations on the fields rely on.
   */
  private DialogPermissionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull ConstraintLayout clCenter,
      @NonNull ConstraintLayout clTop, @NonNull TextView tvConfirm, @NonNull TextView tvContext,
      @NonNull TextView tvTitle, @NonNull View view) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.clCenter = clCenter;
    this.clTop = clTop;
    this.tvConfirm = tvConfirm;
    this.tvContext = tvContext;
    this.tvTitle = tvTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root rather than the
    // parent. Attaching is then done by hand. When attachToParent is true, parent must be non-null
    // or addView fails with a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the ID just
    // searched, so the code after the block reports exactly that one. Lookups run in the order
    // written. For example, if cl_center is absent, id ends as R.id.cl_center and cl_top is never
    // checked.
    missingId: {
      id = R.id.cl_bottom;
      ConstraintLayout clBottom = (ConstraintLayout) rootView.findViewById(id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.cl_center;
      ConstraintLayout clCenter = (ConstraintLayout) rootView.findViewById(id);
      if (clCenter == null) {
        break missingId;
      }

      id = R.id.cl_top;
      ConstraintLayout clTop = (ConstraintLayout) rootView.findViewById(id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = (TextView) rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_context;
      TextView tvContext = (TextView) rootView.findViewById(id);
      if (tvContext == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view;
      // No cast here, so a view of any type carrying this ID is accepted.
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws a ClassCastException instead of
      // the missing-ID message.
      return new DialogPermissionsBinding((ConstraintLayout) rootView, clBottom, clCenter, clTop,
          tvConfirm, tvContext, tvTitle, view);
    }
    // Turns the numeric ID into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
