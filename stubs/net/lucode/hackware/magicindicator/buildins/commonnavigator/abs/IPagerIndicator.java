// Stand-in for MagicIndicator (not served): the line under the tab titles; it gets the titles' places on the
// strip ({left, right} per title, and the text's {left, right} inside it) and the pager's scroll.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import java.util.List;

public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onPositionDataProvide(List<int[]> positions);
}
