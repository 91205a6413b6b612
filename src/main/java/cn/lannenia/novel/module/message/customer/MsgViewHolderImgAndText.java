/*
 * Renders an image-and-text chat message from an ImgAndTextAttachment and reports statistics for
 * it. inflateContentView finds the description, image and parent views. bindContentView shows the
 * title and image and sends a view event carrying the action URL. A tap with a non-empty URL sends
 * a click event and then opens the page in WebViewActivity. A long press shows a ChatRoomPopWindow
 * over the parent frame with reply and forward actions. Each handler casts message.getAttachment()
 * to ImgAndTextAttachment, so a message with any other attachment type throws ClassCastException.
 */
package cn.lannenia.novel.module.message.customer;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.manager.UrlManager;
import cn.lannenia.novel.basecomponent.statistic.dmp.DmpStatistics;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.module.bookself.MessageForwarder;
import cn.lannenia.novel.module.webview.WebViewActivity;

import com.netease.nim.uikit.business.session.module.ChatRoomPopWindow;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.json.JSONObject;

/**
 * 图文消息的viewholder
 */
public class MsgViewHolderImgAndText extends MsgViewHolderBase {
    /**
     * Set in inflateContentView; fl_parent is used only as the long-press menu anchor.
     */
    private TextView tv_des;
    private CustomETImageView imgBook;
    private FrameLayout fl_parent;

    public MsgViewHolderImgAndText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        ImgAndTextAttachment imgAndTextAttachment = (ImgAndTextAttachment) message.getAttachment();
        // The description view shows the attachment's title, and the image view loads its image
        // with ic_nodada as the placeholder.
        tv_des.setText(imgAndTextAttachment.getTitle());

        imgBook.loadImage(imgAndTextAttachment.getImage(), R.mipmap.ic_nodada);
        // Runs on every bind, so each rebind after recycling sends another view event. The payload
        // is the action URL wrapped in JSON, e.g. {"url":"a"} for URL "a"; a null URL leaves the
        // key out of the org.json object. Exceptions are printed and ignored.
        try {
            JSONObject object = new JSONObject();
            object.put("url", imgAndTextAttachment.getActionUrl());
            DmpStatistics.eventView("70016","-1030", "", object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void inflateContentView() {
        // The description text lives under the book_description id in layout_msg_img_text.
        tv_des = findViewById(R.id.book_description);
        imgBook = findViewById(R.id.img_book);
        fl_parent = findViewById(R.id.fl_parent);

    }


    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_img_text;
    }

    @Override
    protected void onItemClick() {
        ImgAndTextAttachment imgAndTextAttachment = (ImgAndTextAttachment) message.getAttachment();
        // With an empty or null URL the tap does nothing at all, not even the click event.
        if (!TextUtils.isEmpty(imgAndTextAttachment.getActionUrl())) {
            // The click event is sent before the page opens, and a statistics failure is
            // swallowed, so it cannot stop the navigation.
            try {
                JSONObject object = new JSONObject();
                object.put("url", imgAndTextAttachment.getActionUrl());
                DmpStatistics.eventClick("70016","-1030", "", object.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // UrlManager.buildUrl builds the final address from the attachment URL; context must
            // be an Activity for the cast.
            WebViewActivity.start((Activity) context, UrlManager.buildUrl(context, imgAndTextAttachment.getActionUrl()));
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

    //弹框选择
    @Override
    protected boolean onItemLongClick() {
        MsgDirectionEnum direct = message.getDirect();
        // The fourth argument evaluates to true whatever the message direction is.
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

                // Forwarding goes through a MessageForwarder over the adapter's parent view; the
                // menu is dismissed after forward() is called.
                View parentView = getMsgAdapter().getParentView();
                MessageForwarder messageForwarder = new MessageForwarder(message, (Activity) context, parentView);
                messageForwarder.setCallback(new MessageForwarder.ForwardCallback() {
                    @Override
                    public void onSusses(IMMessage msg) {
                        // When forwarding succeeds, the new message is handed to the adapter's
                        // upDate.
                        getMsgAdapter().upDate(msg);
                    }
                });
                messageForwarder.forward();
                chatRoomPopWindow.dismiss();
            }
        });
        // The menu is anchored to fl_parent, and the base class's long-click result is returned.
        chatRoomPopWindow.showActions(fl_parent);
        return super.onItemLongClick();
    }

}
