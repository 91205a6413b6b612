// Stand-in for SmartRefreshLayout 1.x under its scrambled name (RefreshKernel): the handle a header gets when
// it is set up in the layout.
package com.scwang.smartrefresh.layout.a;

public interface i {
}
