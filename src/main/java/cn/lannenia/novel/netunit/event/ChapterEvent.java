/*
 * Audio chapter event: ids, type and payment type, a local file path, the merchant's chapter id,
 * balance and price as ints, and a tips text.
 */
package cn.lannenia.novel.netunit.event;

/**
 * 音频当前播放章节及其购买信息
 */
public class ChapterEvent {
    public int id;
    public int chapterId;
    public int type;
    public int payType;
    public String filePath;
    public String merchantChapterId;
    public int balance;
    public int price;
    public String tips;
}
