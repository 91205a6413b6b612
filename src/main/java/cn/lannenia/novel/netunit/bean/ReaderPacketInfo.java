/*
 * Plain holder for reading red-packet state: whether a packet exists, its progress against a
 * total, and its popup.
 */
package cn.lannenia.novel.netunit.bean;

/**
 * 阅读红包信息
 */
public class ReaderPacketInfo {
    public boolean exist_packet;
    public int total_count;
    public int progress_count;
    public ReaderPacketPopupInfo popup_info;
}
