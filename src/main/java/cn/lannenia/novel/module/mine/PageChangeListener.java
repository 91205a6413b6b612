/*
 * Listens for page-change events for MineFragment. All three callbacks have empty bodies, so
 * scrolling, selection and scroll-state changes trigger nothing.
 */
package cn.lannenia.novel.module.mine;

import android.support.v4.view.ViewPager;

/**
 * Page change listener for MineFragment.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener
{
    final MineFragment owner;

    PageChangeListener(MineFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1)
    {
    }

    @Override
    public void onPageSelected(int i)
    {
    }

    @Override
    public void onPageScrollStateChanged(int i)
    {
    }
}
