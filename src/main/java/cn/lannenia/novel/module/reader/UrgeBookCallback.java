/*
 * Fills RecommentActivity's book header from a successful response: the book name, the cover with
 * a default image, the author followed by 著 and the category name, and the last update time.
 * Nothing changes on failure or when the response or its data is null.
 */
package cn.lannenia.novel.module.reader;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.UrgeBookBean;

import java.text.SimpleDateFormat;

class UrgeBookCallback implements Callbacks.StatusCallback{
    final RecommentActivity activity;

    UrgeBookCallback(RecommentActivity recommentActivity) {
        this.activity = recommentActivity;
    }

    @Override
    public void onStart(Object o) {

    }

    @Override
    public void onSuccess(Object o) {
        UrgeBookBean urgeBookBean = (UrgeBookBean) o;
        if (urgeBookBean != null && urgeBookBean.data != null) {
            activity.bookNameText.setText(urgeBookBean.data.book_name);
            activity.bookPicture.loadImage(urgeBookBean.data.cover,R.mipmap.img_book_default);
            activity.authorText.setText(urgeBookBean.data.author+" 著"+urgeBookBean.data.category_name);
            // update_time is parsed with Long.valueOf and formatted as milliseconds since the
            // epoch in the default time zone. A non-numeric value throws NumberFormatException.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); //设置时间显示格式
            activity.priceText.setText("最近更新："+simpleDateFormat.format(Long.valueOf(urgeBookBean.data.update_time)));
        }
    }

    @Override
    public void onFail(Object o) {
    }
}
