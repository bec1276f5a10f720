/*
 * Binds item_pay_type, whose LinearLayout root is exposed both through getRoot() and as llPayType,
 * plus one TextView, tv_pay_type. The inflate overloads create the view and defer to bind. bind
 * throws a NullPointerException naming tv_pay_type if that child is absent.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorranor.intelligence.R;

public final class ItemPayTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llPayType;

  @NonNull
  public final TextView tvPayType;

  private ItemPayTypeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llPayType,
      @NonNull TextView tvPayType) {
    this.rootView = rootView;
    this.llPayType = llPayType;
    this.tvPayType = tvPayType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPayTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPayTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; if attachToParent is true, parent must be non-null for
    // the addView call.
    View root = inflater.inflate(R.layout.item_pay_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPayTypeBinding bind(@NonNull View rootView) {
    // A missing required view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // llPayType is the root cast, not a lookup, so it is the same object getRoot() returns; a
      // root that is not a LinearLayout throws ClassCastException here.
      LinearLayout llPayType = (LinearLayout) rootView;

      id = R.id.tv_pay_type;
      TextView tvPayType = rootView.findViewById(id);
      if (tvPayType == null) {
        break missingId;
      }

      return new ItemPayTypeBinding((LinearLayout) rootView, llPayType, tvPayType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
