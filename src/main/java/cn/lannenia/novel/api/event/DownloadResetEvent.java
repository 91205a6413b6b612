/*
 * Has no fields; receiving this type is the whole request.
 */
package cn.lannenia.novel.api.event;

/**
 * 清空待下载章节
 */
public class DownloadResetEvent {

    public DownloadResetEvent() {
    }
}
