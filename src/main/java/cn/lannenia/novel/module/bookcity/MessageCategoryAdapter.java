/*
 * Binds message rows of two kinds in a list: type 0 is a text message with an optional book block,
 * and type 11 is a red packet card whose look follows its claim state. The list library calls
 * convert for each row, and bindItem dispatches on the item type to one of two private binders.
 * Both binders build the same time label from create_time, and the text binder also reports a view
 * event each time it binds.
 */
package cn.lannenia.novel.module.bookcity;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.common.DateUtils;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.netunit.bean.MessageChildBean;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageCategoryAdapter extends BaseMultiItemQuickAdapter<MessageChildBean, BaseViewHolder> {
    /**
     * Image source passed for the message icon in type 0 rows.
     */
    private String tag;

    /**
     * Maps item type 0 and item type 11 to their layouts; a bean's getItemType must return one of
     * these for its row to have a layout here.
     */
    public MessageCategoryAdapter(Context context, List<MessageChildBean> data) {
        super(data);
        // mContext is the base adapter's field, set here because bindRedPacketItem reads drawables
        // through it.
        mContext = context;
        //普通文本消息
        addItemType(0, R.layout.message_categroy_item);
        //红包类消息
        addItemType(11, R.layout.message_red_packets_item);

    }

    @Override
    protected void convert(BaseViewHolder helper, MessageChildBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, MessageChildBean item) {
        // Types other than 0 and 11 bind nothing.
        switch (item.getItemType()) {
            case 0:
                bindBookMessageItem(helper, item);
                break;
            case 11:
                bindRedPacketItem(helper, item);
                break;
        }
    }

    private void bindRedPacketItem(BaseViewHolder helper, MessageChildBean item) {
        //红包模块绑定
        RelativeLayout rlHongbao = helper.getView(R.id.rl_hongbao);
        //展示时间
        TextView tvTime = helper.getView(R.id.tv_time);
        Date date = new Date(item.create_time);
        // Both formatters use the default time zone; splitting yyyy-MM-dd puts month and day at
        // indices 1 and 2, and splitting HH:mm:ss puts hour and minute at 0 and 1.
        String yydataString = new SimpleDateFormat("yyyy-MM-dd").format(item.create_time).toString();
        String data[] = yydataString.split("-");
        String timeString = new SimpleDateFormat("HH:mm:ss").format(item.create_time).toString();
        String time[] = timeString.split(":");
        // Today's times keep the 24-hour clock behind a morning or afternoon prefix, so 15:07:42
        // shows as 下午 15:07; other days show month 月 day 日 and HH:mm.
        if (DateUtils.isToday(date)) {
            if (date.getHours() < 12) {
                tvTime.setText("上午 " + time[0] + ":" + time[1]);
            } else {
                tvTime.setText("下午 " + time[0] + ":" + time[1]);
            }
        } else {
            tvTime.setText(data[1] + "月" + data[2] + "日 " + time[0] + ":" + time[1]);
        }
        //图标绑定
        CustomETImageView imgMessage = helper.getView(R.id.img_message);
        imgMessage.loadImage(item.icon, R.mipmap.icon_message_recharge);
        TextView tvDesc = helper.getView(R.id.tv_desc);
        TextView tvState = helper.getView(R.id.tv_status);
        // Status is hidden first because holders are reused, so a row once bound as claimed or
        // expired loses that label when rebound as available.
        tvState.setVisibility(View.GONE);
        // available 1 gives the pressed background and a description of up to two lines; 2 shows
        // the claimed label, and any other value shows the expired label, both with a single-line
        // description.
        if (item.available == 1) {
            rlHongbao.setBackground(mContext.getResources().getDrawable(R.drawable.red_packet_send_press));
            tvDesc.setSingleLine(false);
            tvDesc.setMaxLines(2);
        } else {
            rlHongbao.setBackground(mContext.getResources().getDrawable(R.drawable.red_packet_send_normal));
            tvDesc.setSingleLine();
            tvState.setVisibility(View.VISIBLE);
            if (item.available == 2) {
                tvState.setText("已领取");
            } else {
                tvState.setText("已过期");
            }
        }
        //文本绑定
        tvDesc.setText(item.content);
        TextView accept = helper.getView(R.id.tv_accept);
        accept.setText(null != item.sub_content ? item.sub_content.sub_desc : "");


    }

    /**
     * Fills the time, the title from content, and either body text or a book block chosen by
     * biz_type, then reports a view event.
     */
    private void bindBookMessageItem(BaseViewHolder helper, MessageChildBean item) {
        //时间绑定
        TextView tvTime = helper.getView(R.id.tv_time);
        Date date = new Date(item.create_time);
        String yydataString = new SimpleDateFormat("yyyy-MM-dd").format(item.create_time).toString();
        String data[] = yydataString.split("-");
        String timeString = new SimpleDateFormat("HH:mm:ss").format(item.create_time).toString();
        String time[] = timeString.split(":");
        if (DateUtils.isToday(date)) {
            if (date.getHours() < 12) {
                tvTime.setText("上午 " + time[0] + ":" + time[1]);
            } else {
                tvTime.setText("下午 " + time[0] + ":" + time[1]);
            }
        } else {
            tvTime.setText(data[1] + "月" + data[2] + "日 " + time[0] + ":" + time[1]);
        }
        //图标绑定
        CustomETImageView imgMessage = helper.getView(R.id.img_message);
        //标题
        TextView tvName = helper.getView(R.id.tv_message_name);
        tvName.setText(item.content);
        //消息文本绑定
        TextView tvContent = helper.getView(R.id.tv_message_content);
        // The body is cleared unless both sub_content and sub_desc exist, so a reused holder shows
        // no earlier text.
        if (null != item.sub_content && null != item.sub_content.sub_desc) {
            tvContent.setText(item.sub_content.sub_desc);
        } else {
            tvContent.setText("");
        }
        if (null != item.sub_content) {
            //书籍封面
            CustomETImageView ivBook = helper.getView(R.id.iv_book);
            ivBook.loadImage(item.sub_content.sub_cover, R.mipmap.img_book_default);
            //书籍名称
            TextView tvBookName = helper.getView(R.id.tv_book_name);
            tvBookName.setText(item.sub_content.sub_title);
            //作者名称
            TextView author = helper.getView(R.id.tv_author);
            author.setText(item.sub_content.sub_desc);
        }
        // biz_type 1, 2 or 3 shows the book block, hides the body and passes the day-choice icon;
        // any other value does the reverse with the recharge icon, each branch setting both
        // visibilities for reused holders.
        if (item.biz_type == 1 || item.biz_type == 2 || item.biz_type == 3) {
            LinearLayout llBottom = helper.getView(R.id.ll_bottom);
            llBottom.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.GONE);
            imgMessage.loadImage(tag, R.mipmap.icon_message_daychoice);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            LinearLayout llBottom = helper.getView(R.id.ll_bottom);
            llBottom.setVisibility(View.GONE);
            imgMessage.loadImage(tag, R.mipmap.icon_message_recharge);
        }

        //埋点-消息展示
        JSONObject jsonObject = new JSONObject();
        // Runs on every bind, so a row scrolled away and back reports again; if put throws, the
        // report is skipped.
        try {
            jsonObject.put("message_id", "" + item.id);
            PeacockEventReporter.reportSimpleView("70010", "-102", "-1.1", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);

    }
}
