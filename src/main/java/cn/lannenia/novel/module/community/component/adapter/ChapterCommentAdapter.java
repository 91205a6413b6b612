/*
 * Renders one chapter comment per row: avatar, name, text, time, reply count, like state and a
 * nested list of preview replies. Each bind rebuilds the row's nested RecyclerView with a fresh
 * ChapterCommentReplyAdapter, which receives this adapter's bookId and chapterId so reply likes
 * target the same chapter. Tapping the row opens the single-comment screen. Praise and avatar taps
 * are not handled here: they are tagged and registered so the owner's item-child click listener
 * can handle them. A "more" label appears only when the reply total exceeds the previews shown.
 */
package cn.lannenia.novel.module.community.component.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.module.community.ui.ChapterSingleCommentInfoActivity;
import cn.lannenia.novel.netunit.bean.CharpterCommentBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;

public class ChapterCommentAdapter extends BaseQuickAdapter<CharpterCommentBean.CharpterCommentBaseBean, BaseViewHolder> {
    private Activity activity;
    private String bookId;
    private String chapterId;
    /**
     * Reassigned on every convert call, so it holds only the reply adapter of the most recently
     * bound row; each row's nested list keeps its own instance through setAdapter.
     */
    private ChapterCommentReplyAdapter replyAdapter;//回复列表的adapter

    /**
     * bookId and chapterId are stored only to be handed to each nested reply adapter, whose like
     * requests read them.
     */
    public ChapterCommentAdapter(Activity activity, List<CharpterCommentBean.CharpterCommentBaseBean> list,String bookId,String chapterId) {
        super(R.layout.book_community_chapter_comment_item, list);
        this.activity = activity;
        this.bookId = bookId;
        this.chapterId = chapterId;
    }

    @Override
    protected void convert(BaseViewHolder helper, CharpterCommentBean.CharpterCommentBaseBean bean) {
        CustomETImageView head = helper.getView(R.id.author_avater_iv);
        LinearLayout layout = helper.getView(R.id.item_parent_for_chapter_comment_item);

        // Rebuilt on each bind so the listener captures the bean now shown in this recycled row,
        // not one from an earlier bind.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChapterSingleCommentInfoActivity.start(activity,bean.comment_id+"",1);
            }
        });
        head.setShape(ETImageView.ImageShape.CIRCLE);
        TextView nameTV = helper.getView(R.id.auth_name_tv);
        TextView contentTV = helper.getView(R.id.comment_title_tv);
        TextView timeTV = helper.getView(R.id.gone_time_tv);
        TextView replyCountTV = helper.getView(R.id.comment_count_tv);
        TextView praiseTV = helper.getView(R.id.praise_tv);
        ImageView reviewImg = helper.getView(R.id.reviewing_img);
        TextView moreTV=helper.getView(R.id.more_tv);
        head.loadImage(bean.avatar, R.drawable.default_head_88);
        nameTV.setText(TextUtils.isEmpty(bean.nickname) ? "" : bean.nickname);
        contentTV.setText(TextUtils.isEmpty(bean.content) ? "" : bean.content);
        // SimpleDateFormat.format(Object) accepts a Date or a Number of epoch milliseconds and
        // uses the device's default time zone; another type throws IllegalArgumentException.
        timeTV.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(bean.create_time));
        replyCountTV.setText(bean.counter_reply + "");
        // Status 0 shows the reviewing marker; any other status hides it.
        if (bean.status == 0) {
            reviewImg.setVisibility(View.VISIBLE);
        } else {
            reviewImg.setVisibility(View.GONE);
        }

        // The tag lets the owner's item-child click handler tell a praise tap ("like") from an
        // avatar tap ("personalcenterclick"), since both arrive through the same callback.
        helper.setTag(R.id.praise_tv,"like");// 设置tag，用于区分点击的控件
        helper.addOnClickListener(R.id.praise_tv);// 设置要点击的item和id

        helper.setTag(R.id.author_avater_iv,"personalcenterclick");// 设置tag，用于区分点击的控件
        helper.addOnClickListener(R.id.author_avater_iv);// 设置要点击的item和id
        // star 1 draws the liked icon in the secondary colour; any other value draws the unliked
        // icon in the primary colour.
        if (bean.star == 1) {
            Drawable praisedDra = activity.getResources().getDrawable(R.drawable.yilike_icon);
            praiseTV.setTextColor(activity.getResources().getColor(R.color.secondary_font));
            praiseTV.setCompoundDrawablesWithIntrinsicBounds(praisedDra, null, null, null);
        } else {
            Drawable praisedDra = activity.getResources().getDrawable(R.drawable.like_icon_weidainji);
            praiseTV.setTextColor(activity.getResources().getColor(R.color.primary_font));
            praiseTV.setCompoundDrawablesWithIntrinsicBounds(praisedDra, null, null, null);
        }
        praiseTV.setText(bean.counter_star + "");


        // A new LinearLayoutManager and adapter are set on every bind, so a recycled row never
        // shows a previous comment's replies.
        RecyclerView order_item_recycler = helper.getView(R.id.order_item_recycler);
        order_item_recycler.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter starts with a null list and is filled by setNewData, so a null
        // preview_replies leaves the nested list empty.
        replyAdapter = new ChapterCommentReplyAdapter(activity, null,bookId,chapterId);
        order_item_recycler.setAdapter(replyAdapter);
        replyAdapter.setNewData(bean.preview_replies);
        //回复总数多于预览条数时显示查看更多
        try{
            if(bean!=null){
                if(bean.preview_replies!=null){
                    // With counter_reply 5 and 2 previews the label shows; with 2 and 2 it hides.
                    if(bean.counter_reply>bean.preview_replies.size()){
                        moreTV.setVisibility(View.VISIBLE);
                    }else{
                        moreTV.setVisibility(View.GONE);
                    }
                }else{
                    moreTV.setVisibility(View.GONE);
                }
            }
        }catch(Exception e){

        }

        // Turning off nested scrolling lets the outer list handle flings, so the short inner list
        // is not scrolled on its own.
        order_item_recycler.setNestedScrollingEnabled(false);

    }
}
