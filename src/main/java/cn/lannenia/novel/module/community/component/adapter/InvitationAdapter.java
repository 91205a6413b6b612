/*
 * Renders the community post list, where each item is either a post or a hint row chosen by its
 * type. A post row shows author, title, body, time, reply count, like state, review marker and
 * record-type label. Tapping the row opens the post and tapping the avatar opens the author's
 * page. The praise view is only tagged and registered, so the owner's item-child click listener
 * must handle likes.
 */
package cn.lannenia.novel.module.community.component.adapter;

import android.app.Activity;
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
import cn.lannenia.novel.module.community.ui.InvitationInfoActivity;
import cn.lannenia.novel.module.personal.PersonalCenterActivity;
import cn.lannenia.novel.netunit.bean.InvitationListBeans;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;

public class InvitationAdapter extends BaseQuickAdapter<InvitationListBeans,BaseViewHolder> {
    private Activity activity;
    public InvitationAdapter(Activity activity, List<InvitationListBeans> list,String author) {
        super(R.layout.book_community_fragment_item,list);
        this.activity=activity;

    }

    @Override
    protected void convert(BaseViewHolder helper, InvitationListBeans item) {
        LinearLayout layout_hint=helper.getView(R.id.layout_hint);
        RelativeLayout layout_item=helper.getView(R.id.layout_item);
        if(item.type==0){// type为0时显示帖子内容，否则显示提示布局
            layout_hint.setVisibility(View.GONE);
            layout_item.setVisibility(View.VISIBLE);
            // A post_id of 0 ignores the tap, so items without an id never open
            // InvitationInfoActivity.
            layout_item.setOnClickListener(v -> {
                if (item.post_id!=0){
                    InvitationInfoActivity.start(activity,item.post_id+"",1);

                }
            });
            CustomETImageView authImg = helper.getView(R.id.author_avater_iv);
            authImg.setShape(ETImageView.ImageShape.CIRCLE);
            authImg.loadImage(item.avatar, R.drawable.default_head_88);
            // Opens the author's personal center using uid converted to a string.
            authImg.setOnClickListener(v -> PersonalCenterActivity.start(activity,item.uid+""));
            TextView authNameTV = helper.getView(R.id.auth_name_tv);
            TextView commentTitleTV = helper.getView(R.id.comment_title_tv);
            TextView titleTV = helper.getView(R.id.title_tv);
            TextView goneTimeTV = helper.getView(R.id.gone_time_tv);
            TextView praiseTV = helper.getView(R.id.praise_tv);
            TextView record_typeTV = helper.getView(R.id.record_type);
            TextView commentCountTV = helper.getView(R.id.comment_count_tv);
            ImageView reviewImg = helper.getView(R.id.reviewing_img);
            // Status 0 shows the reviewing marker; any other status hides it.
            if (item.status == 0) {
                reviewImg.setVisibility(View.VISIBLE);
            } else {
                reviewImg.setVisibility(View.GONE);
            }
            commentCountTV.setText(""+item.counter_reply);
            // Only record_type 1 shows the record label; every other value hides it.
            if (item.record_type==1){
                record_typeTV.setVisibility(View.VISIBLE);
            }else {
                record_typeTV.setVisibility(View.GONE);

            }
            // A null or empty title is shown as an empty string; nickname and content below are
            // set without this guard.
            titleTV.setText(TextUtils.isEmpty(item.title) ? "" : item.title);
            authNameTV.setText(item.nickname);
            commentTitleTV.setText(item.content);
            // format(Object) accepts a Date or a Number of epoch milliseconds; any other type
            // throws IllegalArgumentException.
            goneTimeTV.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(item.create_time));
            praiseTV.setText(""+item.counter_star);

            // The "likecomment" tag identifies praise taps in the owner's item-child click
            // handler; this adapter sends no like request itself.
            helper.setTag(R.id.praise_tv,"likecomment");// 设置tag，用于区分点击的控件
            helper.addOnClickListener(R.id.praise_tv);// 设置要点击的item和id

            Drawable praiseDrawable;
            // star 1 draws the liked icon in the secondary colour; any other value draws the
            // unliked icon in the primary colour.
            if (item.star == 1) {
                praiseDrawable = activity.getResources().getDrawable(R.drawable.yilike_icon);
                praiseTV.setTextColor(activity.getResources().getColor(R.color.secondary_font));
            } else {
                praiseDrawable = activity.getResources().getDrawable(R.drawable.like_icon_weidainji);
                praiseTV.setTextColor(activity.getResources().getColor(R.color.primary_font));
            }

            praiseTV.setCompoundDrawablesWithIntrinsicBounds(praiseDrawable, null, null, null);
            praiseTV.setText(""+item.counter_star);
        }else {

            // Hint rows get no listeners or data; the post views stay bound from any earlier bind
            // but are hidden.
            layout_hint.setVisibility(View.VISIBLE);
            layout_item.setVisibility(View.GONE);
        }
    }
}
