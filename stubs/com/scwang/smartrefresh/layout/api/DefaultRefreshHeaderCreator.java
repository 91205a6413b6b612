// Stand-in for SmartRefreshLayout 1.x: makes the header of every SmartRefreshLayout that is given none.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreator {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
