package cn.lannenia.novel.module.bookcity.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Single-choice tag list. selectedPosition starts at 0, so the first tag is highlighted before any
 * call.
 */
public class OptionTagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int selectedPosition;

    public OptionTagAdapter(@Nullable List<String> data) {
        super(2131493113, data);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh is used so the previously highlighted row is redrawn as well.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        TextView itemText = holder.getView(2131297430);
        itemText.setText(item);

        if (selectedPosition == holder.getLayoutPosition()) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, 2131100114));
            itemText.setTextColor(ContextCompat.getColor(mContext, 2131100031));
        } else {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, 2131100026));
            itemText.setTextColor(ContextCompat.getColor(mContext, 2131099797));
        }
    }
}
