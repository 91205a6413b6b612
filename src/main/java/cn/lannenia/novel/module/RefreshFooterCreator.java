/*
 * Supplies SmartRefreshLayout's default footer: each call returns a new ClassicsFooter from the
 * library, built for the given context.
 */
package cn.lannenia.novel.module;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

class RefreshFooterCreator implements DefaultRefreshFooterCreator
{
    final ApplicationManager app;

    RefreshFooterCreator(ApplicationManager app)
    {
        this.app = app;
    }

    @Override
    public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout)
    {
        // Returns a new footer for every layout, since one view can have only one parent.
        return new ClassicsFooter(context);
    }
}
