// Stand-in for the VerticalTabLayout library (q.rorbin.verticaltablayout, no registry here serves it):
// vertical tabs over a ViewPager. The tabs follow the tab adapter (or the pager's page titles),
// are rebuilt when the pager's adapter changes, a tap shows that page, and the page shown marks
// its tab. Written from the callers.
package q.rorbin.verticaltablayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.ITabView;

public class VerticalTabLayout extends ScrollView {
    private final LinearLayout tabStrip;
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private TabAdapter tabAdapter;
    private int selected;

    private final DataSetObserver pagerObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildTabs();
        }

        @Override
        public void onInvalidated() {
            rebuildTabs();
        }
    };

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(tabStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Tabs follow the pager: its adapter's changes rebuild them, its page marks the tab. */
    public void setupWithViewPager(@Nullable ViewPager pager) {
        viewPager = pager;
        if (pager == null) {
            setPagerAdapter(null);
            return;
        }
        setPagerAdapter(pager.getAdapter());
        pager.addOnAdapterChangeListener(new ViewPager.OnAdapterChangeListener() {
            @Override
            public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter,
                                         @Nullable PagerAdapter newAdapter) {
                if (viewPager == VerticalTabLayout.this.viewPager) {
                    setPagerAdapter(newAdapter);
                }
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (viewPager == VerticalTabLayout.this.viewPager) {
                    markSelected(position);
                }
            }
        });
    }

    public void setTabAdapter(TabAdapter adapter) {
        tabAdapter = adapter;
        rebuildTabs();
    }

    private void setPagerAdapter(PagerAdapter adapter) {
        if (pagerAdapter != null) {
            pagerAdapter.unregisterDataSetObserver(pagerObserver);
        }
        pagerAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(pagerObserver);
        }
        rebuildTabs();
    }

    private void rebuildTabs() {
        tabStrip.removeAllViews();
        int count;
        if (tabAdapter != null) {
            count = tabAdapter.getCount();
        } else {
            count = pagerAdapter == null ? 0 : pagerAdapter.getCount();
        }
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        for (int i = 0; i < count; i++) {
            // Each tab is a plain TextView, so the adapter's icon and badge are never read, while
            // the library's tabs show both.
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, pad, pad, pad);
            ITabView.TabTitle title = tabAdapter == null ? null : tabAdapter.getTitle(i);
            if (title != null) {
                tab.setText(title.getContent());
                tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, title.getTextSize());
            } else if (pagerAdapter != null && i < pagerAdapter.getCount()) {
                tab.setText(pagerAdapter.getPageTitle(i));
            }
            int background = tabAdapter == null ? 0 : tabAdapter.getBackground(i);
            if (background != 0) {
                tab.setBackgroundResource(background);
            }
            final int position = i;
            tab.setOnClickListener(v -> {
                markSelected(position);
                if (viewPager != null && pagerAdapter != null && position < pagerAdapter.getCount()) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        markSelected(viewPager != null ? viewPager.getCurrentItem() : selected);
    }

    /**
     * Marking only sets the selected state and the title colour; unlike the library, no indicator
     * is drawn beside the selected tab.
     */
    private void markSelected(int position) {
        int count = tabStrip.getChildCount();
        if (count == 0) {
            selected = 0;
            return;
        }
        selected = Math.max(0, Math.min(count - 1, position));
        for (int i = 0; i < count; i++) {
            TextView tab = (TextView) tabStrip.getChildAt(i);
            ITabView.TabTitle title = tabAdapter == null ? null : tabAdapter.getTitle(i);
            boolean on = i == selected;
            tab.setSelected(on);
            if (title != null) {
                tab.setTextColor(on ? title.getColorSelected() : title.getColorNormal());
            }
        }
    }
}
