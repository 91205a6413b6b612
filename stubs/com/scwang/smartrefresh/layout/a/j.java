// Stand-in for SmartRefreshLayout 1.x under its scrambled name (RefreshLayout): the refresh layout as its
// listeners see it (SmartRefreshLayout).
package com.scwang.smartrefresh.layout.a;

public interface j {
}
