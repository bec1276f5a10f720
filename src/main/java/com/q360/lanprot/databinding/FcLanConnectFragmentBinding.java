/*
 * Binding for the LAN connect fragment layout, with no id'd views and no variables.
 */
package com.q360.lanprot.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * fc_lan_connect_fragment 的视图绑定(字段在构造时赋值一次)
 */
public abstract class FcLanConnectFragmentBinding extends ViewDataBinding {
  protected FcLanConnectFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
