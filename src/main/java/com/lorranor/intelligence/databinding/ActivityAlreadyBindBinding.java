/*
 * Wraps the activity_already_bind layout, exposing a button, a close icon, a warning icon, three
 * text labels and a plain View as final typed fields. Construction runs from either inflate
 * overload into bind, which checks the seven child views in a fixed order and builds the binding
 * only when none is missing. A failed lookup ends in a NullPointerException naming the absent view
 * rather than leaving a null field behind.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorranor.intelligence.R;

public final class ActivityAlreadyBindBinding implements ViewBinding {
  /**
   * Not looked up by ID: bind takes the passed root itself and casts it, so this is the same
   * object the caller gave.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btKnow;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivWarning;

  @NonNull
  public final TextView tvAlreadyBind;

  @NonNull
  public final TextView tvBindAccount;

  @NonNull
  public final TextView tvBindAccountFlag;

  @NonNull
  public final View viewLine;

  private ActivityAlreadyBindBinding(@NonNull ConstraintLayout rootView, @NonNull Button btKnow,
      @NonNull ImageView ivClose, @NonNull ImageView ivWarning, @NonNull TextView tvAlreadyBind,
      @NonNull TextView tvBindAccount, @NonNull TextView tvBindAccountFlag,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.btKnow = btKnow;
    this.ivClose = ivClose;
    this.ivWarning = ivWarning;
    this.tvAlreadyBind = tvAlreadyBind;
    this.tvBindAccount = tvBindAccount;
    this.tvBindAccountFlag = tvBindAccountFlag;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlreadyBindBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument overload with a null parent and no attaching; the caller
    // must add the returned root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlreadyBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_already_bind, parent, false);
    // Attaching is done here rather than by the inflater so that bind still receives the layout's
    // own root; when the flag is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlreadyBindBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.bt_know;
      Button btKnow = rootView.findViewById(R.id.bt_know);
      if (btKnow == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(R.id.iv_close);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_warning;
      ImageView ivWarning = rootView.findViewById(R.id.iv_warning);
      if (ivWarning == null) {
        break missingId;
      }

      id = R.id.tv_already_bind;
      TextView tvAlreadyBind = rootView.findViewById(R.id.tv_already_bind);
      if (tvAlreadyBind == null) {
        break missingId;
      }

      id = R.id.tv_bind_account;
      TextView tvBindAccount = rootView.findViewById(R.id.tv_bind_account);
      if (tvBindAccount == null) {
        break missingId;
      }

      id = R.id.tv_bind_account_flag;
      TextView tvBindAccountFlag = rootView.findViewById(R.id.tv_bind_account_flag);
      if (tvBindAccountFlag == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(R.id.view_line);
      if (viewLine == null) {
        break missingId;
      }

      return new ActivityAlreadyBindBinding((ConstraintLayout) rootView, btKnow, ivClose, ivWarning,
          tvAlreadyBind, tvBindAccount, tvBindAccountFlag, viewLine);
    }
    // Reached only by a break out of the labeled block, so id holds the last ID assigned, which is
    // the one whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
