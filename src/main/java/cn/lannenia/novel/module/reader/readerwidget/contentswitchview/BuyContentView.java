/*
 * A purchase page that, once bound to a PageItem, inflates its layout and shows the item's chapter
 * title. initView reads pageData, and bindData makes sure it is set before the base bindData calls
 * initView.
 */
package cn.lannenia.novel.module.reader.readerwidget.contentswitchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.module.reader.readerwidget.pagesplit.PageItem;

public class BuyContentView extends BaseContentView {
    private Context context;
    private View contentView;
    private PageItem pageData;
    public BuyContentView(Context context) {
        super(context);
        this.context = context;
    }

    public BuyContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BuyContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public void initView() {
        super.initView();
        contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.buy_content_view, this, false);
        addView(contentView);
        TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        // Reads the field of whatever item was bound last, so it needs pageData to be non-null.
        tv_title.setText(pageData.chapterTitle);
    }

    @Override
    public void bindData(PageItem item) {
        // Must come before super.bindData, since that call runs initView, which reads pageData.
        pageData = item;
        super.bindData(item);

    }
}
