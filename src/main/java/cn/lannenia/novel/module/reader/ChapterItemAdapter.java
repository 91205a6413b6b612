/*
 * List adapter that draws each ChapterItemsBean as a batch-purchase option row in the
 * batch_goods_item layout. Each row shows the option's chapter count and discounted coin price.
 * The bean's isSelect flag picks a highlighted or a plain style, so callers change the selection
 * by updating the beans and resetting the data.
 */
package cn.lannenia.novel.module.reader;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.netunit.bean.ChapterItemsBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ChapterItemAdapter extends BaseQuickAdapter {
	private Context context;

	@Override
	protected void convert(BaseViewHolder baseViewHolder, Object item) {
		// Get the current item and bind it to the view.
		bindChapter(baseViewHolder,(ChapterItemsBean)item);

	}

	public ChapterItemAdapter(Context context, List<ChapterItemsBean> bookBeanList) {
		super(R.layout.batch_goods_item, bookBeanList);
		this.context = context;
	}

	protected void bindChapter(final BaseViewHolder helper, ChapterItemsBean item) {
		TextView tv_chapter_num = helper.getView(R.id.tv_chapter_num);
		TextView tv_price = helper.getView(R.id.tv_price);
		RelativeLayout rl_content = helper.getView(R.id.rl_content);

		// A chapter_num of -1 marks the option for all remaining chapters and gets that label
		// instead of a count; for example, 10 shows as "10章".
		if(item.chapter_num == -1){
			tv_chapter_num.setText("剩余所有");
		}else{
			tv_chapter_num.setText(item.chapter_num+"章");
		}
		tv_price.setText(item.discount_coin+"书币");
		// Both branches set the background and both text colours, because recycled rows would
		// otherwise keep the previous item's style.
		if(item.isSelect){
			rl_content.setBackground(context.getResources().getDrawable(R.drawable.shape_corner_4_ff465f));
			tv_chapter_num.setTextColor(context.getResources().getColor(R.color.white));
			tv_price.setTextColor(context.getResources().getColor(R.color.white));
		}else{
			rl_content.setBackground(context.getResources().getDrawable(R.drawable.shape_corner_4_f5f5f5));
			tv_chapter_num.setTextColor(context.getResources().getColor(R.color.black));
			tv_price.setTextColor(context.getResources().getColor(R.color.text_color));
		}
	}
}
