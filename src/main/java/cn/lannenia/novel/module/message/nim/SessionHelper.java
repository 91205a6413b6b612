/*
 * Registers the app's custom message handling with the NIM SDK. One parser turns custom attachment
 * payloads into attachment objects. Each of four attachment classes gets a view holder class, so
 * the UIKit message list can draw those messages.
 */
package cn.lannenia.novel.module.message.nim;

import cn.lannenia.novel.module.message.customer.BookShareAttachment;
import cn.lannenia.novel.module.message.customer.BookUpdateAttachment;
import cn.lannenia.novel.module.message.customer.CustomAttachParser;
import cn.lannenia.novel.module.message.customer.ImgAndTextAttachment;
import cn.lannenia.novel.module.message.customer.MsgViewHolderBookShare;
import cn.lannenia.novel.module.message.customer.MsgViewHolderBookUpdate;
import cn.lannenia.novel.module.message.customer.MsgViewHolderImgAndText;
import cn.lannenia.novel.module.message.customer.MsgViewHolderSeachBook;
import cn.lannenia.novel.module.message.customer.SeachBookAttachment;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

/**
 * 云信会话的初始化: 注册自定义消息的解析和显示它们的viewholder
 */
public class SessionHelper {

    /**
     * Must run before custom messages arrive or are listed. The parser has to be in place for
     * payloads to become these attachment classes, and the holders for the list to draw them.
     */
    public static void init() {
        // 注册自定义消息附件解析器
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        // 注册自定义消息的viewholder
        NimUIKit.registerMsgItemViewHolder(BookShareAttachment.class, MsgViewHolderBookShare.class);
        NimUIKit.registerMsgItemViewHolder(BookUpdateAttachment.class, MsgViewHolderBookUpdate.class);
        NimUIKit.registerMsgItemViewHolder(ImgAndTextAttachment.class, MsgViewHolderImgAndText.class);
        NimUIKit.registerMsgItemViewHolder(SeachBookAttachment.class, MsgViewHolderSeachBook.class);
    }
}
