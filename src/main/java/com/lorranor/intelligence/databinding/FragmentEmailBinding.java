/*
 * Inflates fragment_email and binds a Button, an EditText and two TextViews under a
 * ConstraintLayout root. bind resolves them in declaration order and throws on the first missing
 * id. Once a binding is built, every public field is non-null and refers to a view inside
 * getRoot's tree.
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

public final class FragmentEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btConnect;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final TextView tvFormat;

  @NonNull
  public final TextView tvTitle;

  private FragmentEmailBinding(@NonNull ConstraintLayout rootView, @NonNull Button btConnect,
      @NonNull EditText etEmail, @NonNull TextView tvFormat, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btConnect = btConnect;
    this.etEmail = etEmail;
    this.tvFormat = tvFormat;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach off, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate never attaches here, so it returns the layout root that bind expects. The optional
    // addView afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block through a break skips the constructor, so a missing view cannot produce a
    // binding with null fields.
    missingId: {
      id = R.id.bt_connect;
      Button btConnect = rootView.findViewById(id);
      if (btConnect == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = rootView.findViewById(id);
      if (etEmail == null) {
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

      // The root type is verified only by this cast, which throws ClassCastException rather than
      // the NullPointerException used for missing children.
      return new FragmentEmailBinding((ConstraintLayout) rootView, btConnect, etEmail, tvFormat,
          tvTitle);
    }
    // Example: an absent tv_format leaves id at R.id.tv_format, giving a message that ends in
    // id/tv_format.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
