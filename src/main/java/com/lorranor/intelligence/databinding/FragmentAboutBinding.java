/*
 * Gives typed access to the fragment_about layout: a head image, a phone row with its text, a
 * list, and name and version texts. Inflation and binding are split, so a view from any source can
 * be bound. Either path checks all six children and fails fast on the first one that is absent,
 * before any object exists.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorranor.intelligence.R;

public final class FragmentAboutBinding implements ViewBinding {
  /**
   * Root of the inflated about layout. The cast in bind means it must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private, so every instance comes from bind with all six views already known to be present.
   */
  private FragmentAboutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivHead,
      @NonNull LinearLayout llPhone, @NonNull RecyclerView recyclerView, @NonNull TextView tvName,
      @NonNull TextView tvPhone, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.llPhone = llPhone;
    this.recyclerView = recyclerView;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is created without being attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, even when attachToParent is set. Attaching is done by hand with
    // addView, which is why the root, not the parent, is passed to bind. A null parent with
    // attachToParent true throws.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order: iv_head, ll_phone, recycler_view, tv_name, tv_phone, tv_version. The first
    // null breaks out of this block with id still set, and the later ones are skipped.
    missingId: {
      id = R.id.iv_head;
      ImageView ivHead = (ImageView) rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ll_phone;
      // ll_phone must be a LinearLayout. It is looked up separately from tv_phone, which is its
      // own field.
      LinearLayout llPhone = (LinearLayout) rootView.findViewById(id);
      if (llPhone == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // Uses the plain androidx RecyclerView type, so the view under this ID must be that class or
      // a subclass.
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = (TextView) rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = (TextView) rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // Builds the binding only after all six lookups succeeded. A root that is not a
      // ConstraintLayout throws a ClassCastException here.
      return new FragmentAboutBinding((ConstraintLayout) rootView, ivHead, llPhone, recyclerView,
          tvName, tvPhone, tvVersion);
    }
    // Reached only by a break. It reports the resource name of the first missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
