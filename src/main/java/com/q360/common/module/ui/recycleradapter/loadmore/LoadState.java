/*
 * Four states for a load-more footer.
 */
package com.q360.common.module.ui.recycleradapter.loadmore;

/**
 * 加载更多的状态
 */
public enum LoadState {
    none, loading, end, failed
}
