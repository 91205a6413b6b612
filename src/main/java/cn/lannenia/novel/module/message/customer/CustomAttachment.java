/*
 * Base for the custom attachments: it holds the msgType string, and through fromJson and toJson it
 * hands payload reading and writing to each subclass's parseData and packData.
 */
package cn.lannenia.novel.module.message.customer;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public abstract class CustomAttachment implements MsgAttachment {

    protected String type;

    CustomAttachment(String type) {
        this.type = type;
    }

    public void fromJson(JSONObject data) {
        // A null msgData skips parseData, leaving the subclass fields at their defaults.
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, packData());
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();

    public String getType() {
        return type;
    }
}
