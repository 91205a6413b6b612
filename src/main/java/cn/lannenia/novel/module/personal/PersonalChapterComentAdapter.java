/*
 * Binds one chapter comment to each row of personal_chapter_coment_item: quoted text, avatar,
 * nickname, content, creation time, reply count and a like counter whose icon and colour follow
 * the item's star flag. The empty placeholder, medal and vote views are hidden in every row. The
 * like view is tagged "likechapter" and registered for child clicks, which
 * PersonalChapterListActivity matches to toggle the like.
 */
package cn.lannenia.novel.module.personal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.netunit.bean.PersonalChapterCommentBeans;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;

public class PersonalChapterComentAdapter extends BaseQuickAdapter<PersonalChapterCommentBeans, BaseViewHolder> {

    private Context context;

    public PersonalChapterComentAdapter(Context context, List<PersonalChapterCommentBeans> datas) {
        super(R.layout.personal_chapter_coment_item, datas);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final PersonalChapterCommentBeans item) {

        final TextView tv_title=helper.getView(R.id.tv_title);


        LinearLayout emptyContainer = helper.getView(R.id.empty_container);
        RelativeLayout rlContent = helper.getView(R.id.rl_content);
        emptyContainer.setVisibility(View.GONE);
        rlContent.setVisibility(View.VISIBLE);

        // The avatar is drawn as a circle and falls back to default_head_icon.
        CustomETImageView imvAvatar = (CustomETImageView) helper.getView(R.id.imv_avatar);
        imvAvatar.setImageShape(ETImageView.ImageShape.CIRCLE);
        TextView tvHostName = (TextView) helper.getView(R.id.tv_host_name);
        TextView tvContent = (TextView) helper.getView(R.id.tv_content);
        TextView tvVote = (TextView) helper.getView(R.id.tv_vote);
        TextView tvCreateTime = (TextView) helper.getView(R.id.tv_create_time);
        TextView tvThumbUp = (TextView) helper.getView(R.id.tv_thumb_up);
        TextView tvComments = (TextView) helper.getView(R.id.tv_comments);
        ImageView imgMedal = (ImageView) helper.getView(R.id.imgMedal);

        imgMedal.setVisibility(View.GONE);
        tv_title.setText(TextUtils.isEmpty( item.quote_content) ? "" : item.quote_content);


        tvComments.setText(item.counter_reply+"");
        tvVote.setVisibility(View.GONE);


        imvAvatar.loadImage(item.avatar, R.drawable.default_head_icon);
        tvHostName.setText(item.nickname);
        tvContent.setText(item.content);
        // create_time is read as a Long and formatted as epoch milliseconds, in the device's
        // default time zone, with the pattern yyyy-MM-dd HH:mm.
        tvCreateTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(Long.valueOf(item.create_time)));
        tvThumbUp.setText(item.counter_star+"");
        // The tag and the child-click registration let the activity recognise a tap on the like
        // counter by comparing the view's tag with "likechapter".
        helper.setTag(R.id.tv_thumb_up,"likechapter");
        helper.addOnClickListener(R.id.tv_thumb_up);
        Drawable down;
        // A star of 1 gets like_icon_select and color_ff4875 text. Any other value gets
        // lik_comment_icon and color_dddddd text, so every row is reset on each bind.
        if(item.star==1){
            down = context.getResources().getDrawable(R.drawable.like_icon_select);
            tvThumbUp.setTextColor(context.getResources().getColor(R.color.color_ff4875));
        }else{
            down = context.getResources().getDrawable(R.drawable.lik_comment_icon);
            tvThumbUp.setTextColor(context.getResources().getColor(R.color.color_dddddd));
        }
        tvThumbUp.setCompoundDrawablesWithIntrinsicBounds(down,null,null,null);
        tvThumbUp.setText(item.counter_star+"");


    }
}
