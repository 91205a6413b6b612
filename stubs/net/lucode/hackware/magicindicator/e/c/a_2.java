// Stand-in for MagicIndicator under a scrambled name (CommonNavigator): a(pivot) = setScrollPivotX,
// a(adapter) = setAdapter.
package net.lucode.hackware.magicindicator.e.c;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class a_2 extends CommonNavigator {

    public a_2(Context context) {
        super(context);
    }

    public void a(float scrollPivotX) {
        setScrollPivotX(scrollPivotX);
    }

    public void a(net.lucode.hackware.magicindicator.e.c.b.a_2 adapter) {
        setAdapter(adapter);
    }
}
