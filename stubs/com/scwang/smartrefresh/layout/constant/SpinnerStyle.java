// Stand-in for SmartRefreshLayout 1.x: how a header moves; this stand-in always translates it with the content.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
