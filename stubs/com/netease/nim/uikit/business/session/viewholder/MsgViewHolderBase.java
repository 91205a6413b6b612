// Stand-in for the NIM UIKit's message view holder: one row of the chat. It shows the sender and,
// in a bubble (leftBackground for received, rightBackground for sent messages), the content view
// the subclass inflates from getContentResId and binds in bindContentView. Clicks and long clicks
// on the bubble go to onItemClick / onItemLongClick.
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class MsgViewHolderBase {
    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    protected IMMessage message;
    protected View view;
    private TextView nameView;
    private FrameLayout contentContainer;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected void onItemClick() {
    }

    protected boolean onItemLongClick() {
        return false;
    }

    /**
     * Returns 0 here, so bind clears the bubble's background; the UIKit's holder gives a bubble
     * drawable by default.
     */
    protected int leftBackground() {
        return 0;
    }

    protected int rightBackground() {
        return 0;
    }

    /**
     * Starts a reply to the message in the chat's input.
     */
    protected void onReplayClick(IMMessage message) {
        adapter.reply(message);
    }

    public BaseMultiItemFetchLoadAdapter getMsgAdapter() {
        return adapter;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    /**
     * The content view of the bubble; the built-in text holder makes its own.
     */
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(getContentResId(), parent, false);
    }

    /**
     * Builds the row in code with only the sender's name over the content; the UIKit's holder
     * inflates its own item layout, which also carries the avatar and the message time.
     */
    public View create(ViewGroup parent) {
        context = parent.getContext();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        nameView = new TextView(context);
        row.addView(nameView);
        contentContainer = new FrameLayout(context);
        contentContainer.addView(createContentView(LayoutInflater.from(context), contentContainer));
        row.addView(contentContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view = row;
        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        contentContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return onItemLongClick();
            }
        });
        inflateContentView();
        return row;
    }

    public void bind(IMMessage message) {
        this.message = message;
        boolean out = message.getDirect() == MsgDirectionEnum.Out;
        LinearLayout row = (LinearLayout) view;
        row.setGravity(out ? android.view.Gravity.END : android.view.Gravity.START);
        nameView.setText(message.getFromNick());
        int background = out ? rightBackground() : leftBackground();
        if (background != 0) {
            contentContainer.setBackgroundResource(background);
        } else {
            contentContainer.setBackground(null);
        }
        bindContentView();
    }
}
