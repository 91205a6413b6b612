// Stand-in for SmartRefreshLayout 1.x under its scrambled name (OnRefreshListener): b = a refresh was pulled.
package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.a.j;

public interface d_2 {
    void b(j refreshLayout);
}
