/*
 * Binds the activity_forgot_password layout to typed fields covering two buttons, a phone field,
 * an SMS code field, and two password fields, each with a checkbox and an image. inflate creates
 * the view tree without attaching it, optionally adds it to a parent, and always passes the root
 * to bind. bind resolves all seventeen child ids in one ordered pass and passes them to the
 * private constructor. A missing id stops the pass and raises an exception naming that id, so no
 * binding with a null field can exist.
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
 * All child fields are final and public and are filled once at construction; only the root is
 * private, behind getRoot.
 */
public final class ActivityForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btForgotConfirm;

  @NonNull
  public final Button btForgotGetSms;

  @NonNull
  public final CheckBox cbForgotPassword;

  @NonNull
  public final CheckBox cbForgotPasswordConfirm;

  @NonNull
  public final EditText etForgotPassword;

  @NonNull
  public final EditText etForgotPasswordConfirm;

  @NonNull
  public final EditText etForgotPhone;

  @NonNull
  public final EditText etForgotSms;

  @NonNull
  public final ImageView ivForgotBack;

  @NonNull
  public final ImageView ivForgotIcon;

  @NonNull
  public final ImageView ivForgotPassword;

  @NonNull
  public final ImageView ivForgotPasswordConfirm;

  @NonNull
  public final ConstraintLayout llPassword;

  @NonNull
  public final ConstraintLayout llPasswordConfirm;

  @NonNull
  public final LinearLayout llSms;

  @NonNull
  public final LinearLayout llUsername;

  @NonNull
  public final TextView tvForgotTitle;

  /**
   * Arguments come only from bind after every lookup succeeded. Same-typed runs make the order
   * fragile: the two Buttons, the two CheckBoxes, the four EditTexts, the four ImageViews and the
   * two ConstraintLayouts would all still compile if swapped, silently binding, say, the confirm
   * field where the password field belongs.
   */
  private ActivityForgotPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btForgotConfirm, @NonNull Button btForgotGetSms,
      @NonNull CheckBox cbForgotPassword, @NonNull CheckBox cbForgotPasswordConfirm,
      @NonNull EditText etForgotPassword, @NonNull EditText etForgotPasswordConfirm,
      @NonNull EditText etForgotPhone, @NonNull EditText etForgotSms, @NonNull ImageView ivForgotBack,
      @NonNull ImageView ivForgotIcon, @NonNull ImageView ivForgotPassword,
      @NonNull ImageView ivForgotPasswordConfirm, @NonNull ConstraintLayout llPassword,
      @NonNull ConstraintLayout llPasswordConfirm, @NonNull LinearLayout llSms,
      @NonNull LinearLayout llUsername, @NonNull TextView tvForgotTitle) {
    this.rootView = rootView;
    this.btForgotConfirm = btForgotConfirm;
    this.btForgotGetSms = btForgotGetSms;
    this.cbForgotPassword = cbForgotPassword;
    this.cbForgotPasswordConfirm = cbForgotPasswordConfirm;
    this.etForgotPassword = etForgotPassword;
    this.etForgotPasswordConfirm = etForgotPasswordConfirm;
    this.etForgotPhone = etForgotPhone;
    this.etForgotSms = etForgotSms;
    this.ivForgotBack = ivForgotBack;
    this.ivForgotIcon = ivForgotIcon;
    this.ivForgotPassword = ivForgotPassword;
    this.ivForgotPasswordConfirm = ivForgotPasswordConfirm;
    this.llPassword = llPassword;
    this.llPasswordConfirm = llPasswordConfirm;
    this.llSms = llSms;
    this.llUsername = llUsername;
    this.tvForgotTitle = tvForgotTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root has no parent layout params and is attached nowhere;
    // the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root rather than parent. A true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search rootView's whole subtree in the order written and stop at the first null,
   * leaving that id in id for the message. For example, if et_forgot_sms is absent, the exception
   * names et_forgot_sms, and nothing after it is looked up.
   */
  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bt_forgot_confirm;
      Button btForgotConfirm = rootView.findViewById(id);
      if (btForgotConfirm == null) {
        break missingId;
      }

      id = R.id.bt_forgot_get_sms;
      Button btForgotGetSms = rootView.findViewById(id);
      if (btForgotGetSms == null) {
        break missingId;
      }

      id = R.id.cb_forgot_password;
      CheckBox cbForgotPassword = rootView.findViewById(id);
      if (cbForgotPassword == null) {
        break missingId;
      }

      id = R.id.cb_forgot_password_confirm;
      CheckBox cbForgotPasswordConfirm = rootView.findViewById(id);
      if (cbForgotPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.et_forgot_password;
      EditText etForgotPassword = rootView.findViewById(id);
      if (etForgotPassword == null) {
        break missingId;
      }

      id = R.id.et_forgot_password_confirm;
      EditText etForgotPasswordConfirm = rootView.findViewById(id);
      if (etForgotPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.et_forgot_phone;
      EditText etForgotPhone = rootView.findViewById(id);
      if (etForgotPhone == null) {
        break missingId;
      }

      id = R.id.et_forgot_sms;
      EditText etForgotSms = rootView.findViewById(id);
      if (etForgotSms == null) {
        break missingId;
      }

      id = R.id.iv_forgot_back;
      ImageView ivForgotBack = rootView.findViewById(id);
      if (ivForgotBack == null) {
        break missingId;
      }

      id = R.id.iv_forgot_icon;
      ImageView ivForgotIcon = rootView.findViewById(id);
      if (ivForgotIcon == null) {
        break missingId;
      }

      id = R.id.iv_forgot_password;
      ImageView ivForgotPassword = rootView.findViewById(id);
      if (ivForgotPassword == null) {
        break missingId;
      }

      id = R.id.iv_forgot_password_confirm;
      ImageView ivForgotPasswordConfirm = rootView.findViewById(id);
      if (ivForgotPasswordConfirm == null) {
        break missingId;
      }

      // Despite its prefix, this view is looked up as a ConstraintLayout; findViewById is generic,
      // so if the layout declares another class here, a ClassCastException is raised at this
      // assignment instead of the missing-view exception.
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
      LinearLayout llUsername = rootView.findViewById(id);
      if (llUsername == null) {
        break missingId;
      }

      id = R.id.tv_forgot_title;
      TextView tvForgotTitle = rootView.findViewById(id);
      if (tvForgotTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; the lookups above check only
      // the children.
      return new ActivityForgotPasswordBinding((ConstraintLayout) rootView, btForgotConfirm,
          btForgotGetSms, cbForgotPassword, cbForgotPasswordConfirm, etForgotPassword,
          etForgotPasswordConfirm, etForgotPhone, etForgotSms, ivForgotBack, ivForgotIcon,
          ivForgotPassword, ivForgotPasswordConfirm, llPassword, llPasswordConfirm, llSms,
          llUsername, tvForgotTitle);
    }
    // getResourceName yields the package:type/entry form of the id, so the message names the
    // layout entry rather than a raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
