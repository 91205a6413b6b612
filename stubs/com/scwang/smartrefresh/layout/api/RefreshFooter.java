// Stand-in for SmartRefreshLayout 1.x: a pull-up (load more) footer view.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {

    View getView();

    /** Shows whether a load is running. */
    void setLoading(boolean loading);
}
