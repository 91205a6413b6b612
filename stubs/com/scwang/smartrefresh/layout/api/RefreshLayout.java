// Stand-in for SmartRefreshLayout 1.x: the refresh layout as its headers and listeners see it (SmartRefreshLayout).
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
