/*
 * Binds one recommended book to a grid cell: its cover goes into a rounded image with corner
 * radius 8, with pic_book_bg passed as the fallback drawable, plus its item_title and author.
 * ChildBookcityAdapter creates one of these per group row and handles the clicks itself, so this
 * adapter only renders.
 */
package cn.lannenia.novel.module.child;

import android.app.Activity;
import android.widget.TextView;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 书架推荐普通列表的adapter
 */
public class ChildSonBookcityAdapter extends BaseQuickAdapter<ShelfRecommentBean.ShelfRecommentBeans, BaseViewHolder> {

    public ChildSonBookcityAdapter(Activity activity, List<ShelfRecommentBean.ShelfRecommentBeans> shelfRecommentBeans) {
        super(R.layout.item_child_son_bookcity, shelfRecommentBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShelfRecommentBean.ShelfRecommentBeans item) {
        CustomETImageView imgIcon = helper.getView(R.id.img_icon);
        imgIcon.setImageShape(ETImageView.ImageShape.ROUNDED);
        imgIcon.setCornerRadius(8);
        TextView tvTitle = helper.getView(R.id.tv_title_name);
        TextView tvContent = helper.getView(R.id.tv_content);
        imgIcon.loadImage(item.cover, R.drawable.pic_book_bg);
        tvTitle.setText(item.item_title);
        tvContent.setText(item.author);
    }
}
