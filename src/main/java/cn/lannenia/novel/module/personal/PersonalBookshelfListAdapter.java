/*
 * Binds one book to each row of the personal_bookshelf_list_item layout: cover, title, an
 * author•category•word-count line, brief and a reader counter. PersonalBookshlefListActivity feeds
 * it pages of PersonalBookShelfBeans. convert runs for each shown row and sets the counter's text
 * and icon on every path, because rows are recycled.
 */
package cn.lannenia.novel.module.personal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.netunit.bean.PersonalBookShelfBeans;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PersonalBookshelfListAdapter extends BaseQuickAdapter<PersonalBookShelfBeans, BaseViewHolder> {

    private Context context;

    public PersonalBookshelfListAdapter(Context context, List<PersonalBookShelfBeans> datas) {
        super(R.layout.personal_bookshelf_list_item, datas);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final PersonalBookShelfBeans item) {
        CustomETImageView imvCover =helper.getView(R.id.iv_cover);
        imvCover.loadImage(item.cover,R.drawable.default_cover_icon);
        helper.setText(R.id.tv_title,item.book_name);
        // Joins three fields with a bullet. For example, author "A", category "B" and word_count
        // 5000 give "A•B•5000".
        helper.setText(R.id.tv_book_info,item.author+"•"+item.category_name+"•"+item.word_count);
        helper.setText(R.id.tv_content,item.brief);
        // Passing false to setGone hides the VIP label in every row.
        helper.setGone(R.id.tv_vip,false);
        TextView tvCounter = helper.getView(R.id.tv_counter);
        Drawable person_like = context.getResources().getDrawable(R.drawable.person_like);
        // There are three cases. The new-arrival text shows alone with no icon. Any other
        // non-empty counter shows with the like icon on its left and 10px padding. An empty
        // counter clears both text and icon.
        if(!TextUtils.isEmpty(item.counter_reader)){
            if("新品上架".equals(item.counter_reader)){
                tvCounter.setText("新品上架");
                tvCounter.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            }else{
                tvCounter.setText(item.counter_reader);
                tvCounter.setCompoundDrawablesWithIntrinsicBounds(person_like, null,null,null);
                tvCounter.setCompoundDrawablePadding(10);
            }
        }else{
            tvCounter.setText("");
            tvCounter.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }
    }
}
