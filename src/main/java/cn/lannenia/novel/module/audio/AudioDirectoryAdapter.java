/*
 * Binds chapter entries to the rows of a chapter directory list. Each row shows the chapter name
 * and its duration as mm:ss. Both texts use the highlight color when the entry is selected and
 * black otherwise, and the arrow icon is hidden for locked chapters. The untyped convert callback
 * casts each item and hands it to convertChapter, which calls formatDuration.
 */
package cn.lannenia.novel.module.audio;

import android.content.Context;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.netunit.bean.AudioBookChapterBean;

public class AudioDirectoryAdapter extends com.chad.library.adapter.base.BaseQuickAdapter {

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder baseViewHolder, Object o) {
        // The cast assumes every item in the adapter's data is an AudioBookChapterBean; any other
        // type throws ClassCastException here.
        convertChapter(baseViewHolder, (AudioBookChapterBean) o);
    }

    public AudioDirectoryAdapter(Context context) {
        super(R.layout.item_audio_directory_list);
        // mContext is the base adapter's context field, and convertChapter reads colors through
        // it, so it has to be set before any row is bound.
        mContext = context;
    }

    protected void convertChapter(com.chad.library.adapter.base.BaseViewHolder helper, AudioBookChapterBean item) {
        TextView tvDuration = (TextView) helper.getView(R.id.tv_duration);
        TextView tvTitle = (TextView) helper.getView(R.id.tvTocItem);
        tvTitle.setText(item.name);
        tvDuration.setText(formatDuration(item.duration));
        if (item.isSelect) {
            tvDuration.setTextColor(mContext.getResources().getColor(R.color.text_color_f03040));
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_color_f03040));
        } else {
            tvDuration.setTextColor(mContext.getResources().getColor(R.color.black));
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        // A locked chapter hides the arrow view (setGone true); an unlocked one shows it again,
        // which matters because rows are recycled.
        if (item.isLock) {
            helper.setGone(R.id.iv_arrorw, true);
        } else {
            helper.setGone(R.id.iv_arrorw, false);
        }
    }

    /**
     * Treats duration as whole seconds, and zero or negative input gives "00:00". Example: 125
     * gives min 2 and second 5, so "02:05". Minutes never roll into hours, so 3700 gives "61:40".
     */
    private String formatDuration(long duration) {
        String str = "00:00";
        if (duration <= 0) {
            return str;
        }

        int min = (int) (duration / 60); //分钟
        int second = (int) (duration % 60); //秒钟

        return (min >= 10 ? String.valueOf(min) : "0" + String.valueOf(min)) + ":" + (second >= 10 ? String.valueOf(second) : "0" + String.valueOf(second));
    }
}
