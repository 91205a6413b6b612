// Stand-in for the NIM UIKit's message list adapter: shows the messages of one session, each row
// through the view holder registered for its attachment (NimUIKit.registerMsgItemViewHolder), or
// as text. getParentView is the list; upDate adds a message of this session (e.g. one just
// forwarded) or redraws.
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderText;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only the messages given to it; the UIKit's adapter also fetches older and loads newer
 * messages as the list scrolls.
 */
public class BaseMultiItemFetchLoadAdapter extends RecyclerView.Adapter<BaseMultiItemFetchLoadAdapter.RowHolder> {
    private final RecyclerView parentView;
    private final String sessionId;
    private final List<IMMessage> data = new ArrayList<>();
    private final List<Class<? extends MsgViewHolderBase>> holderTypes = new ArrayList<>();
    private ReplyListener replyListener;

    public BaseMultiItemFetchLoadAdapter(RecyclerView parentView, String sessionId) {
        this.parentView = parentView;
        this.sessionId = sessionId;
    }

    public View getParentView() {
        return parentView;
    }

    public void setData(List<IMMessage> messages) {
        data.clear();
        data.addAll(messages);
        notifyDataSetChanged();
    }

    public void upDate(IMMessage message) {
        if (message != null && sessionId.equals(message.getSessionId()) && !data.contains(message)) {
            data.add(message);
        }
        notifyDataSetChanged();
    }

    public void setReplyListener(ReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    public void reply(IMMessage message) {
        if (replyListener != null) {
            replyListener.onReply(message);
        }
    }

    @Override
    public int getItemViewType(int position) {
        Class<? extends MsgViewHolderBase> type = NimUIKit.getViewHolder(data.get(position).getAttachment());
        if (type == null) {
            type = MsgViewHolderText.class;
        }
        int index = holderTypes.indexOf(type);
        if (index < 0) {
            holderTypes.add(type);
            index = holderTypes.size() - 1;
        }
        return index;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MsgViewHolderBase holder;
        try {
            holder = holderTypes.get(viewType).getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
        } catch (Exception e) {
            holder = new MsgViewHolderText(this);
        }
        return new RowHolder(holder.create(parent), holder);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        holder.msgHolder.bind(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface ReplyListener {
        void onReply(IMMessage message);
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final MsgViewHolderBase msgHolder;

        RowHolder(View itemView, MsgViewHolderBase msgHolder) {
            super(itemView);
            this.msgHolder = msgHolder;
        }
    }
}
