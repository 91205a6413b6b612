/*
 * Renders a shared-book chat message from a BookShareAttachment and handles taps on it.
 * inflateContentView finds the views in layout_msg_book_share, and bindContentView fills them with
 * the book's name, author and cover. A tap opens the attachment's action URL in WebViewActivity. A
 * long press shows a ChatRoomPopWindow over the header whose reply and forward actions work on the
 * current message. Every handler casts message.getAttachment() to BookShareAttachment, so a
 * message with any other attachment type throws ClassCastException here.
 */
package cn.lannenia.novel.module.message.customer;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.manager.UrlManager;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.module.bookself.MessageForwarder;
import cn.lannenia.novel.module.webview.WebViewActivity;

import com.netease.nim.uikit.business.session.module.ChatRoomPopWindow;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 分享的够书籍消息的viewholder
 */
public class MsgViewHolderBookShare extends MsgViewHolderBase {
    /**
     * Filled by inflateContentView and read by the bind, click and long-press methods, so they
     * stay null until inflation has run.
     */
    private TextView tv_book_name, tv_read_chapter;
    private CustomETImageView img_book;
    private RelativeLayout ll_head;

    public MsgViewHolderBookShare(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        BookShareAttachment bookShareAttachment = (BookShareAttachment) message.getAttachment();
        tv_book_name.setText(bookShareAttachment.getItemName());
        // The author name gets the suffix "   著" (three spaces), so an author "Li" shows as "Li
        // 著".
        tv_read_chapter.setText(bookShareAttachment.getItemAuthor() + "   著");
        // default_rect is the placeholder passed along with the cover URL to CustomETImageView.
        img_book.loadImage(bookShareAttachment.getItemCover(), R.mipmap.default_rect);
    }

    @Override
    protected void inflateContentView() {
        tv_book_name = findViewById(R.id.tv_book_name);
        tv_read_chapter = findViewById(R.id.tv_read_chapter);
        img_book = findViewById(R.id.img_book);
        ll_head = findViewById(R.id.ll_head);

    }


    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_book_share;
    }

    @Override
    protected void onItemClick() {
        BookShareAttachment bookShareAttachment = (BookShareAttachment) message.getAttachment();
        // Only a non-empty action URL is opened, and UrlManager.buildUrl turns it into the address
        // WebViewActivity loads; the cast requires the holder's context to be an Activity.
        if (!TextUtils.isEmpty(bookShareAttachment.getActionUrl())) {
            WebViewActivity.start((Activity) context, UrlManager.buildUrl(context, bookShareAttachment.getActionUrl()));
        }
    }

    @Override
    protected int leftBackground() {
        // Both directions return the same transparent colour, so incoming and outgoing cards get
        // no bubble behind the layout.
        return R.color.transparent;
    }

    @Override
    protected int rightBackground() {
        return R.color.transparent;
    }

    @Override
    protected boolean onItemLongClick() {
        MsgDirectionEnum direct = message.getDirect();
        // The fourth argument evaluates to true for both outgoing and incoming messages.
        ChatRoomPopWindow chatRoomPopWindow = new ChatRoomPopWindow((Activity) context, message, 2,
                direct == MsgDirectionEnum.Out ? true : true, false);
        chatRoomPopWindow.setOnPopClickListener(new ChatRoomPopWindow.onPopClickListener() {
            @Override
            public void onReCall() {

                onReplayClick(message);
                chatRoomPopWindow.dismiss();
            }

            @Override
            public void onRevoke() {

                chatRoomPopWindow.dismiss();
            }

            @Override
            public void onrePeat() {

                // Forwarding builds a MessageForwarder over the adapter's parent view; on success
                // the forwarded message is passed to the adapter's upDate. Here the menu is
                // dismissed only after forward() has been called.
                View parentView = getMsgAdapter().getParentView();
                MessageForwarder messageForwarder = new MessageForwarder(message, (Activity) context, parentView);
                messageForwarder.setCallback(new MessageForwarder.ForwardCallback() {
                    @Override
                    public void onSusses(IMMessage msg) {
                        getMsgAdapter().upDate(msg);
                    }
                });
                messageForwarder.forward();
                chatRoomPopWindow.dismiss();
            }
        });
        // The menu is anchored to ll_head, and the method returns whatever the base class's
        // onItemLongClick returns.
        chatRoomPopWindow.showActions(ll_head);
        return super.onItemLongClick();
    }
}
