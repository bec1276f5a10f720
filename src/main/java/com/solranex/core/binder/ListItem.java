package com.solranex.core.binder;

/**
 * 列表项；getViewType() 大于 0 时按它选 ItemBinder
 */
public interface ListItem {
    int getViewType();
}
