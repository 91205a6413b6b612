// Stand-in for MagicIndicator under a scrambled name (IPagerIndicator).
package net.lucode.hackware.magicindicator.e.c.b;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public interface c_2 extends IPagerIndicator {
}
