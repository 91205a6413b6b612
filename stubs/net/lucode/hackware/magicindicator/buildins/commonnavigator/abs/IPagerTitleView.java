// Stand-in for MagicIndicator (not served): a tab title of a CommonNavigator. a(index, count) = deselected,
// b(index, count) = selected, a(..., enterPercent, leftToRight) = entering, b(..., leavePercent, leftToRight) = leaving.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void a(int index, int totalCount);

    void b(int index, int totalCount);

    void a(int index, int totalCount, float enterPercent, boolean leftToRight);

    void b(int index, int totalCount, float leavePercent, boolean leftToRight);
}
