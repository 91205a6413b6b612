// Stand-in for MZBannerView under a scrambled name (MZHolderCreator): a() makes a page holder.
package com.zhouwei.mzbanner.a;

public interface a<VH extends b_2> {
    VH a();
}
