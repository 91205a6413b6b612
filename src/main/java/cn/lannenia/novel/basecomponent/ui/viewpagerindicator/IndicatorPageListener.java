package cn.lannenia.novel.basecomponent.ui.viewpagerindicator;

import androidx.viewpager.widget.ViewPager;

/**
 * TabPageIndicator implements this so it can be set as the ViewPager's page change listener.
 */
public interface IndicatorPageListener extends ViewPager.OnPageChangeListener {
}
