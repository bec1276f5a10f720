// Stand-in for the VerticalTabLayout library (q.rorbin.verticaltablayout, no registry here serves it):
// vertical tabs over a ViewPager. Written from the callers.
package q.rorbin.verticaltablayout.adapter;

import q.rorbin.verticaltablayout.widget.ITabView;

/** What each tab shows; null icon or badge, and background 0, mean none. */
public interface TabAdapter {
    int getCount();

    ITabView.TabBadge getBadge(int position);

    ITabView.TabIcon getIcon(int position);

    ITabView.TabTitle getTitle(int position);

    /** A drawable resource id for the tab's background, or 0. */
    int getBackground(int position);
}
