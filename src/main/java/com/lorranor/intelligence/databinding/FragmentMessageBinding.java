/*
 * Gives typed access to the views of the message screen layout, R.layout.fragment_message. Either
 * inflate method builds the view tree and hands its root to bind. bind looks up every required
 * child by id in a fixed order and either returns a fully filled binding or throws naming the
 * first id it could not find. After that the binding only holds view references, so callers reach
 * each view through a final field instead of repeated lookups.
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
import androidx.viewbinding.ViewBinding;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lorranor.intelligence.R;

/**
 * Instances are fully populated when created, because the only constructor is private and is
 * called from bind only after every lookup succeeded.
 */
public final class FragmentMessageBinding implements ViewBinding {
  /**
   * This is the view bind was called on, narrowed to ConstraintLayout; getRoot hands it back so
   * the caller can place the whole tree.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSystem;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ImageView ivMessageGo;

  @NonNull
  public final ImageView ivMessageType;

  @NonNull
  public final ImageView ivRedPoint;

  @NonNull
  public final LinearLayout llDevice;

  @NonNull
  public final LinearLayout llEnum;

  @NonNull
  public final LinearLayout llMesType;

  @NonNull
  public final LinearLayout llNotData;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final XRecyclerView messageXRecyclerView;

  @NonNull
  public final TextView tcMessageSystem;

  @NonNull
  public final TextView tcMessageTitle;

  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final TextView tvMesType;

  @NonNull
  public final TextView tvMessageCamera;

  @NonNull
  public final TextView tvMessageContext;

  @NonNull
  public final TextView tvMessageName;

  @NonNull
  public final TextView tvMessageTime;

  @NonNull
  public final TextView tvTime;

  /**
   * Stores its arguments without checking them; bind guarantees none is null before calling it.
   */
  private FragmentMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSystem, @NonNull ConstraintLayout clTitle,
      @NonNull ImageView ivMessageGo, @NonNull ImageView ivMessageType,
      @NonNull ImageView ivRedPoint, @NonNull LinearLayout llDevice, @NonNull LinearLayout llEnum,
      @NonNull LinearLayout llMesType, @NonNull LinearLayout llNotData, @NonNull LinearLayout llTime,
      @NonNull XRecyclerView messageXRecyclerView, @NonNull TextView tcMessageSystem,
      @NonNull TextView tcMessageTitle, @NonNull TextView tvDevice, @NonNull TextView tvMesType,
      @NonNull TextView tvMessageCamera, @NonNull TextView tvMessageContext,
      @NonNull TextView tvMessageName, @NonNull TextView tvMessageTime, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.clSystem = clSystem;
    this.clTitle = clTitle;
    this.ivMessageGo = ivMessageGo;
    this.ivMessageType = ivMessageType;
    this.ivRedPoint = ivRedPoint;
    this.llDevice = llDevice;
    this.llEnum = llEnum;
    this.llMesType = llMesType;
    this.llNotData = llNotData;
    this.llTime = llTime;
    this.messageXRecyclerView = messageXRecyclerView;
    this.tcMessageSystem = tcMessageSystem;
    this.tcMessageTitle = tcMessageTitle;
    this.tvDevice = tvDevice;
    this.tvMesType = tvMesType;
    this.tvMessageCamera = tvMessageCamera;
    this.tvMessageContext = tvMessageContext;
    this.tvMessageName = tvMessageName;
    this.tvMessageTime = tvMessageTime;
    this.tvTime = tvTime;
  }

  /**
   * Returns the same root instance on every call rather than inflating anything.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater has no container to build the root's layout params from,
   * and the caller must add the root to a hierarchy itself.
   */
  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is always passed to the inflater with attach set to false, so it only supplies
   * layout params. Attaching, if requested, happens afterwards through addView, which means a true
   * attachToParent needs a non-null parent.
   */
  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_message, parent, false);
    if (attachToParent) {
      // Adding the root here keeps the return value the layout's own root: an inflater asked to
      // attach returns the parent instead, and bind would then look up and cast the wrong view.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up twenty views with findViewById, which searches rootView and its descendants. On
   * success it casts rootView to ConstraintLayout, so a root of another type fails with
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static FragmentMessageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups stop at the first miss. If both cl_title and tv_time are absent, only cl_title
    // appears in the message, and tv_time shows up only after cl_title is restored.
    missingId: {
      id = R.id.cl_system;
      ConstraintLayout clSystem = rootView.findViewById(id);
      if (clSystem == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = rootView.findViewById(id);
      if (clTitle == null) {
        break missingId;
      }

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

      id = R.id.ll_device;
      LinearLayout llDevice = rootView.findViewById(id);
      if (llDevice == null) {
        break missingId;
      }

      id = R.id.ll_enum;
      LinearLayout llEnum = rootView.findViewById(id);
      if (llEnum == null) {
        break missingId;
      }

      id = R.id.ll_mes_type;
      LinearLayout llMesType = rootView.findViewById(id);
      if (llMesType == null) {
        break missingId;
      }

      id = R.id.ll_not_data;
      LinearLayout llNotData = rootView.findViewById(id);
      if (llNotData == null) {
        break missingId;
      }

      id = R.id.ll_time;
      LinearLayout llTime = rootView.findViewById(id);
      if (llTime == null) {
        break missingId;
      }

      // The result is assigned to the XRecyclerView type. A view with this id of another class
      // throws ClassCastException here rather than breaking out with the id.
      id = R.id.message_x_recycler_view;
      XRecyclerView messageXRecyclerView = rootView.findViewById(id);
      if (messageXRecyclerView == null) {
        break missingId;
      }

      id = R.id.tc_message_system;
      TextView tcMessageSystem = rootView.findViewById(id);
      if (tcMessageSystem == null) {
        break missingId;
      }

      id = R.id.tc_message_title;
      TextView tcMessageTitle = rootView.findViewById(id);
      if (tcMessageTitle == null) {
        break missingId;
      }

      id = R.id.tv_device;
      TextView tvDevice = rootView.findViewById(id);
      if (tvDevice == null) {
        break missingId;
      }

      id = R.id.tv_mes_type;
      TextView tvMesType = rootView.findViewById(id);
      if (tvMesType == null) {
        break missingId;
      }

      id = R.id.tv_message_camera;
      TextView tvMessageCamera = rootView.findViewById(id);
      if (tvMessageCamera == null) {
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

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null, so every argument meets the
      // constructor's @NonNull contract.
      return new FragmentMessageBinding((ConstraintLayout) rootView, clSystem, clTitle, ivMessageGo,
          ivMessageType, ivRedPoint, llDevice, llEnum, llMesType, llNotData, llTime,
          messageXRecyclerView, tcMessageSystem, tcMessageTitle, tvDevice, tvMesType,
          tvMessageCamera, tvMessageContext, tvMessageName, tvMessageTime, tvTime);
    }
    // id still holds the value from the failing lookup, and getResourceName turns it into the
    // resource's full name for the message. Throwing here means bind never returns a partly filled
    // binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
