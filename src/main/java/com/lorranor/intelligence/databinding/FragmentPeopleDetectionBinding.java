/*
 * Gives typed access to the switches, rows, arrow icons and labels of the
 * fragment_people_detection layout. Unlike most sibling bindings, its root is a LinearLayout. Both
 * inflate overloads delegate to bind, which looks up the sixteen children in a fixed order. bind
 * either builds an instance with every reference set or throws a NullPointerException naming the
 * first id it could not find. The private constructor only accepts values that bind has already
 * checked, so a caller holding an instance can use any field without null checks.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorranor.intelligence.R;

public final class FragmentPeopleDetectionBinding implements ViewBinding {
  /**
   * A LinearLayout, not a ConstraintLayout. bind casts to this type, so a layout whose root
   * element changes class fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clSoundDetection;

  @NonNull
  public final ImageView ivNextArea;

  @NonNull
  public final ImageView ivNextArea2;

  @NonNull
  public final ImageView ivNextSensitivity2;

  @NonNull
  public final ImageView ivNextSoundSensitivity;

  /**
   * laySensitivity, lyAreaFace and lyAreaMove share the ConstraintLayout type with
   * clSoundDetection. Each is matched only by id, so swapping their ids in the layout would
   * silently bind the wrong row.
   */
  @NonNull
  public final ConstraintLayout laySensitivity;

  @NonNull
  public final ConstraintLayout lyAreaFace;

  @NonNull
  public final ConstraintLayout lyAreaMove;

  /**
   * The only FrameLayout here. If the layout gives ly_draw_box a different class, the assignment
   * in bind throws ClassCastException rather than being reported as missing.
   */
  @NonNull
  public final FrameLayout lyDrawBox;

  /**
   * android.widget.Switch instances. Checked state lives in the widget itself, and this binding
   * holds no copy of it.
   */
  @NonNull
  public final Switch switchAiFace;

  @NonNull
  public final Switch switchDrawbox;

  @NonNull
  public final Switch switchMotionDetect;

  @NonNull
  public final Switch switchSoundDetection;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvSensitivity;

  @NonNull
  public final TextView tvSoundSensitivity;

  /**
   * Private, so instances exist only through bind after all sixteen lookups succeed.
   */
  private FragmentPeopleDetectionBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clSoundDetection, @NonNull ImageView ivNextArea,
      @NonNull ImageView ivNextArea2, @NonNull ImageView ivNextSensitivity2,
      @NonNull ImageView ivNextSoundSensitivity, @NonNull ConstraintLayout laySensitivity,
      @NonNull ConstraintLayout lyAreaFace, @NonNull ConstraintLayout lyAreaMove,
      @NonNull FrameLayout lyDrawBox, @NonNull Switch switchAiFace, @NonNull Switch switchDrawbox,
      @NonNull Switch switchMotionDetect, @NonNull Switch switchSoundDetection,
      @NonNull TextView tvArea, @NonNull TextView tvSensitivity,
      @NonNull TextView tvSoundSensitivity) {
    this.rootView = rootView;
    this.clSoundDetection = clSoundDetection;
    this.ivNextArea = ivNextArea;
    this.ivNextArea2 = ivNextArea2;
    this.ivNextSensitivity2 = ivNextSensitivity2;
    this.ivNextSoundSensitivity = ivNextSoundSensitivity;
    this.laySensitivity = laySensitivity;
    this.lyAreaFace = lyAreaFace;
    this.lyAreaMove = lyAreaMove;
    this.lyDrawBox = lyDrawBox;
    this.switchAiFace = switchAiFace;
    this.switchDrawbox = switchDrawbox;
    this.switchMotionDetect = switchMotionDetect;
    this.switchSoundDetection = switchSoundDetection;
    this.tvArea = tvArea;
    this.tvSensitivity = tvSensitivity;
    this.tvSoundSensitivity = tvSoundSensitivity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPeopleDetectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. The caller is responsible for adding getRoot() to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPeopleDetectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false even when attachToParent is true. The parent is passed only
    // so the inflater can build layout params for it, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_people_detection, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true reaches this call and throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPeopleDetectionBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the throw after it can report which id failed.
    int id;
    // Each step assigns id first and then searches rootView and its descendants. Breaking on the
    // first null means that, for example, if both tv_area and tv_sound_sensitivity are absent,
    // only tv_area is reported.
    missingId: {
      id = R.id.cl_sound_detection;
      ConstraintLayout clSoundDetection = rootView.findViewById(id);
      if (clSoundDetection == null) {
        break missingId;
      }

      id = R.id.iv_next_area;
      ImageView ivNextArea = rootView.findViewById(id);
      if (ivNextArea == null) {
        break missingId;
      }

      // iv_next_area2 and iv_next_sensitivity2 are separate ids from iv_next_area and
      // iv_next_sound_sensitivity, and each must exist on its own.
      id = R.id.iv_next_area2;
      ImageView ivNextArea2 = rootView.findViewById(id);
      if (ivNextArea2 == null) {
        break missingId;
      }

      id = R.id.iv_next_sensitivity2;
      ImageView ivNextSensitivity2 = rootView.findViewById(id);
      if (ivNextSensitivity2 == null) {
        break missingId;
      }

      id = R.id.iv_next_sound_sensitivity;
      ImageView ivNextSoundSensitivity = rootView.findViewById(id);
      if (ivNextSoundSensitivity == null) {
        break missingId;
      }

      id = R.id.lay_sensitivity;
      ConstraintLayout laySensitivity = rootView.findViewById(id);
      if (laySensitivity == null) {
        break missingId;
      }

      id = R.id.ly_area_face;
      ConstraintLayout lyAreaFace = rootView.findViewById(id);
      if (lyAreaFace == null) {
        break missingId;
      }

      id = R.id.ly_area_move;
      ConstraintLayout lyAreaMove = rootView.findViewById(id);
      if (lyAreaMove == null) {
        break missingId;
      }

      id = R.id.ly_draw_box;
      FrameLayout lyDrawBox = rootView.findViewById(id);
      if (lyDrawBox == null) {
        break missingId;
      }

      id = R.id.switch_ai_face;
      Switch switchAiFace = rootView.findViewById(id);
      if (switchAiFace == null) {
        break missingId;
      }

      id = R.id.switch_drawbox;
      Switch switchDrawbox = rootView.findViewById(id);
      if (switchDrawbox == null) {
        break missingId;
      }

      id = R.id.switch_motion_detect;
      Switch switchMotionDetect = rootView.findViewById(id);
      if (switchMotionDetect == null) {
        break missingId;
      }

      id = R.id.switch_sound_detection;
      Switch switchSoundDetection = rootView.findViewById(id);
      if (switchSoundDetection == null) {
        break missingId;
      }

      id = R.id.tv_area;
      TextView tvArea = rootView.findViewById(id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tv_sensitivity;
      TextView tvSensitivity = rootView.findViewById(id);
      if (tvSensitivity == null) {
        break missingId;
      }

      id = R.id.tv_sound_sensitivity;
      TextView tvSoundSensitivity = rootView.findViewById(id);
      if (tvSoundSensitivity == null) {
        break missingId;
      }

      // Reached only when no lookup broke out. The cast happens here, after all children were
      // found, so a wrong root type surfaces as ClassCastException, not as a missing-view error.
      return new FragmentPeopleDetectionBinding((LinearLayout) rootView, clSoundDetection,
          ivNextArea, ivNextArea2, ivNextSensitivity2, ivNextSoundSensitivity, laySensitivity,
          lyAreaFace, lyAreaMove, lyDrawBox, switchAiFace, switchDrawbox, switchMotionDetect,
          switchSoundDetection, tvArea, tvSensitivity, tvSoundSensitivity);
    }
    // Resolves the last assigned id to its package:id/name string so the exception names the
    // layout entry, not a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
