// Stand-in for SmartRefreshLayout 1.x under its scrambled name (OnLoadMoreListener): a = more items were pulled up.
package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.a.j;

public interface b_2 {
    void a(j refreshLayout);
}
