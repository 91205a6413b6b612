package cn.lannenia.novel.module.reader.readerwidget.contentswitchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.module.reader.readerwidget.pagesplit.PageItem;

public class CopyrightView extends BaseContentView {
    private Context context;
    private View contentView;
    private PageItem pageData;
    public CopyrightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CopyrightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public void initView() {
        super.initView();
        contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.copyright_page_view, this, false);
        addView(contentView);
        TextView name = (TextView) contentView.findViewById(R.id.tv_name);
        TextView author = (TextView) contentView.findViewById(R.id.tv_author);
        TextView pub = (TextView) contentView.findViewById(R.id.tv_public);
        TextView pubTime = (TextView) contentView.findViewById(R.id.tv_public_time);
        TextView ISBN = (TextView) contentView.findViewById(R.id.tv_ISBN);
        TextView content = (TextView) contentView.findViewById(R.id.tv_content);
        // Each field gets a fixed Chinese label as a prefix, and the statement is followed by a
        // fixed all-rights-reserved line.
        name.setText("书名：" + pageData.copyright.item_name);
        author.setText("作者：" + pageData.copyright.author);
        pub.setText("出版社：" + pageData.copyright.authorized_from);
        pubTime.setText("出版时间：" + pageData.copyright.publishing_time);
        ISBN.setText("ISBN：" + pageData.copyright.isbn);
        content.setText(pageData.copyright.authorized_statement + "\n版权所有，侵权必究");
    }

    @Override
    public void bindData(PageItem item) {
        // Must come before super.bindData, because initView reads it.
        pageData = item;
        super.bindData(item);
    }
}
