/*
 * Renders a comment chat message from a CommentAttachment and reports statistics for it.
 * inflateContentView finds the nick, comment, book name, chapter and cover views, and
 * bindContentView fills them and sends a view event tagged with the book id. A tap opens the
 * action URL with WebViewActivity.launch and sends a matching click event. A long press shows a
 * ChatRoomPopWindow over the header with reply and forward actions. Each handler casts
 * message.getAttachment() to CommentAttachment, so a message with any other attachment type throws
 * ClassCastException.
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
import com.lannenia.novel.netpluginlibrary.NetPluginManager;

import org.json.JSONObject;

/**
 * 评论消息
 */
public class MsgViewHolderComments extends MsgViewHolderBase {
    /**
     * All six views are looked up in inflateContentView; binding and the long-press anchor read
     * them afterwards.
     */
    private TextView tv_nick, tv_content, tv_book_name, tv_read_chapter;
    private CustomETImageView img_book;
    private RelativeLayout ll_head;

    public MsgViewHolderComments(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        CommentAttachment commentAttachment = (CommentAttachment) message.getAttachment();
        // The nick view shows the comment source from the attachment, and the content view shows
        // the comment text.
        tv_nick.setText(commentAttachment.getCommentSource());
        tv_content.setText(commentAttachment.getComment());
        tv_book_name.setText(commentAttachment.getItemName());
        tv_read_chapter.setText(commentAttachment.getChapterTitle());
        img_book.loadImage(commentAttachment.getItemCover(), R.mipmap.default_rect);
        // This runs on every bind, so a view event is sent each time the holder is bound,
        // including after recycling. Any exception, such as a JSONException from put, is printed
        // and swallowed, so statistics never break binding.
        try {
            JSONObject object = new JSONObject();
            object.put("book_id", commentAttachment.getItemId());
            // The payload is the book id wrapped in a JSON object string, for example
            // {"book_id":123} for item id 123.
            NetPluginManager.getInstance().getStatistics().eventView("70016", "-1036", "", object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void inflateContentView() {
        tv_nick = findViewById(R.id.tv_nick);
        tv_content = findViewById(R.id.tv_content);
        tv_book_name = findViewById(R.id.tv_book_name);
        tv_read_chapter = findViewById(R.id.tv_read_chapter);
        img_book = findViewById(R.id.img_book);
        ll_head = findViewById(R.id.ll_head);
    }


    @Override
    protected int getContentResId() {
        // layout_msg_book_comments must provide all six view ids looked up in inflateContentView.
        return R.layout.layout_msg_book_comments;
    }

    @Override
    protected void onItemClick() {
        // Opening the page uses WebViewActivity.launch rather than start; UrlManager.buildUrl
        // builds the final address from the attachment URL.
        final CommentAttachment commentAttachment = (CommentAttachment) message.getAttachment();
        if (!TextUtils.isEmpty(commentAttachment.getActionUrl())) {
            WebViewActivity.launch((Activity) context, UrlManager.buildUrl(context, commentAttachment.getActionUrl()));
        }
        // The click event is sent whether or not there was a URL to open, and its failures are
        // swallowed the same way as in bindContentView.
        try {
            JSONObject object = new JSONObject();
            object.put("book_id", commentAttachment.getItemId());
            NetPluginManager.getInstance().getStatistics().eventClick("70016", "-1036", "", object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int leftBackground() {
        // Both directions return the same transparent colour.
        return R.color.transparent;
    }

    @Override
    protected int rightBackground() {
        return R.color.transparent;
    }

    @Override
    protected boolean onItemLongClick() {
        MsgDirectionEnum direct = message.getDirect();
        // The fourth argument is true only when the message is outgoing.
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

                // The popup closes before the forwarder is set up, so it is gone even if
                // forwarding throws.
                chatRoomPopWindow.dismiss();
                View parentView = getMsgAdapter().getParentView();
                MessageForwarder messageForwarder = new MessageForwarder(message, (Activity) context, parentView);
                messageForwarder.setCallback(new MessageForwarder.ForwardCallback() {
                    @Override
                    public void onSusses(IMMessage msg) {
                        // On a successful forward, the new message is passed to the adapter's
                        // upDate.
                        getMsgAdapter().upDate(msg);
                    }
                });
                messageForwarder.forward();
            }
        });
        // Anchored to ll_head; the base class's long-click result is returned unchanged.
        chatRoomPopWindow.showActions(ll_head);
        return super.onItemLongClick();
    }
}
