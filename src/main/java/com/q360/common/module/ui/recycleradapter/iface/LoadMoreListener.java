/*
 * Callback asking for more data, with an isReload flag.
 */
package com.q360.common.module.ui.recycleradapter.iface;

public interface LoadMoreListener {
    void onLoadMore(boolean isReload);
}
