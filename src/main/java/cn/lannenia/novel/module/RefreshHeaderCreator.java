/*
 * Supplies SmartRefreshLayout's default header: each call returns a new ClassicsHeader from the
 * app's own common.widget package.
 */
package cn.lannenia.novel.module;

import android.content.Context;

import cn.lannenia.novel.common.widget.ClassicsHeader;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

class RefreshHeaderCreator implements DefaultRefreshHeaderCreator
{
    final ApplicationManager app;

    RefreshHeaderCreator(ApplicationManager app)
    {
        this.app = app;
    }

    @Override
    public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout)
    {
        // Returns a fresh header for every layout, since one view can have only one parent.
        return new ClassicsHeader(context);
    }
}
