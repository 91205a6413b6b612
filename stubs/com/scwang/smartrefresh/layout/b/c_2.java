// Stand-in for SmartRefreshLayout 1.x under its scrambled name (SpinnerStyle): how a header moves.
package com.scwang.smartrefresh.layout.b;

public enum c_2 {
    Translate
}
