/*
 * Gives typed access to the fragment_senior layout: a ConstraintLayout root and four required
 * children, namely two ConstraintLayouts, a LinearLayout and a TextView. Both inflate overloads
 * end in bind, which resolves cl_delete, cl_reboot, ll_senior and tv_delete in that order. bind
 * throws a NullPointerException naming the first of these it cannot find.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorranor.intelligence.R;

public final class FragmentSeniorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout found by id inside the root, separate from the root itself.
   */
  @NonNull
  public final ConstraintLayout clDelete;

  @NonNull
  public final ConstraintLayout clReboot;

  @NonNull
  public final LinearLayout llSenior;

  @NonNull
  public final TextView tvDelete;

  private FragmentSeniorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDelete, @NonNull ConstraintLayout clReboot,
      @NonNull LinearLayout llSenior, @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.clDelete = clDelete;
    this.clReboot = clReboot;
    this.llSenior = llSenior;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSeniorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSeniorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent, if any, only shapes the root's layout params; attaching is left to the
    // check below.
    View root = inflater.inflate(R.layout.fragment_senior, parent, false);
    // attachToParent true with a null parent fails on this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSeniorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is updated before each findViewById, the error path reports exactly the lookup
    // that returned null. For example, a layout with cl_delete and cl_reboot but no ll_senior
    // gives a message naming ll_senior.
    missingId: {
      id = R.id.cl_delete;
      ConstraintLayout clDelete = rootView.findViewById(id);
      if (clDelete == null) {
        break missingId;
      }

      id = R.id.cl_reboot;
      ConstraintLayout clReboot = rootView.findViewById(id);
      if (clReboot == null) {
        break missingId;
      }

      id = R.id.ll_senior;
      LinearLayout llSenior = rootView.findViewById(id);
      if (llSenior == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      return new FragmentSeniorBinding((ConstraintLayout) rootView, clDelete, clReboot, llSenior,
          tvDelete);
    }
    // The id is turned back into its package-qualified resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
