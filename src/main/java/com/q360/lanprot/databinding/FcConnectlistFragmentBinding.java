/*
 * Binding for the connection list screen. It exposes the RecyclerView and holds the
 * ConnectListPresenter variable, which stays null until the subclass setter stores one.
 */
package com.q360.lanprot.databinding;

import android.view.View;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.q360.lanprot.core.presenter.ConnectListPresenter;

/**
 * fc_connectlist_fragment 的视图绑定(字段在构造时赋值一次)
 */
public abstract class FcConnectlistFragmentBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  /**
   * Set only through setConnectListPresenter in the subclass and read back by
   * getConnectListPresenter.
   */
  @Bindable
  protected ConnectListPresenter mConnectListPresenter;

  protected FcConnectlistFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setConnectListPresenter(ConnectListPresenter connectListPresenter);

  public ConnectListPresenter getConnectListPresenter() {
    return mConnectListPresenter;
  }
}
