/*
 * Abstract data-binding class that exposes the views of a connection-failure layout as public
 * final fields, so callers reach them without findViewById. A concrete subclass locates each view
 * in the inflated tree and passes it into the protected constructor. That constructor hands the
 * binding component, root view and local field count to ViewDataBinding, then stores each view.
 */
package com.q360.common.module.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.q360.common.module.widget.H5ServiceTextView;

public abstract class FcLayoutBaseConnectFailureBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout failContainer;

  @NonNull
  public final RelativeLayout logLayout;

  /**
   * Holds the layout's root view; the implementation fills it from slot 0 of the mapped bindings
   * array.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView tvBindErrorCode;

  @NonNull
  public final TextView tvBindErrorLog;

  @NonNull
  public final TextView tvBindErrorMsg;

  @NonNull
  public final H5ServiceTextView tvBindFailHelp;

  @NonNull
  public final TextView tvTextTry;

  @NonNull
  public final TextView tvUploadLog;

  @NonNull
  public final LinearLayout uploadContainer;

  /**
   * The view parameters are in alphabetical field order, not layout order, so any subclass must
   * pass them in exactly this sequence.
   */
  protected FcLayoutBaseConnectFailureBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout failContainer, RelativeLayout logLayout,
      RelativeLayout rootLayout, TextView tvBindErrorCode, TextView tvBindErrorLog,
      TextView tvBindErrorMsg, H5ServiceTextView tvBindFailHelp, TextView tvTextTry,
      TextView tvUploadLog, LinearLayout uploadContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.failContainer = failContainer;
    this.logLayout = logLayout;
    this.rootLayout = rootLayout;
    this.tvBindErrorCode = tvBindErrorCode;
    this.tvBindErrorLog = tvBindErrorLog;
    this.tvBindErrorMsg = tvBindErrorMsg;
    this.tvBindFailHelp = tvBindFailHelp;
    this.tvTextTry = tvTextTry;
    this.tvUploadLog = tvUploadLog;
    this.uploadContainer = uploadContainer;
  }
}
