/*
 * Inflates or wraps the item_friend_share layout and holds typed references to its
 * ConstraintLayout root, two ImageViews and two TextViews, so callers avoid repeated lookups. Both
 * inflate overloads lead into bind. bind resolves each required child by ID and builds the holder
 * only when all four are found. Otherwise it throws, naming the first absent ID.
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

public final class ItemFriendShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivIntroduce;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPermissions;

  private ItemFriendShareBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivHead,
      @NonNull ImageView ivIntroduce, @NonNull TextView tvName, @NonNull TextView tvPermissions) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.ivIntroduce = ivIntroduce;
    this.tvName = tvName;
    this.tvPermissions = tvPermissions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFriendShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFriendShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent supply layout params while this
    // method decides attachment itself; when attachToParent is true, parent must be non-null or
    // the addView call below throws.
    View root = inflater.inflate(R.layout.item_friend_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFriendShareBinding bind(@NonNull View rootView) {
    // A missing required view breaks out so its resource name can be reported.
    int id;
    // Each lookup assigns id before searching, so after a break id names the view that failed. For
    // example, if iv_head resolves but iv_introduce does not, the error reports iv_introduce and
    // the later IDs are never checked.
    missingId: {
      id = R.id.iv_head;
      ImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_introduce;
      ImageView ivIntroduce = rootView.findViewById(id);
      if (ivIntroduce == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_permissions;
      TextView tvPermissions = rootView.findViewById(id);
      if (tvPermissions == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout; any other root type fails here
      // with ClassCastException rather than the missing-view error.
      return new ItemFriendShareBinding((ConstraintLayout) rootView, ivHead, ivIntroduce, tvName,
          tvPermissions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
