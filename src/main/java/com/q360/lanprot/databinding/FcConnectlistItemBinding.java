/*
 * Binding for one row of the connection list, exposing its image and text views. It holds no
 * variables.
 */
package com.q360.lanprot.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * fc_connectlist_item 的视图绑定(字段在构造时赋值一次)
 */
public abstract class FcConnectlistItemBinding extends ViewDataBinding {
  public final ImageView img;

  public final TextView text;

  /**
   * The views arrive already looked up by the subclass and are assigned once.
   */
  protected FcConnectlistItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView img, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.img = img;
    this.text = text;
  }
}
