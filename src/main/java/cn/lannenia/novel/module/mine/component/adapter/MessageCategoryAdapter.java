/*
 * Renders the message list with one layout per message type; convert sends each item to a private
 * binder by getItemType: 0 to d, 1 to b, 2 to g, 3 to e, 4 to c and 11 to f. Each type value is
 * paired with its layout in the constructor and with its binder in convert, so a new type needs
 * both. Every binder fills only its own layout's views, and each formats create_time through
 * DateUtils.formatRelativeDate.
 */
package cn.lannenia.novel.module.mine.component.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.bean.DateUtils;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.netunit.bean.MessageChildBean;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MessageCategoryAdapter extends BaseMultiItemQuickAdapter<MessageChildBean, BaseViewHolder> {


    public MessageCategoryAdapter(Context context, List<MessageChildBean> data) {
        super(data);
        // mContext, inherited from the base adapter, is set from the caller's context so f can
        // read drawables from it.
        mContext = context;
        addItemType(0, R.layout.item_system_message);
        addItemType(3, R.layout.item_read_time_message);
        addItemType(2, R.layout.item_novel_update_message);
        addItemType(1, R.layout.item_activity_message);
        addItemType(11, R.layout.item_ad_voucher_message);
        addItemType(4, R.layout.item_feed_back_message);
    }

    /**
     * Type 1 binder: title, cover with a placeholder, content text and relative time.
     */
    private void b(BaseViewHolder holder, MessageChildBean item) {
        TextView title = holder.getView(R.id.tv_title);
        CustomETImageView cover = holder.getView(R.id.item_image);
        TextView content = holder.getView(R.id.item_content);
        title.setText(item.title);
        cover.loadImage(item.image_url, R.mipmap.place_holder);
        content.setText(item.content);
        holder.setText(R.id.item_time, DateUtils.formatRelativeDate(item.create_time, true));
    }

    /**
     * Feedback message (type 4). The subject line shows "" when sub_content is absent.
     * Null or empty content shows as "".
     */
    private void c(BaseViewHolder holder, MessageChildBean item) {
        TextView tv_content_title = holder.getView(R.id.tv_content_title);
        TextView tv_subject_title = holder.getView(R.id.tv_subject_title);
        TextView tv_content_time = holder.getView(R.id.tv_content_time);
        tv_content_title.setText(TextUtils.isEmpty(item.content) ? "" : item.content);
        tv_content_time.setText(DateUtils.formatRelativeDate(item.create_time, true));
        if (item.sub_content != null) {
            tv_subject_title.setText(TextUtils.isEmpty(item.sub_content.content) ? "" : item.sub_content.content);
        } else {
            tv_subject_title.setText("");
        }
    }

    /**
     * Type 0 binder: sets only the title and the relative time.
     */
    private void d(BaseViewHolder holder, MessageChildBean item) {
        TextView tv_title = holder.getView(R.id.item_title);
        tv_title.setText(item.title);
        holder.setText(R.id.tv_system_time, DateUtils.formatRelativeDate(item.create_time, true));
    }

    /**
     * Type 3 binder: the same content string goes into both tv_title and tv_content.
     */
    private void e(BaseViewHolder holder, MessageChildBean item) {
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_content_title = holder.getView(R.id.tv_content);
        tv_title.setText(item.content);
        tv_content_title.setText(item.content);
        holder.setText(R.id.tv_time, DateUtils.formatRelativeDate(item.create_time, true));
    }

    /**
     * Type 11 binder keyed on available: 1 gets the red background, up to two wrapping lines, and
     * a button label while the button stays hidden; 2 and every other value get the expired
     * background, a single line, and a visible button labeled as claimed for 2 or expired
     * otherwise.
     */
    private void f(BaseViewHolder holder, MessageChildBean item) {
        RelativeLayout content = holder.getView(R.id.container_content);
        holder.setText(R.id.tv_time, DateUtils.formatRelativeDate(item.create_time, true));
        // available: 1 可领取, 2 已领取, 其他 已过期
        TextView tv_content = holder.getView(R.id.tv_text);
        TextView btn_status = holder.getView(R.id.btn_get);
        // Hidden first so a recycled row from an expired item does not keep a visible button; only
        // the branch for values other than 1 shows it again.
        btn_status.setVisibility(View.GONE);
        if (item.available == 1) {
            content.setBackground(mContext.getResources().getDrawable(R.drawable.shape_back_red_10));
            // Line mode is set in both branches because a recycled row keeps the line settings of
            // the item it showed before.
            tv_content.setSingleLine(false);
            tv_content.setMaxLines(2);
            btn_status.setText("点击领取");
        } else {
            content.setBackground(mContext.getResources().getDrawable(R.drawable.shape_expired_background));
            tv_content.setSingleLine();
            btn_status.setVisibility(View.VISIBLE);
            if (item.available == 2) {
                btn_status.setText("已领取");
            } else {
                btn_status.setText("已过期");
            }

        }
        tv_content.setText(item.content);
    }

    /**
     * Type 2 binder reads sub_title, sub_desc and sub_cover from sub_content, so items of this
     * type need a non-null sub_content.
     */
    private void g(BaseViewHolder holder, MessageChildBean item) {
        TextView item_content = holder.getView(R.id.tv_novel_content);
        TextView item_contentTitle = holder.getView(R.id.item_contentTitle);
        TextView tv_novel_desc = holder.getView(R.id.tv_newest);
        TextView item_time = holder.getView(R.id.tv_novel_time);
        CustomETImageView item_image = holder.getView(R.id.iv_novel_cover);


        item_content.setText(item.content);
        item_contentTitle.setText(item.sub_content.sub_title);
        tv_novel_desc.setText(item.sub_content.sub_desc);
        item_image.loadImage(item.sub_content.sub_cover, R.mipmap.place_holder);
        item_time.setText(DateUtils.formatRelativeDate(item.create_time, true));
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageChildBean item) {
        // A type value with no case here binds nothing.
        switch (item.getItemType()) {
            case 0:
                d(holder, item);
                break;
            case 1:
                b(holder, item);
                break;
            case 4:
                c(holder, item);
                break;
            case 3:
                e(holder, item);
                break;
            case 2:
                g(holder, item);
                break;
            case 11:
                f(holder, item);
                break;
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);

    }
}
