/*
 * Binds one bookshelf entry to each row of the personal_bookshelf_item layout: title and author
 * text, a rounded cover image with a default drawable, and an audio marker that appears only for
 * audio entries. The list library calls convert for each row it shows, and each call sets every
 * view's state.
 */
package cn.lannenia.novel.module.personal;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.netunit.bean.PersonalBookShelfBeans;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PersonalBookshelfAdapter extends BaseQuickAdapter<PersonalBookShelfBeans, BaseViewHolder> {

    private Context context;

    public PersonalBookshelfAdapter(Context context, List<PersonalBookShelfBeans> datas) {
        super(R.layout.personal_bookshelf_item, datas);
        this.context=context;
        context.getResources();
    }

    @Override
    protected void convert(BaseViewHolder helper, final PersonalBookShelfBeans item) {

        TextView tvTitle = helper.getView(R.id.tv_title);
        // Empty or null names show as an empty string, so a recycled row never keeps the previous
        // book's title.
        tvTitle.setText(TextUtils.isEmpty(item.book_name) ? "" : item.book_name);

        TextView tvAuthor = helper.getView(R.id.tv_author);
        CustomETImageView imvCover =helper.getView(R.id.imv_cover);

        // The cover gets fixed padding and a rounded shape with radius 8 before loading, and falls
        // back to default_cover_icon.
        imvCover.setPadding(3,3,5,5);
        imvCover.setImageShape(ETImageView.ImageShape.ROUNDED);
        imvCover.setRoundRadius(8);
        imvCover.loadImage(item.cover, R.drawable.default_cover_icon);

        tvAuthor.setText(TextUtils.isEmpty(item.author) ? "" : item.author);

        ImageView audioIcon = helper.getView(R.id.ic_audio);
        // Every path sets the icon's visibility, so a recycled row that last showed an audio entry
        // is reset. Only an item_type of exactly "audio" shows it.
        if(!TextUtils.isEmpty(item.item_type)) {
            if("audio".equals(item.item_type)) {
                audioIcon.setVisibility(View.VISIBLE);
            } else {
                audioIcon.setVisibility(View.GONE);
            }
        } else {
            audioIcon.setVisibility(View.GONE);
        }
    }
}
