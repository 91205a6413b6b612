/*
 * Adapter that binds ShelfBean rows into book_list_item through BaseQuickAdapter, with convert
 * handing each row to bindBook. Each bind also queues a ShelfItemStatTask on a single-thread
 * executor. That task reads shelfList and source, which only setData fills; the list given to the
 * constructor does not fill them. Until setData has been called, the stat tasks find no list and
 * report nothing.
 */
package cn.lannenia.novel.module.bookself;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.netunit.bean.ShelfBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BookShelfAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<ShelfBean, com.chad.library.adapter.base.BaseViewHolder> {


    private String placeholder = "";
    private Context context;
    private final Resources resources;
    /**
     * A single worker thread means stat tasks run one at a time, in the order rows were bound.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    BookShelfAdapter selfRef;
    /**
     * Read by ShelfItemStatTask on the executor thread.
     */
    List<ShelfBean> shelfList;
    /**
     * Passed as the first argument of each row's stat report.
     */
    String source;

    public BookShelfAdapter(Context context, List<ShelfBean> mList) {
        super(R.layout.book_list_item, mList);
        this.context = context;
        resources = this.context.getResources();
        selfRef = this;
    }

    @Override
    public void onBindViewHolder(com.chad.library.adapter.base.BaseViewHolder viewHolder, int i) {
        super.onBindViewHolder(viewHolder, i);
        executor.execute(new ShelfItemStatTask(this, i));
    }


    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder baseViewHolder, ShelfBean shelfBean) {
        bindBook(baseViewHolder, shelfBean);

    }

    /**
     * Fills one tile: name, progress label, rounded cover, corner mark and audio icon.
     */
    protected void bindBook(com.chad.library.adapter.base.BaseViewHolder holder, final ShelfBean bookBean) {
        holder.setText(R.id.tv_book_name, bookBean.book_name);
        TextView author = (TextView) holder.getView(R.id.tv_book_author);
        // Audio items count episodes played ('已播放N集'). Any other kind, or a missing one, counts
        // chapters read ('已阅读N章'). A read_chapter_order of 0 is shown as 1 and 5 is shown as 5, so
        // a book never shows zero progress.
        if (!TextUtils.isEmpty(bookBean.item_kind)) {
            if (bookBean.item_kind.equals("audio")) {
                if (bookBean.read_chapter_order == 0) {
                    author.setText("已播放1集");
                } else {
                    author.setText("已播放" + bookBean.read_chapter_order + "集");
                }
            } else {
                if (bookBean.read_chapter_order == 0) {
                    author.setText("已阅读1章");
                } else {
                    author.setText("已阅读" + bookBean.read_chapter_order + "章");
                }
            }
        } else {
            if (bookBean.read_chapter_order == 0) {
                author.setText("已阅读1章");
            } else {
                author.setText("已阅读" + bookBean.read_chapter_order + "章");
            }
        }
        CustomETImageView image = (CustomETImageView) holder.getView(R.id.iv_book_pic);
        // Cover gets uneven padding and 8-pixel rounded corners before any image is set.
        image.setPadding(3, 3, 5, 5);
        image.setDisplayMode(ETImageView.DisplayMode.ROUNDED);
        image.setImageRoundedPixel(8);
        ImageView imgMark = (ImageView) holder.getView(R.id.iv_mark);
        ImageView imgDelete = (ImageView) holder.getView(R.id.iv_delete);
        // The isDefault entry is the add-more tile, with a fixed image and text and no mark,
        // delete icon or progress. INVISIBLE keeps the label's space in the layout, where GONE
        // would not.
        if (bookBean.isDefault) {
            image.setImageDrawable(resources.getDrawable(R.mipmap.img_shujia_add));
            holder.setText(R.id.tv_book_name, "添加更多小说");
            imgMark.setVisibility(View.GONE);
            imgDelete.setVisibility(View.GONE);
            author.setVisibility(View.INVISIBLE);
        } else {
            // Real books load their cover, with img_book_default as the fallback. The delete icon
            // follows the item's isEdit flag.
            image.loadImage(bookBean.cover, R.mipmap.img_book_default);
            imgDelete.setVisibility(bookBean.isEdit ? View.VISIBLE : View.GONE);
            author.setVisibility(View.VISIBLE);
        }
        //设置书籍标记图标
        if (!TextUtils.isEmpty(bookBean.add_mode) && bookBean.add_mode.equals("recommend")) {
            imgMark.setVisibility(View.VISIBLE);
            imgMark.setImageDrawable(resources.getDrawable(R.mipmap.icon_shujia_tuijian_normal));
        } else if (bookBean.has_buy == 1) {
            imgMark.setVisibility(View.VISIBLE);
            imgMark.setImageDrawable(resources.getDrawable(R.mipmap.img_booktip_buy));
        } else if (bookBean.renew == 1) {
            imgMark.setVisibility(View.VISIBLE);
            imgMark.setImageDrawable(resources.getDrawable(R.mipmap.img_booktip_update));
        } else if (bookBean.free == 1) {
            imgMark.setVisibility(View.VISIBLE);
            imgMark.setImageDrawable(resources.getDrawable(R.mipmap.img_booktip_free));
        } else {
            imgMark.setVisibility(View.GONE);
        }
        ImageView audio = (ImageView) holder.getView(R.id.iv_audio);
        // The icon shows only for audio items. Any other kind, or a missing one, hides it.
        if (!TextUtils.isEmpty(bookBean.item_kind)) {
            if ("audio".equals(bookBean.item_kind)) {
                audio.setVisibility(View.VISIBLE);
            } else {
                audio.setVisibility(View.GONE);
            }
        } else {
            audio.setVisibility(View.GONE);
        }
        // Registers the cover as a child click target, so the adapter's child-click listener
        // receives taps on it.
        holder.addOnClickListener(R.id.iv_book_pic);
    }

    /**
     * Stores the list and source used only by the stat tasks; the rows on screen are not changed.
     */
    public void setData(ArrayList<ShelfBean> list, String source) {
        this.shelfList = list;
        this.source = source;
    }
}
