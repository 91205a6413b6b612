/*
 * Fills the reading-time share screen from the stats response. It draws a QR code for the download
 * link along with the app icon, the weekly book count, an optional rank, and the reading time
 * split into hours and minutes, each with a large number and a small unit. The response is also
 * kept in the activity's shareBean. Failures show the server description or a generic retry toast.
 */
package cn.lannenia.novel.module.mine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.ReadtimeShareBean;

class ReadtimeShareLoadCallback implements Callbacks.StatusCallback {
    final ReadtimeShareActivity activity;

    ReadtimeShareLoadCallback(ReadtimeShareActivity shareActivity) {
        activity = shareActivity;
    }

    @Override
    public void onStart(Object result) {
    }

    @Override
    public void onSuccess(Object result) {
        // The response is stored before the null check, so the activity holds it even when it
        // carries no data.
        activity.shareBean = ((ReadtimeShareBean) result);
        // Without data, nothing on screen changes.
        if((activity.shareBean != null) && ((activity.shareBean.data != null))) {
            Bitmap icon = BitmapFactory.decodeResource(activity.context.getResources(), R.mipmap.icon);
            // The icon bitmap is passed to createQrCode together with the download link.
            Bitmap qrCode = ReadtimeShareActivity.createQrCode(activity.shareBean.data.download_link, icon);
            // FIT_XY stretches the QR bitmap to the bounds of the image view.
            activity.codeImage.setScaleType(ImageView.ScaleType.FIT_XY);
            activity.codeImage.setImageBitmap(qrCode);
            activity.readNumText.setText("本周看了" + activity.shareBean.data.book_num + "本书");
            // A rank of 0 hides the rank line.
            if(activity.shareBean.data.rank == 0) {
                activity.rankText.setVisibility(View.GONE);
            }
            else {
                activity.rankText.setVisibility(View.VISIBLE);
                activity.rankText.setText("排名  第" + activity.shareBean.data.rank + "名");
            }

            // Leftover seconds are dropped. For example, 5000 seconds gives 1 hour and (5000 -
            // 3600) / 60 = 23 minutes.
            long hours = activity.shareBean.data.seconds / 3600L;
            long minutes = (activity.shareBean.data.seconds - hours * 3600L) / 60L;
            // Under one hour the hour line is hidden and only minutes show; for example, 2700
            // seconds shows 45 minutes.
            if(hours > 0) {
                String hourLabel = hours + " 小时";
                activity.hourText.setVisibility(View.VISIBLE);
                // Large number, smaller unit suffix (last 3 chars)
                SpannableString hourString = new SpannableString(hourLabel);
                // For "1 小时" the length is 4, so indices 0 to 1 (the "1") get 24dp and indices 1
                // to 4 (the space and unit) get 14dp; the true flag makes the sizes dip.
                hourString.setSpan(new AbsoluteSizeSpan(24, true), 0, hourString.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                hourString.setSpan(new AbsoluteSizeSpan(14, true), hourString.length() - 3, hourString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                activity.hourText.setText(hourString);
            }
            else {
                activity.hourText.setVisibility(View.GONE);
            }

            SpannableString minuteString = new SpannableString(minutes + " 分钟");
            // Same split as the hours: the last three characters (the space and the two-character
            // unit) get 14dp and the number gets 24dp.
            minuteString.setSpan(new AbsoluteSizeSpan(24, true), 0, minuteString.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            minuteString.setSpan(new AbsoluteSizeSpan(14, true), minuteString.length() - 3, minuteString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            activity.minuteText.setText(minuteString);
        }
    }

    @Override
    public void onFail(Object result) {
        // The failure result is read as a BaseResult, and its desc is shown when present.
        BaseResult baseResult = ((BaseResult) result);
        if((baseResult != null) && (baseResult.desc != null)) {
            AppUtils.showToast(activity.context, baseResult.desc);
            return;
        }

        AppUtils.showToast(activity.context, "数据请求失败，请重试!");
    }
}
