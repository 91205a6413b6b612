/*
 * Adapts the older chapter download call to BookDownloadApi, wrapping the StatusCallback in a
 * StatusCallbackAdapter.
 */
package cn.lannenia.novel.api;

import android.content.Context;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;

/**
 * 章节下载(旧版回调), 由BookDownloadApi发送
 */
public class ChapterApi {

    /**
     * 下载一个章节, chapterIndex只用于调用方排序, 不随请求发送
     */
    public static void downloadChapter(Context context, String bookId, String chapterId, int chapterOrder, String chapterTitle,
                                       int chapterIndex, String prevChapterId, String nextChapterId, Callbacks.StatusCallback callback) {
        // prevChapterId and nextChapterId go to BookDownloadApi along with the chapter's order and
        // title.
        BookDownloadApi.downloadBookChapter(context, bookId, chapterId, chapterOrder, chapterTitle, prevChapterId, nextChapterId, new StatusCallbackAdapter(callback));
    }
}
