/*
 * Binds each PersonalInvitationBeans record to one item_invitation row: the poster's round avatar,
 * name, text, time, reply count and like state, plus a card for the linked book circle with its
 * cover, name and description. The adapter only draws the row. Like and card taps are tagged and
 * registered as child clicks here, and the hosting list decides what to do by reading those tags.
 * Like state and counts are read from the item on every bind, so a caller that changes an item
 * must notify the adapter before the row shows the change.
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
import cn.lannenia.novel.netunit.bean.PersonalInvitationBeans;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;

public class PersonalInvitationAdapter extends BaseQuickAdapter<PersonalInvitationBeans, BaseViewHolder> {
    private Context context;

    /**
     * The list activity passes null here and fills the data later through setNewData.
     */
    public PersonalInvitationAdapter(Context context, List<PersonalInvitationBeans> comments) {
        super(R.layout.item_invitation, comments);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonalInvitationBeans item) {
        LinearLayout llfollows = helper.getView(R.id.llfollows);
        RelativeLayout rlbookfriend = helper.getView(R.id.rlbookfriend);
        // Rows are recycled, so every visibility in the row is set on each bind rather than left
        // to the layout's defaults.
        llfollows.setVisibility(View.GONE);
        rlbookfriend.setVisibility(View.VISIBLE);

        CustomETImageView etversions = helper.getView(R.id.etversions);
        etversions.setImageShape(ETImageView.ImageShape.CIRCLE);
        TextView tvusername = helper.getView(R.id.tvusername);
        TextView tvcontent = helper.getView(R.id.tvcontent);
        TextView tvinvitationtit = helper.getView(R.id.tvinvitationtit);
        TextView tvcommenttime = helper.getView(R.id.tvcommenttime);
        TextView llsupport = helper.getView(R.id.llsupport);
        TextView tvamendamend = helper.getView(R.id.tvamendamend);
        TextView tvcommentcount = helper.getView(R.id.tvcommentcount);
        ImageView ivclosechapter = helper.getView(R.id.ivclosechapter);
        ivclosechapter.setVisibility(View.GONE);


        CustomETImageView ivsmallbottom1 = helper.getView(R.id.ivsmallbottom1);
        TextView tvbookname = helper.getView(R.id.tvbookname);
        TextView tvbooksynopsis = helper.getView(R.id.tvbooksynopsis);
        ivsmallbottom1.loadImage(item.cover, R.mipmap.default_book_cover);
        tvbookname.setText(TextUtils.isEmpty(item.book_circle_name) ? "" : item.book_circle_name);
        tvbooksynopsis.setText(TextUtils.isEmpty(item.book_circle_desc) ? "" : item.book_circle_desc);
        tvcommentcount.setText(item.counter_reply + "");

        // Both branches set visibility because a recycled row could still show the marker from an
        // earlier item whose record_type was 1.
        if (item.record_type == 1) {
            tvamendamend.setVisibility(View.VISIBLE);
        } else {
            tvamendamend.setVisibility(View.GONE);
        }
        tvinvitationtit.setText(TextUtils.isEmpty(item.title) ? "" : item.title);


        etversions.loadImage(item.avatar, R.mipmap.default_book_photo);
        tvusername.setText(item.nickname);
        tvcontent.setText(item.content);
        // A new SimpleDateFormat is built on each bind and uses the device's default locale and
        // time zone, so the time reads as year-month-day hour:minute in local time.
        tvcommenttime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(item.create_time));
        llsupport.setText(item.counter_star + "");//点赞
        // Both child clicks arrive through the same callback in the host, and these tags are what
        // let it tell a like tap ("likeinvitation") from a card tap ("rlbookfriend").
        helper.setTag(R.id.llsupport, "likeinvitation");
        helper.addOnClickListener(R.id.llsupport);
        helper.setTag(R.id.rlbookfriend, "rlbookfriend");
        helper.addOnClickListener(R.id.rlbookfriend);

        Drawable gou;
        // A star of 1 means the viewer has liked the post and gets the filled icon and accent
        // text. Any other value gets the outline icon and grey text. The icon is placed left of
        // the count at its intrinsic size.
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
