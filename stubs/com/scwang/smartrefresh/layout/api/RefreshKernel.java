// Stand-in for SmartRefreshLayout 1.x: the handle a header gets when it is set up in the layout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
