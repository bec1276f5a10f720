/*
 * Gives typed access to the views in the activity_register layout, so calling code reads fields
 * instead of repeating lookups. Both inflate overloads build the layout from
 * R.layout.activity_register and pass its root to bind. bind finds each of the twenty-four child
 * views by resource id. If an id is not found, it throws a NullPointerException that names the
 * first such id. bind can also be called on its own for a view inflated elsewhere, as long as that
 * view's root is a ConstraintLayout. An instance holds only these references and changes none of
 * them after construction.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorranor.intelligence.R;

/**
 * Every field is final and set once in the private constructor. A binding therefore always points
 * at the views found by the bind call that created it, even if the layout is re-inflated later.
 */
public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. Every public field below is a descendant of
   * this view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btRegisterConfirm;

  @NonNull
  public final Button btRegisterGetSms;

  @NonNull
  public final CheckBox cbAgreement;

  @NonNull
  public final CheckBox cbRegisterPassword;

  @NonNull
  public final CheckBox cbRegisterPasswordConfirm;

  @NonNull
  public final EditText etRegisterPassword;

  @NonNull
  public final EditText etRegisterPasswordConfirm;

  @NonNull
  public final EditText etRegisterPhone;

  @NonNull
  public final EditText etRegisterSms;

  @NonNull
  public final ImageView ivRegisterBack;

  @NonNull
  public final ImageView ivRegisterFail;

  @NonNull
  public final ImageView ivRegisterIcon;

  @NonNull
  public final ImageView ivRegisterPassword;

  @NonNull
  public final ImageView ivRegisterPasswordConfirm;

  @NonNull
  public final ImageView ivRegisterPhone;

  @NonNull
  public final LinearLayout llAgreement;

  /**
   * Declared as ConstraintLayout because that is the type the lookup in bind assigns to it. The ll
   * prefix does not match the type.
   */
  @NonNull
  public final ConstraintLayout llPassword;

  @NonNull
  public final ConstraintLayout llPasswordConfirm;

  @NonNull
  public final LinearLayout llSms;

  @NonNull
  public final ConstraintLayout llUsername;

  @NonNull
  public final TextView tvPrivate;

  @NonNull
  public final TextView tvRegisterLogin;

  @NonNull
  public final TextView tvRegisterTitle;

  @NonNull
  public final TextView tvUser;

  /**
   * Private, so the only way to get an instance is through bind, directly or via inflate. Each
   * argument has already passed its null check by the time this runs.
   */
  private ActivityRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btRegisterConfirm, @NonNull Button btRegisterGetSms,
      @NonNull CheckBox cbAgreement, @NonNull CheckBox cbRegisterPassword,
      @NonNull CheckBox cbRegisterPasswordConfirm, @NonNull EditText etRegisterPassword,
      @NonNull EditText etRegisterPasswordConfirm, @NonNull EditText etRegisterPhone,
      @NonNull EditText etRegisterSms, @NonNull ImageView ivRegisterBack,
      @NonNull ImageView ivRegisterFail, @NonNull ImageView ivRegisterIcon,
      @NonNull ImageView ivRegisterPassword, @NonNull ImageView ivRegisterPasswordConfirm,
      @NonNull ImageView ivRegisterPhone, @NonNull LinearLayout llAgreement,
      @NonNull ConstraintLayout llPassword, @NonNull ConstraintLayout llPasswordConfirm,
      @NonNull LinearLayout llSms, @NonNull ConstraintLayout llUsername,
      @NonNull TextView tvPrivate, @NonNull TextView tvRegisterLogin,
      @NonNull TextView tvRegisterTitle, @NonNull TextView tvUser) {
    this.rootView = rootView;
    this.btRegisterConfirm = btRegisterConfirm;
    this.btRegisterGetSms = btRegisterGetSms;
    this.cbAgreement = cbAgreement;
    this.cbRegisterPassword = cbRegisterPassword;
    this.cbRegisterPasswordConfirm = cbRegisterPasswordConfirm;
    this.etRegisterPassword = etRegisterPassword;
    this.etRegisterPasswordConfirm = etRegisterPasswordConfirm;
    this.etRegisterPhone = etRegisterPhone;
    this.etRegisterSms = etRegisterSms;
    this.ivRegisterBack = ivRegisterBack;
    this.ivRegisterFail = ivRegisterFail;
    this.ivRegisterIcon = ivRegisterIcon;
    this.ivRegisterPassword = ivRegisterPassword;
    this.ivRegisterPasswordConfirm = ivRegisterPasswordConfirm;
    this.ivRegisterPhone = ivRegisterPhone;
    this.llAgreement = llAgreement;
    this.llPassword = llPassword;
    this.llPasswordConfirm = llPasswordConfirm;
    this.llSms = llSms;
    this.llUsername = llUsername;
    this.tvPrivate = tvPrivate;
    this.tvRegisterLogin = tvRegisterLogin;
    this.tvRegisterTitle = tvRegisterTitle;
    this.tvUser = tvUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that was passed to bind, narrowed to ConstraintLayout by the cast
    // there.
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent, so the inflated root gets no parent
    // layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent. That lets bind search the right tree. The parent is still passed so that
    // LayoutInflater can build layout params of the parent's type from the root's XML attributes.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attaching, so the view is already in the parent when the field
    // lookups run.
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it. Only a
    // run where every lookup succeeds reaches the return inside.
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id that failed.
      // The code after the block uses it to build the error message.
      id = R.id.bt_register_confirm;
      // findViewById searches rootView and all its descendants. Its generic return type is cast to
      // Button on assignment, so a view of an incompatible class under this id would throw
      // ClassCastException rather than break out.
      Button btRegisterConfirm = rootView.findViewById(id);
      if (btRegisterConfirm == null) {
        // Checks run in field order, so only the first missing view is reported. For example, if
        // both et_register_sms and tv_user are absent, the error names et_register_sms.
        break missingId;
      }

      id = R.id.bt_register_get_sms;
      Button btRegisterGetSms = rootView.findViewById(id);
      if (btRegisterGetSms == null) {
        break missingId;
      }

      id = R.id.cb_agreement;
      CheckBox cbAgreement = rootView.findViewById(id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = R.id.cb_register_password;
      CheckBox cbRegisterPassword = rootView.findViewById(id);
      if (cbRegisterPassword == null) {
        break missingId;
      }

      id = R.id.cb_register_password_confirm;
      CheckBox cbRegisterPasswordConfirm = rootView.findViewById(id);
      if (cbRegisterPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.et_register_password;
      EditText etRegisterPassword = rootView.findViewById(id);
      if (etRegisterPassword == null) {
        break missingId;
      }

      id = R.id.et_register_password_confirm;
      EditText etRegisterPasswordConfirm = rootView.findViewById(id);
      if (etRegisterPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.et_register_phone;
      EditText etRegisterPhone = rootView.findViewById(id);
      if (etRegisterPhone == null) {
        break missingId;
      }

      id = R.id.et_register_sms;
      EditText etRegisterSms = rootView.findViewById(id);
      if (etRegisterSms == null) {
        break missingId;
      }

      id = R.id.iv_register_back;
      ImageView ivRegisterBack = rootView.findViewById(id);
      if (ivRegisterBack == null) {
        break missingId;
      }

      id = R.id.iv_register_fail;
      ImageView ivRegisterFail = rootView.findViewById(id);
      if (ivRegisterFail == null) {
        break missingId;
      }

      id = R.id.iv_register_icon;
      ImageView ivRegisterIcon = rootView.findViewById(id);
      if (ivRegisterIcon == null) {
        break missingId;
      }

      id = R.id.iv_register_password;
      ImageView ivRegisterPassword = rootView.findViewById(id);
      if (ivRegisterPassword == null) {
        break missingId;
      }

      id = R.id.iv_register_password_confirm;
      ImageView ivRegisterPasswordConfirm = rootView.findViewById(id);
      if (ivRegisterPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.iv_register_phone;
      ImageView ivRegisterPhone = rootView.findViewById(id);
      if (ivRegisterPhone == null) {
        break missingId;
      }

      id = R.id.ll_agreement;
      LinearLayout llAgreement = rootView.findViewById(id);
      if (llAgreement == null) {
        break missingId;
      }

      id = R.id.ll_password;
      ConstraintLayout llPassword = rootView.findViewById(id);
      if (llPassword == null) {
        break missingId;
      }

      id = R.id.ll_password_confirm;
      ConstraintLayout llPasswordConfirm = rootView.findViewById(id);
      if (llPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.ll_sms;
      LinearLayout llSms = rootView.findViewById(id);
      if (llSms == null) {
        break missingId;
      }

      id = R.id.ll_username;
      ConstraintLayout llUsername = rootView.findViewById(id);
      if (llUsername == null) {
        break missingId;
      }

      id = R.id.tv_private;
      TextView tvPrivate = rootView.findViewById(id);
      if (tvPrivate == null) {
        break missingId;
      }

      id = R.id.tv_register_login;
      TextView tvRegisterLogin = rootView.findViewById(id);
      if (tvRegisterLogin == null) {
        break missingId;
      }

      id = R.id.tv_register_title;
      TextView tvRegisterTitle = rootView.findViewById(id);
      if (tvRegisterTitle == null) {
        break missingId;
      }

      // This is the last required lookup. Passing it means all twenty-four views exist with the
      // expected types.
      id = R.id.tv_user;
      TextView tvUser = rootView.findViewById(id);
      if (tvUser == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. Passing bind a root of any other class fails here
      // with ClassCastException, even though every child lookup succeeded.
      return new ActivityRegisterBinding((ConstraintLayout) rootView, btRegisterConfirm,
          btRegisterGetSms, cbAgreement, cbRegisterPassword, cbRegisterPasswordConfirm,
          etRegisterPassword, etRegisterPasswordConfirm, etRegisterPhone, etRegisterSms,
          ivRegisterBack, ivRegisterFail, ivRegisterIcon, ivRegisterPassword,
          ivRegisterPasswordConfirm, ivRegisterPhone, llAgreement, llPassword, llPasswordConfirm,
          llSms, llUsername, tvPrivate, tvRegisterLogin, tvRegisterTitle, tvUser);
    }
    // getResourceName turns the numeric id into its full package:type/entry form. For example, a
    // missing tv_user becomes com.lorranor.intelligence:id/tv_user.
    String missingId = rootView.getResources().getResourceName(id);
    // The resulting message reads "Missing required view with ID:
    // com.lorranor.intelligence:id/tv_user" for that example. The exception is a
    // NullPointerException, not a layout or resource exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
