/*
 * Adapts a list of ListItem data for a RecyclerView, placing header rows first, data rows next and
 * footer rows last, with each header and footer supplied by a delegate stored under its view type.
 * getItemViewType maps a position to a view type. createViewHolder turns that type into a holder
 * by asking the header delegates, the footer delegates, the BinderFactory and finally the fallback
 * delegate. onBindViewHolder fills data rows through the holder's binder or the fallback. All
 * position math shares one rule: data index equals adapter position minus the header count.
 */
package com.solranex.core;

import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solranex.core.binder.BinderFactory;
import com.solranex.core.binder.ItemBinder;
import com.solranex.core.binder.ListItem;
import com.solranex.core.holder.FallbackItemDelegate;
import com.solranex.core.holder.HeaderFooterDelegate;
import com.q360.common.module.ui.recycleradapter.base.RecyclerViewHolder;
import com.q360.common.module.ui.recycleradapter.iface.ItemClickListener;

import java.util.List;

public class BaseRecyclerAdapter<T extends ListItem> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //Header类的item，按viewType保存
    private SparseArrayCompat<HeaderFooterDelegate> headerDelegates = new SparseArrayCompat<>();
    /**
     * Builds and binds rows whose view type has no binder from BinderFactory; only rows bound
     * through it get a click listener.
     */
    private FallbackItemDelegate fallbackDelegate = new FallbackItemDelegate();
    //数据
    private List<T> items;

    /**
     * Keyed by view type like the headers, so footers also appear in ascending key order after the
     * data rows.
     */
    private SparseArrayCompat<HeaderFooterDelegate> footerDelegates = new SparseArrayCompat<>();

    //点击事件监听
    protected ItemClickListener<T> onItemClickListener;

    public BaseRecyclerAdapter() {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {

        // The header count is read once, when the observer is registered, and handed to the proxy;
        // headers added or removed later do not change the count it was given.
        super.registerAdapterDataObserver(new AdapterDataObserverProxy(observer, getHeaderViewsCount()));
    }

    /**
     * 创建HeaderView
     *
     * @param parent   父容器
     * @param viewType viewType
     * @return null or RecyclerViewHolder
     */
    protected RecyclerViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        if (headerDelegates.get(viewType) != null) {
            return headerDelegates.get(viewType).createViewHolder(parent, viewType);
        }
        return null;
    }

    /**
     * 创建FooterView
     *
     * @param parent   父容器
     * @param viewType viewType
     * @return null or RecyclerViewHolder
     */
    protected RecyclerViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
        if (footerDelegates.get(viewType) != null) {
            return footerDelegates.get(viewType).createViewHolder(parent, viewType);
        }
        return null;
    }

    /**
     * 返回RecyclerViewHolder
     */
    public RecyclerViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // Order matters: a view type held by a header delegate wins over a footer delegate with
        // the same type, and both win over a binder the factory could make for it.
        RecyclerViewHolder holder = createHeaderViewHolder(parent, viewType);
        if (holder != null) {
            return holder;
        }

        holder = createFooterViewHolder(parent, viewType);
        if (holder != null) {
            return holder;
        }
        final ItemBinder binder = BinderFactory.getInstance().createBinder(viewType);
        if (binder != null) {
            // The binder is kept on the holder so onBindViewHolder can reach it later without
            // looking the view type up again.
            holder = RecyclerViewHolder.create(binder.onCreateView(parent));
            holder.setBinder(binder);
        } else {
            holder = fallbackDelegate.createViewHolder(parent, viewType);
        }
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //减去header数
        if (position < getHeaderViewsCount()) {
            //不处理Header
            return;
        }
        // From here the data index is position minus the header count; with 2 headers, position 4
        // binds items.get(2).
        final RecyclerViewHolder handlerHolder = (RecyclerViewHolder) holder;
        if (handlerHolder.getBinder() != null) {
            //直接调用binder的绑定
            ((ItemBinder) handlerHolder.getBinder()).bind(handlerHolder, getItem(position - getHeaderViewsCount()));
        } else {
            //使用fallback
            if (fallbackDelegate != null) {
                fallbackDelegate.bindViewHolder(handlerHolder, getItem(position - getHeaderViewsCount()));
                // The click handler recomputes the data index from the holder at click time rather
                // than keeping this value, so rows that move after binding still report their
                // current index.
                bindItemClick(handlerHolder, position - getHeaderViewsCount());
            }
        }
    }

    protected void bindItemClick(final RecyclerViewHolder holder, final int position) {
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The data index (headers subtracted) is taken from the holder's current adapter
                // position; if no item exists there any more, the list is refreshed instead of
                // reporting a click.
                int adapterPosition = holder.getAdapterPosition();
                // NO_POSITION means the holder is no longer tied to an adapter row, for example
                // while it is being removed, so the click is ignored.
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                int dataPosition = adapterPosition - getHeaderViewsCount();
                T item = getItem(dataPosition);
                if (item == null) {
                    notifyDataSetChanged();
                } else {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(holder, item, dataPosition);
                    }
                }

            }
        });
    }

    /**
     * Any failure, such as a null list or an index outside it, yields null instead of an
     * exception; with three items, getItem(5) returns null.
     */
    public T getItem(int i) {
        try {
            return items.get(i);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        // Example: 2 headers, 5 items and 1 footer give 8 rows, with the footer at position 7.
        return getDataSize() + getHeaderViewsCount() + getFooterViewsCount();
    }

    public int getDataSize() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {

        int itemViewType;
        if (isHeaderPosition(position)) {
            itemViewType = getHeaderViewType(position);
        } else if (isFooterPosition(position)) {
            itemViewType = getFooterViewType(position);

        } else {
            // A positive item view type is used as is; zero or a negative value maps to 100001,
            // which then reaches createViewHolder like any other type.
            T item = getItem(position - getHeaderViewsCount());
            if (item.getViewType() > 0) {
                itemViewType = item.getViewType();
            } else {
                itemViewType = 100001;
            }
        }

        return itemViewType;
    }

    protected int getFooterViewType(int position) {
        // dataCount equals getDataSize(); with 2 headers, 5 items and 2 footers, footers start at
        // 7, so position 8 maps to the second-smallest footer key.
        int dataCount = getItemCount() - getFooterViewsCount() - getHeaderViewsCount();
        int footerStartPosition = getHeaderViewsCount() + dataCount;
        return footerDelegates.keyAt(position - footerStartPosition);
    }

    protected int getHeaderViewType(int position) {
        return headerDelegates.keyAt(position);
    }

    protected boolean isHeaderPosition(int position) {
        return position < getHeaderViewsCount();
    }

    protected boolean isFooterPosition(int position) {
        // With no footers this is always false; otherwise the last getFooterViewsCount() positions
        // are footers.
        return getFooterViewsCount() > 0 && position >= getItemCount() - getFooterViewsCount();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The layout manager is read only at attach time, so a GridLayoutManager set after the
        // adapter is attached gets no span lookup from here.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isHeaderPosition(position) || isFooterPosition(position) || isFullSpan(position)) {
                        // Headers, footers and rows chosen by isFullSpan fill a whole grid row;
                        // every other row takes one span.
                        return gridLayoutManager.getSpanCount();
                    }
                    return 1;
                }
            });
        }
    }

    public int getFooterViewsCount() {
        return footerDelegates.size();
    }

    public int getHeaderViewsCount() {
        return headerDelegates.size();
    }

    /**
     * Hook for subclasses to stretch chosen positions across the grid; by default no position is
     * stretched.
     */
    protected boolean isFullSpan(int position) {
        return false;
    }
}
