/*
 * Downloads a book's chapters in batches and stores each one in the local chapter table for
 * offline reading. A ChapterDownloadEvent supplies the chapter list, which downloadChapters splits
 * into batches; the first batch is requested at once, and each callback turns its chapter into a
 * message for the handler. The handler inserts the chapter, posts a DownloadProgressEvent, starts
 * the next batch once the current one is full, and resets all state after the last chapter. A
 * failure with no payload aborts the run, posts status 1 and deletes the book's stored chapters,
 * while other failures store an empty-content entry so the batch can still complete. State is
 * shared between the event handlers, the request callbacks and the handler, and is reset on
 * completion, on abort and on DownloadResetEvent.
 */
package cn.lannenia.novel.module.reader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import cn.lannenia.novel.util.ListSplitter;
import cn.lannenia.novel.basecomponent.BaseService;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.user.UserManager;
import cn.lannenia.novel.basecomponent.net.callback.RequestCallback2;
import cn.lannenia.novel.basecomponent.manager.ToastManager;
import cn.lannenia.novel.basecomponent.manager.UrlManager;
import cn.lannenia.novel.api.ChapterApi;
import cn.lannenia.novel.api.event.ChapterDownloadEvent;
import cn.lannenia.novel.api.event.DownloadDuplicateEvent;
import cn.lannenia.novel.api.event.DownloadProgressEvent;
import cn.lannenia.novel.api.event.DownloadResetEvent;
import cn.lannenia.novel.common.helper.DatabaseManager;
import cn.lannenia.novel.module.book.model.bean.BookChapterDBBean;
import cn.lannenia.novel.module.book.model.bean.BookChapterDBBeanDao;
import cn.lannenia.novel.netunit.bean.ChapterListBean;
import cn.lannenia.novel.netunit.bean.DownloadBookChapterBean;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class DownloadChapterService extends BaseService {
    private Context context;
    /**
     * Chapters handled in the current batch only; cleared before each later batch is requested,
     * and its size is compared with currentBatchSize to decide when to advance.
     */
    private Vector<BookChapterDBBean> savedChapters = new Vector<>();
    /**
     * Every chapter handled since the download began; its size is the progress count and is
     * compared with pendingChapters to detect the end of the download.
     */
    private Vector<BookChapterDBBean> downloadedChapters = new Vector<>();


    /**
     * Batches of the pending list; batchIndex selects the batch being fetched.
     */
    private List<List<ChapterListBean.ChapterBean>> chapterBatches = new ArrayList<>();
    /**
     * The full list from the last ChapterDownloadEvent; a non-empty list here is also read as "a
     * previous download exists".
     */
    private List<ChapterListBean.ChapterBean> pendingChapters = new ArrayList<>();
    /**
     * currentBatchSize is the expected count for the batch in flight, and totalChapters is
     * reported in every progress event.
     */
    private int currentBatchSize = 0, batchIndex = 0, totalChapters = 0;
    /**
     * Busy flag: while true, a new ChapterDownloadEvent is refused, with a duplicate event or a
     * toast.
     */
    private boolean downloading = false;
    private String bookId;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration lets EventBus deliver the onEvent methods below.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        try {
            // Cancels requests under the "DownloadChapter" name, the same name the abort path in
            // downloadChapter cancels.
            UrlManager.cancelRequests("DownloadChapter", context);
            downloading = true;
            EventBus.getDefault().unregister(this);
        } catch (Exception e) { }
        super.onDestroy();
    }


    /**
     * Returns every field to the idle state, matching the completion and abort paths, but does not
     * cancel requests already sent.
     */
    public void onEvent(DownloadResetEvent event) {
        if (event != null) {
            pendingChapters.clear();
            batchIndex = 0;
            currentBatchSize = 0;
            totalChapters = 0;
            downloading = false;
            savedChapters.clear();
            downloadedChapters.clear();
            chapterBatches.clear();
        }
    }


    // Stores each fetched chapter, reports progress and moves on to the next batch
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 10000 is the one both request callbacks in downloadChapter send; each
                // message carries exactly one chapter, real or placeholder.
                case 10000:
                    DownloadBookChapterBean.DownloadBookChapterBeans downloadBookChapterBean = msg.getData().getParcelable("downloadBookChapterBeans");
                    if (downloadBookChapterBean != null) {
                        BookChapterDBBean chapterDBBean = new BookChapterDBBean();
                        chapterDBBean.setBook_id(downloadBookChapterBean.book_id);
                        chapterDBBean.setChapter_id(downloadBookChapterBean.chapter_id);
                        chapterDBBean.setChapter_title(downloadBookChapterBean.chapter_title);
                        chapterDBBean.setChapter_order(downloadBookChapterBean.chapter_order);
                        chapterDBBean.setContent(downloadBookChapterBean.chapter_content);
                        chapterDBBean.setNext_chapter_id(downloadBookChapterBean.next_chapter_id);
                        chapterDBBean.setPrev_chapter_id(downloadBookChapterBean.prev_chapter_id);
                        // The row is tagged with the user id from UserInfoPrefs, while the abort
                        // delete filters by UserManager's user id.
                        chapterDBBean.setUser_id(UserInfoPrefs.getInstance(getApplicationContext()).getUid());
                        try {
                            // An insert failure is swallowed, and the chapter is still counted
                            // below, so one bad row cannot stall its batch.
                            long rowId = DatabaseManager.getInstance().getSession().getBookChapterDBBeanDao().insert(chapterDBBean);
                            Log.e("status", rowId + "");
                        } catch (Exception e) {

                        }

                        savedChapters.add(chapterDBBean);
                        downloadedChapters.add(chapterDBBean);
                        DownloadProgressEvent progressEvent = new DownloadProgressEvent();
                        // downloadedCount is overall progress across all batches, not within the
                        // current batch.
                        progressEvent.downloadedCount = downloadedChapters.size();
                        progressEvent.status = 0;
                        progressEvent.totalCount = totalChapters;
                        progressEvent.bookId = downloadBookChapterBean.book_id;
                        EventBus.getDefault().post(progressEvent);
                    }

                    // With batches of 20, 20 and 5, the twentieth message of batch 0 makes the
                    // sizes match, so batchIndex becomes 1 and batch 1 is requested. After the
                    // fifth chapter of batch 2, batchIndex becomes 3, and downloadNextBatch does
                    // nothing because the index equals the batch count.
                    if (savedChapters.size() == currentBatchSize) {
                        batchIndex = batchIndex + 1;
                        downloadNextBatch();
                    }

                    // Checked after the batch step, so on the last chapter the empty
                    // downloadNextBatch call runs first. Then the 45 handled chapters equal the 45
                    // pending ones and everything is reset.
                    if (downloadedChapters.size() == pendingChapters.size()) {
                        pendingChapters.clear();
                        batchIndex = 0;
                        currentBatchSize = 0;
                        totalChapters = 0;
                        downloading = false;
                        savedChapters.clear();
                        downloadedChapters.clear();
                        chapterBatches.clear();
                        ToastManager.show(context, "下载已完成");
                        Log.e("DownloadChapterService", "下载结束");
                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // context is only set here, and downloadChapter and the toasts use it, so the service must
        // have been started before a download event arrives.
        context = getApplicationContext();
        return super.onStartCommand(intent, flags, startId);
    }

    public void downloadChapters(List<ChapterListBean.ChapterBean> chapters) {
        if (chapters != null) {
            this.totalChapters = chapters.size();
            // Only the first group is requested here; each later group is requested by the handler
            // through downloadNextBatch after the previous group fills savedChapters.
            this.chapterBatches = ListSplitter.split(chapters, 20);
            if (chapterBatches != null && chapterBatches.size() > 0) {
                // currentBatchSize gets the same value on every pass. If the list or its first
                // group is empty, no request is sent and the handler never runs.
                for (int i = 0; i < chapterBatches.get(0).size(); i++) {
                    this.currentBatchSize = chapterBatches.get(0).size();
                    downloadChapter(chapterBatches.get(0).get(i));
                }
            }
        }


    }

    /**
     * Starts a download or refuses one. When a previous list exists, the flag decides between
     * replacing it and starting again, or reporting the clash: a DownloadDuplicateEvent for the
     * same book, a toast for a different book.
     */
    public void onEvent(final ChapterDownloadEvent event) {


        if (pendingChapters != null && pendingChapters.size() > 0) {
            if (!downloading) {
                pendingChapters.clear();
                this.pendingChapters = event.chapters;
                downloading = true;
                this.batchIndex = 0;
                bookId = event.bookId;
                downloadChapters(pendingChapters);
                Log.e("DownloadChapterService", "下载开始");
            } else {
                // bookId is set whenever a download starts, so it is non-null while downloading is
                // true.
                if (bookId.equals(event.bookId)) {
                    DownloadDuplicateEvent downloadDuplicate = new DownloadDuplicateEvent();
                    EventBus.getDefault().post(downloadDuplicate);
                } else {
                    ToastManager.show(context, "当前有一本书正在下载，请完成后再试");
                }
            }

        } else {
            // No previous list exists. bookId is taken from the first chapter, so event.chapters
            // must be non-empty here or get(0) throws.
            this.pendingChapters = event.chapters;
            downloading = true;
            bookId = event.chapters.get(0).book_id;
            downloadChapters(pendingChapters);
            Log.e("DownloadChapterService", "下载开始");
        }


    }

    /**
     * Requests every chapter of the batch at batchIndex. savedChapters is cleared first so the
     * handler's size check counts only this batch.
     */
    public void downloadNextBatch() {


        // Past the last batch, this guard makes the call a no-op, which the handler relies on when
        // the final batch completes.
        if (chapterBatches.size() > 0 && this.batchIndex < chapterBatches.size()) {
            savedChapters.clear();
            for (int i = 0; i < chapterBatches.get(batchIndex).size(); i++) {
                this.currentBatchSize = chapterBatches.get(batchIndex).size();
                downloadChapter(chapterBatches.get(batchIndex).get(i));
            }
        }


    }

    /**
     * Sends one chapter request and turns every outcome into a handler message, except an abort.
     * Success with data posts the chapter, and success without data goes to onFail with the
     * chapter object, which takes the placeholder branch.
     */
    public void downloadChapter(final ChapterListBean.ChapterBean chapter) {
        ChapterApi.downloadChapter(context, chapter.book_id, chapter.mask_chapter_id, chapter.chapter_order, chapter.chapter_name, chapter.chapter_order, chapter.prev_chapter_id, chapter.next_chapter_id, new RequestCallback2() {
            @Override
            public void onStart(Object obj) {
            }

            @Override
            public void onSuccess(Object obj) {
                DownloadBookChapterBean bean = (DownloadBookChapterBean) obj;
                if (bean != null && bean.data != null) {
                    Bundle bd = new Bundle();
                    bd.putParcelable("downloadBookChapterBeans", bean.data);
                    Message msg = new Message();
                    msg.what = 10000;
                    msg.setData(bd);
                    handler.sendMessage(msg);
                } else {
                    onFail(chapter);
                }
            }

            @Override
            public void onFail(Object obj) {
                // Only a null failure object aborts the whole download. It reports status 1,
                // resets all state, cancels the remaining requests and removes the rows already
                // saved for this book and user.
                if (obj == null) {
                    DownloadProgressEvent downloadProgressEvent = new DownloadProgressEvent();
                    downloadProgressEvent.downloadedCount = 0;
                    downloadProgressEvent.status = 1;
                    downloadProgressEvent.totalCount = 0;
                    downloadProgressEvent.bookId = chapter.book_id;
                    EventBus.getDefault().post(downloadProgressEvent);
                    pendingChapters.clear();
                    batchIndex = 0;
                    currentBatchSize = 0;
                    totalChapters = 0;
                    downloading = false;
                    savedChapters.clear();
                    downloadedChapters.clear();
                    chapterBatches.clear();
                    UrlManager.cancelRequests("DownloadChapter", context);
                    try {
                        // Deletes every stored chapter of bookId for the current user, including
                        // ones from earlier runs of the same book, and errors are ignored.
                        DatabaseManager.getInstance().getSession().getBookChapterDBBeanDao().queryBuilder().
                                where(BookChapterDBBeanDao.Properties.Book_id.eq(bookId), BookChapterDBBeanDao.Properties.User_id.eq(UserManager.getInstance(context).getUserId())).buildDelete().executeDeleteWithoutDetachingEntities();
                    } catch (Exception e) {

                    }
                } else {
                    // Store the chapter without content so the batch can still complete
                    DownloadBookChapterBean.DownloadBookChapterBeans downloadBookChapterBeans = new DownloadBookChapterBean.DownloadBookChapterBeans();
                    downloadBookChapterBeans.chapter_content = "";
                    downloadBookChapterBeans.next_chapter_id = chapter.next_chapter_id;
                    downloadBookChapterBeans.prev_chapter_id = chapter.prev_chapter_id;
                    // The placeholder uses mask_chapter_id as its chapter id, the same id sent in
                    // the request, so it lines up with successfully fetched chapters.
                    downloadBookChapterBeans.chapter_id = chapter.mask_chapter_id;
                    downloadBookChapterBeans.book_id = chapter.book_id;
                    downloadBookChapterBeans.chapter_title = chapter.chapter_name;
                    downloadBookChapterBeans.chapter_order = chapter.chapter_order;
                    Bundle pbuddle = new Bundle();
                    pbuddle.putParcelable("downloadBookChapterBeans", downloadBookChapterBeans);
                    Message downloadMsg = new Message();
                    downloadMsg.what = 10000;
                    downloadMsg.setData(pbuddle);
                    handler.sendMessage(downloadMsg);
                }
            }
        });

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is driven only by being started
        // and by EventBus events.
        return null;
    }
}
