/*
 * Page-change listener that BookCityFragment.initViews attaches to the ViewPager. All three
 * callbacks have empty bodies, so page changes trigger no extra work here.
 */
package cn.lannenia.novel.module.bookcity;

import androidx.viewpager.widget.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener{
    final BookCityFragment fragment;

    PageChangeListener(BookCityFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
