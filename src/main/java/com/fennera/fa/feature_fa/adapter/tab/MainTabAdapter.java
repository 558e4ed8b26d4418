package com.fennera.fa.feature_fa.adapter.tab;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager的Fragment适配器：首页底部tab和首页心愿列表共用
 */
public class MainTabAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> mFragments = new ArrayList<>();

    public MainTabAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 设置页面并刷新
     */
    public void setData(List<Fragment> fragments) {
        // A copy is kept, because callers clear and refill their own list before calling this
        // again.
        mFragments.clear();
        if (fragments != null) {
            mFragments.addAll(fragments);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Pages that are no longer in the list are removed, so a reload shows the new fragments.
        int index = mFragments.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }
}
