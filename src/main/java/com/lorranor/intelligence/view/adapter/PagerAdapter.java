/*
 * Adapts two parallel lists, fragments and titles, to a ViewPager through
 * FragmentStatePagerAdapter. The adapter keeps the caller's list objects, not copies. So refilling
 * them and calling notifyDataSetChanged changes the pages. Because every position reports
 * POSITION_NONE, each refresh rebuilds all pages.
 */
package com.lorranor.intelligence.view.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * @description: ViewPager的Fragment适配器，页面与标题按下标一一对应（TabLayout显示标题）
 * 调用方清空并重新填充两个列表后notifyDataSetChanged，所有页面都按新位置重建
 **/
public class PagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragmentList;
    private List<String> titleList;

    public PagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragmentList, List<String> titleList) {
        // 订单页靠setUserVisibleHint得知切换到了自己，所以用默认行为
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragmentList = fragmentList;
        this.titleList = titleList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Called only when a page has to be created. The position is below getCount, so it is
        // within the fragment list.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // 列表在页面销毁时会被置空
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A missing or shorter title list gives a null title instead of throwing.
        if (titleList != null && position < titleList.size()) {
            return titleList.get(position);
        }
        return null;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // 列表内容替换后旧页面全部重建
        return POSITION_NONE;
    }
}
