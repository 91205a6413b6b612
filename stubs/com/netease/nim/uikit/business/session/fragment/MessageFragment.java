// Stand-in for the NIM UIKit's chat fragment: the messages of one session (kept by the NIM
// stand-in's in-memory store) in a list, a bar for the session's book (rl_bookinfo with
// tv_bookinfo; hidden until a subclass fills it) and an input that sends text messages.
// Arguments: EXTRA_ACCOUNT is the session id, EXTRA_TYPE the SessionTypeEnum.
package com.netease.nim.uikit.business.session.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.standin.LocalStore;

public class MessageFragment extends Fragment {
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_TYPE = "type";

    protected String sessionId;
    protected SessionTypeEnum sessionType;
    protected View rl_bookinfo;
    protected TextView tv_bookinfo;
    private RecyclerView messageList;
    private EditText input;
    private BaseMultiItemFetchLoadAdapter adapter;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            if (adapter != null) {
                adapter.setData(LocalStore.get().getMessages(sessionId));
                messageList.scrollToPosition(Math.max(0, adapter.getItemCount() - 1));
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        sessionId = args != null ? args.getString(EXTRA_ACCOUNT) : null;
        sessionType = args != null && args.getSerializable(EXTRA_TYPE) != null
                ? (SessionTypeEnum) args.getSerializable(EXTRA_TYPE) : SessionTypeEnum.Team;
        Context context = inflater.getContext();
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        tv_bookinfo = new TextView(context);
        tv_bookinfo.setPadding(padding, padding, padding, padding);
        rl_bookinfo = tv_bookinfo;
        rl_bookinfo.setVisibility(View.GONE);
        root.addView(rl_bookinfo, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        messageList = new RecyclerView(context);
        messageList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BaseMultiItemFetchLoadAdapter(messageList, sessionId);
        adapter.setReplyListener(new BaseMultiItemFetchLoadAdapter.ReplyListener() {
            @Override
            public void onReply(IMMessage message) {
                input.setText("「" + message.getFromNick() + ": " + message.getContent() + "」\n");
                input.setSelection(input.getText().length());
                input.requestFocus();
            }
        });
        messageList.setAdapter(adapter);
        root.addView(messageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        // The input bar holds only a text box and a send button. The UIKit's input panel also
        // offers voice, emoji and a "more" actions panel, and this stub shows none of them.
        LinearLayout inputBar = new LinearLayout(context);
        inputBar.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);
        input = new EditText(context);
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        inputBar.addView(send);
        root.addView(inputBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (rl_bookinfo.hasOnClickListeners()) {
            rl_bookinfo.setVisibility(View.VISIBLE);
        }
        LocalStore.get().addObserver(refresh);
        refresh.run();
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalStore.get().removeObserver(refresh);
    }

    /**
     * Whether the message may be sent from this session; subclasses add their own checks.
     */
    public boolean isAllowSendMessage(IMMessage message) {
        return true;
    }

    private void sendText() {
        String text = input.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(sessionId, sessionType, text);
        if (isAllowSendMessage(message)) {
            NIMClient.getService(MsgService.class).sendMessage(message, false);
            input.setText("");
        }
    }
}
