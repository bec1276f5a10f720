/*
 * Gives typed access to the views of the fragment_password layout so callers avoid repeated
 * findViewById lookups. Both inflate overloads end in bind, which looks up every required child
 * once. bind either returns an instance with every field set or throws naming the missing view.
 * Instances can only come from bind, so no field of a constructed binding is ever null.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorranor.intelligence.R;

public final class FragmentPasswordBinding implements ViewBinding {
  /**
   * Backing value for getRoot. bind casts the given view to ConstraintLayout, so a root of any
   * other type fails with ClassCastException before any field is set.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btConnect;

  @NonNull
  public final Button btRegisterGetSms;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPasswordConfirm;

  @NonNull
  public final EditText etRegisterSms;

  @NonNull
  public final LinearLayout llSms;

  @NonNull
  public final TextView tvFormat;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that the only caller is bind, which has already checked each argument for null.
   */
  private FragmentPasswordBinding(@NonNull ConstraintLayout rootView, @NonNull Button btConnect,
      @NonNull Button btRegisterGetSms, @NonNull EditText etPassword,
      @NonNull EditText etPasswordConfirm, @NonNull EditText etRegisterSms,
      @NonNull LinearLayout llSms, @NonNull TextView tvFormat, @NonNull TextView tvPhone,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btConnect = btConnect;
    this.btRegisterGetSms = btRegisterGetSms;
    this.etPassword = etPassword;
    this.etPasswordConfirm = etPasswordConfirm;
    this.etRegisterSms = etRegisterSms;
    this.llSms = llSms;
    this.tvFormat = tvFormat;
    this.tvPhone = tvPhone;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is neither attached nor given layout params built for a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent is still passed so it can build
    // matching layout params, and attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.fragment_password, parent, false);
    if (attachToParent) {
      // parent is dereferenced directly, so calling with attachToParent true and a null parent
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPasswordBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the resource id of
    // the view that was not found.
    int id;
    // Any null lookup breaks out of the block, and reaching the return means all nine views exist.
    // Because the lookups run in this fixed order, only the first missing view is reported when
    // several are absent.
    missingId: {
      id = R.id.bt_connect;
      Button btConnect = rootView.findViewById(id);
      if (btConnect == null) {
        break missingId;
      }

      id = R.id.bt_register_get_sms;
      Button btRegisterGetSms = rootView.findViewById(id);
      if (btRegisterGetSms == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_password_confirm;
      EditText etPasswordConfirm = rootView.findViewById(id);
      if (etPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.et_register_sms;
      EditText etRegisterSms = rootView.findViewById(id);
      if (etRegisterSms == null) {
        break missingId;
      }

      id = R.id.ll_sms;
      LinearLayout llSms = rootView.findViewById(id);
      if (llSms == null) {
        break missingId;
      }

      id = R.id.tv_format;
      TextView tvFormat = rootView.findViewById(id);
      if (tvFormat == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentPasswordBinding((ConstraintLayout) rootView, btConnect, btRegisterGetSms,
          etPassword, etPasswordConfirm, etRegisterSms, llSms, tvFormat, tvPhone, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, so a
    // missing tv_phone gives a message ending in id/tv_phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
