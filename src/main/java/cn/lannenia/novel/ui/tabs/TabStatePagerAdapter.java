/*
 * Same lookup by position of caller-supplied fragments and titles, held by reference, with the
 * count taken from the fragment list. As a FragmentStatePagerAdapter, it removes fragments that
 * leave the kept range and restores them from saved state.
 */
package cn.lannenia.novel.ui.tabs;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class TabStatePagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    public TabStatePagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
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
