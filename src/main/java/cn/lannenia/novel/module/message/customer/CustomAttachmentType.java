/*
 * Holds the msgType strings that CustomAttachParser switches on and that subclasses pass to their
 * constructors.
 */
package cn.lannenia.novel.module.message.customer;

public interface CustomAttachmentType {
    String RedPacket = "group_red_packet";
    String OpenedRedPacket = "open_group_reb_packet";
    String updatabook="book_update_notice";
    String sharebook="book_share";
    String innersearch="attach_group_inner_search";
    String imageandtext="image_and_text";
}
