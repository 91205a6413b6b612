/*
 * Base for the reader's page views. bindData only calls initView, which is empty here, so
 * subclasses build their content in initView and store the item first in their own bindData.
 */
package cn.lannenia.novel.module.reader.readerwidget.contentswitchview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.lannenia.novel.module.reader.readerwidget.pagesplit.PageItem;

public class BaseContentView extends FrameLayout {
    public BaseContentView(Context context) {
        super(context);
    }

    public BaseContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initView() {}

    public void bindData(PageItem item) {
        initView();
    }
}
