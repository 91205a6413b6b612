// Stand-in for MagicIndicator under a scrambled name (LinePagerIndicator): a(mode) = setMode,
// a(colors) = setColors.
package net.lucode.hackware.magicindicator.e.c.c;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.e.c.b.c_2;

public class a_2 extends LinePagerIndicator implements c_2 {

    public a_2(Context context) {
        super(context);
    }

    public void a(int mode) {
        setMode(mode);
    }

    public void a(Integer[] colors) {
        setColors(colors);
    }
}
