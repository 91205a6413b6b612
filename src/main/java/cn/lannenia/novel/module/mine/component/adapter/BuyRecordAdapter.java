/*
 * Shows purchase records, one row per BuyBookRecordBeans: a rounded cover loaded with a
 * placeholder, the goods name, the order description in the deadline slot, and the creation time
 * formatted down to the minute.
 */
package cn.lannenia.novel.module.mine.component.adapter;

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

public class BuyRecordAdapter extends BaseQuickAdapter<BuyBookRecordBean.BuyBookRecordBeans, BaseViewHolder> {

    public BuyRecordAdapter(Context context, List<BuyBookRecordBean.BuyBookRecordBeans> data) {
        super(R.layout.item_record_buy_book, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyBookRecordBean.BuyBookRecordBeans item) {
        CustomETImageView view = helper.getView(R.id.iv_book_cover);
        view.setImageShape(ETImageView.ImageShape.ROUNDED);
        view.setCornerRadius(8);
        view.loadImage(item.goods_cover, R.mipmap.place_holder);
        helper.setText(R.id.tv_name, item.goods_name)
                .setText(R.id.tv_deadline, item.order_desc);

        // A new formatter is built on each bind, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared between calls; the pattern yields year-month-day then
        // hours:minutes.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        TextView tv_time = helper.getView(R.id.tv_time);
        // Long.valueOf turns create_time into a Long, which SimpleDateFormat.format reads as epoch
        // milliseconds in the device's default time zone; if create_time is a String, a
        // non-numeric value throws NumberFormatException.
        tv_time.setText(formatter.format(Long.valueOf(item.create_time)));
    }
}
