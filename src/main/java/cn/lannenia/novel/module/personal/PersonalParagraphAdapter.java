/*
 * Binds each PersonalParagraphCommentBeans record to an item_paragraph row: the commenter's round
 * avatar, name, comment text, time, reply count and like state, plus the quoted text and the
 * paragraph the comment refers to. It follows the invitation row adapter but hides the title line.
 * Only the like button is registered as a child click, tagged "likeparagraph" so a host listener
 * can tell it apart. Like icon and count are read from the item on each bind, so a change shows
 * only after the adapter is notified.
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
import cn.lannenia.novel.netunit.bean.PersonalParagraphCommentBeans;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;

public class PersonalParagraphAdapter extends BaseQuickAdapter<PersonalParagraphCommentBeans, BaseViewHolder> {
    private Context context;

    public PersonalParagraphAdapter(Context context, List<PersonalParagraphCommentBeans> comments) {
        super(R.layout.item_paragraph, comments);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonalParagraphCommentBeans item) {

        LinearLayout llfollows = helper.getView(R.id.llfollows);
        RelativeLayout rlbookfriend = helper.getView(R.id.rlbookfriend);
        // Rows are recycled, so the follow block, the card and the close icon have their
        // visibility set on every bind.
        llfollows.setVisibility(View.GONE);
        rlbookfriend.setVisibility(View.VISIBLE);
        CustomETImageView etversions = helper.getView(R.id.etversions);
        etversions.setImageShape(ETImageView.ImageShape.CIRCLE);
        TextView tvusername = helper.getView(R.id.tvusername);
        TextView tvcontent = helper.getView(R.id.tvcontent);
        TextView tvinvitationtit = helper.getView(R.id.tvinvitationtit);
        TextView tvcommenttime = helper.getView(R.id.tvcommenttime);
        TextView llsupport = helper.getView(R.id.llsupport);
        TextView tvcommentcount = helper.getView(R.id.tvcommentcount);
        ImageView ivclosechapter = helper.getView(R.id.ivclosechapter);
        ivclosechapter.setVisibility(View.GONE);
        TextView tvbookname = helper.getView(R.id.tvbookname);
        // The quoted content goes into the view named for a book name. A null or empty quote or
        // paragraph becomes blank text.
        tvbookname.setText(TextUtils.isEmpty(item.quote_content) ? "" : item.quote_content);
        TextView tvparagraph = helper.getView(R.id.tvparagraph);
        tvparagraph.setText(TextUtils.isEmpty(item.paragraph) ? "" : item.paragraph);
        tvcommentcount.setText(item.counter_reply + "");
        tvinvitationtit.setVisibility(View.GONE);
        etversions.loadImage(item.avatar, R.mipmap.default_book_photo);
        tvusername.setText(item.nickname);
        tvcontent.setText(item.content);
        // Formatted in the device's default locale and time zone as year-month-day hour:minute. A
        // new formatter is built on each bind.
        tvcommenttime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(item.create_time));
        llsupport.setText(item.counter_star + "");//点赞
        helper.setTag(R.id.llsupport, "likeparagraph");
        helper.addOnClickListener(R.id.llsupport);


        Drawable gou;
        // A star of 1 selects the filled praise icon and accent text. Any other value, including
        // 0, selects the outline icon and grey text.
        if (item.star == 1) {//点赞
            gou = context.getResources().getDrawable(R.mipmap.icon_praise_open);
            llsupport.setTextColor(context.getResources().getColor(R.color.E27659));
        } else {
            gou = context.getResources().getDrawable(R.mipmap.icon_praise);
            llsupport.setTextColor(context.getResources().getColor(R.color.C3C3C3));
        }
        llsupport.setCompoundDrawablesWithIntrinsicBounds(gou, null, null, null);
        llsupport.setText(item.counter_star + "");//点赞
    }
}
