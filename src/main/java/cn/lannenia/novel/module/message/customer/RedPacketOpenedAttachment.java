package cn.lannenia.novel.module.message.customer;

import com.a.a.e;

/**
 * 群 红包被领取的通知, 原样保存消息数据
 */
public class RedPacketOpenedAttachment extends CustomAttachment {

    private e data;

    public RedPacketOpenedAttachment() {
        super(CustomAttachmentType.OpenedRedPacket);
    }

    @Override
    protected void parseData(e data) {
        this.data = data;
    }

    @Override
    protected e packData() {
        return data;
    }
}
