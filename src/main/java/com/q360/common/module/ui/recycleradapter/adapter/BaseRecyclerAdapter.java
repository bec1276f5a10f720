/*
 * Adapter that lays out positions as header views, then either data items or one empty view, then
 * footer views, then an optional load-more slot, and turns each position into a view type that
 * createRecyclerViewHolder uses to pick a view. Subclasses supply the item layout and item
 * binding; header and footer views are looked up in sparse arrays keyed by view type. Load-more is
 * delegated to a LoadMoreController built in the constructor and hooked to scrolling in
 * onAttachedToRecyclerView, where grid layouts also get full-width spans for every non-item row.
 */
package com.q360.common.module.ui.recycleradapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.q360.common.module.ui.recycleradapter.base.RecyclerViewHolder;
import com.q360.common.module.ui.recycleradapter.iface.FooterProvider;
import com.q360.common.module.ui.recycleradapter.iface.ItemClickListener;
import com.q360.common.module.ui.recycleradapter.loadmore.LayoutFooterProvider;
import com.q360.common.module.ui.recycleradapter.loadmore.LoadMoreController;

import java.util.ArrayList;
import java.util.List;

/**
 * base recyclerview adapter 基础实现，可通过继承直接使用
 */

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "BaseRecyclerAdapter";

    // view types
    private static final int TYPE_ITEM = 100001;
    private static final int TYPE_FOOTER_BASE = 100002;
    private static final int TYPE_EMPTY = 100103;
    private static final int TYPE_UNKNOWN = 100104;
    private static final int TYPE_LOAD_MORE = 100106;

    protected Context mContext;
    protected List<T> data;
    protected ItemClickListener<T> itemClickListener;

    // for headers
    private SparseArrayCompat<View> headerViews = new SparseArrayCompat();
    // for footers
    private SparseArrayCompat<View> footerViews = new SparseArrayCompat();
    // for loader more
    private LoadMoreController loadMoreHelper;
    //empty footer
    private FooterProvider footerProvider;

    public BaseRecyclerAdapter(Context mContext) {
        this(mContext, null);
    }

    public BaseRecyclerAdapter(Context mContext, List<T> data) {
        this(mContext, data, false);
    }

    public BaseRecyclerAdapter(Context mContext, List<T> data, boolean loadMoreEnabled) {
        this.mContext = mContext;
        // A null list is replaced by an empty one so size and isEmpty calls never see null; a
        // non-null list is kept as given, not copied.
        this.data = data == null ? new ArrayList<T>() : data;
        // Whether load-more is on is fixed here; the controller creates its footer only when
        // enabled.
        loadMoreHelper = new LoadMoreController(mContext, this, loadMoreEnabled);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRecyclerViewHolder(parent, viewType);
    }

    protected RecyclerViewHolder getHeaderViewHolder(int viewType) {
        // A header holder exists only when headerViews has a view stored under this view type;
        // null lets createRecyclerViewHolder try the next kind.
        return headerViews.get(viewType) != null ? (RecyclerViewHolder.create(headerViews.get(viewType))) : null;
    }

    protected RecyclerViewHolder getFooterViewHolder(int viewType) {
        View view = footerViews.get(viewType);
        if (view == null) {
            return null;
        }
        RecyclerViewHolder holder = RecyclerViewHolder.create(view);
        return holder;
    }

    /**
     * Resolution order is header view, footer view, then the fixed types; any unmatched type,
     * including TYPE_UNKNOWN, gets an empty placeholder View.
     */
    public RecyclerViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder holder = null;
        holder = getHeaderViewHolder(viewType);
        if (holder != null) {
            return holder;
        }

        holder = getFooterViewHolder(viewType);
        if (holder != null) {
            return holder;
        }
        switch (viewType) {
            case TYPE_EMPTY:
                // Only reached while shouldShowEmptyView holds, which requires footerProvider to
                // be set; the provider's layout is inflated and the provider then sees the created
                // view.
                int layoutId = footerProvider.getLayoutId();
                View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
                holder = RecyclerViewHolder.create(view);
                footerProvider.onViewCreated(view);
                break;
            case TYPE_ITEM:
                holder = RecyclerViewHolder.create(LayoutInflater.from(mContext).inflate(getItemLayoutId() , parent, false));
                break;
            case TYPE_LOAD_MORE:
                // If no footer view has been set on the controller, a new empty RelativeLayout is
                // used.
                holder = RecyclerViewHolder.create(loadMoreHelper.getFooterContainer());
                break;
            default:
                holder = RecyclerViewHolder.create(new View(mContext));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only items and the empty view are bound; headers, footers and the load-more slot keep
        // the views they were created with. Positions are shifted past the headers, e.g. with 2
        // headers adapter position 5 binds data index 3.
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case TYPE_ITEM:
                bindItem(holder, position - getHeaderViewsCount());
                break;
            case TYPE_EMPTY:
                bindExtraView(holder, position - getHeaderViewsCount());
        }
    }

    protected void bindItem(RecyclerView.ViewHolder holder, final int position) {
        RecyclerViewHolder itemHolder = (RecyclerViewHolder) holder;
        onBindItemView(itemHolder, getItem(position), position);
        setItemClick(itemHolder, position);
    }

    protected void setItemClick(final RecyclerViewHolder holder, final int position) {
        // The position is captured at bind time; on click the item is looked up again, and if that
        // index is now out of range the list is refreshed instead of reporting a stale click.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                T item = getItem(position);
                if (item == null) {
                    notifyDataSetChanged();
                } else if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder, item, position);
                }
            }
        });
    }

    protected abstract void onBindItemView(RecyclerViewHolder holder, T data, int position);

    protected abstract int getItemLayoutId();

    @Override
    public int getItemCount() {
        // The load-more slot is counted inside getFooterViewsCount and the empty view adds one
        // row, e.g. 3 items, 1 header, no footer views and load-more on give 5.
        int count = getDataSize() + getHeaderViewsCount() + getFooterViewsCount();
        count = shouldShowEmptyView() ? count + 1 : count;
        return count;
    }

    public int getDataSize() {
        return data.size();
    }

    protected boolean shouldShowEmptyView() {
        // The empty view appears only when there is no data and an empty layout was set with
        // setEmptyLayoutId.
        return data.isEmpty() && footerProvider != null;
    }

    public void setEmptyLayoutId(int layoutId) {
        footerProvider = new LayoutFooterProvider<>(layoutId);
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in order: header, empty view, footer view, load-more slot, then items, with
        // TYPE_UNKNOWN for leftover positions while data is empty. A footer's type is its position
        // plus TYPE_FOOTER_BASE minus the data size, e.g. 1 header, 3 items and position 4 give
        // 100003, which must match its key in footerViews.
        return isHeaderPosition(position) ? getHeaderViewType(position) :
                (isEmptyPosition(position) ? TYPE_EMPTY :
                        (isFooterPosition(position) ? position + TYPE_FOOTER_BASE - getDataSize() :
                                (isLoadMorePosition(position) ? TYPE_LOAD_MORE :
                                        (data.isEmpty() ? TYPE_UNKNOWN
                                                : TYPE_ITEM))));
    }

    protected int getHeaderViewType(int position) {
        // Header view types are the keys of headerViews in sparse-array key order, so the
        // position-th key is used.
        return headerViews.keyAt(position);
    }

    private boolean isEmptyPosition(int position) {
        // The empty view sits directly after the headers.
        return position == getHeaderViewsCount() && shouldShowEmptyView();
    }

    public T getItem(int position) {
        // Out-of-range positions return null rather than throwing; the click handler relies on
        // this to detect stale positions.
        if (position >= 0 && position < data.size()) {
            return data.get(position);
        } else {
            return null;
        }
    }

    protected boolean isHeaderPosition(int position) {
        return position < getHeaderViewsCount();
    }

    protected boolean isFooterPosition(int position) {
        // Any position past headers and data counts as a footer unless it is the load-more slot,
        // and only when some footer row exists.
        return position >= getDataSize() + getHeaderViewsCount()
                && !isLoadMorePosition(position)
                && getFooterViewsCount() > 0;
    }

    public boolean isLoadMorePosition(int position) {
        // The load-more slot is the final row; requiring more than one row keeps a lone row from
        // being treated as load-more, e.g. 4 rows make position 3 the slot.
        return loadMoreHelper.isLoadMoreEnabled() && getItemCount() > 1 && position >= getItemCount() - 1;
    }


    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Under StaggeredGridLayoutManager the load-more row, and every row while the empty view
        // is showing, is made to span all columns.
        if (isLoadMorePosition(holder.getLayoutPosition()) || shouldShowEmptyView()) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp != null
                    && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) lp;
                params.setFullSpan(true);//占满整行
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            // Load-more, header and footer rows take the full span count, as does every row while
            // the empty view shows; items take one span, e.g. span count 3 lets three items share
            // a row.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isLoadMorePosition(position) ||
                            shouldShowEmptyView() ||
                            isHeaderPosition(position) || isFooterPosition(position)
                            ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
        // Scroll-based load-more detection is hooked up only once the adapter is attached, using
        // the layout manager found here.
        attachToRecyclerView(recyclerView, manager);
    }

    protected void attachToRecyclerView(RecyclerView recyclerView, RecyclerView.LayoutManager manager) {
        loadMoreHelper.attachToRecyclerView(recyclerView, manager);
    }

    public List<T> getData() {
        // Returns the backing list itself, so changes made through it bypass the notify calls.
        return data;
    }

    public void addData(List<T> newDatas) {
        if (newDatas == null || newDatas.size() == 0) {
            return;
        }
        // When the empty view is showing, adding items also removes the empty row, so a full
        // refresh is used instead of a range insert.
        if (shouldShowEmptyView()) {
            data.addAll(newDatas);
            notifyDataSetChanged();
            return;
        }
        // Otherwise the range starts at the old data size, e.g. 10 items plus 5 new notify 5
        // insertions at 10.
        final int positionStart = getDataSize();
        final int itemCount = newDatas.size();
        data.addAll(newDatas);
        notifyItemRangeInserted(positionStart, itemCount);
    }

    public void setData(List<T> data) {
        if (data != null) {
            // The given list replaces the backing list itself rather than being copied; null is
            // ignored and keeps the current data.
            this.data = data;
            notifyDataSetChanged();
        }
    }

    public int getFooterViewsCount() {
        boolean empty = shouldShowEmptyView();
        // The load-more slot counts as one footer except while the empty view shows, so the two
        // never appear together.
        return footerViews.size() + (loadMoreHelper.isLoadMoreEnabled() && !empty ? 1 : 0);
    }

    public int getHeaderViewsCount() {
        return headerViews.size();
    }

    public void setOnItemClickListener(ItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Hook for binding the empty view; it does nothing unless a subclass overrides it, and
     * receives the position after the header offset.
     */
    protected void bindExtraView(RecyclerView.ViewHolder holder, int position){

    }
}
