/*
 * Watches a RecyclerView's scrolling and asks a LoadMoreListener for more data when the last
 * adapter position becomes visible, while holding the container that the adapter shows in its
 * load-more row. A LoadMoreFooter, created only when enabled, inflates its layout through
 * inflateView and places it in that container through setFooterView. attachToRecyclerView
 * registers one scroll listener that checks every scroll while the first screen is unfilled, then
 * only when scrolling settles, and passes every event on to userScrollListener when it is
 * non-null.
 */
package com.q360.common.module.ui.recycleradapter.loadmore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.q360.common.module.ui.recycleradapter.iface.LoadMoreListener;

/**
 * base recyclerview 加载更多的基础实现
 */
public class LoadMoreController {

    private Context mContext;
    private RecyclerView.Adapter adapter;
    private boolean loadMoreEnabled;

    private LoadMoreListener loadMoreListener;
    private LoadMoreFooter footer;

    /**
     * Stays true until a scroll shows that the last visible position is not the final one, and is
     * never reset afterwards.
     */
    private boolean firstScreen = true;
    private RelativeLayout footerContainer;
    private RecyclerView.OnScrollListener userScrollListener;

    public LoadMoreController(Context mContext, RecyclerView.Adapter adapter, boolean enabled) {
        this.mContext = mContext;
        this.adapter = adapter;
        this.loadMoreEnabled = enabled;
        if (enabled) {
            footer = new LoadMoreFooter(this);
        }
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public RelativeLayout getFooterContainer() {
        // Without a footer view a new empty RelativeLayout is returned on each call and not kept.
        return footerContainer == null ? new RelativeLayout(mContext) : footerContainer;
    }

    public View inflateView(int layoutId) {
        // Non-positive ids yield null, which setFooterView ignores.
        if (layoutId <= 0) {
            return null;
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated without a parent, so it has no layout params until setFooterView supplies them.
        View view = inflater.inflate(layoutId, null);
        return view;
    }

    /**
     * <p>item没有占满一屏&lt;br /&gt;
     * 把最后一个item的位置和总数相比较，不相等说明没达到指定位置&lt;br /&gt;
     * &lt;/p&gt;
     *
     */
    public void attachToRecyclerView(RecyclerView view, final RecyclerView.LayoutManager layoutManager) {
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // After the first screen, load-more triggers only when scrolling goes idle with
                // the last adapter position visible, e.g. last visible 19 with 20 rows.
                if (loadMoreEnabled && loadMoreListener != null) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        int lastVisibleItem = findLastVisiblePosition(layoutManager);
                        if (!firstScreen) {
                            if (lastVisibleItem + 1 == adapter.getItemCount()) {
                                loadMore();
                            }
                        }
                    }
                }

                if (userScrollListener != null) {
                    userScrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (loadMoreEnabled && loadMoreListener != null) {
                    // While the first screen is still being checked, any scroll with the final row
                    // visible means the list does not fill the screen, so more is requested; the
                    // first scroll where it is not visible ends this phase.
                    if (firstScreen) {
                        int lastPosition = findLastVisiblePosition(layoutManager);
                        //屏幕没有填满
                        if (lastPosition + 1 == adapter.getItemCount()) {
                            loadMore();
                        } else if (firstScreen) {
                            firstScreen = false;
                        }
                    }
                }

                if (userScrollListener != null) {
                    userScrollListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });
    }

    private int findLastVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        // -1 is returned for other layout managers, which matches the final position only when the
        // adapter has no rows; GridLayoutManager is a LinearLayoutManager and is covered by the
        // first branch.
        int lastVisibleItem = -1;
        //recyclerview的类型
        if (layoutManager instanceof LinearLayoutManager) {
            //线性布局
            lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            //流布局，瀑布流
            int[] listPosition = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            // A staggered grid reports one last position per span; the largest is the list's last
            // visible row, e.g. {7, 9, 8} gives 9.
            lastVisibleItem = findMaxPosition(listPosition);
        }
        return lastVisibleItem;
    }

    private int findMaxPosition(int[] listPosition) {
        int maxPosition = listPosition[0];

        for (int position : listPosition) {
            if (position > maxPosition)
                maxPosition = position;
        }

        return maxPosition;
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Requests more only when the container's first child is not the footer's current view, so
        // repeated triggers while that view is shown send nothing; onLoadMore always receives
        // false here.
        if (footerContainer.getChildAt(0) != footer.getCurrentView()) {
            loadMoreListener.onLoadMore(false);
        }
    }

    public void setFooterView(View view){
        if (view == null) {
            return;
        }
        // The container is created on first use and reused afterwards, so the adapter's load-more
        // row keeps the same view.
        if (footerContainer == null) {
            footerContainer = new RelativeLayout(mContext);
        }
        // Previous content is removed so the container holds only the newest footer view,
        // stretched to full width.
        clearFooterViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        footerContainer.addView(view, params);
    }

    private void clearFooterViews() {
        footerContainer.removeAllViews();
    }

}
