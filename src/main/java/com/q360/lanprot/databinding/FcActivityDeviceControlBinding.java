/*
 * Binding for the device control screen. It exposes the item container and holds the
 * LANControlPresenter variable. Subclasses store the presenter through setPresenter; getPresenter
 * returns null until then.
 */
package com.q360.lanprot.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.q360.lanprot.core.presenter.LANControlPresenter;

/**
 * fc_activity_device_control 的视图绑定(字段在构造时赋值一次)
 */
public abstract class FcActivityDeviceControlBinding extends ViewDataBinding {
  public final LinearLayout itemLayout;

  /**
   * Written only by the subclass setPresenter.
   */
  @Bindable
  protected LANControlPresenter mPresenter;

  protected FcActivityDeviceControlBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout itemLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemLayout = itemLayout;
  }

  public abstract void setPresenter(LANControlPresenter presenter);

  public LANControlPresenter getPresenter() {
    return mPresenter;
  }
}
