/*
 * Exposes the views of the item_data_home layout as typed fields: five image views, a nested
 * ConstraintLayout, two text views, another image view and a plain View. The root ConstraintLayout
 * is exposed both through getRoot and as lyAll. inflate creates the tree and hands it to bind,
 * which looks up ten children by ID in order and throws on the first one missing. A binding is
 * only constructed when every lookup succeeds.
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

public final class ItemDataHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final ImageView ivSet;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivStatePoint;

  @NonNull
  public final ConstraintLayout layOffline;

  @NonNull
  public final ConstraintLayout lyAll;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvOpinion;

  /**
   * Found under the ID named view, and typed as an ImageView despite its generic field name.
   */
  @NonNull
  public final ImageView view;

  /**
   * Kept as a plain View, so any widget type with this ID satisfies the lookup.
   */
  @NonNull
  public final View viewCover;

  private ItemDataHomeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPlay,
      @NonNull ImageView ivPreview, @NonNull ImageView ivSet, @NonNull ImageView ivShare,
      @NonNull ImageView ivStatePoint, @NonNull ConstraintLayout layOffline,
      @NonNull ConstraintLayout lyAll, @NonNull TextView tvDeviceName, @NonNull TextView tvOpinion,
      @NonNull ImageView view, @NonNull View viewCover) {
    this.rootView = rootView;
    this.ivPlay = ivPlay;
    this.ivPreview = ivPreview;
    this.ivSet = ivSet;
    this.ivShare = ivShare;
    this.ivStatePoint = ivStatePoint;
    this.layOffline = layOffline;
    this.lyAll = lyAll;
    this.tvDeviceName = tvDeviceName;
    this.tvOpinion = tvOpinion;
    this.view = view;
    this.viewCover = viewCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDataHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDataHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater only borrows the parent's layout params. The later
    // addView attaches the root only on request and needs parent to be non-null in that case.
    View root = inflater.inflate(R.layout.item_data_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDataHomeBinding bind(@NonNull View rootView) {
    // id is assigned before each search, so when a lookup returns null the break leaves id naming
    // that view. The order runs from iv_play through view_cover, and only the earliest missing ID
    // is reported.
    int id;
    missingId: {
      id = R.id.iv_play;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      ImageView ivPreview = rootView.findViewById(id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.iv_set;
      ImageView ivSet = rootView.findViewById(id);
      if (ivSet == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_state_point;
      ImageView ivStatePoint = rootView.findViewById(id);
      if (ivStatePoint == null) {
        break missingId;
      }

      // layOffline is a separate ConstraintLayout found inside the tree, unlike lyAll, which is
      // the root.
      id = R.id.lay_offline;
      ConstraintLayout layOffline = rootView.findViewById(id);
      if (layOffline == null) {
        break missingId;
      }

      // The root is cast here, after six lookups. If any earlier ID is missing, that error is
      // raised before a wrongly typed root could cause ClassCastException.
      ConstraintLayout lyAll = (ConstraintLayout) rootView;

      id = R.id.tv_device_name;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_opinion;
      TextView tvOpinion = rootView.findViewById(id);
      if (tvOpinion == null) {
        break missingId;
      }

      id = R.id.view;
      // findViewById infers the target type. A view with this ID that is not an ImageView causes
      // ClassCastException on assignment rather than a null result.
      ImageView view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view_cover;
      View viewCover = rootView.findViewById(id);
      if (viewCover == null) {
        break missingId;
      }

      return new ItemDataHomeBinding((ConstraintLayout) rootView, ivPlay, ivPreview, ivSet, ivShare,
          ivStatePoint, layOffline, lyAll, tvDeviceName, tvOpinion, view, viewCover);
    }
    // Resolves the failing integer ID to its resource name. A missing iv_share, for instance,
    // yields a message ending in id/iv_share.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
