// Stand-in for SmartRefreshLayout 1.x under its scrambled name (RefreshState): the states a refresh layout passes through.
package com.scwang.smartrefresh.layout.b;

public enum b_2 {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, RefreshFinish, PullUpToLoad, Loading, LoadFinish
}
