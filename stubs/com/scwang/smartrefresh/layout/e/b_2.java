// Stand-in for SmartRefreshLayout 1.x under its scrambled name (DensityUtil): a = pixels to dp, b = dp to pixels,
// on the system display metrics.
package com.scwang.smartrefresh.layout.e;

import android.content.res.Resources;

public class b_2 {

    public static float a(float pxValue) {
        return pxValue / Resources.getSystem().getDisplayMetrics().density;
    }

    public static int b(float dpValue) {
        return (int) (0.5f + dpValue * Resources.getSystem().getDisplayMetrics().density);
    }
}
