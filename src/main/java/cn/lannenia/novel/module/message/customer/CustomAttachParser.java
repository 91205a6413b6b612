package cn.lannenia.novel.module.message.customer;

import com.a.a.a_2;
import com.a.a.e;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "msgType";
    private static final String KEY_DATA = "msgData";

    @Override
    public MsgAttachment parse(String json) {
        // Stays null if parsing fails before a type is chosen, and parse then returns null.
        CustomAttachment attachment = null;
        try {
            e object = a_2.b(json);
            String type = object.j(KEY_TYPE);
            e data = object.d(KEY_DATA);
            // A null type makes the switch throw, and the catch turns that into a null result.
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
                // Unknown types still parse, as a DefaultCustomAttachment that keeps the raw data.
                default:
                    attachment = new DefaultCustomAttachment();
                    break;
            }
            if (attachment != null) {
                attachment.fromJson(data);
            }
        } catch (Exception e) {

        }
        return attachment;
    }

    public static String packData(String type, e data) {
        e object = new e();
        object.a(KEY_TYPE, type);
        // With no data, the msgData key is left out entirely.
        if (data != null) {
            object.a(KEY_DATA, data);
        }
        return object.a();
    }

}
