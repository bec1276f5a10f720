/*
 * Binds item_system_message: a ConstraintLayout root exposed again as clMessage, three ImageViews,
 * three TextViews and a plain View. Callers get an instance from either inflate overload or from
 * bind on an existing view. All paths end in bind, which checks the seven child IDs in order and
 * throws with the first missing resource name, so a returned holder never has a null field.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorranor.intelligence.R;

public final class ItemSystemMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMessage;

  @NonNull
  public final ImageView ivMessageGo;

  @NonNull
  public final ImageView ivMessageType;

  @NonNull
  public final ImageView ivRedPoint;

  @NonNull
  public final TextView tvMessageContext;

  @NonNull
  public final TextView tvMessageName;

  @NonNull
  public final TextView tvMessageTime;

  @NonNull
  public final View viewLine;

  private ItemSystemMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMessage, @NonNull ImageView ivMessageGo,
      @NonNull ImageView ivMessageType, @NonNull ImageView ivRedPoint,
      @NonNull TextView tvMessageContext, @NonNull TextView tvMessageName,
      @NonNull TextView tvMessageTime, @NonNull View viewLine) {
    this.rootView = rootView;
    this.clMessage = clMessage;
    this.ivMessageGo = ivMessageGo;
    this.ivMessageType = ivMessageType;
    this.ivRedPoint = ivRedPoint;
    this.tvMessageContext = tvMessageContext;
    this.tvMessageName = tvMessageName;
    this.tvMessageTime = tvMessageTime;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSystemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated without parent layout params and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSystemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attachToParent set to true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_system_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSystemMessageBinding bind(@NonNull View rootView) {
    // A missing required view breaks out so its resource name can be reported.
    int id;
    // Each lookup sets id first. If the three ImageViews resolve but tv_message_context is
    // missing, id holds R.id.tv_message_context at the break and the message names it, leaving the
    // remaining lookups unchecked.
    missingId: {
      // clMessage is the root cast, the same object getRoot() returns; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout clMessage = (ConstraintLayout) rootView;

      id = R.id.iv_message_go;
      ImageView ivMessageGo = rootView.findViewById(id);
      if (ivMessageGo == null) {
        break missingId;
      }

      id = R.id.iv_message_type;
      ImageView ivMessageType = rootView.findViewById(id);
      if (ivMessageType == null) {
        break missingId;
      }

      id = R.id.iv_red_point;
      ImageView ivRedPoint = rootView.findViewById(id);
      if (ivRedPoint == null) {
        break missingId;
      }

      id = R.id.tv_message_context;
      TextView tvMessageContext = rootView.findViewById(id);
      if (tvMessageContext == null) {
        break missingId;
      }

      id = R.id.tv_message_name;
      TextView tvMessageName = rootView.findViewById(id);
      if (tvMessageName == null) {
        break missingId;
      }

      id = R.id.tv_message_time;
      TextView tvMessageTime = rootView.findViewById(id);
      if (tvMessageTime == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; the three ImageViews or three
      // TextViews could be swapped without a compile error but would land in the wrong fields.
      return new ItemSystemMessageBinding((ConstraintLayout) rootView, clMessage, ivMessageGo,
          ivMessageType, ivRedPoint, tvMessageContext, tvMessageName, tvMessageTime, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
