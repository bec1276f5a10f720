/*
 * Gives typed access to the twelve views of the activity_scan layout, including a ZXingView from
 * the imported qrcode library. The inflate overloads create the layout and hand its root to bind.
 * bind looks up each view by id in a fixed order and throws a NullPointerException naming the
 * first id that cannot be found. The root must be a ConstraintLayout, and getRoot returns it.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.lorranor.intelligence.R;

public final class ActivityScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final FrameLayout flScanDevice;

  @NonNull
  public final FrameLayout flScanShare;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final LinearLayout llType;

  @NonNull
  public final TextView tvScanDevice;

  @NonNull
  public final TextView tvScanShare;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so any view class placed under view_scan_device in the layout satisfies
   * the lookup.
   */
  @NonNull
  public final View viewScanDevice;

  @NonNull
  public final View viewScanShare;

  /**
   * The only field typed by a class outside the platform and AndroidX. The layout must contain
   * this exact class, or a subclass of it, under the zxingview id.
   */
  @NonNull
  public final ZXingView zxingview;

  private ActivityScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTitle, @NonNull FrameLayout flScanDevice,
      @NonNull FrameLayout flScanShare, @NonNull ImageView ivBack, @NonNull ImageView ivPhoto,
      @NonNull LinearLayout llType, @NonNull TextView tvScanDevice, @NonNull TextView tvScanShare,
      @NonNull TextView tvTitle, @NonNull View viewScanDevice, @NonNull View viewScanShare,
      @NonNull ZXingView zxingview) {
    this.rootView = rootView;
    this.clTitle = clTitle;
    this.flScanDevice = flScanDevice;
    this.flScanShare = flScanShare;
    this.ivBack = ivBack;
    this.ivPhoto = ivPhoto;
    this.llType = llType;
    this.tvScanDevice = tvScanDevice;
    this.tvScanShare = tvScanShare;
    this.tvTitle = tvTitle;
    this.viewScanDevice = viewScanDevice;
    this.viewScanShare = viewScanShare;
    this.zxingview = zxingview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add the returned root to a
    // window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root instead of the
    // parent. bind depends on that. The parent is used only to build matching layout params.
    View root = inflater.inflate(R.layout.activity_scan, parent, false);
    // A true attachToParent with a null parent fails on the addView call below.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks to the code after this block. At that point id still holds the id
    // that was not found.
    missingId: {
      id = R.id.cl_title;
      ConstraintLayout clTitle = rootView.findViewById(id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.fl_scan_device;
      FrameLayout flScanDevice = rootView.findViewById(id);
      if (flScanDevice == null) {
        break missingId;
      }

      id = R.id.fl_scan_share;
      FrameLayout flScanShare = rootView.findViewById(id);
      if (flScanShare == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ImageView ivPhoto = rootView.findViewById(id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.ll_type;
      LinearLayout llType = rootView.findViewById(id);
      if (llType == null) {
        break missingId;
      }

      id = R.id.tv_scan_device;
      TextView tvScanDevice = rootView.findViewById(id);
      if (tvScanDevice == null) {
        break missingId;
      }

      id = R.id.tv_scan_share;
      TextView tvScanShare = rootView.findViewById(id);
      if (tvScanShare == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_scan_device;
      // Because the local is declared as View, this lookup cannot fail on type, only on absence.
      View viewScanDevice = rootView.findViewById(id);
      if (viewScanDevice == null) {
        break missingId;
      }

      id = R.id.view_scan_share;
      View viewScanShare = rootView.findViewById(id);
      if (viewScanShare == null) {
        break missingId;
      }

      // The ZXingView is looked up last, so a layout missing both it and cl_title reports
      // cl_title.
      id = R.id.zxingview;
      ZXingView zxingview = rootView.findViewById(id);
      if (zxingview == null) {
        break missingId;
      }

      // Casting rootView to ConstraintLayout throws ClassCastException if bind is given a root of
      // another class.
      return new ActivityScanBinding((ConstraintLayout) rootView, clTitle, flScanDevice,
          flScanShare, ivBack, ivPhoto, llType, tvScanDevice, tvScanShare, tvTitle, viewScanDevice,
          viewScanShare, zxingview);
    }
    // getResourceName converts the int id into its package:type/entry name, such as
    // com.lorranor.intelligence:id/zxingview, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
