// Stand-in for MagicIndicator under a scrambled name (IPagerTitleView).
package net.lucode.hackware.magicindicator.e.c.b;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public interface d_2 extends IPagerTitleView {
}
