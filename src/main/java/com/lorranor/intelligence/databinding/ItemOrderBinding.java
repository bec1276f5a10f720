/*
 * Binds item_order: a ConstraintLayout root with two Buttons, one ImageView and six TextViews, the
 * largest set of required children among these item holders. Both inflate overloads end in bind.
 * bind checks the nine IDs in field order and builds the holder only when all of them resolve. The
 * private constructor only stores the references it is given.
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

public final class ItemOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btPay;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPackage;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSerialNumber;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTime;

  private ItemOrderBinding(@NonNull ConstraintLayout rootView, @NonNull Button btCancel,
      @NonNull Button btPay, @NonNull ImageView ivHead, @NonNull TextView tvName,
      @NonNull TextView tvPackage, @NonNull TextView tvPrice, @NonNull TextView tvSerialNumber,
      @NonNull TextView tvTag, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btPay = btPay;
    this.ivHead = ivHead;
    this.tvName = tvName;
    this.tvPackage = tvPackage;
    this.tvPrice = tvPrice;
    this.tvSerialNumber = tvSerialNumber;
    this.tvTag = tvTag;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the inflated root gets no parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; the addView below runs only when attachToParent is
    // true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderBinding bind(@NonNull View rootView) {
    // A missing required view breaks out so its resource name can be reported.
    int id;
    // Fails fast in order. If bt_cancel and bt_pay resolve but iv_head does not, id equals
    // R.id.iv_head at the break, so the exception names iv_head and the six TextView lookups never
    // run.
    missingId: {
      id = R.id.bt_cancel;
      Button btCancel = rootView.findViewById(id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.bt_pay;
      Button btPay = rootView.findViewById(id);
      if (btPay == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_package;
      TextView tvPackage = rootView.findViewById(id);
      if (tvPackage == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_serial_number;
      TextView tvSerialNumber = rootView.findViewById(id);
      if (tvSerialNumber == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = rootView.findViewById(id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; swapping two of the six TextViews
      // would still compile but would put views in the wrong fields.
      return new ItemOrderBinding((ConstraintLayout) rootView, btCancel, btPay, ivHead, tvName,
          tvPackage, tvPrice, tvSerialNumber, tvTag, tvTime);
    }
    // Only reached after a break, with id set to the missing child's ID, which getResourceName
    // turns into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
