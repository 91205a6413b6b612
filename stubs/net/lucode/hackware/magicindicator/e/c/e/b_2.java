// Stand-in for MagicIndicator under a scrambled name (SimplePagerTitleView): a text tab title in the selected
// colour (a_4) when selected and the normal colour (b) otherwise.
package net.lucode.hackware.magicindicator.e.c.e;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.e.c.b.d_2;

/**
 * a(color) sets the normal colour, b(color) the selected one.
 */
public class b_2 extends TextView implements d_2 {

    protected int a_4;
    protected int b;

    public b_2(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
    }

    public void a(int normalColor) {
        b = normalColor;
    }

    public void b(int selectedColor) {
        a_4 = selectedColor;
    }

    @Override
    public void a(int index, int totalCount) {
        setTextColor(b);
    }

    @Override
    public void b(int index, int totalCount) {
        setTextColor(a_4);
    }

    @Override
    public void a(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    @Override
    public void b(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }
}
