/*
 * Has no fields; the type alone reports a repeated download.
 */
package cn.lannenia.novel.api.event;

/**
 * 同一本书重复下载
 */
public class DownloadDuplicateEvent {

    public DownloadDuplicateEvent() {
    }
}
