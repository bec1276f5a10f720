/*
 * Gives typed access to the fragment_cancellation layout, which holds one button and one WebView.
 * inflate reads the layout, attaches it by hand only on request and hands it to bind. bind
 * requires both views and throws naming whichever lookup fails first.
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
import androidx.viewbinding.ViewBinding;

import com.lorranor.intelligence.R;

public final class FragmentCancellationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btConnect;

  @NonNull
  public final WebView webView;

  private FragmentCancellationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btConnect, @NonNull WebView webView) {
    this.rootView = rootView;
    this.btConnect = btConnect;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCancellationBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCancellationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the layout itself. A true attachToParent with a null
    // parent throws in addView.
    View root = inflater.inflate(R.layout.fragment_cancellation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCancellationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // bt_connect is looked up before web_view. A missing button ends the search there, with id
    // still pointing at it.
    missingId: {
      id = R.id.bt_connect;
      Button btConnect = (Button) rootView.findViewById(id);
      if (btConnect == null) {
        break missingId;
      }

      id = R.id.web_view;
      // The view with this ID must be a WebView or a subclass, or the cast throws.
      WebView webView = (WebView) rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The root cast assumes the layout's outermost element is a ConstraintLayout.
      return new FragmentCancellationBinding((ConstraintLayout) rootView, btConnect, webView);
    }
    // Reached only by a break from the block above, with id set to the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
