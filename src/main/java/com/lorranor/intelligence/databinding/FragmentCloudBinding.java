/*
 * Gives typed access to the fragment_cloud layout: a buy button, a list and a WebView. inflate
 * creates the layout and optionally attaches it, then passes its root to bind. bind requires all
 * three views, and a null lookup ends the search with an exception naming that ID.
 */
package com.lorranor.intelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorranor.intelligence.R;

public final class FragmentCloudBinding implements ViewBinding {
  /**
   * Root view, returned by getRoot. bind casts the layout's top element to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btBuy;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final WebView webView;

  private FragmentCloudBinding(@NonNull ConstraintLayout rootView, @NonNull Button btBuy,
      @NonNull RecyclerView recyclerView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.btBuy = btBuy;
    this.recyclerView = recyclerView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCloudBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation. The caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the view returned is the layout root. On attachToParent,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_cloud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCloudBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so when a later check breaks out, id names the view that was
    // missing, e.g. recycler_view if only the button was found.
    missingId: {
      id = R.id.bt_buy;
      Button btBuy = (Button) rootView.findViewById(id);
      if (btBuy == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // Plain RecyclerView cast, so the layout must use that class or a subclass for this ID.
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = (WebView) rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // All three views were found. A root of another type throws a ClassCastException here.
      return new FragmentCloudBinding((ConstraintLayout) rootView, btBuy, recyclerView, webView);
    }
    // Reached only by a break from the block, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
