// Stand-in for MZBannerView under another scrambled name (MZHolderCreator as the older screens call it):
// b() makes a page holder.
package com.zhouwei.mzbanner.a;

public interface a_2 extends a<b_2> {

    b_2 b();

    @Override
    default b_2 a() {
        return b();
    }
}
