/*
 * Binds audio chapters into rows showing the chapter name and its duration as mm:ss, colouring
 * each row by its selected and locked flags. convert picks colours from isSelect first, then a
 * locked item turns both texts gray and sets the lock icon's visibility from isLock, so locking
 * wins over selection.
 */
package cn.lannenia.novel.module.audio;

import android.content.Context;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.netunit.bean.AudioBookChapterBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class DirectoryAdapter extends BaseQuickAdapter<AudioBookChapterBean, BaseViewHolder> {


	public DirectoryAdapter(Context mContext) {
		super(R.layout.adapter_item_audio_catalogue_new);
		// Stores the context in the base adapter's mContext so convert can look up colours.
		this.mContext = mContext;
	}

	@Override
	protected void convert(BaseViewHolder holder, AudioBookChapterBean item) {
		TextView textView = holder.getView(R.id.tv_time);
		TextView tvCataName = holder.getView(R.id.tv_catalogue_name);
		tvCataName.setText(item.name);
		textView.setText(formatDuration(item.duration));
		if (item.isSelect) {
			textView.setTextColor(mContext.getResources().getColor(R.color.app_theme_color));
			tvCataName.setTextColor(mContext.getResources().getColor(R.color.app_theme_color));
		} else {
			textView.setTextColor(mContext.getResources().getColor(R.color.app_sub_gray));
			tvCataName.setTextColor(mContext.getResources().getColor(R.color.app_main_color));

		}

		// Checked after isSelect so a locked chapter stays gray even when it is selected.
		if (item.isLock) {
			holder.setGone(R.id.iv_book_lock, true);
			textView.setTextColor(mContext.getResources().getColor(R.color.app_sub_gray));
			tvCataName.setTextColor(mContext.getResources().getColor(R.color.app_sub_gray));
		} else {
			holder.setGone(R.id.iv_book_lock, false);
		}

	}

	/**
	 * Treats duration as seconds and zero-pads each part: 125 gives "02:05"; minutes are not
	 * capped, so 3725 gives "62:05", and zero or negative gives "00:00".
	 */
	private String formatDuration(long duration) {
		if (duration <= 0) {
			return "00:00";
		}
		int minute = (int) (duration / 60);
		int second = (int) (duration % 60);
		String minuteStr = minute >= 10 ? String.valueOf(minute) : "0" + String.valueOf(minute);
		String secondStr = second >= 10 ? String.valueOf(second) : "0" + String.valueOf(second);
		return minuteStr + ":" + secondStr;
	}
}
