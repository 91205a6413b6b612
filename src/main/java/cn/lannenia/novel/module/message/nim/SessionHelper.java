package cn.lannenia.novel.module.message.nim;

import cn.lannenia.novel.module.message.customer.CustomAttachParser;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

/**
 * 云信会话的初始化: 注册自定义消息的解析
 */
public class SessionHelper {

    public static void init() {
        // 注册自定义消息附件解析器
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
    }
}
