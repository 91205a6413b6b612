// Stand-in for MagicIndicator under a scrambled name (ColorTransitionPagerTitleView): a text tab title whose
// colour blends between the normal and selected colours as the pager scrolls.
package net.lucode.hackware.magicindicator.e.c.e;

import android.animation.ArgbEvaluator;
import android.content.Context;

public class a extends b_2 {

    private final ArgbEvaluator evaluator = new ArgbEvaluator();

    public a(Context context) {
        super(context);
    }

    @Override
    public void a(int index, int totalCount) {
    }

    @Override
    public void b(int index, int totalCount) {
    }

    @Override
    public void a(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor((Integer) evaluator.evaluate(enterPercent, b, a_4));
    }

    @Override
    public void b(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextColor((Integer) evaluator.evaluate(leavePercent, a_4, b));
    }
}
