/*
 * Binding for one control row, exposing its container, title, subtitle and image. It holds no
 * variables.
 */
package com.q360.lanprot.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * fc_layout_control_item 的视图绑定(字段在构造时赋值一次)
 */
public abstract class FcLayoutControlItemBinding extends ViewDataBinding {
  public final RelativeLayout itemLayout;

  public final TextView title;

  public final TextView subTitle;

  public final ImageView image;

  /**
   * All four views come from the subclass's slot array and are assigned once.
   */
  protected FcLayoutControlItemBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout itemLayout, TextView title, TextView subTitle, ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemLayout = itemLayout;
    this.title = title;
    this.subTitle = subTitle;
    this.image = image;
  }
}
