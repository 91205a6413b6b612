/*
 * Turns the JSON of a received custom message into a CustomAttachment, and builds that JSON when
 * sending. The payload is an object with a msgType string and a msgData object. parse picks a
 * subclass from msgType and then fromJson fills it from msgData; packData does the reverse for
 * CustomAttachment.toJson.
 */
package cn.lannenia.novel.module.message.customer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "msgType";
    private static final String KEY_DATA = "msgData";

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            String type = object.getString(KEY_TYPE);
            JSONObject data = object.getJSONObject(KEY_DATA);
            // Text that is not JSON, or a missing msgType, throws before anything is created,
            // which the catch absorbs, so parse returns null; an unknown type falls to
            // DefaultCustomAttachment.
            switch (type) {
                case CustomAttachmentType.RedPacket:
                    attachment = new RedPacketAttachment();
                    break;
                case CustomAttachmentType.OpenedRedPacket:
                    attachment = new RedPacketOpenedAttachment();
                    break;
                case CustomAttachmentType.updatabook:
                    attachment = new BookUpdateAttachment();
                    break;
                case CustomAttachmentType.sharebook:
                    attachment = new BookShareAttachment();
                    break;
                case CustomAttachmentType.innersearch:
                    attachment = new SeachBookAttachment();
                    break;
                case CustomAttachmentType.imageandtext:
                    attachment = new ImgAndTextAttachment();
                    break;
                default:
                    attachment = new DefaultCustomAttachment();
                    break;
            }
            if (attachment != null) {
                attachment.fromJson(data);
            }
        } catch (Exception e) {

        }
        // If fromJson throws, the attachment already created is returned with whatever fields it
        // had set.
        return attachment;
    }

    public static String packData(String type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        // A null data leaves msgData out, giving for example {"msgType":"book_share"}.
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }

}
