package cn.lannenia.novel.module.audio;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.View;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.preferences.GeneralPreferences;

class AudioDetailHandler extends Handler {
    final AudioDetailActivity activity;

    AudioDetailHandler(AudioDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1001:
                //加载详情
                if (activity.detailBean == null || activity.detailBean.data == null) {
                    return;
                }
                SpannableString spannableString = null;
                if (activity.detailBean.data != null) {
                    activity.bookPicImage.loadImage(activity.detailBean.data.cover, R.mipmap.img_book_default);
                    activity.bookNameText.setText(activity.detailBean.data.name);
                    activity.completeText.setText("集数");
                    String chapterCount = activity.detailBean.data.chapter_count + "集";
                    // The second argument matches the length of the unit suffix added to the
                    // number: one character here, two for the ten-thousand form below.
                    spannableString = activity.buildTitleSpan(chapterCount, 1);
                    activity.wordCountText.setText(spannableString);
                    if (activity.detailBean.data.merchant_name != null) {
                        activity.authorText.setText("内容来自" + activity.detailBean.data.merchant_name);
                    }
                    activity.contentText.setText(activity.detailBean.data.brief);
                    activity.dirCountText.setText("共" + activity.detailBean.data.chapter_count + "章");
                    //购买相关
                    if (activity.detailBean.data.pay_type == 0 || activity.detailBean.data.pay_type == 1) {
                        activity.buyLayout.setVisibility(View.GONE);
                    } else {
                        if (activity.detailBean.data.has_buy == 1) {
                            activity.buyLayout.setVisibility(View.GONE);
                        } else {
                            activity.buyLayout.setVisibility(View.VISIBLE);
                            activity.discountText.setText("本书需要支付" + activity.detailBean.data.price + "书币整本购买");

                        }
                    }
                }
                // Only when all three counters are zero does each show the new-book text; if any
                // one is non-zero, the zero ones appear as plain counts.
                if (activity.detailBean.data.counter_reader == 0 && activity.detailBean.data.counter_reading == 0 && activity.detailBean.data.counter_add_shelf == 0) {
                    activity.readNumText.setText("新书上架");
                    activity.readingNumText.setText("新书上架");
                    activity.addedShelfNumText.setText("新书上架");
                } else {
                    // Counts of 10000 and above go through formatRatio with 10000 and a
                    // two-character unit. So 9999 shows as the plain count with the one-character
                    // unit, while 10000 takes the ratio branch.
                    if (activity.detailBean.data.counter_reader >= 10000) {
                        String docount = activity.formatRatio(activity.detailBean.data.counter_reader, 10000) + "万人";
                        spannableString = activity.buildTitleSpan(docount, 2);
                    } else {
                        String docount = activity.detailBean.data.counter_reader + "人";
                        spannableString = activity.buildTitleSpan(docount, 1);
                    }
                    activity.readNumText.setText(spannableString);

                    if (activity.detailBean.data.counter_reading >= 10000) {
                        String docount = activity.formatRatio(activity.detailBean.data.counter_reading, 10000) + "万人";
                        spannableString = activity.buildTitleSpan(docount, 2);
                    } else {
                        String docount = activity.detailBean.data.counter_reading + "人";
                        spannableString = activity.buildTitleSpan(docount, 1);
                    }
                    activity.readingNumText.setText(spannableString);
                    if (activity.detailBean.data.counter_add_shelf >= 10000) {
                        String docount = activity.formatRatio(activity.detailBean.data.counter_add_shelf, 10000) + "万人";
                        spannableString = activity.buildTitleSpan(docount, 2);
                    } else {
                        String docount = activity.detailBean.data.counter_add_shelf + "人";
                        spannableString = activity.buildTitleSpan(docount, 1);
                    }
                    activity.addedShelfNumText.setText(spannableString);

                }
                // The purchased mark depends on has_buy alone, apart from the pay type check
                // above.
                if (activity.detailBean.data.has_buy == 1) {
                    activity.markImage.setVisibility(View.VISIBLE);
                } else {
                    activity.markImage.setVisibility(View.GONE);
                }
                if (activity.detailBean.data.copyright != null) {
                    activity.publicBookText.setVisibility(View.VISIBLE);
                    activity.publicBookText.setText("出版社：" + activity.detailBean.data.copyright.authorized_from + "\n出版时间：" + activity.detailBean.data.copyright.publishing_time + "\nISBN：" + activity.detailBean.data.copyright.isbn);
                } else {
                    activity.publicBookText.setVisibility(View.GONE);
                }
                String sharecop = GeneralPreferences.getInstance(activity.context).getCopyRight();
                String shareString = "本书数字版权由“" + activity.detailBean.data.merchant_name + "”提供，并由其授权" + sharecop + "制作发行，若书中含有不良信息，请书友积极告知客服。";
                activity.pubAuthText.setText(shareString);
                break;
            default:
                break;
        }
    }
}
