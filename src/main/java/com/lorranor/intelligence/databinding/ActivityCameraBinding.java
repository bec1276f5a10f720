/*
 * Collects typed references for the activity_camera layout: three buttons, a password checkbox,
 * two edit fields (etCameraWifi and etCameraPassword), several icons, three containers and a set
 * of status and title labels. The inflate overloads create the tree and pass its root to bind.
 * bind resolves twenty-three children by ID in a fixed order and builds the binding only when all
 * are found. The instance keeps no other state, since every field is final and points into the one
 * inflated tree. Reading input, toggling containers and reacting to buttons all happen in callers
 * that hold this binding.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorranor.intelligence.R;

public final class ActivityCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Three Button fields; bind finds them but attaches no click handling, which callers must add.
   */
  @NonNull
  public final Button btAlready;

  @NonNull
  public final Button btConnect;

  @NonNull
  public final Button btNext;

  @NonNull
  public final CheckBox cbPassword;

  /**
   * clOne, clTwo and llThree are container views; the binding only references them, so showing or
   * hiding one is left to callers.
   */
  @NonNull
  public final ConstraintLayout clOne;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ConstraintLayout clTwo;

  /**
   * Both EditText fields return whatever the user typed; this class applies no checks to that
   * text.
   */
  @NonNull
  public final EditText etCameraPassword;

  @NonNull
  public final EditText etCameraWifi;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDevice;

  @NonNull
  public final ImageView ivPassword;

  @NonNull
  public final ImageView ivSet;

  @NonNull
  public final ImageView ivWifi;

  @NonNull
  public final ImageView ivWifiSet;

  @NonNull
  public final LinearLayout llThree;

  @NonNull
  public final TextView tvGreen;

  @NonNull
  public final TextView tvNoGreen;

  @NonNull
  public final TextView tvNoSound;

  @NonNull
  public final TextView tvNormal;

  @NonNull
  public final TextView tvPower;

  @NonNull
  public final TextView tvSet;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes all twenty-four views in the same order bind finds them, root first. Since only bind
   * calls this private constructor, adding a view means changing both argument lists together.
   */
  private ActivityCameraBinding(@NonNull ConstraintLayout rootView, @NonNull Button btAlready,
      @NonNull Button btConnect, @NonNull Button btNext, @NonNull CheckBox cbPassword,
      @NonNull ConstraintLayout clOne, @NonNull ConstraintLayout clTitle,
      @NonNull ConstraintLayout clTwo, @NonNull EditText etCameraPassword,
      @NonNull EditText etCameraWifi, @NonNull ImageView ivBack, @NonNull ImageView ivDevice,
      @NonNull ImageView ivPassword, @NonNull ImageView ivSet, @NonNull ImageView ivWifi,
      @NonNull ImageView ivWifiSet, @NonNull LinearLayout llThree, @NonNull TextView tvGreen,
      @NonNull TextView tvNoGreen, @NonNull TextView tvNoSound, @NonNull TextView tvNormal,
      @NonNull TextView tvPower, @NonNull TextView tvSet, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btAlready = btAlready;
    this.btConnect = btConnect;
    this.btNext = btNext;
    this.cbPassword = cbPassword;
    this.clOne = clOne;
    this.clTitle = clTitle;
    this.clTwo = clTwo;
    this.etCameraPassword = etCameraPassword;
    this.etCameraWifi = etCameraWifi;
    this.ivBack = ivBack;
    this.ivDevice = ivDevice;
    this.ivPassword = ivPassword;
    this.ivSet = ivSet;
    this.ivWifi = ivWifi;
    this.ivWifiSet = ivWifiSet;
    this.llThree = llThree;
    this.tvGreen = tvGreen;
    this.tvNoGreen = tvNoGreen;
    this.tvNoSound = tvNoSound;
    this.tvNormal = tvNormal;
    this.tvPower = tvPower;
    this.tvSet = tvSet;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the exact object bind received, already cast, so callers need no second cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so no container layout params are applied to the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. With attachToParent true, the root is added afterward,
    // which requires a non-null parent, and bind still gets the layout root.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Checks run in declaration order and only the first missing view is reported. If both iv_set
    // and tv_title were absent, id would stop at R.id.iv_set and tv_title would never be looked
    // up.
    missingId: {
      id = R.id.bt_already;
      Button btAlready = rootView.findViewById(R.id.bt_already);
      if (btAlready == null) {
        break missingId;
      }

      id = R.id.bt_connect;
      Button btConnect = rootView.findViewById(R.id.bt_connect);
      if (btConnect == null) {
        break missingId;
      }

      id = R.id.bt_next;
      Button btNext = rootView.findViewById(R.id.bt_next);
      if (btNext == null) {
        break missingId;
      }

      // findViewById searches the whole tree under rootView, so a view nested inside any of the
      // containers is still found.
      id = R.id.cb_password;
      CheckBox cbPassword = rootView.findViewById(R.id.cb_password);
      if (cbPassword == null) {
        break missingId;
      }

      id = R.id.cl_one;
      ConstraintLayout clOne = rootView.findViewById(R.id.cl_one);
      if (clOne == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = rootView.findViewById(R.id.cl_title);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.cl_two;
      ConstraintLayout clTwo = rootView.findViewById(R.id.cl_two);
      if (clTwo == null) {
        break missingId;
      }

      id = R.id.et_camera_password;
      EditText etCameraPassword = rootView.findViewById(R.id.et_camera_password);
      if (etCameraPassword == null) {
        break missingId;
      }

      id = R.id.et_camera_wifi;
      EditText etCameraWifi = rootView.findViewById(R.id.et_camera_wifi);
      if (etCameraWifi == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(R.id.iv_back);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_device;
      ImageView ivDevice = rootView.findViewById(R.id.iv_device);
      if (ivDevice == null) {
        break missingId;
      }

      id = R.id.iv_password;
      ImageView ivPassword = rootView.findViewById(R.id.iv_password);
      if (ivPassword == null) {
        break missingId;
      }

      id = R.id.iv_set;
      ImageView ivSet = rootView.findViewById(R.id.iv_set);
      if (ivSet == null) {
        break missingId;
      }

      id = R.id.iv_wifi;
      ImageView ivWifi = rootView.findViewById(R.id.iv_wifi);
      if (ivWifi == null) {
        break missingId;
      }

      id = R.id.iv_wifi_set;
      ImageView ivWifiSet = rootView.findViewById(R.id.iv_wifi_set);
      if (ivWifiSet == null) {
        break missingId;
      }

      id = R.id.ll_three;
      LinearLayout llThree = rootView.findViewById(R.id.ll_three);
      if (llThree == null) {
        break missingId;
      }

      id = R.id.tv_green;
      TextView tvGreen = rootView.findViewById(R.id.tv_green);
      if (tvGreen == null) {
        break missingId;
      }

      id = R.id.tv_no_green;
      TextView tvNoGreen = rootView.findViewById(R.id.tv_no_green);
      if (tvNoGreen == null) {
        break missingId;
      }

      id = R.id.tv_no_sound;
      TextView tvNoSound = rootView.findViewById(R.id.tv_no_sound);
      if (tvNoSound == null) {
        break missingId;
      }

      id = R.id.tv_normal;
      TextView tvNormal = rootView.findViewById(R.id.tv_normal);
      if (tvNormal == null) {
        break missingId;
      }

      id = R.id.tv_power;
      TextView tvPower = rootView.findViewById(R.id.tv_power);
      if (tvPower == null) {
        break missingId;
      }

      id = R.id.tv_set;
      TextView tvSet = rootView.findViewById(R.id.tv_set);
      if (tvSet == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups returned non-null; the root cast throws a
      // ClassCastException if the layout's top element is not a ConstraintLayout.
      return new ActivityCameraBinding((ConstraintLayout) rootView, btAlready, btConnect, btNext,
          cbPassword, clOne, clTitle, clTwo, etCameraPassword, etCameraWifi, ivBack, ivDevice,
          ivPassword, ivSet, ivWifi, ivWifiSet, llThree, tvGreen, tvNoGreen, tvNoSound, tvNormal,
          tvPower, tvSet, tvTitle);
    }
    // The resource name, in package:type/entry form, comes from the numeric id left by the failing
    // step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
