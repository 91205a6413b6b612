/*
 * Serializable holder for one book's download status, with progress reported alongside total so a
 * receiver can work out the fraction done.
 */
package cn.lannenia.novel.netunit.eventbean;

import java.io.Serializable;

/**
 * <p>
 * 刷新下载任务进度事件
 */

public class RefreshDownloadProgressBean implements Serializable {

    /**
     * 下载状态
     */
    public int status;

    /**
     * 下载进度
     */
    public int progress;

    /**
     * 总进度
     */
    public int total;

    public String bookId;
}
