/*
 * Foreground service that downloads a book's chapters in batches of 20 and stores each one in the
 * chapter table for the current user. A "start" intent fetches the chapter list from DataHolder,
 * startDownload records the book, and queueChapters fires every request of the first batch at
 * once. Each callback lands in onChapterDownloaded, which saves the row, updates the notification
 * and posts progress over EventBus. When a batch's count is reached the next batch is fired, and
 * once every chapter is saved stopDownload(true) ends the service. A "stop" intent or a hard
 * request failure ends it early and deletes the rows already saved for that book.
 */
package cn.lannenia.novel.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import cn.etouch.logger.Logger;
import cn.lannenia.novel.R;
import cn.lannenia.novel.api.BookDownloadApi;
import cn.lannenia.novel.basecomponent.BaseService;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.common.helper.DatabaseManager;
import cn.lannenia.novel.common.helper.ThreadPoolManager;
import cn.lannenia.novel.constants.AppConstants;
import cn.lannenia.novel.module.book.model.bean.BookChapterDBBean;
import cn.lannenia.novel.module.book.model.bean.BookChapterDBBeanDao;
import cn.lannenia.novel.netunit.bean.ChapterListBean.ChapterBean;
import cn.lannenia.novel.netunit.bean.DownloadBookChapterBean;
import cn.lannenia.novel.netunit.eventbean.CloseDownloadBean;
import cn.lannenia.novel.netunit.eventbean.RefreshDownloadProgressBean;
import cn.lannenia.novel.utils.ListUtils;

import com.lannenia.baselib.data.DataHolder;
import com.lannenia.baselib.notification.NotificationHelper;
import com.lannenia.baselib.util.AppContextHolder;
import com.lannenia.baselib.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;

public class DownloadChapterService extends BaseService {

    /**
     * Static, so other classes can see whether a download runs. It is reset on stop, on hard
     * failure and in onDestroy, and it also gates onChapterDownloaded so that callbacks arriving
     * after a stop are ignored.
     */
    public static boolean isDownloading = false;
    /**
     * Rows saved in the current batch only. It is cleared when the next batch starts and compared
     * against groupSize to detect the end of a batch.
     */
    private Vector<BookChapterDBBean> queuedChapters = new Vector<>();
    /**
     * Rows saved across all batches. Its size is the progress figure and is compared with
     * pendingChapters to detect completion.
     */
    private Vector<BookChapterDBBean> savedChapters = new Vector<>();
    /**
     * The full chapter list split into batches of 20 by queueChapters; groupIndex points at the
     * batch in flight.
     */
    private List<List<ChapterBean>> chapterGroups = new ArrayList<>();
    private List<ChapterBean> pendingChapters = new ArrayList<>();
    private Context context;
    /**
     * Size of the batch in flight: 20 for full batches and the remainder for the last, e.g. 5 for
     * the third batch of 45 chapters.
     */
    private int groupSize = 0;
    private int groupIndex = 0;
    private int totalChapters = 0;
    private NotificationCompat.Builder notificationBuilder;
    private String currentBookId;
    private String startingMessage = "正在启动下载";

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.log("download service onCreate");
        this.context = getApplicationContext();
        // The builder is made and the service moved to the foreground at creation, before any
        // start command is handled. The ongoing notification therefore shows "正在启动下载" with
        // progress 0/0.
        setupNotification();
        updateNotification(startingMessage);
    }

    @Override
    public void onDestroy() {
        ApiClient.cancelByTag("DownloadChapter", context);
        isDownloading = false;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            final String action = intent.getAction();
            if (StringUtils.isEqual(action, "start")) {
                final String bookId = intent.getStringExtra("bookId");
                final String dataKey = intent.getStringExtra("dataKey");
                // The chapter list is handed over through DataHolder by key rather than as an
                // intent extra. If it is null or empty and no earlier list is held, startDownload
                // does nothing.
                final List<ChapterBean> chapters = (List<ChapterBean>) DataHolder.INSTANCE.get(dataKey);
                startDownload(bookId, chapters);
            } else if (StringUtils.isEqual(action, "stop")) {
                stopDownload(false);
            }
            Logger.log("download service start, " + action + "");
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void setupNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.notificationBuilder = NotificationHelper.createChannelBuilder(this, "channel_download");
        } else {
            // Before Android O there are no channels, so the builder takes an explicit priority
            // instead.
            this.notificationBuilder = new NotificationCompat.Builder(this);
            this.notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        }
        this.notificationBuilder.setSmallIcon(R.drawable.ic_notification)
                .setOngoing(true)
                .setContentTitle(getString(R.string.notification_cache_book_title));
        // The pause action sends a "stop" intent back to this service. onStartCommand turns it
        // into stopDownload(false), which deletes what was saved.
        Intent intent = new Intent(context, DownloadChapterService.class);
        intent.setAction("stop");
        PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        this.notificationBuilder.addAction(R.drawable.ic_pause,
                getString(R.string.common_button_pause),
                PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        this.notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
    }

    public void downloadNextGroup() {
        // Does nothing once groupIndex has passed the last batch, which is the case when the last
        // batch finishes and the completion check is about to stop the service.
        if (chapterGroups.size() > 0 && groupIndex < chapterGroups.size()) {
            // Resetting the per-batch list before firing requests keeps the size check in
            // onChapterDownloaded counting this batch only.
            queuedChapters.clear();
            for (int i = 0; i < chapterGroups.get(groupIndex).size(); i++) {
                groupSize = chapterGroups.get(groupIndex).size();
                downloadChapter(chapterGroups.get(groupIndex).get(i));
            }
        }
    }

    /**
     * Reuses foreground id notificationIdDownload, so each call replaces the same notification,
     * e.g. "进度:3/45, <chapter title>".
     */
    private void updateNotification(String msg) {
        Notification notification;
        NotificationCompat.Builder notificationBuilder = this.notificationBuilder;

        notificationBuilder.setContentText("进度:" + savedChapters.size() + "/" + totalChapters +
                ", " + msg);

        notification = notificationBuilder.build();
        startForeground(AppConstants.notificationIdDownload, notification);
    }


    private void startDownload(String bookId, List<ChapterBean> chapters) {
        // pendingChapters is non-empty only while a list from an earlier start is held. On the
        // first start it is the empty initial list, so the else branch below runs.
        if (pendingChapters != null && pendingChapters.size() > 0) {
            if (!isDownloading) {
                pendingChapters.clear();
                pendingChapters = chapters;
                isDownloading = true;
                groupIndex = 0;
                currentBookId = bookId;
                queueChapters(chapters);
            } else {
                if (StringUtils.isEqual(currentBookId, bookId)) {
                    CloseDownloadBean bean = new CloseDownloadBean();
                    bean.bookId = bookId;

                    EventBus.getDefault().post(bean);
                } else {
                    ToastUtils.showToast(context,
                            "当前有一本书正在下载，请完成后再试");
                }
            }
        } else if (chapters != null && chapters.size() > 0) {
            isDownloading = true;
            // Here the book id comes from the first chapter, not from the bookId extra.
            currentBookId = chapters.get(0).book_id;
            pendingChapters = chapters;
            queueChapters(chapters);
        }
    }

    /**
     * Resets every counter and list so that callbacks still in flight find isDownloading false and
     * do nothing, then reports the outcome. A finished download posts status 3. A cancel posts
     * status 2, but only after the book's saved rows for the current user have been deleted on a
     * pool thread.
     */
    private void stopDownload(final boolean download_complete) {
        ApiClient.cancelByTag("DownloadChapter", context);
        isDownloading = false;
        groupIndex = 0;
        groupSize = 0;
        totalChapters = 0;
        pendingChapters.clear();
        queuedChapters.clear();
        savedChapters.clear();
        chapterGroups.clear();

        final RefreshDownloadProgressBean bean = new RefreshDownloadProgressBean();
        bean.bookId = currentBookId;
        if (!download_complete) {
            ThreadPoolManager.getInstance().execute(() -> {
                Logger.log("delete book " + currentBookId);
                DatabaseManager.getInstance().getSession().getBookChapterDBBeanDao().queryBuilder
                        ().where(BookChapterDBBeanDao.Properties.Book_id.eq(currentBookId),
                        BookChapterDBBeanDao.Properties.User_id.eq(UserInfoPrefs.getInstance
                                (context).getUid())).buildDelete().executeDeleteWithoutDetachingEntities();

                bean.status = 2;
                EventBus.getDefault().post(bean);
            });
        } else {
            bean.status = 3;
            EventBus.getDefault().post(bean);
        }

        // stopSelf ends the service and its foreground notification; onDestroy then cancels the
        // tagged requests again and clears the flag.
        stopSelf();
    }

    public void queueChapters(List<ChapterBean> chapters) {
        if (chapters == null) {
            return;
        }

        totalChapters = chapters.size();
        // For 45 chapters this gives batches of 20, 20 and 5, and totalChapters becomes 45. Only
        // the first batch is requested here; the rest follow from onChapterDownloaded.
        chapterGroups = ListUtils.partition(chapters, 20);
        if (chapterGroups != null && chapterGroups.size() > 0) {
            for (int i = 0; i < chapterGroups.get(0).size(); i++) {
                groupSize = chapterGroups.get(0).size();
                downloadChapter(chapterGroups.get(0).get(i));
            }
        }
    }

    public void downloadChapter(final ChapterBean chapter) {
        if (context == null) {
            return;
        }
        // Each chapter is one asynchronous request, so replies within a batch can arrive in any
        // order. A batch ends when the count is reached, not when particular chapters have
        // replied.
        BookDownloadApi.downloadBookChapter(context, chapter
                .book_id, chapter.mask_chapter_id, chapter.chapter_order, chapter.chapter_name,
                chapter.prev_chapter_id, chapter.next_chapter_id, new Callback() {
                    @Override
                    public void onSuccess(Object o) {
                        DownloadBookChapterBean download_book_chapter = (DownloadBookChapterBean)
                                o;
                        // A reply without data is treated as a soft error, so a placeholder with
                        // empty content is saved and the counts still advance.
                        if (download_book_chapter != null && download_book_chapter.data != null) {
                            onChapterDownloaded(download_book_chapter.data);
                        } else {
                            onError(chapter);
                        }
                    }

                    @Override
                    public void onError(Object o) {
                        // A null argument aborts the whole download: status 1 is posted for the
                        // chapter's book, all state is reset, pending requests are cancelled, and
                        // rows saved for currentBookId and the current user are deleted. A
                        // non-null argument only writes an empty-content placeholder for this
                        // chapter so the batch can still complete.
                        if (o == null) {
                            RefreshDownloadProgressBean bean = new RefreshDownloadProgressBean();
                            bean.status = 1;
                            bean.bookId = chapter.book_id;
                            EventBus.getDefault().post(bean);

                            pendingChapters.clear();
                            groupIndex = 0;
                            groupSize = 0;
                            totalChapters = 0;
                            isDownloading = false;
                            queuedChapters.clear();
                            savedChapters.clear();
                            chapterGroups.clear();
                            //取消下载
                            ApiClient.cancelByTag("DownloadChapter", context);

                            // Any exception from the delete is swallowed, so stopSelf still runs.
                            try {
                                DatabaseManager.getInstance().getSession().getBookChapterDBBeanDao
                                        ().queryBuilder().where(BookChapterDBBeanDao.Properties
                                        .Book_id.eq(currentBookId), BookChapterDBBeanDao
                                        .Properties.User_id.eq(UserInfoPrefs.getInstance(context)
                                        .getUid())).buildDelete().executeDeleteWithoutDetachingEntities();
                            } catch (Exception e) {
                            }
                            DownloadChapterService.this.stopSelf();
                        } else {
                            DownloadBookChapterBean.DownloadBookChapterBeans temp_chapter = new DownloadBookChapterBean.DownloadBookChapterBeans();
                            temp_chapter.chapter_content = "";
                            temp_chapter.next_chapter_id = chapter.next_chapter_id;
                            temp_chapter.prev_chapter_id = chapter.prev_chapter_id;
                            temp_chapter.chapter_id = chapter.mask_chapter_id;
                            temp_chapter.book_id = chapter.book_id;
                            temp_chapter.chapter_title = chapter.chapter_name;
                            temp_chapter.chapter_order = chapter.chapter_order;
                            onChapterDownloaded(temp_chapter);
                        }
                    }

                    @Override
                    public void onComplete(Object o) {

                    }
                });
    }

    private void onChapterDownloaded(DownloadBookChapterBean
            .DownloadBookChapterBeans chapter) {
        // Callbacks that arrive after a stop or a hard failure find isDownloading false and
        // neither save nor count.
        if (chapter != null && isDownloading) {
            BookChapterDBBean book_chapter_db = new BookChapterDBBean();
            book_chapter_db.setBook_id(chapter.book_id);
            book_chapter_db.setChapter_id(chapter.chapter_id);
            book_chapter_db.setChapter_title(chapter.chapter_title);
            book_chapter_db.setChapter_order(chapter.chapter_order);
            book_chapter_db.setContent(chapter.chapter_content);
            book_chapter_db.setNext_chapter_id(chapter.next_chapter_id);
            book_chapter_db.setPrev_chapter_id(chapter.prev_chapter_id);
            book_chapter_db.setUser_id(UserInfoPrefs.getInstance(getApplicationContext()).getUid());

            try {
                // An insert failure is swallowed, but the chapter is still counted as saved below.
                // Progress and completion therefore do not wait on the database.
                Long rowId = DatabaseManager.getInstance().getSession().getBookChapterDBBeanDao()
                        .insert(book_chapter_db);
                Log.e("status", "" + rowId);
            } catch (Exception e) {
            }
            Logger.log("download service add book chapter to db , " + chapter.chapter_title);

            updateNotification(chapter.chapter_title);

            queuedChapters.add(book_chapter_db);
            savedChapters.add(book_chapter_db);
            RefreshDownloadProgressBean bean = new RefreshDownloadProgressBean();
            bean.progress = savedChapters.size();
            bean.status = 0;
            bean.total = totalChapters;
            bean.bookId = chapter.book_id;

            EventBus.getDefault().post(bean);
        }
        // With batches of 20, 20 and 5, the 20th reply of batch 0 moves groupIndex to 1 and fires
        // batch 1. This runs before the completion check, so after the last batch the index just
        // moves past the end and nothing more is fired.
        if (isDownloading && queuedChapters.size() == groupSize) {
            groupIndex++;
            downloadNextGroup();
        }
        // Completion compares saved rows with the full list, so 45 saved out of 45 ends the
        // download with status 3. The toast goes through runOnMainThread because toasts need the
        // main thread.
        if (isDownloading && savedChapters.size() == pendingChapters.size()) {
            pendingChapters.clear();
            groupIndex = 0;
            groupSize = 0;
            totalChapters = 0;
            stopDownload(true);
            AppContextHolder.runOnMainThread(() -> ToastUtils.showToast(context,
                    "全本书下载完成"));
        }
    }
}
