/*
 * Binds one chapter comment per row: a round avatar with a default image, the nickname, the date,
 * the text, a quoted chapter title and a status icon. The chapter label is registered as a
 * clickable child view and tagged "goChapter", so a child-click listener can tell it apart.
 */
package cn.lannenia.novel.module.reader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.netunit.bean.CommentBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {
    public CommentAdapter(Context context, @Nullable List<CommentBean> data) {
        super(R.layout.comment_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        CustomETImageView commentIcon = (CustomETImageView) helper.getView(R.id.comment_icon);
        commentIcon.setImageShape(ETImageView.ImageShape.CIRCLE);
        commentIcon.setImageUrl(item.avatar , R.drawable.icon_default_avatar);

        // SimpleDateFormat uses the device's default time zone, and format treats the Long it is
        // given as milliseconds since the epoch.
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm");

        helper.setText(R.id.user_name,item.nickname)
                .setText(R.id.comment_date, formatter.format(Long.valueOf(item.create_time)))
                .setText(R.id.comment_content , item.content)
                .setText(R.id.chapter_comment , "引用："+item.chapter_title)
                .setTag(R.id.chapter_comment , "goChapter");
        helper.addOnClickListener(R.id.chapter_comment);

        ImageView statusImg = (ImageView) helper.getView(R.id.status_img);
        // Only status 0 shows the status icon; every other value hides it, which also resets
        // recycled rows.
        if (item.status==0){
            statusImg.setVisibility(View.VISIBLE);
        }else {
            statusImg.setVisibility(View.GONE);
        }
    }
}
