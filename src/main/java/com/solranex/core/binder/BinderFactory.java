/*
 * Process-wide registry that maps a view type to a creator; each lookup makes a fresh ItemBinder.
 */
package com.solranex.core.binder;

import android.util.SparseArray;

/**
 * viewType -> ItemBinder 的登记处
 */
public class BinderFactory {
    public interface Creator {
        ItemBinder<?> create();
    }

    private static final BinderFactory INSTANCE = new BinderFactory();
    private final SparseArray<Creator> creators = new SparseArray<>();

    public static BinderFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Registering the same viewType again replaces the earlier creator; both methods synchronize
     * on the single instance.
     */
    public synchronized void register(int viewType, Creator creator) {
        creators.put(viewType, creator);
    }

    /**
     * 没有登记的 viewType 返回 null（适配器改用 FallbackItemDelegate）
     */
    public synchronized ItemBinder<?> createBinder(int viewType) {
        Creator creator = creators.get(viewType);
        return creator == null ? null : creator.create();
    }
}
