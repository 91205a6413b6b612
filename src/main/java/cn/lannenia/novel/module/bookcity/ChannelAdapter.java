/*
 * Shows the channel list as styled name chips, turns a tap into a ChannelClickListener call, and
 * lets editable channels be dragged into a new order. A long press starts an ItemTouchHelper drag
 * through ChannelLongClickListener. The helper then reports each step through onScrolled, which
 * reorders the shared channel list in place. The list passed to the constructor is the one that is
 * mutated, so its owner sees the new order directly.
 */
package cn.lannenia.novel.module.bookcity;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.netunit.bean.ChannelBean;

import java.util.ArrayList;
import java.util.Calendar;

public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ScrollPositionListener {

    private Activity activity;
    /**
     * The empty list is replaced by the constructor argument, and later moves change that
     * caller-owned list.
     */
    private ArrayList<ChannelBean.ChannelBeans> channels = new ArrayList<>();
    private ChannelClickListener listener;
    /**
     * Package-visible so ChannelLongClickListener can start a drag; when null, no long-press
     * listener is attached and channels cannot be dragged.
     */
    ItemTouchHelper touchHelper;

    public interface ChannelClickListener {
        void onChannelClick(int position);
    }

    public ChannelAdapter(Activity activity, ItemTouchHelper touchHelper, ArrayList<ChannelBean.ChannelBeans> channels, ChannelClickListener listener) {
        this.activity = activity;
        this.channels = channels;
        this.listener = listener;
        this.touchHelper = touchHelper;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindChannel((ChannelViewHolder) holder, position);
    }

    public void bindChannel(ChannelViewHolder holder, int position) {
        ChannelBean.ChannelBeans item = channels.get(position);
        holder.nameText.setText(item.name);
        // Editable channels get the darker text and stroke; fixed channels get the pale style,
        // which matches onScrolled refusing to move them.
        if (item.editable) {
            holder.nameText.setTextColor(activity.getResources().getColor(R.color.text_color_a29682));
            holder.nameText.setBackground(activity.getResources().getDrawable(R.drawable.shape_stroke_a29682_34));
        } else {
            holder.nameText.setTextColor(activity.getResources().getColor(R.color.text_color_e3dfd7));
            holder.nameText.setBackground(activity.getResources().getDrawable(R.drawable.shape_stoke_f3f1ed_34));
        }
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return createChannelViewHolder(viewGroup, type);
    }

    public ChannelViewHolder createChannelViewHolder(ViewGroup viewGroup, int position) {
        // Inflated with no parent, so the root's layout params are not resolved against the
        // RecyclerView.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.category_channel_item, null);
        final ChannelViewHolder holder = new ChannelViewHolder(itemView, listener);
        if (touchHelper != null) {
            holder.nameText.setOnLongClickListener(new ChannelLongClickListener(this, holder));
        }
        return holder;
    }

    /**
     * Moves an entry only when both the source and target slots are editable, so fixed channels
     * never shift. For example, from 2 to 4, the item at 2 is removed, the items at 3 and 4 shift
     * down, and it is inserted at 4. Bad indices throw inside the try and are printed, and the
     * list is left unchanged.
     */
    @Override // cn.lannenia.novel.module.bookcity.ScrollPositionListener
    public void onScrolled(int fromPosition, int toPosition) {
        try {
            ChannelBean.ChannelBeans from = channels.get(fromPosition);
            ChannelBean.ChannelBeans to = channels.get(toPosition);
            if (from.editable && to.editable) {
                ChannelBean.ChannelBeans remove = channels.get(fromPosition);
                channels.remove(fromPosition);
                channels.add(toPosition, remove);
                notifyItemMoved(fromPosition, toPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class ChannelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private long lastClickTime = 0;
        private View itemView;
        private ChannelClickListener listener;

        private TextView nameText;

        public ChannelViewHolder(View itemView, ChannelClickListener listener) {
            super(itemView);
            this.itemView = itemView;
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            this.listener = listener;
            // The row view itself is made non-clickable; taps are taken only by nameText through
            // this holder.
            setClickEnabled(false);
            nameText.setOnClickListener(this);
        }

        public void setClickEnabled(boolean enable) {
            itemView.setClickable(enable);
        }

        @Override
        public void onClick(View v) {
            long now = Calendar.getInstance().getTimeInMillis();
            // Taps closer than 500 ms to the last accepted tap on the same holder are dropped, so
            // a double tap fires once.
            if (now - lastClickTime > 500) {
                lastClickTime = now;
                if (listener != null) {
                    // Passes the holder's position at tap time, which follows any reordering done
                    // by drags.
                    listener.onChannelClick(getPosition());
                }
            }
        }
    }

}
