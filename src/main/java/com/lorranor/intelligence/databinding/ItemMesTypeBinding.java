/*
 * Binds the item_mes_type layout, whose FrameLayout root is exposed a second time as fra, plus one
 * TextView, tv_type. The no-parent inflate delegates to the three-argument form, which inflates
 * and then hands the view to bind. bind throws a NullPointerException naming tv_type if that child
 * is absent.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorranor.intelligence.R;

public final class ItemMesTypeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fra;

  @NonNull
  public final TextView tvType;

  private ItemMesTypeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout fra,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.fra = fra;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMesTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMesTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attachment happens afterwards and only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_mes_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMesTypeBinding bind(@NonNull View rootView) {
    // A missing required view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // fra is the root cast, so fra and getRoot() return the same object; a root that is not a
      // FrameLayout throws ClassCastException before any lookup.
      FrameLayout fra = (FrameLayout) rootView;

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      return new ItemMesTypeBinding((FrameLayout) rootView, fra, tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
