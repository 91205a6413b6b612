/*
 * A page view that, once bound to a PageItem, inflates its own layout into itself and looks up the
 * text fields in it. bindData keeps the item and then calls the base bindData, which is what runs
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

public class AdsContentView extends BaseContentView {
    public PageItem pageData;
    public View adsView;
    public AdsContentView(Context context) {
        super(context);
    }

    public AdsContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdsContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindData(PageItem item) {
        // Assigned before super.bindData, because that call is what reaches initView.
        pageData = item;
        super.bindData(item);
    }

    @Override
    public void initView() {
        super.initView();
        // Every bindData call reaches this point, and each pass adds one more inflated child to
        // this view.
        adsView = LayoutInflater.from(getContext()).inflate(R.layout.ads_content_view, this,
                false);
        addView(adsView);
        TextView name = (TextView) adsView.findViewById(R.id.tv_name);
        TextView author = (TextView) adsView.findViewById(R.id.tv_author);
        TextView pub = (TextView) adsView.findViewById(R.id.tv_public);
        TextView pubTime = (TextView) adsView.findViewById(R.id.tv_public_time);
        TextView ISBN = (TextView) adsView.findViewById(R.id.tv_ISBN);
        TextView content = (TextView) adsView.findViewById(R.id.tv_content);
    }
}
