/*
 * Custom attachment of type OpenedRedPacket. It keeps the parsed JSON object and returns that same
 * object when packing, so the message data passes through unchanged.
 */
package cn.lannenia.novel.module.message.customer;

import com.alibaba.fastjson.JSONObject;

/**
 * 群 红包被领取的通知, 原样保存消息数据
 */
public class RedPacketOpenedAttachment extends CustomAttachment {

    private JSONObject data;

    public RedPacketOpenedAttachment() {
        super(CustomAttachmentType.OpenedRedPacket);
    }

    @Override
    protected void parseData(JSONObject data) {
        this.data = data;
    }

    @Override
    protected JSONObject packData() {
        return data;
    }
}
