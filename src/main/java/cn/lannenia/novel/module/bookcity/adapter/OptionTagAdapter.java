/*
 * Shows a row of text tags in which one selected position is drawn with the highlight colours and
 * every other tag with the normal tag colours.
 */
package cn.lannenia.novel.module.bookcity.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.lannenia.novel.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OptionTagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Starts at 0, so the first tag is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;

    public OptionTagAdapter(@Nullable List<String> data) {
        super(R.layout.item_option_tag, data);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every row, so both the old and the new selection repaint.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        TextView itemText = holder.getView(R.id.tagName_txt);
        itemText.setText(item);

        // Compared with the layout position, which matches the data index only while the adapter
        // has no header rows.
        if (selectedPosition == holder.getLayoutPosition()) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.theme_orange_selected));
            itemText.setTextColor(ContextCompat.getColor(mContext, R.color.text_selected_dark));
        } else {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.option_tag_bg));
            itemText.setTextColor(ContextCompat.getColor(mContext, R.color.option_tag_text));
        }
    }
}
