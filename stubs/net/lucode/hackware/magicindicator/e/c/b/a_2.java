// Stand-in for MagicIndicator under a scrambled name (CommonNavigatorAdapter): a() = getCount,
// a(context, index) = getTitleView, a(context) = getIndicator.
package net.lucode.hackware.magicindicator.e.c.b;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public abstract class a_2 extends CommonNavigatorAdapter {

    public abstract int a();

    public abstract d_2 a(Context context, int index);

    public abstract c_2 a(Context context);

    @Override
    public int getCount() {
        return a();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        return a(context, index);
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return a(context);
    }
}
