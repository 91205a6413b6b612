/*
 * Pager adapter that serves caller-supplied fragments and titles by position, holding both lists
 * by reference so later changes to them show through. getCount uses only the fragment list, so
 * titles needs at least as many entries. As a FragmentPagerAdapter, it keeps fragment instances in
 * the manager when pages leave view.
 */
package cn.lannenia.novel.ui.tabs;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * 设置当前显示的 fragment
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Only delegates; the base class marks the given fragment as the current page.
        super.setPrimaryItem(container, position, object);

    }
}
