/*
 * A ViewPager adapter over fragments added in order, built with
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT so that only the visible page reaches onResume, which is
 * what triggers BaseFragment's delayed setup. With lazy mode off, startUpdate raises the pager's
 * offscreen limit to the page count so every page stays created.
 */
package com.tortano.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 的 Fragment 适配器：只有当前页会 onResume；非懒加载时一次创建全部页面
 */
public class FragmentPagerAdapter<F extends Fragment> extends androidx.fragment.app.FragmentPagerAdapter {

    private final List<F> mFragmentSet = new ArrayList<>();
    private boolean mLazyMode = true;

    public FragmentPagerAdapter(FragmentActivity activity) {
        super(activity.getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public F getItem(int position) {
        return mFragmentSet.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentSet.size();
    }

    public void addFragment(F fragment) {
        mFragmentSet.add(fragment);
        // Notifies the pager so it picks up the new page count.
        notifyDataSetChanged();
    }

    /**
     * 懒加载：只创建当前页和相邻页（页面在第一次显示时才初始化，见 BaseFragment）；否则 ViewPager 预先创建全部页面
     */
    public void setLazyMode(boolean lazy) {
        mLazyMode = lazy;
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        super.startUpdate(container);
        if (!mLazyMode && container instanceof ViewPager) {
            ViewPager viewPager = (ViewPager) container;
            // 不在 populate 过程中改动缓存页数
            if (viewPager.getOffscreenPageLimit() < getCount()) {
                // The change is posted so it runs after the current update; with 4 pages and a
                // limit of 1, for example, the limit becomes 4.
                viewPager.post(() -> viewPager.setOffscreenPageLimit(getCount()));
            }
        }
    }
}
