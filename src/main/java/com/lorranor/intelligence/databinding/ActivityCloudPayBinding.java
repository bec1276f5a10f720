/*
 * Binds the activity_cloud_pay layout, with eleven view references plus the root. Two of the
 * references are nested bindings: the include with id include becomes a LayoutTitleBinding, and
 * include_no_data becomes a LayoutNoDataBinding. inflate inflates R.layout.activity_cloud_pay,
 * optionally adds it to a parent, and then calls bind. bind resolves the ids one after another in
 * the order they are written. Any null sends control out of the labeled block to a
 * NullPointerException naming that id, so a returned binding always has every field non-null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorranor.intelligence.R;

public final class ActivityCloudPayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTitle;

  /**
   * Named include because the layout id is literally include; it holds the title layout's binding.
   */
  @NonNull
  public final LayoutTitleBinding include;

  @NonNull
  public final LayoutNoDataBinding includeNoData;

  /**
   * The two RecyclerView fields below come from separate ids, pay_type_recycler_view and
   * recycler_view, so each has its own reference.
   */
  @NonNull
  public final LinearLayout llPay;

  @NonNull
  public final RecyclerView payTypeRecyclerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvComboName;

  @NonNull
  public final TextView tvEffectiveDesc;

  @NonNull
  public final TextView tvEffectiveInstructions;

  @NonNull
  public final TextView tvPreferential;

  @NonNull
  public final TextView tvPrice;

  /**
   * Twelve parameters, which must stay in the same order as the arguments passed by bind.
   */
  private ActivityCloudPayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTitle, @NonNull LayoutTitleBinding include,
      @NonNull LayoutNoDataBinding includeNoData, @NonNull LinearLayout llPay,
      @NonNull RecyclerView payTypeRecyclerView, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvComboName, @NonNull TextView tvEffectiveDesc,
      @NonNull TextView tvEffectiveInstructions, @NonNull TextView tvPreferential,
      @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.clTitle = clTitle;
    this.include = include;
    this.includeNoData = includeNoData;
    this.llPay = llPay;
    this.payTypeRecyclerView = payTypeRecyclerView;
    this.recyclerView = recyclerView;
    this.tvComboName = tvComboName;
    this.tvEffectiveDesc = tvEffectiveDesc;
    this.tvEffectiveInstructions = tvEffectiveInstructions;
    this.tvPreferential = tvPreferential;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent-based layout params without
    // adding it. The addView below then does the attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_cloud_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloudPayBinding bind(@NonNull View rootView) {
    // A missing view leaves the labeled block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.cl_title;
      ConstraintLayout clTitle = rootView.findViewById(id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.include;
      View include = rootView.findViewById(id);
      if (include == null) {
        break missingId;
      }
      // Each include is turned into its nested binding right after it is found, so a failure
      // inside that bind happens before ll_pay is checked.
      LayoutTitleBinding binding_include = LayoutTitleBinding.bind(include);

      id = R.id.include_no_data;
      View includeNoData = rootView.findViewById(id);
      if (includeNoData == null) {
        break missingId;
      }
      LayoutNoDataBinding binding_includeNoData = LayoutNoDataBinding.bind(includeNoData);

      id = R.id.ll_pay;
      LinearLayout llPay = rootView.findViewById(id);
      if (llPay == null) {
        break missingId;
      }

      // Order matters for error reporting: when both lists are missing, the message names
      // pay_type_recycler_view because it is checked first.
      id = R.id.pay_type_recycler_view;
      RecyclerView payTypeRecyclerView = rootView.findViewById(id);
      if (payTypeRecyclerView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_combo_name;
      TextView tvComboName = rootView.findViewById(id);
      if (tvComboName == null) {
        break missingId;
      }

      id = R.id.tv_effective_desc;
      TextView tvEffectiveDesc = rootView.findViewById(id);
      if (tvEffectiveDesc == null) {
        break missingId;
      }

      id = R.id.tv_effective_instructions;
      TextView tvEffectiveInstructions = rootView.findViewById(id);
      if (tvEffectiveInstructions == null) {
        break missingId;
      }

      id = R.id.tv_preferential;
      TextView tvPreferential = rootView.findViewById(id);
      if (tvPreferential == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityCloudPayBinding((ConstraintLayout) rootView, clTitle, binding_include,
          binding_includeNoData, llPay, payTypeRecyclerView, recyclerView, tvComboName,
          tvEffectiveDesc, tvEffectiveInstructions, tvPreferential, tvPrice);
    }
    // getResourceName maps the id to its readable entry name, such as the tv_price entry when the
    // price text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
