/*
 * Binds R.layout.fragment_nick_name, a screen with a button, an EditText and two text views. The
 * inflate overloads create the tree and pass its root to bind. bind resolves the four children in
 * order and casts the root to ConstraintLayout. A missing child makes bind throw with that child's
 * resource name instead of returning a partial binding.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorranor.intelligence.R;

/**
 * Immutable once built: all four child fields and the root are assigned once in the private
 * constructor.
 */
public final class FragmentNickNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btConnect;

  @NonNull
  public final EditText etNickName;

  @NonNull
  public final TextView tvFormat;

  @NonNull
  public final TextView tvTitle;

  private FragmentNickNameBinding(@NonNull ConstraintLayout rootView, @NonNull Button btConnect,
      @NonNull EditText etNickName, @NonNull TextView tvFormat, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btConnect = btConnect;
    this.etNickName = etNickName;
    this.tvFormat = tvFormat;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the caller attaches the returned root itself.
   */
  @NonNull
  public static FragmentNickNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because addView is called on it directly after
   * inflation.
   */
  @NonNull
  public static FragmentNickNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_nick_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves bt_connect, et_nick_name, tv_format and tv_title in that order. A view with a
   * matching id but an incompatible class throws ClassCastException at assignment rather than
   * reaching the missing-view path.
   */
  @NonNull
  public static FragmentNickNameBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bt_connect;
      Button btConnect = rootView.findViewById(id);
      if (btConnect == null) {
        break missingId;
      }

      id = R.id.et_nick_name;
      EditText etNickName = rootView.findViewById(id);
      if (etNickName == null) {
        break missingId;
      }

      id = R.id.tv_format;
      TextView tvFormat = rootView.findViewById(id);
      if (tvFormat == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentNickNameBinding((ConstraintLayout) rootView, btConnect, etNickName,
          tvFormat, tvTitle);
    }
    // Only the first id that failed is reported; with bt_connect and tv_title both missing, the
    // message names bt_connect.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
