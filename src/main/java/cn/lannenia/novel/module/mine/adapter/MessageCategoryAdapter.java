/*
 * Binds message rows of six layouts to MessageChildBean items in a multi-type list. The
 * constructor maps each item type code to a layout. convert then sends each item, by its
 * getItemType(), to one bind method that fills that layout's views. The image, sub-title and
 * coupon binders share one timestamp rule: a time judged today gets a morning or afternoon prefix
 * with hour and minute, and any other day shows month, day, hour and minute. The text and card
 * binders leave the time text to TimeUtils.formatTime instead. bindCouponItem reads drawables
 * through mContext, which the constructor assigns.
 */
package cn.lannenia.novel.module.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.common.TimeUtils;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.netunit.bean.MessageChildBean;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessageCategoryAdapter extends BaseMultiItemQuickAdapter<MessageChildBean, BaseViewHolder> {

    /**
     * Fills the item_pager_normal layout with the title, the content, an image loaded from
     * image_url with a default placeholder, and a time label.
     */
    private void bindImageItem(BaseViewHolder holder, MessageChildBean bean) {
        TextView title = holder.getView(R.id.normal_title);
        CustomETImageView image = holder.getView(R.id.normal_img);
        TextView time = holder.getView(R.id.normal_time);
        TextView content = holder.getView(R.id.normal_content);
        title.setText(bean.title);
        image.loadImage(bean.image_url, R.mipmap.icon_default_common_1_1);
        content.setText(bean.content);
        // The date pieces come from zero-padded patterns, so split indexes are fixed: data[1] is
        // the month and data[2] is the day; timeParts[0] is the hour and timeParts[1] is the minute.
        Date date = new Date(bean.create_time);
        String[] data = new SimpleDateFormat("yyyy-MM-dd").format(bean.create_time).toString().split("-");

        String[] timeParts = new SimpleDateFormat("HH:mm:ss").format(bean.create_time).toString().split(":");
        // create_time is read as epoch milliseconds by both Date and SimpleDateFormat. A time
        // today at 14:05:30 gives 下午 14:05, because the hour stays in 24-hour form. Any other day
        // gives the pattern MM月dd日 HH:mm from data[1], data[2] and timeParts.
        if (TimeUtils.isToday(date)) {
            // getHours uses the default time zone, as the formatters do, so the prefix agrees with
            // timeParts[0]: hours 0 to 11 get 上午 and 12 to 23 get 下午.
            if (date.getHours() < 12) {
                time.setText("上午 " + timeParts[0] + ":" +
                        timeParts[1]);
            } else {
                time.setText("下午 " + timeParts[0] + ":" +
                        timeParts[1]);
            }
        } else {
            time.setText(data[1] + "月" + data[2] + "日 " + timeParts[0] + ":" + timeParts[1]);
        }
    }

    /**
     * Fills the text layout. The title shows bean.content and the body shows sub_content.content,
     * and a null or empty value becomes an empty string.
     */
    private void bindTextItem(BaseViewHolder holder, MessageChildBean bean) {
        TextView title = holder.getView(R.id.text_title);
        TextView content = holder.getView(R.id.text_content);
        TextView time = holder.getView(R.id.text_time);
        title.setText(TextUtils.isEmpty(bean.content) ? "" : bean.content);

        time.setText(TimeUtils.formatTime(bean.create_time, false));
        // The text is cleared when sub_content is absent because row views are recycled, and a
        // reused row would otherwise keep the previous item's text.
        if (bean.sub_content != null)
            content.setText(TextUtils.isEmpty(bean.sub_content.content) ? "" : bean.sub_content.content);
        else
            content.setText("");
    }

    /**
     * Fills the title-and-description layout. The description is cleared when absent, for the same
     * recycling reason.
     */
    private void bindTitleDescItem(BaseViewHolder holder, MessageChildBean bean) {
        TextView title = holder.getView(R.id.title_desc_title);
        TextView desc = holder.getView(R.id.title_desc_des);
        title.setText(bean.title);
        if (bean.sub_content != null && bean.sub_content.sub_desc != null)
            desc.setText(bean.sub_content.sub_desc);
        else {
            desc.setText("");
        }
    }

    /**
     * Fills the sub-title layout. Both the title and sub_content_tv show bean.content, the time
     * follows the same today-or-other-day rule as bindImageItem, and sub_desc comes from
     * sub_content.
     */
    private void bindSubItem(BaseViewHolder holder, MessageChildBean bean) {
        TextView title = holder.getView(R.id.normal_title);
        TextView desc = holder.getView(R.id.sub_content_tv);
        TextView sub_desc = holder.getView(R.id.sub_desc);
        TextView time = holder.getView(R.id.time);
        title.setText(bean.content);
        desc.setText(bean.content);
        Date date = new Date(bean.create_time);
        String[] data = new SimpleDateFormat("yyyy-MM-dd").format(bean.create_time).toString().split("-");

        String[] timeParts = new SimpleDateFormat("HH:mm:ss").format(bean.create_time).toString().split(":");
        if (TimeUtils.isToday(date)) {
            if (date.getHours() < 12) {
                time.setText("上午 " + timeParts[0] + ":" +
                        timeParts[1]);
            } else {
                time.setText("下午 " + timeParts[0] + ":" +
                        timeParts[1]);
            }
        } else {
            time.setText(data[1] + "月" + data[2] + "日 " + timeParts[0] + ":" + timeParts[1]);
        }
        if (bean.sub_content != null && bean.sub_content.sub_desc != null) {
            sub_desc.setText(bean.sub_content.sub_desc);
        } else {
            sub_desc.setText("");
        }

    }

    /**
     * Styles a coupon row by available. The value 1 gives bg_coupon_1 and a two-line description,
     * and the tag stays hidden. The value 2 shows the claimed tag, and any other value shows the
     * expired tag, both on bg_coupon_2 with a single-line description.
     */
    private void bindCouponItem(BaseViewHolder holder, MessageChildBean bean) {
        RelativeLayout layout = holder.getView(R.id.coupon_tv);
        TextView time = holder.getView(R.id.time);
        Date date = new Date(bean.create_time);
        String[] data = new SimpleDateFormat("yyyy-MM-dd").format(bean.create_time).toString().split("-");

        String[] timeParts = new SimpleDateFormat("HH:mm:ss").format(bean.create_time).toString().split(":");
        if (TimeUtils.isToday(date)) {
            if (date.getHours() < 12) {
                time.setText("上午 " + timeParts[0] + ":" +
                        timeParts[1]);
            } else {
                time.setText("下午 " + timeParts[0] + ":" +
                        timeParts[1]);
            }
        } else {
            time.setText(data[1] + "月" + data[2] + "日 " + timeParts[0] + ":" + timeParts[1]);
        }
        TextView desc = holder.getView(R.id.desc_tv);
        TextView tag = holder.getView(R.id.coupon_code);
        // Hiding the tag first resets a recycled row. Only the else branch makes it visible again.
        tag.setVisibility(View.GONE);
        if (bean.available == 1) {
            layout.setBackground(mContext.getResources().getDrawable(R.drawable.bg_coupon_1));
            desc.setSingleLine(false);
            desc.setMaxLines(2);
            tag.setText("点击领取");
        } else {
            layout.setBackground(mContext.getResources().getDrawable(R.drawable.bg_coupon_2));
            desc.setSingleLine();
            tag.setVisibility(View.VISIBLE);
            if (bean.available == 2) {
                tag.setText("已领取");
            } else {
                tag.setText("已过期");
            }
        }
        desc.setText(bean.content);
        TextView sub_tag = holder.getView(R.id.coupon_title);
        sub_tag.setText(bean.sub_content.sub_desc);
    }

    /**
     * Fills the card layout, which is registered for type 2 as item_pager_activity. The headline
     * comes from content, and the book title, description and cover come from sub_content.
     */
    private void bindCardItem(BaseViewHolder holder, MessageChildBean bean) {
        TextView title = holder.getView(R.id.card_title);
        TextView card_title = holder.getView(R.id.card_bookname_title);
        TextView card_desc = holder.getView(R.id.card_content);
        TextView card_time = holder.getView(R.id.card_time);
        CustomETImageView card_img = holder.getView(R.id.card_img);
        title.setText(bean.content);
        card_title.setText(bean.sub_content.sub_title);
        card_desc.setText(bean.sub_content.sub_desc);
        card_img.loadImage(bean.sub_content.sub_cover, R.mipmap.icon_default_common_1_1);
        card_time.setText(TimeUtils.formatTime(bean.create_time, false));
    }

    /**
     * The context goes into the inherited mContext because super(data) takes none. The type codes
     * here must match the cases in convert, so a new type needs both a layout mapping and a case.
     */
    public MessageCategoryAdapter(Context context, List<MessageChildBean> data) {
        super(data);
        this.mContext = context;
        addItemType(0, R.layout.item_pager_title_desc);
        addItemType(3, R.layout.item_pager_sub_title);
        addItemType(2, R.layout.item_pager_activity);
        addItemType(1, R.layout.item_pager_normal);
        addItemType(11, R.layout.item_pager_coupon);
        addItemType(4, R.layout.item_pager_text);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageChildBean item) {
        // An item whose type has no case below gets no binding at all.
        switch (item.getItemType()) {
            case 0:
                bindTitleDescItem(helper, item);
                break;
            case 1:
                bindImageItem(helper, item);
                break;
            case 4:
                bindTextItem(helper, item);
                break;
            case 2:// card
                bindCardItem(helper, item);
                break;
            case 3:// sub title
                bindSubItem(helper, item);
                break;
            case 11:
                bindCouponItem(helper, item);
                break;
        }
    }
}
