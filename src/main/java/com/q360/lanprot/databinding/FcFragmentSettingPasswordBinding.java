/*
 * Binding for the Wi-Fi password page. It exposes the password edit field and holds the
 * SettingPasswordPresenter variable, which is null until the subclass setter stores one.
 */
package com.q360.lanprot.databinding;

import android.view.View;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.q360.commonlib.widget.CustomOTEditText;
import com.q360.lanprot.core.presenter.SettingPasswordPresenter;

/**
 * fc_fragment_setting_password 的视图绑定(字段在构造时赋值一次)
 */
public abstract class FcFragmentSettingPasswordBinding extends ViewDataBinding {
  public final CustomOTEditText passwordEdit;

  /**
   * Written only through setPresenter in the subclass; getPresenter returns whatever was stored
   * last.
   */
  @Bindable
  protected SettingPasswordPresenter mPresenter;

  protected FcFragmentSettingPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomOTEditText passwordEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.passwordEdit = passwordEdit;
  }

  public abstract void setPresenter(SettingPasswordPresenter presenter);

  public SettingPasswordPresenter getPresenter() {
    return mPresenter;
  }
}
