/*
 * Renders a book's title page inside the reader. bindData stores the PageItem; initView inflates
 * title_page_view, adds it as a child and fills in the cover, name, author, brief and reader count
 * from the item's titlePage. The add-to-shelf text is wired to this view's own onClick.
 */
package cn.lannenia.novel.module.reader.readerwidget.contentswitchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.module.reader.readerwidget.pagesplit.PageItem;

public class TitlePageView extends BaseContentView implements View.OnClickListener {

    private View pageView;
    private Context context;
    private PageItem pageData;

    public TitlePageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public TitlePageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public void bindData(PageItem data) {
        // Stored before super.bindData, so pageData is already set for any code that the base call
        // runs.
        pageData = data;
        super.bindData(data);
    }

    @Override
    public void initView() {
        super.initView();
        // With attachToRoot false, the layout params from the XML root are built for this view,
        // and addView then attaches the inflated view.
        pageView = LayoutInflater.from(getContext()).inflate(R.layout.title_page_view, this, false);
        addView(pageView);
        CustomETImageView ivBook = pageView.findViewById(R.id.iv_book);
        TextView tvName = pageView.findViewById(R.id.tv_name);
        TextView tvAuthor = pageView.findViewById(R.id.tv_author);
        TextView tvIntroductionContent = pageView.findViewById(R.id.tv_introduction_content);
        TextView tvCount = pageView.findViewById(R.id.tv_count);
        TextView tvAddShelf = pageView.findViewById(R.id.tv_add_shelf);
        tvAddShelf.setOnClickListener(this);

        // A readers_num of 0 shows the new-arrival label; any other count, for example 1200, shows
        // as "1200人看过".
        if (pageData.titlePage.readers_num == 0) {
            tvCount.setText("新品上架");
        } else {
            tvCount.setText(pageData.titlePage.readers_num + "人看过");
        }
        tvName.setText(pageData.titlePage.item_name);
        tvAuthor.setText(pageData.titlePage.author);
        tvIntroductionContent.setText(pageData.titlePage.brief);

        ivBook.loadImage(pageData.titlePage.item_cover, R.mipmap.img_book_default);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_shelf:
                break;
        }
    }
}
