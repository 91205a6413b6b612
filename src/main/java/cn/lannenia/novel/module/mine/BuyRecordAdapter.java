/*
 * Fills each purchase-record row from a BuyBookRecordBeans item: a rounded cover image with a
 * placeholder, the goods name, the order description and the creation time formatted as
 * year-month-day hour:minute.
 */
package cn.lannenia.novel.module.mine;

import android.content.Context;
import android.widget.TextView;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.netunit.bean.BuyBookRecordBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 购买记录适配器
 */
public class BuyRecordAdapter extends BaseQuickAdapter<BuyBookRecordBean.BuyBookRecordBeans, BaseViewHolder> {

    public BuyRecordAdapter(Context context, List<BuyBookRecordBean.BuyBookRecordBeans> data) {
        super(R.layout.item_buy_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyBookRecordBean.BuyBookRecordBeans item) {
        CustomETImageView mBookImg = (CustomETImageView) helper.getView(R.id.img_book);
        // Display mode and radius are set before loadImage so the cover is drawn rounded;
        // waterfall_default_shape is the placeholder resource passed with the URL.
        mBookImg.setDisplayMode(ETImageView.DisplayMode.ROUNDED);
        mBookImg.setRoundRadius(8);
        mBookImg.loadImage(item.goods_cover, R.mipmap.waterfall_default_shape);
        helper.setText(R.id.tv_book_name, item.goods_name)
                .setText(R.id.tv_buy_nums, item.order_desc);
        TextView mCreateTimeTxt = (TextView) helper.getView(R.id.tv_time);
        // A new formatter is built on every bind. Long.valueOf turns create_time into a Long,
        // which SimpleDateFormat formats as milliseconds since the epoch in the device's default
        // time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        mCreateTimeTxt.setText(simpleDateFormat.format(Long.valueOf(item.create_time)));
    }
}
