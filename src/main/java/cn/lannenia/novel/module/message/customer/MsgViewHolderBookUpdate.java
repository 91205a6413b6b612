/*
 * Renders a book-update chat message from a BookUpdateAttachment and handles taps on it.
 * inflateContentView finds the views, which bindContentView fills with an "updated" headline, the
 * chapter title and the cover. A tap opens the attachment's action URL in WebViewActivity. A long
 * press shows a ChatRoomPopWindow over the header with reply and forward actions. Each handler
 * casts message.getAttachment() to BookUpdateAttachment, so a message with another attachment type
 * throws ClassCastException.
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
 * 书籍更新消息的viewholder
 */
public class MsgViewHolderBookUpdate extends MsgViewHolderBase {
    /**
     * Set in inflateContentView and used by binding and the long-press anchor; they are null until
     * inflation has run.
     */
    private TextView tv_book_name, tv_read_chapter;
    private CustomETImageView img_book;
    private RelativeLayout ll_head;

    public MsgViewHolderBookUpdate(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        BookUpdateAttachment bookUpdateAttachment = (BookUpdateAttachment) message.getAttachment();
        // The two string pieces add two spaces, so a book named "Tide" shows as "Tide  更新啦！".
        tv_book_name.setText(bookUpdateAttachment.getItemName() + " " + " 更新啦！");
        // The second text line shows the updated chapter's title, where the shared-book card shows
        // the author.
        tv_read_chapter.setText(bookUpdateAttachment.getChapterTitle());
        // default_rect is shown as the placeholder for the cover image.
        img_book.loadImage(bookUpdateAttachment.getItemCover(), R.mipmap.default_rect);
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
        // Reuses the shared-book layout, so this holder depends on tv_book_name, tv_read_chapter,
        // img_book and ll_head keeping their ids there.
        return R.layout.layout_msg_book_share;
    }

    @Override
    protected void onItemClick() {
        BookUpdateAttachment bookUpdateAttachment = (BookUpdateAttachment) message.getAttachment();
        // An empty or null action URL makes the tap do nothing; otherwise UrlManager.buildUrl
        // produces the address opened, and context must be an Activity for the cast.
        if (!TextUtils.isEmpty(bookUpdateAttachment.getActionUrl())) {
            WebViewActivity.start((Activity) context, UrlManager.buildUrl(context, bookUpdateAttachment.getActionUrl()));
        }
    }

    @Override
    protected int leftBackground() {
        // The same transparent colour is used for both directions, so neither side draws a bubble.
        return R.color.transparent;
    }

    @Override
    protected int rightBackground() {
        return R.color.transparent;
    }

    @Override
    protected boolean onItemLongClick() {
        MsgDirectionEnum direct = message.getDirect();
        // Here the fourth argument is true only for outgoing messages.
        ChatRoomPopWindow chatRoomPopWindow = new ChatRoomPopWindow((Activity) context, message, 1,
                direct == MsgDirectionEnum.Out, false);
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

                // The menu is dismissed before the forwarder is built, so it closes even if
                // building or forwarding throws.
                chatRoomPopWindow.dismiss();
                View parentView = getMsgAdapter().getParentView();
                MessageForwarder messageForwarder = new MessageForwarder(message, (Activity) context, parentView);
                messageForwarder.setCallback(new MessageForwarder.ForwardCallback() {
                    @Override
                    public void onSusses(IMMessage msg) {
                        // After a successful forward, the new message is handed to the adapter's
                        // upDate.
                        getMsgAdapter().upDate(msg);
                    }
                });
                messageForwarder.forward();
            }
        });
        // The menu is anchored to the header view, and the base class's long-click result is
        // returned.
        chatRoomPopWindow.showActions(ll_head);
        return super.onItemLongClick();
    }
}
