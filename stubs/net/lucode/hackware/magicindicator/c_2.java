// Stand-in for MagicIndicator under a scrambled name (ViewPagerHelper): a(indicator, pager) = bind.
package net.lucode.hackware.magicindicator;

import androidx.viewpager.widget.ViewPager;

public class c_2 {

    public static void a(MagicIndicator magicIndicator, ViewPager viewPager) {
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
